/*
 * Runs the app's DBHelper under Robolectric on the test application. The tests check the created
 * schema, a round trip of a video form with its clips and customer, sellers of two dealers kept
 * apart, and that per-form streams of a form with no rows stay silent. After each test stopKoin
 * clears the Koin context the application started, so the next test can start it again.
 */
package com.melrerix.data.database

import com.melrerix.data.database.model.DBCustomerContact
import com.melrerix.data.database.model.DBSellerContact
import com.melrerix.data.database.model.DBTempVideo
import com.melrerix.data.database.model.DBVehicle
import com.melrerix.data.database.model.DBVideoForm
import com.melrerix.data.database.model.DBVideoFormStatus
import com.melrerix.data.database.model.DBVideoFormType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DBHelperTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * A getter, so each use calls getInstance with the current test's application.
     */
    private val db: DBHelper get() = DBHelper.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun theSchemaIsCreatedAndAVideoFormComesBackWithItsClipsAndCustomer() {
        // generateSequence ends when the cursor has no more rows, and use closes the cursor
        // afterwards.
        val tables = db.readableDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        // containsAll lets system tables such as android_metadata exist too, and the message
        // prints the actual list.
        assertTrue(tables.toString(), tables.containsAll(listOf(
            "dealer", "video_form", "video_form_vehicle_info", "video_form_recipient_info",
            "customer_contact", "seller_contact", "temp_video", "merged_video", "message_template")))

        // Dealer id 7 is the one the customer lookup at the end queries.
        val form = DBVideoForm(7).apply {
            formType = DBVideoFormType(DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND)
            formStatus = DBVideoFormStatus(0)
            recipientInfo = DBCustomerContact(-1, "Ann", "Lee", "CA", "Fresno", "US", "5550100", "ann@mail.example", "", "")
            vehicleInfo = DBVehicle(2019, "Ford", "Focus", "", "S-17", "1FADP3F2XJL123456", "used")
        }
        assertTrue(db.insertVideoForm(form))
        // The playlist positions 0 and 1 fix the expected order of the two clips.
        assertTrue(db.insertTempVideo(DBTempVideo(-1, "/clips/front.mp4", null, 0), false, form.formId))
        assertTrue(db.insertTempVideo(DBTempVideo(-1, "/clips/back.mp4", null, 1), false, form.formId))

        val stored = db.selectVideoForm(form.formId)!!
        assertEquals("Vehicle Walk Around", stored.formType.name)
        assertEquals("Ann Lee", stored.recipientInfo.fullName)
        assertEquals("Focus", stored.vehicleInfo.model)
        // Sorting by playlistPosition keeps the check independent of the order selectTempVideos
        // returns rows in.
        assertEquals(listOf("/clips/front.mp4", "/clips/back.mp4"),
            db.selectTempVideos(form.formId).sortedBy { it.playlistPosition }.map { it.videoLocalPath })
        // the form's customer joins the dealer's customer list
        assertEquals("ann@mail.example", db.selectCustomerContact(7, "Ann", "Lee").email)
    }

    @Test
    fun sellersOfTwoDealersWithOneNameAreStoredApart() {
        // Builds sellers that are identical except for their id.
        fun ann(id: Int) = DBSellerContact(id, 0, "Ann", "Lee", "", "", "", "", 0, "", "", "", "", "", "", false, "")
        // The same first and last name is stored under dealer 1 and dealer 2.
        assertTrue(db.updateSellerContact(1, ann(501)))
        assertTrue(db.updateSellerContact(2, ann(502)))
        // Each dealer lists only its own seller, so equal names do not merge or overwrite rows.
        assertEquals(listOf(501), db.selectSellersList(1).map { it.id })
        assertEquals(listOf(502), db.selectSellersList(2).map { it.id })
    }

    @Test
    fun streamsOfAFormWithNothingStoredWaitInsteadOfFailing() {
        // "404" has no stored rows, and test() subscribes a TestObserver to each stream.
        val recipient = db.getVideoFormRecipientObservable("404").test()
        val status = db.getVideoFormStatusObservable("404").test()
        val firstClip = db.getFirstTempVideoObservable("404").test()
        // No value, no error and no completion means each stream stays open and waits for data.
        listOf(recipient, status, firstClip).forEach { it.assertNoErrors().assertNoValues().assertNotComplete() }
    }
}
