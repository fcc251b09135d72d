/*
 * Turns a Navigation command into one action for the calling fragment, chosen by its `to` value.
 * In-app screens are reached through this fragment's NavController with global actions, and some
 * of them pop part of the back stack. Screens and services in other modules are named by class
 * string, and the service commands go through DymanicFeatureUtil or start a service directly. The
 * remaining commands close a dialog, finish the activity or pass the extras to a system chooser,
 * and any value not listed falls to the empty else branch and does nothing.
 */
package com.melrerix.navigation.extension

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation
import com.melrerix.navigation.R
import com.melrerix.navigation.util.DymanicFeatureUtil

/**
 * Open new screen.
 * @param navigation - Navigation command
 */
fun Fragment.openScreen(navigation: Navigation) {

    // A new builder is made on each call and only one branch runs; the branches that clear history
    // add setPopUpTo before build, and the rest build it with default options.
    val navOptions = NavOptions.Builder()

    when (navigation.to) {
        NavigateTo.SCREEN_LOGIN -> {
            // The hosting activity both starts the auth screen and finishes itself, so Back from
            // the auth screen cannot return to it.
            requireActivity().apply {
                try {
                    val intent = Intent()

                    // The target is given as a package plus class string, so this module needs no
                    // compile-time reference to the app's activity class.
                    intent.setClassName(
                        requireContext().packageName,
                        "com.melrerix.videosuite.ui.auth.view.AuthActivity"
                    )
                    this.startActivity(intent)
                    this.finish()
                } catch (e: ClassNotFoundException) {
                }
            }

        }

        NavigateTo.SCREEN_HOME -> {
            // Navigates home and pops up to and including feature_nav_home, so an existing home
            // entry is replaced instead of a second copy being stacked.
            findNavController().navigate(
                R.id.actionGlobalNavToHome,
                null,
                navOptions.setPopUpTo(R.id.feature_nav_home, true).build()
            )
        }

        NavigateTo.SCREEN_VIDEO_TYPES_LIST -> {
            // Uses the same global action as SCREEN_HOME, but pops up to and including
            // feature_nav_welcome, which takes the welcome flow off the back stack.
            findNavController().navigate(
                R.id.actionGlobalNavToHome,
                null,
                navOptions.setPopUpTo(R.id.feature_nav_welcome, true).build()
            )
        }

        NavigateTo.SCREEN_VIDEO_WALKAROUND -> {
            // Walkaround, thank-you, vehicle info, inventory, recipient and send all use default
            // options, so the current destination stays on the back stack under the new one.
            findNavController().navigate(
                R.id.actionGlobalNavToWalkaround,
                null,
                navOptions.build()
            )
        }
        NavigateTo.SCREEN_VIDEO_THANKYOU -> {
            findNavController().navigate(
                R.id.actionGlobalNavToThankYou,
                null,
                navOptions.build()
            )
        }

        NavigateTo.SCREEN_VIDEO_VEHICLE_INFO -> {
            findNavController().navigate(
                R.id.actionGlobalNavToVehicleInfo,
                null,
                navOptions.build()
            )
        }

        NavigateTo.SCREEN_INVENTORY -> {
            findNavController().navigate(
                R.id.actionGlobalNavToInventory,
                null,
                navOptions.build()
            )
        }

        NavigateTo.SCREEN_VIDEO_RECIPIENT -> {
            findNavController().navigate(
                R.id.actionGlobalNavToVideoRecipient,
                null,
                navOptions.build()
            )
        }

        NavigateTo.SCREEN_VIDEO_SEND -> {
            findNavController().navigate(
                R.id.actionGlobalNavToVideoSend,
                null,
                navOptions.build()
            )
        }

        NavigateTo.SCREEN_REVIEW_VIDEOS_LIST -> {
            // load the survey video form activity from module
            try {
                val intent = Intent()

                intent.setClassName(
                    requireContext().packageName,
                    "com.melrerix.videosuite.ui.videoformslist.view.VideoFormsListActivity"
                )
                startActivity(intent)

            } catch (e: ClassNotFoundException) {
                //TODO Exception
            }
        }

        NavigateTo.SCREEN_MAIN_SETTINGS -> {
            try {
                val intent = Intent()

                intent.setClassName(
                    requireContext().packageName,
                    "com.melrerix.videosuite.ui.mainsettings.view.MainSettingsActivity"
                )
                startActivity(intent)
            } catch (e: ClassNotFoundException) {
                //TODO Exception
            }
        }

        NavigateTo.SCREEN_CONGRATULATION -> {
            // Navigation runs on the controller of the activity's primary navigation fragment,
            // while the graph check below uses the parent fragment's controller.
            val primaryNavigationFragment = requireActivity().supportFragmentManager.primaryNavigationFragment
            var currentGrap: NavGraph? = null
            val parentFragment = parentFragment
            if (parentFragment != null) {
                currentGrap = parentFragment.findNavController()?.graph
            }

            // Example: if the parent's current graph id is nav_thankyou_steps, the thank-you type
            // destination is popped inclusive; in any other case, including no parent, the
            // walkaround type destination is popped.
            val thankyouDestinationId =
                if (currentGrap?.id == R.id.nav_thankyou_steps) R.id.feature_nav_video_type_thankyou
                else R.id.feature_nav_video_type_walkaround


            // When there is no primary navigation fragment, the safe call skips navigation and the
            // function returns.
            primaryNavigationFragment?.findNavController()?.navigate(
                R.id.actionGlobalNavToCongratulation,
                navigation.extras,
                navOptions.setPopUpTo(thankyouDestinationId, true).build()
            ) ?: return

        }

        NavigateTo.DIALOG_CUSTOMER_LIST -> {
            findNavController().navigate(R.id.actionGlobalNavToCustomerListDialog, null, navOptions.build())
        }

        // Each service command builds a fresh DymanicFeatureUtil from the activity, which starts
        // the service at once if its module is installed or after the module finishes installing.
        NavigateTo.SERVICE_UPLOAD_VIDEO_TO_LANDING -> {
            //start upload video to Landing service
            DymanicFeatureUtil(requireActivity())
                .featureVideoUpload(navigation.extras)
        }

        NavigateTo.SERVICE_CREATE_LANDING_PAGE -> {
            //start create Landing Page service
            DymanicFeatureUtil(requireActivity())
                .featureCreateLandingPage(navigation.extras)
        }

        NavigateTo.SERVICE_SETTINGS_SYNC -> {
            //start Settings Sync service
            DymanicFeatureUtil(requireActivity())
                .featureSettingsSync(navigation.extras)
        }
        NavigateTo.SERVICE_DOWNLOAD_VIDEO -> {
            //start Download Video service
            DymanicFeatureUtil(requireActivity())
                .featureDownloadVideo(navigation.extras)
        }

        // Starts MainService directly with no module check, copying the extras only when they are
        // non-null.
        NavigateTo.SERVICE_UPLOAD_VIDEO_LEGACY -> {

            navigation.extras.let { extras ->
                val intent = Intent()
                    .apply {
                        setClassName(
                            requireContext().packageName,
                            "com.melrerix.data.service.MainService"
                        )
                        extras?.let { putExtras(it) }
                    }
                requireActivity().applicationContext.apply {
                    // From API 26 a service started from the background must use
                    // startForegroundService, which obliges the service to call startForeground.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        startForegroundService(intent)
                    else startService(intent)
                }
            }
        }

        NavigateTo.BACK -> {
            // Delegates to the activity so that its own back handling, including the fragment back
            // stack, decides what happens.
            requireActivity().onBackPressed()
        }

        NavigateTo.CLOSE_DIALOG -> {
            (this as? DialogFragment)?.let { dialog ->
                dialog.dismiss()
                // Only a DialogFragment is dismissed; for any other fragment this command does
                // nothing.
                return
            }

        }

        NavigateTo.CLOSE_ACTIVITY_RESULT_OK -> {
            requireActivity().run {
                // Sets RESULT_OK with no data intent before finishing, so the caller's result
                // handler sees success.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        NavigateTo.ACTION_SEND_EMAIL_HTML -> {
            // send an email with a `mailto:` Uri, so only apps that handle emails handle this intent
            val toEmail = Uri.fromParts("mailto", "", null)
            // The mailto Uri has an empty address, so the recipient, subject and body can only
            // come from the extras; null extras become an empty Bundle.
            val emailIntent = Intent(Intent.ACTION_SENDTO, toEmail).apply {
                // set extras from the event
                putExtras(navigation.extras ?: Bundle())
            }
            // The chooser makes the user pick an app each time instead of using a saved default.
            requireActivity().startActivity(Intent.createChooser(emailIntent, "Send Email"))
        }

        NavigateTo.ACTION_SEND_SMS -> {
            // send sms with a `smsto:` uri,
            // So only apps that handle sms, handle this intent
            val toSms = Uri.fromParts("smsto", "", null)
            val smsIntent = Intent(Intent.ACTION_SENDTO, toSms).apply {
                putExtras(navigation.extras ?: Bundle())
            }
            requireActivity().startActivity(Intent.createChooser(smsIntent, "Send Message"))
        }

        NavigateTo.ACTION_SHARE_TEXT -> {
            // this share text type intent
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                // The text/plain type limits the chooser to apps that accept plain text sends.
                type = "text/plain"
                putExtras(navigation.extras ?: Bundle())
            }
            requireActivity().startActivity(Intent.createChooser(shareIntent, "Share"))
        }

        else -> {}
    }
}
