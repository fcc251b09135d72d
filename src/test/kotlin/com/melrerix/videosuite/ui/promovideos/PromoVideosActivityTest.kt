/*
 * Tests PromoVideosActivity against the dealer backend. promo posts three videos through the REST
 * client for the checked dealer, and the test polls the view model's promoVideosList after
 * starting the activity. It drives ItemTouchHelperCallback directly for a drag and a swipe, and
 * reopens the activity to read the stored order. It then goes through the filter screens inside
 * the navigation host and starts YoutubePlayerActivity from the intent a row tap produces. screen,
 * dialog and tap reach the current navigation destination, its newest dialog fragment and its
 * preferences.
 */
package com.melrerix.videosuite.ui.promovideos

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.melrerix.data.database.model.DBVehicle
import com.melrerix.data.network.RestApiClient
import com.melrerix.data.network.model.RestApiInsertPromoVideo
import com.melrerix.data.service.LegacyDevice
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.database.AppDatabase
import com.melrerix.videosuite.R
import com.melrerix.videosuite.ui.promovideos.view.PromoVideosActivity
import com.melrerix.videosuite.ui.promovideos.viewmodel.PromoVideosViewModel
import com.melrerix.videosuite.ui.videomaker.view.adapter.ItemTouchHelperCallback
import com.melrerix.videosuite.ui.youtubeplayer.view.YoutubePlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/** Promo videos ordering, opened as the video form opens it, against the dealer backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PromoVideosActivityTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Two videos use this year and one uses the year before, so the year filter below can tell
     * them apart.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    /** Puts a video on the checked dealer's promo list, as the video form's dealer-web switch does. */
    private fun promo(link: String, year: Int, make: String, model: String) {
        val app = LegacyDevice.app
        // Takes the first checked dealer of the logged-in user; indexing [0] fails if no dealer is
        // checked.
        val dealer = AppDatabase.buildDatabase(app).dealerDao().selectChecked(PreferencesHelper.getInstance(app).loggedInUserId)[0]
        // Only year, make and model are set on the vehicle, with "used" as its last field.
        val request = RestApiInsertPromoVideo.Request().apply { build(dealer.userId, dealer.id, link, 0, DBVehicle(year, make, model, "", "", "", "used")) }
        // blockingGet waits for the backend's answer, and check fails the test at once if the
        // insert was not successful.
        check(RestApiClient.getLesautomotiveClientInstance(app).apiInterface.insertVideoToDealerWebObservable(request.body).blockingGet().isSuccessful)
    }

    /**
     * The NavHostFragment is the activity's primary navigation fragment, and the screen shown is
     * the primary fragment of its child manager.
     */
    private fun FragmentActivity.screen(): Fragment =
        (supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /**
     * The newest DialogFragment beside the current destination, which is the dialog that a filter
     * row opens.
     */
    private fun FragmentActivity.dialog(): DialogFragment =
        screen().parentFragmentManager.fragments.last { it is DialogFragment } as DialogFragment

    /**
     * The current destination must be a preference screen, and the pump runs a single pass.
     */
    private fun FragmentActivity.tap(key: String) {
        (screen() as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()
        LegacyDevice.pump { true }
    }

    @Test
    fun videosLoadFilterByYearAndMakeReorderAndPlay() {
        LegacyDevice.login()
        promo("https://youtu.be/a1", year, "Ford", "Focus")
        promo("https://youtu.be/a2", year, "Honda", "Civic")
        promo("https://youtu.be/a3", year - 1, "Ford", "Fiesta")
        val activity = Robolectric.buildActivity(PromoVideosActivity::class.java).setup().get()
        val videos = activity.getViewModel<PromoVideosViewModel>().promoVideosList
        // Waits until all three posted videos are loaded.
        LegacyDevice.pump { videos.value?.size == 3 }

        // a drag of the first video past the second, as the list's touch helper reports it, is sent
        val list = activity.findViewById<RecyclerView>(R.id.rv_videos_list)
        val drag = ItemTouchHelperCallback(list.adapter as ItemTouchHelperCallback.AdapterListener)
        val first = list.findViewHolderForAdapterPosition(0)!!
        // onMove reports row 0 moved over row 1, and clearView ends the drag, which sends the new
        // order.
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(1)!!)
        drag.clearView(list, first)
        LegacyDevice.pump { videos.value != null }
        // A second activity loads the list again, so the order a2, a1, a3 proves that the move was
        // stored and not only shown.
        val reopened = Robolectric.buildActivity(PromoVideosActivity::class.java).setup().get()
        val stored = reopened.getViewModel<PromoVideosViewModel>().promoVideosList
        LegacyDevice.pump { stored.value?.size == 3 }
        assertEquals(listOf("https://youtu.be/a2", "https://youtu.be/a1", "https://youtu.be/a3"), stored.value)
        // a swipe takes the first video off the list, and the rows left are numbered from 1 again
        val rows = reopened.findViewById<RecyclerView>(R.id.rv_videos_list)
        // onSwiped with UP removes row 0.
        ItemTouchHelperCallback(rows.adapter as ItemTouchHelperCallback.AdapterListener)
            .onSwiped(rows.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.UP)
        // Advancing the main looper by one second runs the removal and the renumbering before the
        // counters are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The two rows left must be numbered 1 and 2.
        assertEquals(listOf("1", "2"), (0..1).map {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_video_item_counter).text.toString() })

        // filter: this year's Fords
        shadowOf(activity).clickMenuItem(R.id.action_filter_videos)
        LegacyDevice.pump { true }
        activity.tap("key.filter.vehicle.year")
        // Done is pressed without turning the year picker, keeping the year it shows.
        activity.dialog().requireView().findViewById<View>(R.id.btn_done).performClick()
        activity.tap("key.filter.vehicle.make")
        val make = activity.dialog().dialog as AlertDialog
        // The make dialog gets Ford and is confirmed.
        make.findViewById<EditText>(R.id.edt_value)!!.setText("Ford")
        make.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LegacyDevice.pump { true }
        // Back leaves the filter screen; the first activity's list must then narrow to a1, the
        // only current-year Ford.
        activity.onBackPressed()
        LegacyDevice.pump { videos.value?.size == 1 }
        assertEquals(listOf("https://youtu.be/a1"), videos.value)

        // a tap plays the video in the YouTube player
        activity.findViewById<RecyclerView>(R.id.rv_videos_list).getChildAt(0).performClick()
        // The player is built directly from the intent the row tap started.
        val play = shadowOf(activity).nextStartedActivity
        val player = Robolectric.buildActivity(YoutubePlayerActivity::class.java, play).setup().get()
        val shown = (player.findViewById<ViewGroup>(R.id.youtube_view).getChildAt(0) as TextView).text
        // The player shows the watch URL, with the short link's id a1 as the v parameter.
        assertEquals("https://www.youtube.com/watch?v=a1", shown.toString())
    }
}
