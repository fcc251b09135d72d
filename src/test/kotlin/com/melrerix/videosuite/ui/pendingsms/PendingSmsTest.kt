/*
 * Seeds the local database with one video form for the logged-in dealer group and a pending-SMS
 * row for it. It then starts PendingSmsActivity and taps the only row. It waits until an activity
 * has been started and the pending list is empty. Finally it checks that the started intent sends
 * an SMS with a body to the recipient's phone, and that the screen is finishing.
 */
package com.melrerix.videosuite.ui.pendingsms

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBCustomerContact
import com.melrerix.data.database.model.DBPendingSms
import com.melrerix.data.database.model.DBVideoForm
import com.melrerix.data.database.model.DBVideoFormStatus
import com.melrerix.data.database.model.DBVideoFormType
import com.melrerix.data.service.LegacyDevice
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.videosuite.R
import com.melrerix.videosuite.ui.mainsettings.Settings
import com.melrerix.videosuite.ui.pendingsms.view.PendingSmsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The forms whose SMS is pending: a tap opens the SMS app with the message and the form leaves the list. */
@RunWith(RobolectricTestRunner::class)
class PendingSmsTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aPendingSmsOpensTheSmsAppAndLeavesTheList() {
        LegacyDevice.login()
        val app = RuntimeEnvironment.getApplication()
        val db = DBHelper.getInstance(app)
        val group = PreferencesHelper.getInstance(app).loggedInDealerGroupId
        val form = DBVideoForm(group).apply {
            formType = DBVideoFormType(DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND)
            formStatus = DBVideoFormStatus(8)
            // The recipient's phone 5550100 is the number that the sms: URI below must carry.
            recipientInfo = DBCustomerContact(-1, "Ann", "Lee", "CA", "Fresno", "US", "5550100", "ann@mail.example", "", "")
        }
        // && evaluates left to right, so the form is inserted before the pending row that takes
        // its formId; both inserts must succeed.
        assertTrue(db.insertVideoForm(form) && db.insertPendingSms(DBPendingSms(form.formId, group)))

        val screen = Settings.start(Intent(app, PendingSmsActivity::class.java))
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        // The list can fill after the activity starts, so the test waits for its single item.
        Settings.runUntil { list.adapter!!.itemCount == 1 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var sms: Intent? = null
        // nextStarted removes the intent it returns, so the first non-null one is kept in sms
        // while the wait goes on until the pending row is gone.
        Settings.runUntil { Settings.nextStarted(screen)?.also { sms = it } != null && db.selectPendingSmsList(group).isEmpty() }

        // The SMS app is opened with ACTION_SENDTO to sms:5550100.
        assertEquals(listOf(Intent.ACTION_SENDTO, "sms:5550100"), listOf(sms!!.action, sms!!.dataString))
        assertTrue(sms!!.getStringExtra("sms_body")!!.isNotBlank())
        assertTrue(db.selectPendingSmsList(group).isEmpty() && screen.isFinishing)
    }
}
