/*
 * Registers the login check feature with Koin under a named scope, so each scope instance creates
 * its own use case, repository and remote source once and reuses them. Resolution runs from the
 * use case to the repository to the remote source. The JSON client, the user info repository and
 * the two named threads must come from definitions outside this scope.
 */
package com.melrerix.login.check.di

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.di.Execution
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.login.check.data.remote.ImplLoginCheckRemoteSource
import com.melrerix.login.check.data.remote.LoginCheckRemoteSource
import com.melrerix.login.check.data.repository.ImplLoginCheckRepository
import com.melrerix.login.check.data.repository.LoginCheckRepository
import com.melrerix.login.check.domain.usecase.CheckLoginUseCase
import com.melrerix.network.client.ApiMainJsonClient
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * 'check login' feature module
 */

const val SCOPE_ID_LOGIN_CHECK = "login_check"
/**
 * The scope name reuses the id string.
 */
const val SCOPE_NAME_LOGIN_CHECK = SCOPE_ID_LOGIN_CHECK

val featureLoginCheckModule = module {

    scope(named(SCOPE_NAME_LOGIN_CHECK)) {

        scoped<CheckLoginUseCase> {
            CheckLoginUseCase(
                threadExecutor = get<ExecutionThread>(named(Execution.THREAD_IO)),
                postExecutionThread = get<PostExecutionThread>(named(Execution.THREAD_MAIN)),
                userInfoRepository = get<UserInfoRepository>(),
                loginCheckRepository = get<LoginCheckRepository>()
            )
        }
        // These definitions can appear in any order, since each get runs only when its instance is
        // first resolved.
        scoped<LoginCheckRepository> { ImplLoginCheckRepository(get<LoginCheckRemoteSource>()) }
        scoped<LoginCheckRemoteSource> { ImplLoginCheckRemoteSource(get<ApiMainJsonClient>()) }
    }
}
