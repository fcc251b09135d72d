/*
 * Runs the legacy video form as a whole. openForm signs in through AuthInteractor, marks the first
 * dealer as checked, resets the draft form to a type number, optionally fills vehicle and
 * recipient, sets the release email, and then starts the activity from LegacyVideoFormContract's
 * intent. The helpers find the top fragment, click preference rows, confirm value dialogs, click
 * menu items and tap list rows by text, each followed by a short pump; form() reads the unfinished
 * draft back. Each test checks what the form stored, what was mailed, or the result the activity
 * returns through the contract.
 */
package com.melrerix.videosuite.ui.videoform

import androidx.fragment.app.FragmentActivity
import com.melrerix.data.database.DBHelper
import com.melrerix.data.service.LegacyDevice
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.interactor.auth.AuthInteractor
import com.melrerix.interactor.auth.IAuthInteractor
import com.melrerix.interactor.mapper.None
import com.melrerix.video.core.data.local.ImplVideoFormLocalSource
import com.melrerix.videosuite.App
import com.melrerix.videosuite.observer.LegacyVideoFormContract
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.melrerix.videosuite.R
import com.melrerix.videosuite.ui.mainsettings.Settings
import com.melrerix.videosuite.ui.videoform.view.fragment.VideoFormFragment
import androidx.recyclerview.widget.RecyclerView
import com.melrerix.videosuite.ui.customercontact.view.custom.ContactDetailsField
import android.app.Activity
import android.content.Intent
import androidx.preference.PreferenceGroup
import com.aigestudio.wheelpicker.WheelPicker
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.Assert.assertEquals
import android.view.MotionEvent
import com.melrerix.data.database.model.DBCustomerContact
import com.melrerix.data.database.model.DBVehicle
import com.melrerix.videosuite.ui.drawing.view.DrawingActivity
import com.melrerix.videosuite.ui.videoform.view.fragment.AgreementDocumentFragment
import com.melrerix.videosuite.ui.videoform.view.fragment.AgreementEmailFragment
import com.melrerix.videosuite.ui.videoform.view.fragment.FillEmailDialogFragment
import org.junit.Assert.assertTrue
import java.io.File
import standin.DealerApi
import android.widget.ListView
import android.view.ViewGroup
import com.kennyc.bottomsheet.BottomSheet
import com.melrerix.interactor.videoform.VideoFormInteractor
import com.melrerix.videosuite.ui.common.VideoFormEventType
import com.melrerix.videosuite.ui.emailcomposer.view.EmailActivity
import org.robolectric.shadows.ShadowDialog
import androidx.preference.SwitchPreferenceCompat
import android.widget.TextView
import com.melrerix.database.AppDatabase
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The legacy video form, opened as home opens it (LegacyVideoFormContract), against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class VideoFormActivityTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * A getter, so each use fetches the current application instead of one captured when the test
     * class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Pumps the main looper and runs the services the app starts, until [done] or [ms]. */
    private fun pump(done: () -> Boolean = { false }, ms: Long = 20_000) = LegacyDevice.idle(ms, done = done)

    /** Logs in and resets the draft form to [type], as the home screen does before opening the form. */
    private fun openForm(type: Int, filled: Boolean = false, video: String = ""): FragmentActivity {
        var ok = false
        // doAuth reports through callbacks; ok is set only on success, so a failure leaves the
        // next pump running its full 20 s.
        AuthInteractor(App.appContext).doAuth("demo@dealer.example", "demo1234", object : IAuthInteractor.IAuthResultCallbacks {
            override fun onSuccess() { ok = true }
            override fun onFail(errMsg: String) {}
            override fun onRequireRegistration(url: String) {}
        })
        pump({ ok })
        // home's dealer picker selects the first dealer (in the database the app's screens read, App.appContext's)
        val dealers = AppDatabase.buildDatabase(App.appContext).dealerDao()
        val userId = PreferencesHelper.getInstance(app).loggedInUserId
        // Every dealer is rewritten with isChecked true only at index 0, so exactly one dealer is
        // checked.
        dealers.deleteAndInsertAll(userId, dealers.selectAll(userId).blockingFirst()!!.mapIndexed { i, d -> d.copy(isChecked = i == 0) })
        val dealerId = PreferencesHelper.getInstance(app).loggedInDealerGroupId
        ImplVideoFormLocalSource(DBHelper.getInstance(app), PreferencesHelper.getInstance(app))
            .resetVideoFormToDefault(dealerId, type).blockingAwait()
        if (filled) DBHelper.getInstance(app).run {
            updateVideoForm(selectUnFinishedForm(dealerId).apply {
                vehicleInfo = DBVehicle(2021, "Ford", "Focus", video, "", "", "")
                // The filled form counts as signed only when a video path is given.
                isFormSigned = video.isNotEmpty()
                recipientInfo = DBCustomerContact(0, "Ann", "Lee", "", "", "", "", "ann@customer.example", "", "")
            })
        }
        // the app's singletons keep the first test's database: the release address is set per test
        VideoFormInteractor.getInstance(app).updateEmailForReleaseSign(if (video.isEmpty()) "" else "release@dealer.example")
        // A short pump after the release address is set, before the form starts.
        pump(ms = 300)
        // None is the contract's empty input; the intent is the one home uses.
        val intent = LegacyVideoFormContract().createIntent(app, None())
        val activity = Settings.start(intent) as FragmentActivity
        pump(ms = 500)
        return activity
    }

    /**
     * Skips Glide's SupportRequestManagerFragment, which Glide adds to the activity and which
     * would otherwise be taken as the top.
     */
    private fun FragmentActivity.top(): Fragment = supportFragmentManager.fragments.last { it !is SupportRequestManagerFragment }

    private fun FragmentActivity.tapRow(key: String) {
        (top() as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()
        pump(ms = 300)
    }

    /** Types [value] into the open value dialog and confirms it. */
    private fun FragmentActivity.enterValue(value: String) {
        // The top fragment must be a DialogFragment whose AlertDialog has an edt_value field.
        val dialog = (top() as DialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.edt_value)!!.setText(value)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pump(ms = 300)
    }

    private fun FragmentActivity.menu(id: Int) {
        shadowOf(this).clickMenuItem(id)
        pump(ms = 300)
    }

    /** Taps the list row showing [text]. */
    private fun FragmentActivity.tapListItem(text: String) {
        val list = top().requireView().findViewById<RecyclerView>(R.id.rv_list)!!
        // Measures and lays the list out at 1000 by 5000 so its rows exist as children before they
        // are searched.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        // A view shows the text when it is a TextView containing it or a group with such a
        // descendant; first throws if no row matches.
        fun shows(v: View): Boolean = v is TextView && v.text.contains(text) || v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it)) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { shows(it) }.performClick()
        pump(ms = 300)
    }

    private fun form() = DBHelper.getInstance(app).selectUnFinishedForm(PreferencesHelper.getInstance(app).loggedInDealerGroupId)

    @Test
    fun aFormFilledInAndSavedKeepsVehicleRecipientAndSender() {
        val activity = openForm(3)
        activity.tapRow(VideoFormFragment.KEY_PREFERENCE_VEHICLE_YEAR)
        val wheel = activity.top().requireView().findViewById<WheelPicker>(R.id.picker_year)
        // The picker's displayed value at its current index is what Done stores, so it becomes the
        // expected year.
        val year = wheel.displayedValues[wheel.value]
        activity.top().requireView().findViewById<View>(R.id.btn_done).performClick()
        pump(ms = 300)
        activity.tapRow(VideoFormFragment.KEY_PREFERENCE_VEHICLE_MAKE)
        activity.enterValue("Ford")
        activity.tapRow(VideoFormFragment.KEY_PREFERENCE_VEHICLE_MODEL)
        activity.enterValue("Focus")
        // recipient: a new customer added from the customers list, then picked
        activity.tapRow(VideoFormFragment.KEY_PREFERENCE_RECIPIENT)
        // In the recipient list, the add menu opens customer details; after the save the list is
        // back and the new row is picked by its text.
        activity.menu(R.id.action_add_customer)
        val details = activity.top().requireView()
        details.findViewById<ContactDetailsField>(R.id.fld_first_name).setText("Bea")
        details.findViewById<ContactDetailsField>(R.id.fld_last_name).setText("Park")
        details.findViewById<ContactDetailsField>(R.id.fld_email).setText("bea@customer.example")
        activity.menu(R.id.action_customer_details_save)
        activity.tapListItem("Bea")
        // sender: the sales rep the login brought
        activity.tapRow(VideoFormFragment.KEY_PREFERENCE_SENDER)
        // The check below expects this rep's full name to be Alex Seller.
        activity.tapListItem("Alex")
        val saved = form()
        assertEquals(listOf(year, "Ford", "Focus", "bea@customer.example", "Alex Seller"), listOf(saved.vehicleInfo.year.toString(),
            saved.vehicleInfo.make, saved.vehicleInfo.model, saved.recipientInfo?.email, saved.senderInfo?.fullName))
    }

    @Test
    fun aVinScanFillsTheVehicleFromTheDecode() {
        val activity = openForm(4)
        val rows = (activity.top() as PreferenceFragmentCompat).listView
        // The preference list is laid out so the VIN row has a view holder at the position
        // PreferencePositionCallback gives.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
        val vin = (rows.adapter as PreferenceGroup.PreferencePositionCallback)
            .getPreferenceAdapterPosition(VideoFormFragment.KEY_PREFERENCE_VEHICLE_VIN)
        // The VIN row's info button must be shown; clicking it starts the barcode scanner for a
        // result.
        Settings.shown(rows.findViewHolderForAdapterPosition(vin)!!.itemView.findViewById(R.id.layout_btn_info)).performClick()
        val scanner = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, scanner.intent.component?.className)
        // The scan comes back under the SCAN_RESULT and SCAN_RESULT_FORMAT extras that the scanner
        // activity uses.
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "1HGCM82633A004352").putExtra("SCAN_RESULT_FORMAT", "CODE_128"))
        // The decode runs after the result, so the test waits for a make, then expects the scanned
        // VIN with year 2003 and make HONDA.
        pump({ form().vehicleInfo.make.isNotEmpty() })
        val saved = form().vehicleInfo
        assertEquals(listOf("1HGCM82633A004352", 2003, "HONDA"), listOf(saved.vin, saved.year, saved.make))
    }

    @Test
    fun aTestimonialAsksForTheReleaseEmailAndAgreementAndTheSignedAgreementMakesThePdf() {
        val activity = openForm(3, filled = true)
        activity.menu(R.id.action_save_video_form)
        // openForm left the release address empty, so the first save asks for it in
        // FillEmailDialogFragment; a second save then shows AgreementDocumentFragment.
        val email = (activity.top() as FillEmailDialogFragment).dialog as AlertDialog
        email.findViewById<EditText>(R.id.edt_email)!!.setText("release@dealer.example")
        email.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pump(ms = 300)
        activity.menu(R.id.action_save_video_form)
        assertTrue(activity.top() is AgreementDocumentFragment)

        activity.top().requireView().findViewById<View>(R.id.layout_customer_signature).performClick()
        // The customer signature starts DrawingActivity for a result, and the test builds that
        // activity from the same intent.
        val signing = shadowOf(activity).nextStartedActivityForResult.intent
        val drawing = Robolectric.buildActivity(DrawingActivity::class.java, signing).setup().get()
        pump(ms = 300)
        val pane = drawing.findViewById<View>(R.id.view_drawing)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP))
            // x = 10 + action * 20 traces a stroke at y 30: ACTION_DOWN (0) gives 10, ACTION_MOVE
            // (2) gives 50 and ACTION_UP (1) gives 30.
            pane.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f + action * 20, 30f, 0))
        shadowOf(drawing).clickMenuItem(R.id.action_drawing_save)
        pump({ drawing.isFinishing })
        // The drawing's result answers the form's signing request.
        shadowOf(activity).receiveResult(signing, shadowOf(drawing).resultCode, shadowOf(drawing).resultIntent)
        pump(ms = 300)

        activity.menu(R.id.action_save_video_form)
        pump({ activity.top() is AgreementEmailFragment })
        assertTrue(activity.top() is AgreementEmailFragment)
        // A third save, now signed, writes a non-empty agreement PDF at agreementFilePath and
        // shows AgreementEmailFragment.
        assertTrue(File(form().agreementFilePath).length() > 0)
        // the signed agreement goes by e-mail to the release address, and the release counts as signed
        activity.menu(R.id.action_send_email)
        pump({ form().isFormSigned })
        // The last mail's value[To] field must be the release address, and the form must return to
        // VideoFormFragment marked signed.
        assertEquals("release@dealer.example", DealerApi.sentMails().last()["value[To]"])
        assertTrue(activity.top() is VideoFormFragment && form().isFormSigned)
    }

    @Test
    fun theEmailComposerSavesTheEditedEmailOnTheFormAndTheFormReturnsTheUpload() {
        // A 16-byte file gives the form a video path that exists; with a video, openForm also sets
        // the release address and marks the form signed.
        val video = File(app.filesDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        val activity = openForm(4, filled = true, video = video.path)
        activity.menu(R.id.action_save_video_form)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheet
        // The sheet's ListView is reached by fixed child indexes, so a change in the sheet's
        // layout breaks this lookup.
        val items = (sheet.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1) as ListView
        items.performItemClick(null, 0, 0) // Upload
        pump(ms = 300)
        // The upload opens a value dialog, which gets 4321, the same code the promo test accepts.
        activity.enterValue("4321")

        val composing = shadowOf(activity).nextStartedActivityForResult.intent
        val composer = Robolectric.buildActivity(EmailActivity::class.java, composing).setup().get()
        pump(ms = 300)
        composer.findViewById<EditText>(R.id.edt_subject).setText("Your service video")
        shadowOf(composer).clickMenuItem(R.id.action_send_email)
        pump({ composer.isFinishing })
        // The email data saved for the form's id must carry the typed subject.
        assertEquals("Your service video", DBHelper.getInstance(app).selectEmailData(form().formId)?.subject)

        shadowOf(activity).receiveResult(composing, shadowOf(composer).resultCode, shadowOf(composer).resultIntent)
        // Handing back the composer's result makes the form finish; its own result, parsed by the
        // contract, must be an upload-video event.
        pump({ activity.isFinishing })
        val result = LegacyVideoFormContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(VideoFormEventType.EVENT_UPLOAD_VIDEO, result?.type)
    }

    @Test
    fun aPromoIsSharedOnTheDealerWebOnlyWithTheApprovalCodeAndThenShowsItsVehicleRows() {
        val activity = openForm(5)
        val share = (activity.top() as PreferenceFragmentCompat).findPreference<SwitchPreferenceCompat>(VideoFormFragment.KEY_PREFERENCE_PROMO_SHARE_DEALERWEB)!!
        share.performClick()
        pump(ms = 300)
        activity.enterValue("1111")
        // The first click asks for a code; after 1111 the share flag must stay false.
        assertEquals(false, form().isPromoShareDealerWeb)
        share.performClick()
        pump(ms = 300)
        activity.enterValue("4321")
        pump({ form().isPromoShareDealerWeb })
        val rows = activity.top() as PreferenceFragmentCompat
        // After 4321 the flag is stored, the switch is checked and the VIN row becomes visible.
        assertTrue(share.isChecked && rows.findPreference<Preference>(VideoFormFragment.KEY_PREFERENCE_VEHICLE_VIN)!!.isVisible)
    }
}
