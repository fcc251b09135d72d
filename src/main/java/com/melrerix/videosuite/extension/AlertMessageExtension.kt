package com.melrerix.videosuite.extension

import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrerix.videosuite.R

/**
 * Extension: show a message dialog with title and single button [R.string.button_ok]
 */
fun Fragment.showDialogMessage(title :  String?, message : String) {
    // requireContext() throws IllegalStateException when the fragment is not attached, so these
    // helpers may only be called while the fragment is attached, not from callbacks that can
    // arrive after it detaches.
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        // With a null title no title is set, and the dialog shows only the message.
        title?.let { setTitle(it) }
        setMessage(message)
        // A null listener still leaves a working OK button, because AlertDialog closes itself
        // after any button click.
        setPositiveButton(R.string.button_ok, null)
    }.show()
}

/**
 * Extension: show a message dialog with 'cancel changes' title and 'Yes/No' buttons
 * @param doOnPositive callback that calls when user clicked on positive button
 * @param doOnNegative callback that calls when user clicked on negative button
 */
fun Fragment.showConfirmationCancelVideoChanges(doOnPositive: () -> Unit, doOnNegative: () -> Unit = {}) {
    // Every call builds and shows a new dialog and keeps no reference to it, so calling twice
    // stacks two dialogs.
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        setTitle(R.string.dialog_title_cancel_changes)
        setMessage(R.string.message_confirm_cancel_videomaker_changes)
        setPositiveButton(R.string.button_yes) {di, _ ->
            di.dismiss()
            doOnPositive()
        }
        setNegativeButton(R.string.button_no) {di, _ ->
            di.dismiss()
            // No cancel listener is set, so closing the dialog with back or a tap outside runs
            // neither callback. Only the two buttons reach doOnPositive or doOnNegative.
            doOnNegative()
        }
    }.show()
}

/**
 * Extension: show a message dialog with 'save changes' title and 'Continue/Cancel' buttons
 * @param doOnPositive callback that calls when user clicked on positive button
 * @param doOnNegative callback that calls when user clicked on negative button
 */
fun Fragment.showConfirmationSaveVideoChanges(doOnPositive: () -> Unit, doOnNegative: () -> Unit = {}) {
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        setTitle(R.string.dialog_title_confirm_changes)
        setMessage(R.string.message_confirm_video_maker_pip_video_new)
        setPositiveButton(R.string.button_continue) {di, _ ->
            di.dismiss()
            doOnPositive()
        }
        setNegativeButton(R.string.button_cancel) {di, _ ->
            di.dismiss()
            doOnNegative()
        }
    }.show()
}

/**
 * Extension: show a message dialog with 'redo pip' title and 'Redo/Cancel' buttons
 * @param doOnPositive callback that calls when user clicked on positive button
 * @param doOnNegative callback that calls when user clicked on negative button
 */
fun Fragment.showConfirmationRedoPip(doOnPositive: () -> Unit, doOnNegative: () -> Unit = {}) {
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        setTitle(R.string.dialog_title_redo_pip_video)
        setMessage(R.string.message_confirm_redo_pip_videos)
        setPositiveButton(R.string.button_redo_pip_video) {di, _ ->
            di.dismiss()
            doOnPositive()
        }
        setNegativeButton(R.string.button_cancel) {di, _ ->
            di.dismiss()
            doOnNegative()
        }
    }.show()
}

/**
 * Extension: show a message dialog with 'remove pip' title and 'Remove pip'/'Cancel' buttons
 * @param doOnPositive callback that calls when user clicked on positive button
 * @param doOnNegative callback that calls when user clicked on negative button
 */
fun Fragment.showConfirmationRemovePip(doOnPositive: () -> Unit, doOnNegative: () -> Unit = {}) {
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        setTitle(R.string.dialog_title_remove_pip_video)
        setMessage(R.string.message_confirm_remove_pip_video_new)
        setPositiveButton(R.string.button_remove_pip) { di, _ ->
            di.dismiss()
            doOnPositive()
        }
        setNegativeButton(R.string.button_cancel) { di, _ ->
            di.dismiss()
            doOnNegative()
        }
    }.show()
}

/**
 * Extension: show a message dialog with 'redo voiceover' title and 'Redo/Cancel' buttons
 * @param doOnPositive callback that calls when user clicked on positive button
 * @param doOnNegative callback that calls when user clicked on negative button
 */
fun Fragment.showConfirmationRedoVoiceOver(doOnPositive: () -> Unit, doOnNegative: () -> Unit = {}) {
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        setTitle(R.string.dialog_title_redo_voice_over)
        setMessage(R.string.message_confirm_redo_voice_overs)
        setPositiveButton(R.string.button_redo_voice_over) {di, _ ->
            di.dismiss()
            doOnPositive()
        }
        setNegativeButton(R.string.button_cancel) {di, _ ->
            di.dismiss()
            doOnNegative()
        }
    }.show()
}

/**
 * Extension: show a message dialog with 'remove voiceover' title and 'Remove'/'Cancel' buttons
 * @param doOnPositive callback that calls when user clicked on positive button
 * @param doOnNegative callback that calls when user clicked on negative button
 */
fun Fragment.showConfirmationRemoveVoiceOver(doOnPositive: () -> Unit, doOnNegative: () -> Unit = {}) {
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        setTitle(R.string.dialog_title_remove_voice_over)
        setMessage(R.string.message_confirm_remove_voice_audio_new)
        setPositiveButton(R.string.button_remove_voiceover) { di, _ ->
            di.dismiss()
            doOnPositive()
        }
        setNegativeButton(R.string.button_cancel) { di, _ ->
            di.dismiss()
            doOnNegative()
        }
    }.show()
}

/**
 * Extension: show a message dialog with 'save changes (without pip)' title and 'Continue/Cancel' buttons
 * @param doOnPositive callback that calls when user clicked on positive button
 * @param doOnNegative callback that calls when user clicked on negative button
 */
fun Fragment.showConfirmationSaveChangesWithoutPip(doOnPositive: () -> Unit, doOnNegative: () -> Unit = {}) {
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        // This title is the same one showConfirmationSaveVideoChanges uses, so only the message
        // tells the two dialogs apart.
        setTitle(R.string.dialog_title_confirm_changes)
        setMessage(R.string.message_confirm_continue_without_pip)
        setPositiveButton(R.string.button_continue) { di, _ ->
            di.dismiss()
            doOnPositive()
        }
        setNegativeButton(R.string.button_cancel) { di, _ ->
            di.dismiss()
            doOnNegative()
        }
    }.show()
}

/**
 * Extension: show a message dialog with 'logout' title and 'Logout'/'Cancel' buttons
 * @param doOnPositive callback that calls when user clicked on positive button
 */
fun Fragment.showConfirmationLogout(doOnPositive: () -> Unit) {
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        setTitle(R.string.dialog_title_logout)
        setMessage(R.string.message_logout_confirmation)
        setPositiveButton(R.string.button_logout) { di, _ ->
            di.dismiss()
            doOnPositive()
        }
        // There is no negative callback here, and Cancel only closes the dialog.
        setNegativeButton(R.string.button_cancel) { di, _ -> di.dismiss() }
    }.show()
}

/**
 * Extension: show a message dialog with 'Sign in youtube' title and 'Sign in'/'Cancel' buttons
 * @param doOnSuccess callback that calls when user clicked on positive button
 */
fun Fragment.showConfirmationYoutubeSign(videoTypeName: String, doOnSuccess: () -> Unit) {
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        setTitle(R.string.dialog_title_sign_youtube_channel)
        // The resource string is used as a java.util.Formatter pattern with videoTypeName as its
        // only argument, formatted in the default locale. A pattern that asks for a second
        // argument throws MissingFormatArgumentException, while a pattern with no placeholder
        // simply leaves the name out.
        setMessage(String.format(getString(R.string.message_youtube_sign_confirmation), videoTypeName))
        setPositiveButton(R.string.button_signin) { di, _ ->
            di.dismiss()
            doOnSuccess()
        }
        // Cancel runs nothing, so doOnSuccess runs only on Sign in.
        setNegativeButton(R.string.button_cancel) { di, _ -> di.dismiss() }
    }.show()
}

/**
 * Extension: show a message dialog with 'Sign in youtube' title and 'Enable'/'Cancel' buttons
 * @param doOnSuccess callback that calls when user clicked on positive button
 */
fun Fragment.showConfirmationYoutubeEnable(doOnSuccess: () -> Unit) {
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        setTitle(R.string.dialog_title_sign_youtube_channel)
        setMessage(R.string.message_youtube_enable_confirmation)
        setPositiveButton(R.string.button_enable) { di, _ ->
            di.dismiss()
            doOnSuccess()
        }
        setNegativeButton(R.string.button_cancel) { di, _ -> di.dismiss() }
    }.show()
}

/**
 * Extension: show a message dialog with 'YouTube' title and 'OK' button
 */
fun Fragment.showAlertYoutubeIsEnabled() {
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        setTitle(R.string.dialog_title_youtube)
        setMessage(R.string.message_youtube_is_enabled)
        // This dialog only informs: there is no callback, and the button just closes it.
        setPositiveButton(R.string.button_ok) { di, _ -> di.dismiss() }
    }.show()
}

/**
 * Extension: show a message dialog with 'select dealer' title and 'Continue'/'Cancel' buttons
 * @param doOnSuccess callback that calls when user clicked on positive button
 */
fun Fragment.showConfirmationDealerSwitch(doOnSuccess: () -> Unit) {
    MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_AlertDialog).apply {
        setTitle(R.string.dialog_title_select_dealer)
        setMessage(R.string.message_confirmation_dealer_select)
        setPositiveButton(R.string.button_continue) { di, _ ->
            di.dismiss()
            doOnSuccess()
        }
        setNegativeButton(R.string.button_cancel) { di, _ -> di.dismiss() }
    }.show()
}
