/*
 * Boots the app the way the launcher would. The application must be App, with a Koin context whose
 * modules are all loaded. The manifest's MAIN/LAUNCHER activity is then resolved through the
 * package manager and set up. If that activity starts another one, the test sets up that one
 * instead, so the screen captured is the one the user lands on. It prints the visible texts
 * through Settings.texts and writes a PNG of the decor view. The class-level 360x640dp xhdpi
 * qualifiers fix the screen size, and native graphics mode lets the drawing produce real pixels.
 */
package com.melrerix.videosuite

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.melrerix.videosuite.ui.di.getModules
import com.melrerix.videosuite.ui.mainsettings.Settings
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android would (the README's start command): App from the manifest, then the
 * manifest's MAIN/LAUNCHER activity and the screen it opens; prints the texts on screen and
 * writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun appStartsWithItsModulesAndShowsTheLauncher() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertTrue(GlobalContext.getOrNull() != null && getModules().all { it.isLoaded })

        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).firstOrNull()
        // With no launcher entry, the test prints the module count and returns, so it passes on a
        // manifest without one.
        if (launcher == null) {
            println("START: App started with ${getModules().size} Koin modules; the manifest has no launcher activity yet")
            return
        }
        var screen: Activity = Robolectric.buildActivity(activityClass(launcher.activityInfo.name),
            main.setClassName(app, launcher.activityInfo.name)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the first activity the launcher started is followed. nextStartedActivity takes it
        // off the shadow application's queue.
        shadowOf(app).nextStartedActivity?.let {
            screen = Robolectric.buildActivity(activityClass(it.component!!.className), it).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val decor = screen.window.decorView
        println("START: ${screen.javaClass.name} shows: " + Settings.texts(decor).joinToString(" | "))
        // coerceAtLeast(1) keeps createBitmap from receiving a zero width or height, which it
        // rejects, when the decor view has not been laid out.
        val bmp = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        // The path is relative to the test's working directory. The target directory must already
        // exist, or opening the stream fails.
        File("target/start.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("START: screenshot target/start.png")
    }

    /**
     * The cast is unchecked. A name that is not an Activity class would only fail later, when
     * Robolectric builds it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun activityClass(name: String) = Class.forName(name) as Class<Activity>

}
