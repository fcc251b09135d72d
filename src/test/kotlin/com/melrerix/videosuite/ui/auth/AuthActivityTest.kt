package com.melrerix.videosuite.ui.auth

import android.widget.Button
import android.widget.EditText
import com.melrerix.videosuite.R
import com.melrerix.videosuite.ui.auth.view.AuthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The login screen that the launcher opens. */
@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun anEmptyLoginShowsTheFieldError() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.edt_password).setText("demo1234")
        activity.findViewById<Button>(R.id.btn_login).performClick()

        assertEquals(activity.getString(R.string.message_type_login), activity.findViewById<EditText>(R.id.edt_login).error)
    }
}
