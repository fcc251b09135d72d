/*
 * Wires the picture-in-picture video maker's dependencies with Koin. It defines three scopes: one
 * bound to the fragment for its view model, a pip scope that builds the PiP interactor from its
 * use cases, repository and local store, and a voice-over scope that does the same for voice-over
 * audio. getVideoMakerScope loads these modules together with the list, prerecorded, settings and
 * video-form modules. It then creates or reuses one shared scope per id and links them, so a
 * definition missing from one scope is found through the scopes it links to. The fragment's own
 * scope links to the pip and voice-over scopes.
 */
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
import com.melrerix.pip.list.get.di.SCOPE_ID_PIP_LIST
import com.melrerix.pip.list.get.di.SCOPE_ID_PIP_PRERECORDED
import com.melrerix.pip.list.get.di.featureGetPipPrerecordedModule
import com.melrerix.pip.list.get.di.featureGetPipVideoListModule
import com.melrerix.settings.get.di.SCOPE_ID_SETTINGS_GET
import com.melrerix.settings.get.di.featureSettingsGetModule
import com.melrerix.video.core.di.SCOPE_ID_VIDEOFORM
import com.melrerix.video.core.di.SCOPE_NAME_VIDEOFORM_COMMON
import com.melrerix.video.core.di.featureVideoFormSharedModule
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.getScopeId
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The name selects the definitions declared under scope(named(SCOPE_NAME_PIP)). The id keys the
 * single live instance that getVideoMakerScope creates or reuses, so every fragment that calls it
 * gets the same pip scope and the same scoped objects.
 */
const val SCOPE_NAME_PIP = "pip"
const val SCOPE_ID_PIP = "pip"

/**
 * Same split as for pip: the name picks the voice-over definitions, and the id keys the one shared
 * instance.
 */
const val SCOPE_NAME_VOICEOVER = "voiceover"
const val SCOPE_ID_VOICEOVER = "voiceover"

val featureVideoMakerModule = module {

    // Keyed by the fragment's class, so the fragment scope that getVideoMakerScope creates with
    // the same TypeQualifier finds this view model definition.
    scope(TypeQualifier(VideoMakerPipFragment::class)) {
        // The three arguments are resolved by type. None is declared in this scope, so Koin finds
        // them through the pip and voice-over scopes the fragment scope is linked to.
        viewModel { VideoMakerPipViewModel(get(), get(), get()) }
    }
}

val featureVideoMakerPipModule = module {

    /**
     * Feature video Maker PIP Scope
     * */
    scope(named(SCOPE_NAME_PIP)) {

        // scoped gives one instance per pip scope instance, built on first request and then
        // reused; because the pip scope is shared by id, fragments share this interactor while
        // that scope stays open. The list, prerecorded-download and settings use cases are not
        // declared in this scope, so Koin looks them up in the scopes linked to it when it was
        // created.
        scoped<VideoMakerPipInteractor> {
            ImplVideoMakerPipInteractor(
                    getTempVideoUseCase = get(),
                    getTempPipVideoUseCase = get(),
                    createTempVideoFileUseCase = get(),
                    addNewTempPipVideoUseCase = get(),
                    removePipVideoUseCase = get(),
                    getPipListUseCase = get(),
                    downloadPrerecordedPipUseCase = get(),
                    getSettingsGlobalUseCase = get()
            )
        }

        // Every use case here takes the executor qualified THREAD_IO as threadExecutor and the one
        // qualified THREAD_MAIN as postExecutionThread. VideoFormRepository is not declared in
        // this scope and comes from the linked video-form scope.
        scoped<GetTempVideoUseCase> {
            GetTempVideoUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    videoFormRepository = get<VideoFormRepository>()
            )
        }

        scoped<GetTempPipVideoUseCase> {
            GetTempPipVideoUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    pipVideoRepository = get<PipVideoRepository>()
            )
        }

        scoped<CreateTempVideoFileUseCase> {
            CreateTempVideoFileUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    repository = get<VideoFormRepository>()
            )
        }

        // Remove, add and get all draw on the same scoped PipVideoRepository, so they work on one
        // repository instance.
        scoped<RemovePipVideoUseCase> {
            RemovePipVideoUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    pipVideoRepository = get<PipVideoRepository>()
            )
        }

        scoped<AddNewPipVideoUseCase> {
            AddNewPipVideoUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    pipVideoRepository = get<PipVideoRepository>()
            )
        }

        // Built from the scoped local source below and FileStorage, which this scope does not
        // declare. Declaration order inside the block does not matter, because each get runs only
        // when the repository is first requested.
        scoped<PipVideoRepository> {
            ImplPipVideoRepository(
                    localSource = get<PipVideoLocalSource>(),
                    fileStorage = get<FileStorage>()
            )
        }

        scoped<PipVideoLocalSource> {
            // DBHelper also comes from outside this scope; if no scope in the chain provides it,
            // the first request fails at runtime.
            ImplPipVideoLocalSource(oldDatabase = get<DBHelper>())
        }
    }
}

val featureVideoMakerVoiceOverModule = module {

    /**
     * Feature video Maker Voice Over Scope
     * */
    scope(named(SCOPE_NAME_VOICEOVER)) {

        // All four use cases come from this same scope; the parameter createTempVoiceFileUseCase
        // receives the CreateTempAudioFileUseCase declared below.
        scoped<VideoMakerVoiceOverInteractor> {
            ImplVideoMakerVoiceOverInteractor(
                    createTempVoiceFileUseCase = get(),
                    getTempVoiceAudioUseCase = get(),
                    addTempVoiceOverUseCase = get(),
                    removeVoiceOverUseCase = get()
            )
        }

        // VideoFormRepository again comes from the video-form scope, which the voice-over scope is
        // linked to.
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
                    voiceAudioRepository = get<VoiceAudioRepository>()
            )
        }

        scoped<AddNewVoiceOverUseCase> {
            AddNewVoiceOverUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    voiceAudioRepository = get<VoiceAudioRepository>()
            )
        }

        scoped<RemoveVoiceOverUseCase> {
            RemoveVoiceOverUseCase(
                    threadExecutor = get(named(Execution.THREAD_IO)),
                    postExecutionThread = get(named(Execution.THREAD_MAIN)),
                    voiceAudioRepository = get<VoiceAudioRepository>()
            )
        }

        // Unlike the pip repository, this one takes no FileStorage, only the local source.
        scoped<VoiceAudioRepository> {
            ImplVoiceAudioRepository(localSource = get<VoiceAudioLocalSource>())
        }

        scoped<VoiceAudioLocalSource> {
            ImplVoiceAudioLocalSource(oldDatabase = get<DBHelper>())
        }

    }

}

/**
 * The picture-in-picture maker's scope for one fragment: loads the modules it draws on and links
 * the shared scopes to it. A definition resolves only in its own scope and the scopes linked to
 * that one, so the pip and voice-over scopes are linked, when first made, to the scopes their
 * use cases draw on (PiP lists, settings, video form). The fragment closes its own scope.
 */
fun getVideoMakerScope(fragment: VideoMakerPipFragment): Lazy<Scope> = lazy {
    // This runs on the first access to the returned Lazy, so nothing is loaded until the fragment
    // first uses its scope; each call of getVideoMakerScope yields a new Lazy that loads the list
    // again.
    loadKoinModules(
        listOf(
            featureVideoMakerModule,
            featureVideoMakerPipModule,
            featureVideoMakerVoiceOverModule,
            featureGetPipVideoListModule,
            featureGetPipPrerecordedModule,
            featureSettingsGetModule,
            featureVideoFormSharedModule
        )
    )
    val koin = fragment.getKoin()
    // Returns the scope already registered under id if there is one; otherwise it creates the
    // scope with the named definitions and links it. Links are applied only at creation, so an
    // existing scope keeps the links it was first given.
    fun shared(id: String, name: String, vararg links: Scope) =
        koin.getScopeOrNull(id) ?: koin.createScope(id, named(name)).apply { linkTo(*links) }

    // Fetched once and passed to both the pip and voice-over scopes, so each links to it.
    val videoForm = shared(SCOPE_ID_VIDEOFORM, SCOPE_NAME_VIDEOFORM_COMMON)
    // Keyed by the fragment's own scope id, so each fragment instance gets its own scope holding
    // the view model definition, while the scopes it links to are shared. Kotlin evaluates the
    // arguments first, so the list, prerecorded, settings and video-form scopes exist before the
    // pip scope that links to them is created.
    koin.getOrCreateScope(fragment.getScopeId(), TypeQualifier(VideoMakerPipFragment::class)).apply {
        linkTo(
            shared(
                SCOPE_ID_PIP, SCOPE_NAME_PIP,
                shared(SCOPE_ID_PIP_LIST, SCOPE_ID_PIP_LIST),
                shared(SCOPE_ID_PIP_PRERECORDED, SCOPE_ID_PIP_PRERECORDED),
                shared(SCOPE_ID_SETTINGS_GET, SCOPE_ID_SETTINGS_GET),
                videoForm
            ),
            shared(SCOPE_ID_VOICEOVER, SCOPE_NAME_VOICEOVER, videoForm)
        )
    }
}
