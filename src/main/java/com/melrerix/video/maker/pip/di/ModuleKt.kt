package com.melrerix.video.maker.pip.di

import com.melrerix.data.database.DBHelper
import com.melrerix.filestorage.FileStorage
import com.melrerix.interactor.di.Execution
import com.melrerix.video.core.data.local.ImplPipVideoLocalSource
import com.melrerix.video.core.data.local.ImplVoiceAudioLocalSource
import com.melrerix.video.core.data.local.PipVideoLocalSource
import com.melrerix.video.core.data.local.VoiceAudioLocalSource
import com.melrerix.video.core.data.repository.ImplPipVideoRepository
import com.melrerix.video.core.data.repository.ImplVoiceAudioRepository
import com.melrerix.video.core.data.repository.PipVideoRepository
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.data.repository.VoiceAudioRepository
import com.melrerix.video.core.domain.usecase.CreateTempAudioFileUseCase
import com.melrerix.video.core.domain.usecase.CreateTempVideoFileUseCase
import com.melrerix.video.core.domain.usecase.GetTempPipVideoUseCase
import com.melrerix.video.core.domain.usecase.GetTempVideoUseCase
import com.melrerix.video.core.domain.usecase.GetTempVoiceAudioUseCase
import com.melrerix.video.maker.pip.domain.interactor.ImplVideoMakerPipInteractor
import com.melrerix.video.maker.pip.domain.interactor.ImplVideoMakerVoiceOverInteractor
import com.melrerix.video.maker.pip.domain.interactor.VideoMakerPipInteractor
import com.melrerix.video.maker.pip.domain.interactor.VideoMakerVoiceOverInteractor
import com.melrerix.video.maker.pip.domain.usecase.AddNewPipVideoUseCase
import com.melrerix.video.maker.pip.domain.usecase.AddNewVoiceOverUseCase
import com.melrerix.video.maker.pip.domain.usecase.RemovePipVideoUseCase
import com.melrerix.video.maker.pip.domain.usecase.RemoveVoiceOverUseCase
import com.melrerix.video.maker.pip.view.VideoMakerPipFragment
import com.melrerix.video.maker.pip.view.VideoMakerPipViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The scope name is the qualifier the definitions below are declared under; the scope ID
 * identifies a running instance of it. Both happen to use the same string.
 */
const val SCOPE_NAME_PIP = "pip"
const val SCOPE_ID_PIP = "pip"

const val SCOPE_NAME_VOICEOVER = "voiceover"
const val SCOPE_ID_VOICEOVER = "voiceover"

val featureVideoMakerModule = module {

    // The scope is keyed by the fragment's class, so the view model resolves only from that
    // fragment's scope, and its three untyped get() calls resolve by constructor parameter type.
    scope(TypeQualifier(VideoMakerPipFragment::class)) {
        viewModel { VideoMakerPipViewModel(get(), get(), get()) }
    }
}

/**
 * Scoped definitions are built lazily on first request and shared within one scope instance.
 * Declaration order inside the block therefore does not matter, and all instances are dropped when
 * that scope is closed.
 */
val featureVideoMakerPipModule = module {

    /**
     * Feature video Maker PIP Scope
     * */
    scope(named(SCOPE_NAME_PIP)) {

        // getPipListUseCase, downloadPrerecordedPipUseCase and getSettingsGlobalUseCase are not
        // declared in this scope, so they must resolve from another loaded module. Otherwise Koin
        // fails when the interactor is first requested.
        scoped<VideoMakerPipInteractor> {
            ImplVideoMakerPipInteractor(
                    getTempVideoUseCase = get(),
                    getTempPipVideoUseCase = get(),
                    createTempVideoFileUseCase = get(),
                    addNewPipVideoUseCase = get(),
                    removePipVideoUseCase = get(),
                    getPipListUseCase = get(),
                    downloadPrerecordedPipUseCase = get(),
                    getSettingsGlobalUseCase = get()
            )
        }

        // Each use case runs its work on the IO executor and delivers results on the main thread.
        // Swapping the two named qualifiers would move repository work onto the main thread.
        scoped<GetTempVideoUseCase> {
            GetTempVideoUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    repository = get<VideoFormRepository>()
            )
        }

        scoped<GetTempPipVideoUseCase> {
            GetTempPipVideoUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    repository = get<PipVideoRepository>()
            )
        }

        scoped<CreateTempVideoFileUseCase> {
            CreateTempVideoFileUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    repository = get<VideoFormRepository>()
            )
        }

        scoped<RemovePipVideoUseCase> {
            RemovePipVideoUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    repository = get<PipVideoRepository>()
            )
        }

        scoped<AddNewPipVideoUseCase> {
            AddNewPipVideoUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    repository = get<PipVideoRepository>()
            )
        }

        // One repository instance is shared by every PIP use case in the same scope instance.
        scoped<PipVideoRepository> {
            ImplPipVideoRepository(
                    pipVideoLocalSource = get<PipVideoLocalSource>(),
                    fileStorage = get<FileStorage>()
            )
        }

        // DBHelper comes from outside this scope, and so does FileStorage above.
        scoped<PipVideoLocalSource> {
            ImplPipVideoLocalSource(dbHelper = get<DBHelper>())
        }
    }
}

val featureVideoMakerVoiceOverModule = module {

    /**
     * Feature video Maker Voice Over Scope
     * */
    scope(named(SCOPE_NAME_VOICEOVER)) {

        scoped<VideoMakerVoiceOverInteractor> {
            ImplVideoMakerVoiceOverInteractor(
                    createTempAudioFileUseCase = get(),
                    getTempVoiceAudioUseCase = get(),
                    addNewVoiceOverUseCase = get(),
                    removeVoiceOverUseCase = get()
            )
        }

        // VideoFormRepository is also not declared here, so this scope relies on the same outside
        // definition the PIP scope uses.
        scoped<CreateTempAudioFileUseCase> {
            CreateTempAudioFileUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    repository = get<VideoFormRepository>()
            )
        }

        scoped<GetTempVoiceAudioUseCase> {
            GetTempVoiceAudioUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    repository = get<VoiceAudioRepository>()
            )
        }

        scoped<AddNewVoiceOverUseCase> {
            AddNewVoiceOverUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    repository = get<VoiceAudioRepository>()
            )
        }

        scoped<RemoveVoiceOverUseCase> {
            RemoveVoiceOverUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    repository = get<VoiceAudioRepository>()
            )
        }

        scoped<VoiceAudioRepository> {
            ImplVoiceAudioRepository(voiceAudioLocalSource = get<VoiceAudioLocalSource>())
        }

        // This is a separate local source from the PIP scope's, but both read through the same
        // resolved DBHelper.
        scoped<VoiceAudioLocalSource> {
            ImplVoiceAudioLocalSource(dbHelper = get<DBHelper>())
        }

    }

}
