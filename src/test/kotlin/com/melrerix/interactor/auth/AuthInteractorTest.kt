/*
 * Runs a real AuthInteractor login and turns its three callbacks into one string outcome, so each
 * case is a plain equality check. After a successful login the test reads the dealer the
 * interactor stored locally, then checks that a wrong password ends in neither success nor
 * silence.
 */
package com.melrerix.interactor.auth

import com.melrerix.data.service.LegacyDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A login through the app's AuthInteractor, against the dealer backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthInteractorTest {

    @After
    fun stopApp() = stopKoin()

    private val interactor = AuthInteractor(RuntimeEnvironment.getApplication())

    /**
     * The callbacks map to "success", the failure message, or "registration " plus the URL. If
     * none fires before idle gives up, "no answer" is returned.
     */
    private fun login(login: String, password: String): String {
        var outcome: String? = null
        interactor.doAuth(login, password, object : IAuthInteractor.IAuthResultCallbacks {
            override fun onSuccess() { outcome = "success" }
            override fun onFail(errMsg: String) { outcome = errMsg }
            override fun onRequireRegistration(url: String) { outcome = "registration $url" }
        })
        LegacyDevice.idle { outcome != null } // the host runs the services the app starts
        return outcome ?: "no answer"
    }

    @Test
    fun aLoginStoresTheDealerTheBackendReturnedAndAWrongPasswordIsRefused() {
        assertEquals("success", login("demo@dealer.example", "demo1234"))
        val dealer = interactor.dealerInfoLocal.blockingGet()
        assertEquals(listOf(201, "demo@dealer.example", "demo1234"), listOf(dealer.id, dealer.login, dealer.pass))

        val refused = login("demo@dealer.example", "wrong")
        // Any failure message or registration outcome passes; only success or no callback at all
        // fails.
        assertEquals(false, refused == "success" || refused == "no answer")
    }
}
