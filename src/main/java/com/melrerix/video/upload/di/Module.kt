/*
 * Koin modules that wire the upload of a temporary video, a PiP video and a voice recording to a
 * landing page, using use cases, repositories and local and remote sources. Each module keeps its
 * definitions inside its own scope: one is tied to UploadVideoToLandingService instances and the
 * others to named scopes. An instance is created on first request inside a scope and reused until
 * that scope closes. Several definitions request types that are declared only in another scope
 * here, so the scopes must be reachable from each other (for example by linking them) before those
 * definitions can resolve.
 */
package com.melrerix.video.upload.di

import com.melrerix.interactor.di.Execution
import com.melrerix.video.core.data.local.ImplPipVideoLocalSource
import com.melrerix.video.core.data.local.ImplVoiceAudioLocalSource
import com.melrerix.video.core.data.local.PipVideoLocalSource
import com.melrerix.video.core.data.local.VoiceAudioLocalSource
import com.melrerix.video.core.data.repository.ImplPipVideoRepository
import com.melrerix.video.core.data.repository.ImplVoiceAudioRepository
import com.melrerix.video.core.data.repository.PipVideoRepository
import com.melrerix.video.core.data.repository.VoiceAudioRepository
import com.melrerix.video.core.domain.usecase.GetTempPipVideoUseCase
import com.melrerix.video.core.domain.usecase.GetTempVideoUseCase
import com.melrerix.video.core.domain.usecase.GetTempVoiceAudioUseCase
import com.melrerix.video.upload.data.remote.ImplLandingPageRemoteSource
import com.melrerix.video.upload.data.remote.ImplVideoRemoteSource
import com.melrerix.video.upload.data.remote.LandingPageRemoteSource
import com.melrerix.video.upload.data.remote.VideoRemoteSource
import com.melrerix.video.upload.data.reository.CreateLandingPageRepository
import com.melrerix.video.upload.data.reository.ImplCreateLandingPageRepository
import com.melrerix.video.upload.data.reository.ImplUploadVideoRepository
import com.melrerix.video.upload.data.reository.UploadVideoRepository
import com.melrerix.video.upload.domain.interactor.ImplUploadVideoToLandingInteractor
import com.melrerix.video.upload.domain.interactor.UploadVideoToLandingInteractor
import com.melrerix.video.upload.domain.usecase.CreateLandingPageUseCase
import com.melrerix.video.upload.domain.usecase.UpdateLandingPageUseCase
import com.melrerix.video.upload.domain.usecase.UploadPipVideoUseCase
import com.melrerix.video.upload.domain.usecase.UploadTempVideoUseCase
import com.melrerix.video.upload.domain.usecase.UploadVoiceAudioUseCase
import com.melrerix.video.upload.service.UploadVideoToLandingService
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each scope ID is the same string as its scope name. A caller can therefore create a scope with
 * the ID and the qualifier without keeping a separate ID.
 */
const val SCOPE_NAME_UPLOAD = "upload"
const val SCOPE_ID_UPLOAD = SCOPE_NAME_UPLOAD

const val SCOPE_NAME_UPLOAD_PIP = "upload_pip"
const val SCOPE_ID_UPLOAD_PIP = SCOPE_NAME_UPLOAD_PIP

const val SCOPE_NAME_UPLOAD_VOICE = "upload_voice"
const val SCOPE_ID_UPLOAD_VOICE = SCOPE_NAME_UPLOAD_VOICE

/**
 * Everything here lives as long as the service scope, so closing that scope discards the
 * interactor and its use cases together.
 */
val featureUploadVideoToLanding = module {

    scope<UploadVideoToLandingService> {
        // Within these modules, the PiP and voice use cases come only from the upload_pip and
        // upload_voice scopes. The interactor therefore resolves only if those scopes are
        // reachable from the service scope.
        scoped<UploadVideoToLandingInteractor> {
            ImplUploadVideoToLandingInteractor(
                getTempVideoUseCase = get(),
                uploadTempVideoUseCase = get(),
                getTempPipVideoUseCase = get(),
                uploadPipVideoUseCase = get(),
                getTempVoiceAudioUseCase = get(),
                uploadVoiceAudioUseCase = get(),
                createLandingPageUseCase = get(),
                updateLandingPageUseCase = get()
            )
        }

        // Unlike the upload use cases, which post to THREAD_MAIN, this use case posts its result
        // on THREAD_IO.
        scoped<GetTempVideoUseCase> {
            GetTempVideoUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_IO)),
                videoFormRepository = get()
            )
        }

        // Here uploadVideoRepository is declared only in the upload scope, and userInfoRepository
        // and videoFormRepository are declared nowhere in these modules. Resolution fails unless
        // Koin can reach them from the service scope.
        scoped<UploadTempVideoUseCase> {
            UploadTempVideoUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                videoFormRepository = get(),
                uploadVideoRepository = get()
            )
        }

        scoped<CreateLandingPageUseCase> {
            CreateLandingPageUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                videoFormRepository = get(),
                landingPageRepository = get()
            )
        }

        // This use case needs pipVideoRepository and voiceAudioRepository, which these modules
        // declare only in the upload_pip and upload_voice scopes. Both scopes must be reachable
        // when this use case is first created.
        scoped<UpdateLandingPageUseCase> {
            UpdateLandingPageUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                videoFormRepository = get(),
                landingPageRepository = get(),
                pipVideoRepository = get(),
                voiceAudioRepository = get()
            )
        }

        // The landing-page chain runs from the repository to the remote source to apiClient.
        // apiClient has no definition here and must be found outside this scope.
        scoped<CreateLandingPageRepository> { ImplCreateLandingPageRepository(remoteSource = get()) }
        scoped<LandingPageRemoteSource> { ImplLandingPageRemoteSource(apiClient = get()) }

    }
}

/**
 * Definitions exist only while a scope named upload_pip is open. A get() for them from another
 * scope succeeds only if that scope can reach this one.
 */
val featureUploadPipToLanding = module {
    scope(named(SCOPE_NAME_UPLOAD_PIP)) {

        // This use case also posts to THREAD_IO. Only the upload step hands its result back on
        // THREAD_MAIN.
        scoped<GetTempPipVideoUseCase> {
            GetTempPipVideoUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_IO)),
                pipVideoRepository = get()
            )
        }

        // The PiP upload shares uploadVideoRepository with the other uploads. That repository is
        // declared in the upload scope, not in this one.
        scoped<UploadPipVideoUseCase> {
            UploadPipVideoUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                pipVideoRepository = get(),
                uploadVideoRepository = get(),
                videoFormRepository = get()
            )
        }

        // Both of this repository's parts are resolved on its first request. localSource comes
        // from this scope, while fileStorage is not declared in these modules.
        scoped<PipVideoRepository> {
            ImplPipVideoRepository(
                localSource = get(),
                fileStorage = get()
            )
        }

        scoped<PipVideoLocalSource> { ImplPipVideoLocalSource(oldDatabase = get()) }

    }
}


/**
 * The voice scope mirrors the PiP scope, except that the repository takes only a local source.
 */
val featureUploadVoiceToLanding = module {
    scope(named(SCOPE_NAME_UPLOAD_VOICE)) {

        scoped<GetTempVoiceAudioUseCase> {
            GetTempVoiceAudioUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_IO)),
                voiceAudioRepository = get()
            )
        }

        scoped<UploadVoiceAudioUseCase> {
            UploadVoiceAudioUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                voiceAudioRepository = get(),
                uploadVideoRepository = get(),
                videoFormRepository = get()
            )
        }

        scoped<VoiceAudioRepository> { ImplVoiceAudioRepository(localSource = get()) }
        // oldDatabase is not declared in these modules. Like the PiP local source, this source
        // reads through it.
        scoped<VoiceAudioLocalSource> { ImplVoiceAudioLocalSource(oldDatabase = get()) }
    }
}

/**
 * The upload scope holds the single UploadVideoRepository that the video, PiP and voice upload use
 * cases request. It must be open and reachable whenever any of them is created.
 */
val featureUpload = module {
    scope(named(SCOPE_NAME_UPLOAD)) {

        scoped<UploadVideoRepository> { ImplUploadVideoRepository(videoRemoteSource = get()) }
        scoped<VideoRemoteSource> { ImplVideoRemoteSource(apiClient = get()) }

    }
}
