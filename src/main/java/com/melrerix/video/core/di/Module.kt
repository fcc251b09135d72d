/*
 * Registers a Koin module whose named scope provides one VideoFormRepository and one
 * VideoFormLocalSource per scope instance. The repository's localSource resolves to the scoped
 * local source. fileStorage, oldDatabase and preferencesHelper must also be resolvable, or get()
 * fails when the definition is created.
 */
package com.melrerix.video.core.di

import com.melrerix.video.core.data.local.ImplVideoFormLocalSource
import com.melrerix.video.core.data.local.VideoFormLocalSource
import com.melrerix.video.core.data.repository.ImplVideoFormRepository
import com.melrerix.video.core.data.repository.VideoFormRepository

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val SCOPE_NAME_VIDEOFORM_COMMON = "videoform_common"

const val SCOPE_ID_VIDEOFORM = "videoform"


val featureVideoFormSharedModule = module {

    scope(named(SCOPE_NAME_VIDEOFORM_COMMON)) {
        scoped<VideoFormRepository> {
            ImplVideoFormRepository(
                fileStorage = get(),
                localSource = get()
            )
        }

        scoped<VideoFormLocalSource> {
            ImplVideoFormLocalSource(
                oldDatabase = get(),
                preferencesHelper = get()
            )
        }

    }
}
