/*
 * Declares VideoThankYouViewModel inside the VideoThankYouFragment scope so only that fragment
 * resolves it; internal keeps the module out of other Kotlin modules.
 */
package com.melrerix.video.type.thankyou.di

import com.melrerix.video.type.thankyou.view.VideoThankYouFragment
import com.melrerix.video.type.thankyou.view.VideoThankYouViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val featureVideoThankYouModule = module {
    scope<VideoThankYouFragment> {
        viewModel { VideoThankYouViewModel() }
    }
}
