/*
 * Drives the recipient step of the thank-you flow, opened by a shared helper that returns the home
 * activity and the form's uuid. One test types a new recipient, then checks the form's customer
 * and the contact saved for dealer 201. The other seeds a contact for that dealer, picks it from
 * the previous-contacts sheet, and checks the filled fields and that the sheet closes.
 */
package com.melrerix.video.recipient

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lesa.dealervideosuite.R
import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBCustomerContact
import com.melrerix.video.type.idleUntil
import com.melrerix.video.type.openThankYouRecipientStep
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RecipientStepTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aTypedRecipientIsStoredOnTheFormAndAsACustomer() {
        val (home, uuid) = openThankYouRecipientStep()
        home.findViewById<EditText>(R.id.edt_first_name).setText("Ann")
        home.findViewById<EditText>(R.id.edt_last_name).setText("Lee")
        home.findViewById<EditText>(R.id.edt_email).setText("ann@example.com")
        home.findViewById<EditText>(R.id.edt_phone).setText("555-0100")
        // Next moves on to the send step; the wait ends once that step shows a customer name.
        home.findViewById<View>(R.id.btn_next).performClick()
        idleUntil("send step") { home.findViewById<TextView>(R.id.tv_value_customer_name)?.text?.isNotEmpty() == true }

        assertEquals("Ann Lee", home.findViewById<TextView>(R.id.tv_value_customer_name).text.toString())
        val db = DBHelper.getInstance(home)
        // The form's customer holds the typed values, with the phone stored in its prefixed form.
        val recipient = db.selectVideoFormCustomer(uuid)
        // the phone gets the prefix of the default sales rep's country (US)
        assertEquals(listOf("Ann", "Lee", "ann@example.com", "+1555-0100"),
            listOf(recipient.firstName, recipient.lastName, recipient.email, recipient.phone))
        // The contact saved for dealer 201 is looked up by first and last name and must carry the
        // typed email.
        assertEquals("ann@example.com", db.selectCustomerContact(201, "Ann", "Lee").email)
    }

    @Test
    fun aPreviousCustomerPickedFillsTheFields() {
        // The contact is stored before the step opens, so the previous-contacts list includes it.
        DBHelper.getInstance(RuntimeEnvironment.getApplication())
            .updateCustomerContact(201, DBCustomerContact(-1, "Bob", "Stone", "", "", "", "+1555-0199", "bob@example.com", "", ""))
        val (home, _) = openThankYouRecipientStep()
        home.findViewById<View>(R.id.tv_select_from_previous_contacts).performClick()
        // The sheet's list fills asynchronously; ?: 0 keeps the wait false while the dialog, list
        // or adapter is still missing.
        idleUntil("customer list") { (ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount ?: 0) > 0 }
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_list)
        // Laying out the detached list at 480 wide and at most 800 high creates view holders for
        // the rows. They are then searched for the one whose first child reads Bob Stone.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 800)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView as ViewGroup }
            .first { (it.getChildAt(0) as TextView).text.toString() == "Bob Stone" }.performClick()
        // The wait ends once the first-name field holds the picked contact's name.
        idleUntil("fields filled") { home.findViewById<EditText>(R.id.edt_first_name).text.toString() == "Bob" }

        // the stored number loses its prefix and dashes (the field's watcher adds its own)
        assertEquals(listOf("Bob", "Stone", "bob@example.com", "5550199"),
            listOf(R.id.edt_first_name, R.id.edt_last_name, R.id.edt_email, R.id.edt_phone)
                .map { home.findViewById<EditText>(it).text.toString().replace("-", "") })
        // Picking a contact also closes the sheet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
