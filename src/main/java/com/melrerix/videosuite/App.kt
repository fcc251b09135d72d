/*
 * Sets up process-wide services when the application starts: it keeps the first instance for
 * static context lookup, installs split support, starts Koin with the app's modules, registers the
 * scheduled job creator and initializes Firebase.
 */
package com.melrerix.videosuite

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.evernote.android.job.JobManager
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.FirebaseApp
import com.melrerix.data.service.jobservice.ScheduledJobCreator
import com.melrerix.videosuite.ui.di.getModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        if (sApp == null) sApp = this

        SplitCompat.install(this@App)

        startKoin {
            androidContext(this@App)
            modules(getModules())
        }

        JobManager.create(this).addJobCreator(ScheduledJobCreator())

        FirebaseApp.initializeApp(this)
    }

    companion object {
        private var sApp: App? = null

        /**
         * Throws NullPointerException if read before onCreate has stored the instance.
         */
        @JvmStatic
        val appContext: Context
            get() = sApp!!.applicationContext
    }
}
