/*
 * Registers the YouTube login feature's Koin graph inside one named scope, so each binding is
 * built lazily once per scope instance and dropped when that scope closes. Resolution flows
 * downward: the interactor pulls three use cases, each use case takes the IO and main executors by
 * qualifier, two also take repositories, and the repository takes the local source.
 */
package com.melrerix.login.social.di

import com.melrerix.data.database.DBHelper
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.di.Execution
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.login.social.data.local.ImplYoutubeLoginLocalSource
import com.melrerix.login.social.data.local.YoutubeLoginLocalSource
import com.melrerix.login.social.data.repository.ImplYoutubeLoginRepository
import com.melrerix.login.social.data.repository.YoutubeLoginRepository
import com.melrerix.login.social.domain.interactor.ImplYoutubeLoginInteractor
import com.melrerix.login.social.domain.interactor.YoutubeLoginInteractor
import com.melrerix.login.social.domain.usecase.GetYoutubeChannelUseCase
import com.melrerix.login.social.domain.usecase.GetYoutubeLoginUseCase
import com.melrerix.login.social.domain.usecase.UpdateYoutubeLoginUseCase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val SCOPE_NAME_YOUTUBE_LOGIN = "youtube_login"
/**
 * Reusing the name as the ID gives a single fixed scope instance; Koin refuses to create a second
 * scope under an ID that is still open.
 */
const val SCOPE_ID_YOUTUBE_LOGIN = SCOPE_NAME_YOUTUBE_LOGIN

/**
 * Feature 'Login Social: Youtube' module
 */
val featureYoutubeLoginModule: Module = module {
    //Scope: 'Youtube Login'
    scope(named(SCOPE_NAME_YOUTUBE_LOGIN)) {
        //Interactors
        scoped<YoutubeLoginInteractor> {
            // The use cases come from the same scope instance, so the interactor shares them with
            // anything else resolved from that scope.
            ImplYoutubeLoginInteractor(
                getYoutubeLoginUseCase = get(),
                updateYoutubeLoginUseCase = get(),
                getYoutubeChannelUseCase = get()
            )
        }

        //Use Cases
        scoped<GetYoutubeLoginUseCase> {
            // The two unnamed arguments are positional, IO executor first and main second;
            // swapping the qualifiers would swap where work runs and where results arrive.
            GetYoutubeLoginUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                youtubeLoginRepository = get()
            )
        }

        scoped<UpdateYoutubeLoginUseCase> {
            UpdateYoutubeLoginUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                youtubeLoginRepository = get()
            )
        }

        // Unlike the other two use cases, this one takes only the executors and no repositories.
        scoped<GetYoutubeChannelUseCase> {
            GetYoutubeChannelUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN))
            )
        }

        // Repositories
        scoped<YoutubeLoginRepository> { ImplYoutubeLoginRepository(localSource = get()) }

        // Local data source
        scoped<YoutubeLoginLocalSource> { ImplYoutubeLoginLocalSource(get()) }

    }

}
