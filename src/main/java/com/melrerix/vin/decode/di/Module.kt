/*
 * Builds a Koin module with one named scope that wires the VIN decode chain from the outside in:
 * an API client built from a shared OkHttpClient, wrapped by a remote source, then a repository,
 * then the use case. Koin resolves each `get()` when that object is requested, so the order of the
 * definitions does not matter. Each type is created once per opened scope instance.
 */
package com.melrerix.vin.decode.di

import com.melrerix.interactor.di.Execution
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.network.client.ApiVinDecodeClient
import com.melrerix.network.factory.ApiVinDecodeClientFactory
import com.melrerix.vin.decode.data.remote.ImplVinDecodeRemoteSource
import com.melrerix.vin.decode.data.remote.VinDecodeRemoteSource
import com.melrerix.vin.decode.data.repository.ImplVinDecodeRepository
import com.melrerix.vin.decode.data.repository.VinDecodeRepository
import com.melrerix.vin.decode.domain.usecase.DecodeVinUseCase
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val SCOPE_NAME_VIN_DECODE = "vin_decode"
/**
 * Code that opens this scope must pass this same string, because the scope qualifier below uses
 * the id.
 */
const val SCOPE_ID_VIN_DECODE = SCOPE_NAME_VIN_DECODE

/**
 * With createdAtStart = false, nothing is built when the module loads; each object is made on its
 * first request inside an open scope.
 */
val featureVinDecodeModule = module(override = false, createdAtStart = false) {

    //create a scope for this module
    scope(named(SCOPE_ID_VIN_DECODE)) {

        //Use case
        scoped<DecodeVinUseCase> {
            DecodeVinUseCase(
                get<ExecutionThread>(named(Execution.THREAD_IO)),
                get<PostExecutionThread>(named(Execution.THREAD_MAIN)),
                get<VinDecodeRepository>()
            )
        }

        //VIN Decode Repository
        scoped<VinDecodeRepository> {
            ImplVinDecodeRepository(
                get<VinDecodeRemoteSource>()
            )
        }

        //VIN Decode Remote Source
        scoped<VinDecodeRemoteSource> {
            ImplVinDecodeRemoteSource(
                get<ApiVinDecodeClient>()
            )
        }

        //VIN Decode API client
        scoped<ApiVinDecodeClient> {
            // Needs an OkHttpClient bound under the "http_client_default" qualifier, or resolving
            // this client throws.
            ApiVinDecodeClientFactory(
                get<OkHttpClient>(named("http_client_default"))
            ).build()
        }
    }
}
