package com.melrerix.video.core.domain.usecase

import com.melrerix.interactor.usecase.base.ObservableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.model.LandingPage
import com.melrerix.video.core.mapper.toDomain
import io.reactivex.Observable
import io.reactivex.Single

class GetLandingPageDataUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val videoFormRepository: VideoFormRepository
) : ObservableUseCase<LandingPage, String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: String): Observable<LandingPage> {
        return Single.just(params)
                .flatMapObservable {
                    // Because this is an Observable rather than a Single, every value the
                    // repository emits is mapped and delivered, not just the first.
                    videoFormRepository.getLandingPageData(it)
                }
                .map { it.toDomain() }
    }
}
