/*
 * Drives the contact screens of ExtraMainSettingsActivity end to end under Robolectric. Each test
 * logs in and opens the activity with a start-fragment code. It then works the screen through menu
 * clicks and field edits, and checks the outcome in the list adapter, in the backend's sales-rep
 * list or in the local database. The helpers open, fill and listed wrap the launch, the typing
 * into ContactDetailsField widgets by id, and the reading of every item from the rv_list adapter.
 * Koin is stopped after each test.
 */
package com.melrerix.videosuite.ui.mainsettings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import com.melrerix.data.service.LegacyDevice
import java.io.File
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.melrerix.data.database.DBHelper
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.interactor.customercontact.model.CustomerContact
import com.melrerix.interactor.sellercontact.model.SellerContact
import com.melrerix.videosuite.R
import com.melrerix.videosuite.ui.customercontact.view.custom.ContactDetailsField
import com.melrerix.videosuite.ui.videoform.view.adapter.ContactListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.DealerApi
import androidx.recyclerview.widget.RecyclerView

/** Sales reps and customers, opened from main settings (ExtraMainSettingsActivity codes 1 and 3). */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {

    /**
     * Stops Koin's global context after each test, because starting Koin again while it is still
     * running throws.
     */
    @After
    fun stopApp() = stopKoin()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The code goes under key.start.fragment: the tests below use 1 for sales reps, 2 for the own
     * profile and 3 for customers.
     */
    private fun open(code: Int) = Settings.start(Intent().setClassName(app,
        "com.melrerix.videosuite.ui.mainsettings.view.ExtraMainSettingsActivity").putExtra("key.start.fragment", code)) as FragmentActivity

    /**
     * Each pair is a field id and the text to set on that ContactDetailsField.
     */
    private fun FragmentActivity.fill(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> findViewById<ContactDetailsField>(id).setText(text) }

    /**
     * Reads items by adapter position from 0 until itemCount, so rows that are not bound to a view
     * are included too.
     */
    private fun FragmentActivity.listed(): List<Any> {
        val adapter = findViewById<RecyclerView>(R.id.rv_list).adapter as ContactListAdapter<*>
        return (0 until adapter.itemCount).map { adapter.getItem(it) }
    }

    @Test
    fun aSalesRepCreatedIsListedAndOnTheBackend() {
        LegacyDevice.login()
        val screen = open(1)
        shadowOf(screen).clickMenuItem(R.id.action_add_sales)
        Settings.runUntil()
        // The backend count is taken before any save, so the next assertion can show that a
        // rejected save sent nothing.
        val reps = DealerApi.salesReps("demo@dealer.example").size
        // Saving the still-empty form is expected to stop at validation.
        shadowOf(screen).clickMenuItem(R.id.action_seller_details_save)
        Settings.runUntil()
        val firstName = screen.findViewById<View>(R.id.fld_first_name).findViewById<EditText>(R.id.edt_field_value)
        // Checks two things in one assertEquals: the first-name field shows its error, and the
        // backend count still equals reps.
        assertEquals(listOf("Please enter First name", reps), listOf("${firstName.error}", DealerApi.salesReps("demo@dealer.example").size))
        screen.fill(R.id.fld_first_name to "Robin", R.id.fld_last_name to "Newrep", R.id.fld_address to "2 Oak St",
            R.id.fld_city to "Springfield", R.id.fld_state to "IL", R.id.fld_zip_code to "62702",
            R.id.fld_phone to "202-555-0188", R.id.fld_email to "robin@dealer.example",
            R.id.fld_crm_email to "crm@dealer.example", R.id.fld_website to "https://www.dealer.example")
        shadowOf(screen).clickMenuItem(R.id.action_seller_details_save)
        // The null check on rv_list comes first because the details screen can still be shown
        // while the save runs; the test passes only once the list holds the new rep.
        assertTrue(Settings.runUntil { screen.findViewById<RecyclerView?>(R.id.rv_list) != null &&
            screen.listed().any { (it as SellerContact).lastName == "Newrep" } })
        // The backend copy must carry the typed fields, checked here by last name and city.
        assertTrue(DealerApi.salesReps("demo@dealer.example").any { it["last_name"] == "Newrep" && it["city"] == "Springfield" })
    }

    @Test
    fun theOwnProfileGetsAPhotoFromTheGalleryEditedAndUploaded() {
        LegacyDevice.login()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val screen = open(2)
        // shown requires the choose-photo layout to be visible, sized and filled before tap clicks
        // it with ButterKnife's debounce switched back on.
        Settings.tap(Settings.shown(screen.findViewById(R.id.layout_choose_photo)))
        val sheet = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)
        // Walks the dialog's content level by level, where each level is the children of the
        // previous level's ViewGroups, until a level is empty, and takes the first ListView found.
        val menu = generateSequence(listOf<View>(sheet)) { level -> level.filterIsInstance<ViewGroup>()
            .flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null } }.flatten()
            .filterIsInstance<ListView>().first()
        menu.performItemClick(null, 1, 0)   // "Choose from gallery"

        // the gallery hands back a picture on the device
        val gallery = Settings.nextStarted(screen)!!
        // Writes a real 800 by 600 JPEG, so the path handed back from the gallery can be decoded.
        val picture = File(app.filesDir, "picked.jpg")
        picture.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The picture's path goes back under key.selected.file.url as a successful answer to the
        // gallery request, and the screen then starts its editor.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, Intent().putExtra("key.selected.file.url", picture.path))
        val editRequest = Settings.nextStarted(screen)!!
        // The editor is run from the screen's own request until it finishes, and its result code
        // and intent answer that same request.
        val editor = Settings.start(editRequest)
        Settings.runUntil { editor.isFinishing }
        shadowOf(screen).receiveResult(editRequest, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        Settings.runUntil()
        shadowOf(screen).clickMenuItem(R.id.action_seller_details_save)
        // Passes once the backend's rep with id 501, the logged-in profile, has an image path
        // containing /files/.
        assertTrue(Settings.runUntil { DealerApi.salesReps("demo@dealer.example").any { it["id"] == 501 && "${it["image"]}".contains("/files/") } })
    }

    @Test
    fun aCustomerAddedThenEditedIsStored() {
        LegacyDevice.login()
        val screen = open(3)
        shadowOf(screen).clickMenuItem(R.id.action_add_customer)
        Settings.runUntil()
        // Only first name, last name and email are filled.
        screen.fill(R.id.fld_first_name to "Casey", R.id.fld_last_name to "Buyer", R.id.fld_email to "casey@mail.example")
        shadowOf(screen).clickMenuItem(R.id.action_customer_details_save)
        Settings.runUntil()
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        // single() also proves that the save added exactly one row.
        assertEquals("Buyer", (screen.listed().single() as CustomerContact).lastName)

        // Tapping the first row opens that customer for editing.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Settings.runUntil()
        screen.fill(R.id.fld_last_name to "Buyer-Smith")
        shadowOf(screen).clickMenuItem(R.id.action_customer_details_save)
        Settings.runUntil()

        val group = PreferencesHelper.getInstance(app).loggedInDealerGroupId
        // Reads the local database for the logged-in dealer group: exactly one customer with the
        // edited last name means the edit replaced the row rather than adding one.
        assertEquals(listOf("Buyer-Smith"), DBHelper.getInstance(app).selectCustomersList(group).map { it.lastName })
    }
}
