package com.melrerix.home.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.melrerix.interactor.auth.AuthInteractor
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation
import com.melrerix.navigation.extension.openScreen
import com.melrerix.videosuite.ui.guide.view.GuideActivity

/**
 * The welcome destination of nav_main (feature_nav_welcome), where a login lands: opens the
 * onboarding guide when the logged-in dealer group still needs it, then leaves for the video types.
 */
class WelcomeFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null && AuthInteractor(requireContext().applicationContext).isNeedToShowGuide)
            startActivity(Intent(requireContext(), GuideActivity::class.java))
        openScreen(Navigation(NavigateTo.SCREEN_VIDEO_TYPES_LIST))
    }
}
