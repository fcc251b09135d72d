package com.melrerix.video.type

import android.app.IntentService
import android.content.Intent
import android.os.Looper
import com.melrerix.home.view.HomeActivity
import com.melrerix.interactor.auth.AuthInteractor
import com.melrerix.interactor.auth.IAuthInteractor
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pumps the main looper (and runs the IntentServices the app starts) until [done] holds. */
fun idleUntil(what: String, seconds: Int = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let { intent ->
            val service = Class.forName(intent.component!!.className)
            if (IntentService::class.java.isAssignableFrom(service)) {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildIntentService(service as Class<IntentService>, intent).create().handleIntent()
            }
        }
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("timed out waiting for $what", done())
}

/** Logs the seeded dealer in against the stand-in and opens the home screen as the login screen does. */
fun loginAndOpenHome(): HomeActivity {
    var done = false
    AuthInteractor(RuntimeEnvironment.getApplication()).doAuth("demo@dealer.example", "demo1234",
        object : IAuthInteractor.IAuthResultCallbacks {
            override fun onSuccess() { done = true }
            override fun onFail(errMsg: String) {}
            override fun onRequireRegistration(url: String) {}
        })
    idleUntil("login") { done }
    val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        .putExtra("key.action.destination", 1)
    return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
}
