package com.melrerix.video.recipient

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lesa.dealervideosuite.R
import com.melrerix.data.database.DBHelper
import com.melrerix.video.type.idleUntil
import com.melrerix.video.type.openThankYouRecipientStep
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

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
        home.findViewById<View>(R.id.btn_next).performClick()
        idleUntil("send step") { home.findViewById<TextView>(R.id.tv_value_customer_name)?.text?.isNotEmpty() == true }

        assertEquals("Ann Lee", home.findViewById<TextView>(R.id.tv_value_customer_name).text.toString())
        val db = DBHelper.getInstance(home)
        val recipient = db.selectVideoFormCustomer(uuid)
        // the phone gets the prefix of the default sales rep's country (US)
        assertEquals(listOf("Ann", "Lee", "ann@example.com", "+1555-0100"),
            listOf(recipient.firstName, recipient.lastName, recipient.email, recipient.phone))
        assertEquals("ann@example.com", db.selectCustomerContact(201, "Ann", "Lee").email)
    }
}
