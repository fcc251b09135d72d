/*
 * Declares VideoWalkAroundViewModel, which takes no dependencies, inside the
 * VideoWalkAroundFragment scope, so the view model resolves only from that fragment's scope.
 */
package com.melrerix.video.type.walkaround.di

import com.melrerix.video.type.walkaround.view.VideoWalkAroundFragment
import com.melrerix.video.type.walkaround.view.VideoWalkAroundViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val featureVideoWalkAroundModule = module {
    scope<VideoWalkAroundFragment> {
        viewModel { VideoWalkAroundViewModel() }
    }
}
