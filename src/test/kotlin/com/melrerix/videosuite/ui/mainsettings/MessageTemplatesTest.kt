/*
 * Runs the message template flow of ExtraMainSettingsActivity. Two taps on the first list row lead
 * to the editor, and the body is typed with the cursor placed at its end. The add-tag menu starts
 * the tags activity; the test runs it, taps its first row and hands its result back to the editor
 * itself before saving. The saved body is then read back through MessageTemplateEditorRepository.
 */
package com.melrerix.videosuite.ui.mainsettings

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import com.melrerix.data.repositories.messagetemplateeditor.MessageTemplateEditorRepository
import com.melrerix.data.service.LegacyDevice
import com.melrerix.videosuite.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Message templates (ExtraMainSettingsActivity code 4): type, source, editor, a tag from MessageTagsActivity, save. */
@RunWith(RobolectricTestRunner::class)
class MessageTemplatesTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Taps row 0 of the activity's android.R.id.list, then runs the looper and services so that
     * the next screen or result is ready.
     */
    private fun Activity.tapFirstRow() {
        val list = findViewById<ListView>(android.R.id.list)
        val row = list.getChildAt(0)
        // a row with its own click listener takes the tap, else the list's item listener does
        if (!row.hasOnClickListeners()) list.performItemClick(row, 0, 0) else row.performClick()
        Settings.runUntil()
    }

    @Test
    fun aTemplateEditedWithATagIsStored() {
        LegacyDevice.login()
        val app = RuntimeEnvironment.getApplication()
        val screen = Settings.start(Intent().setClassName(app,
            "com.melrerix.videosuite.ui.mainsettings.view.ExtraMainSettingsActivity").putExtra("key.start.fragment", 4))
        // The first tap picks the template type and the second picks the source, which reaches the
        // editor.
        screen.tapFirstRow()
        screen.tapFirstRow()
        val body = screen.findViewById<EditText>(R.id.edt_body)
        body.setText("Hello ")
        // Places the cursor at 6, the end of "Hello ", so the tag is inserted after the greeting.
        body.setSelection(6)

        shadowOf(screen).clickMenuItem(R.id.action_add_tag)
        val tagsRequest = Settings.nextStarted(screen)!!
        val tags = Settings.start(tagsRequest)
        tags.tapFirstRow()
        // Tapping a tag must finish with RESULT_OK and put the tag code under
        // key.message.tag.code.
        assertEquals(Activity.RESULT_OK, shadowOf(tags).resultCode)
        val tag = shadowOf(tags).resultIntent.getStringExtra("key.message.tag.code")!!
        // Robolectric does not deliver results between activities on its own, so the tags result
        // is handed to the editor's request here.
        shadowOf(screen).receiveResult(tagsRequest, Activity.RESULT_OK, shadowOf(tags).resultIntent)
        Settings.runUntil()

        shadowOf(screen).clickMenuItem(R.id.action_save)
        Settings.runUntil { MessageTemplateEditorRepository(app).templateBodyText == "Hello $tag" }
        assertEquals("Hello $tag", MessageTemplateEditorRepository(app).templateBodyText)
        // Without this check, an empty tag would let the body comparison pass on "Hello " alone.
        assertTrue(tag.isNotEmpty())
    }
}
