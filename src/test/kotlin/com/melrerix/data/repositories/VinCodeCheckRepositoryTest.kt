/*
 * Chains VinCodeCheckRepository's three steps (build the request, call it, handle the response)
 * with flatMap under Robolectric. A valid VIN must decode to its VIN, model year and make, and a
 * VIN that differs only in its ninth character must end with the server's 400 error.
 */
package com.melrerix.data.repositories

import com.melrerix.data.repositories.vincodecheck.VinCodeCheckRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's VIN check, through its own Retrofit client and URL, against the VIN decoding stand-in. */
@RunWith(RobolectricTestRunner::class)
class VinCodeCheckRepositoryTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Built from the test application directly rather than resolved through Koin.
     */
    private val repository = VinCodeCheckRepository(RuntimeEnvironment.getApplication())

    /**
     * An error in any step skips the steps after it and reaches the subscriber.
     */
    private fun decode(vin: String) = repository.createRequestGetVehicleData(vin)
        .flatMap { repository.callRequestGetVehicleData(it) }
        .flatMap { repository.handleResponseGetVehicleData(it) }

    @Test
    fun aVinIsDecodedAndAWrongCheckDigitIsRefused() {
        // Connectivity is asserted first, as the repository reports it on the test device.
        assertTrue(repository.isDeviceOnline().blockingGet())

        val item = decode("1HGCM82633A004352").blockingGet()
        assertEquals(listOf("1HGCM82633A004352", "2003", "HONDA"), listOf(item.vin, item.modelYear, item.make))

        // await blocks until the chain ends, and single() asserts there was exactly one error.
        val error = decode("1HGCM82643A004352").test().await().errors().single()
        // The message starts with the HTTP status in brackets and carries the server's reason.
        assertTrue(error.message, error.message!!.startsWith("[400]") && error.message!!.contains("check digit"))
    }
}
