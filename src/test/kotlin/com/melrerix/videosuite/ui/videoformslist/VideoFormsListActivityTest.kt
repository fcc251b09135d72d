/*
 * Robolectric test of the video forms list on the legacy device, seeded with two forms: one left
 * waiting and one given a merged-video record. It opens the list through Settings.start and checks
 * both status texts. It then removes the waiting form with a long press and a confirmed dialog,
 * and resends the other form's mail through the email composer. The composer is run by hand and
 * its result is handed back to the list. After each UI action, LegacyDevice.pump waits for a
 * condition before the test reads state.
 */
package com.melrerix.videosuite.ui.videoformslist

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melrerix.data.database.model.DBMergedVideo
import com.melrerix.data.service.LegacyDevice
import com.melrerix.data.service.LegacyDevice.db
import com.melrerix.videosuite.R
import com.melrerix.videosuite.ui.emailcomposer.view.EmailActivity
import com.melrerix.videosuite.ui.mainsettings.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.DealerApi

/** The review videos list, opened as home opens it (by class name), on the legacy device against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class VideoFormsListActivityTest {

    /**
     * Koin keeps one global context, and starting it again while it runs throws, so each test
     * stops it when it ends.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * The activity is named by a string rather than a class reference; the cast to
     * FragmentActivity gives the test supportFragmentManager for the dialog lookup.
     */
    private fun open() = Settings.start(Intent().setClassName(LegacyDevice.app.packageName,
        "com.melrerix.videosuite.ui.videoformslist.view.VideoFormsListActivity")) as FragmentActivity

    /**
     * Lists only the RecyclerView's attached child views, not the adapter's items, so a row counts
     * only once it is laid out on screen.
     */
    private fun FragmentActivity.rows(): List<View> =
        findViewById<RecyclerView>(R.id.rv_list).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /**
     * Fails with a NullPointerException if the row has no view with that id.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    @Config(qualifiers = "w360dp-h1600dp") // room for both rows
    fun theListShowsTheFormsWithTheirStatusesRemovesOneAndResendsTheOthersEmailThroughMainService() {
        LegacyDevice.login()
        val waiting = LegacyDevice.form(2, 1)
        val sentForm = LegacyDevice.form(4, 11)
        // Only the second form gets a merged-video row with a link, which is what sets its status
        // apart from the waiting form's.
        db.updateMergedVideo(DBMergedVideo(sentForm.formId, "", null, null, 0, 0L, "v7", "http://youtu.be/v7", 3, null, null))
        val activity = open()
        LegacyDevice.pump { activity.rows().size == 2 }
        // Compared as a set, so the order of the rows is not checked.
        assertEquals(setOf("Video not processed", "Email & Text Msg sent"),
            activity.rows().map { it.text(R.id.tv_video_form_status) }.toSet())

        // a long press offers the removal; confirmed, the form is gone
        activity.rows().first { it.text(R.id.tv_video_form_status) == "Video not processed" }.performLongClick()
        // The confirmation is a DialogFragment added after the long press, so the test waits until
        // one is attached before using it.
        LegacyDevice.pump { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        val confirm = activity.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LegacyDevice.pump { activity.rows().size == 1 }
        // The removal must reach the database as well as the list.
        assertNull(db.selectVideoForm(waiting.formId))

        // resend: the composer's mail goes out through MainService
        activity.rows()[0].findViewById<View>(R.id.btn_resend_email).performClick()
        LegacyDevice.pump { true }
        // Reading nextStartedActivityForResult also takes the intent off the shadow's queue.
        val composing = shadowOf(activity).nextStartedActivityForResult.intent
        // Robolectric does not launch started activities, so the composer is built by hand from
        // the very intent the list sent.
        val composer = Robolectric.buildActivity(EmailActivity::class.java, composing).setup().get()
        LegacyDevice.pump { true }
        composer.findViewById<EditText>(R.id.edt_subject).setText("Your video once more")
        shadowOf(composer).clickMenuItem(R.id.action_send_email)
        LegacyDevice.pump { composer.isFinishing }
        // The mail count is taken before the result goes back, so the wait below is satisfied only
        // by a new mail, not an earlier one.
        val sent = DealerApi.sentMails().size
        // The mail is expected only after the list gets the composer's result code and intent
        // back, as on return from a real activity.
        shadowOf(activity).receiveResult(composing, shadowOf(composer).resultCode, shadowOf(composer).resultIntent)
        LegacyDevice.pump { DealerApi.sentMails().size > sent }
        val mail = DealerApi.sentMails().last()
        // Recipient and subject are compared in one list, so a failure shows both values.
        assertEquals(listOf("ann@mail.example", "Your video once more"), listOf(mail["value[To]"], mail["value[subject]"]))
    }
}
