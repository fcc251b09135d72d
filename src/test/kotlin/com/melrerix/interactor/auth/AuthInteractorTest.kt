package com.melrerix.interactor.auth

import android.app.IntentService
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A login through the app's AuthInteractor, against the dealer backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthInteractorTest {

    @After
    fun stopApp() = stopKoin()

    private val interactor = AuthInteractor(RuntimeEnvironment.getApplication())

    private fun login(login: String, password: String): String {
        var outcome: String? = null
        interactor.doAuth(login, password, object : IAuthInteractor.IAuthResultCallbacks {
            override fun onSuccess() { outcome = "success" }
            override fun onFail(errMsg: String) { outcome = errMsg }
            override fun onRequireRegistration(url: String) { outcome = "registration $url" }
        })
        val end = System.currentTimeMillis() + 20_000
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // the host records started services; run them as Android would
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val service = Class.forName(intent.component!!.className) as Class<IntentService>
                Robolectric.buildIntentService(service, intent).create().handleIntent()
            }
            Thread.sleep(20)
        }
        return outcome ?: "no answer"
    }

    @Test
    fun aLoginStoresTheDealerTheBackendReturnedAndAWrongPasswordIsRefused() {
        assertEquals("success", login("demo@dealer.example", "demo1234"))
        val dealer = interactor.dealerInfoLocal.blockingGet()
        assertEquals(listOf(201, "demo@dealer.example", "demo1234"), listOf(dealer.id, dealer.login, dealer.pass))

        val refused = login("demo@dealer.example", "wrong")
        assertEquals(false, refused == "success" || refused == "no answer")
    }
}
