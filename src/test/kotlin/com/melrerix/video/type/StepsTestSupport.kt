package com.melrerix.video.type

import android.app.IntentService
import android.content.Intent
import com.lesa.dealervideosuite.R
import com.melrerix.data.service.LegacyDevice
import com.melrerix.home.view.HomeActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The started services that are not IntentServices, in order, for a test to run. */
val startedServices = mutableListOf<Intent>()

/** Pumps the main looper (and runs the IntentServices the app starts) until [done] holds. */
fun idleUntil(what: String, seconds: Int = 20, done: () -> Boolean) {
    val held = LegacyDevice.idle(seconds * 1000L, { intent ->
        if (IntentService::class.java.isAssignableFrom(Class.forName(intent.component!!.className))) LegacyDevice.start(intent)
        else startedServices.add(intent)
    }, done)
    assertTrue("timed out waiting for $what", held)
}

/** Logs the seeded dealer in against the stand-in and opens the home screen as the login screen does. */
fun loginAndOpenHome(): HomeActivity {
    LegacyDevice.login()
    val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        .putExtra("key.action.destination", 1)
    return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
}

/**
 * A thank-you video from a gallery clip of [clipBytes] bytes, kept by the maker: the flow stands on
 * the recipient step. Gives the home screen and the form's uuid.
 */
fun openThankYouRecipientStep(clipBytes: Int = 20_000) = openStepAfterClip(R.id.tv_thankyou, R.id.edt_first_name, clipBytes)

/**
 * A video of the type home's [typeView] starts, from a gallery clip of [clipBytes] bytes, kept by the
 * maker: the flow stands on the step that shows [stepView]. Gives the home screen and the form's uuid.
 */
fun openStepAfterClip(typeView: Int, stepView: Int, clipBytes: Int = 20_000): Pair<HomeActivity, String> {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
    val home = loginAndOpenHome()
    val screen = shadowOf(home)
    home.findViewById<android.view.View>(typeView).performClick()
    idleUntil("add video step") { home.findViewById<android.view.View>(R.id.btn_from_gallery) != null }
    home.findViewById<android.view.View>(R.id.btn_from_gallery).performClick()
    idleUntil("gallery pick") { screen.peekNextStartedActivityForResult() != null }
    val clip = java.io.File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(clipBytes) { it.toByte() }) }
    screen.receiveResult(screen.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
        Intent().setData(android.net.Uri.fromFile(clip)))
    idleUntil("video maker") { screen.peekNextStartedActivityForResult() != null }
    screen.receiveResult(screen.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, null)
    idleUntil("the step after the clip") { home.findViewById<android.view.View>(stepView) != null }
    // the seeded dealer group's draft form
    return home to com.melrerix.data.database.DBHelper.getInstance(app).selectUnFinishedForm(201).formId
}
