/*
 * Checks two parts of the use-case core on their own. The toViewResult mapper wraps each value in
 * RxResult.Success and an error in RxResult.Failure. SingleUseCase must do its work on the
 * execution thread's scheduler and deliver on the post-execution one.
 */
package com.melrerix.interactor

import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.interactor.usecase.base.SingleUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.Executors

class UseCaseCoreTest {

    @Test
    fun toViewResultTurnsValuesIntoSuccessAndErrorsIntoFailure() {
        val error = IllegalStateException("no connection")

        assertEquals(RxResult.Success(3), Single.just(3).toViewResult().blockingGet())
        assertEquals(RxResult.Failure(error), Single.error<Int>(error).toViewResult().blockingGet())
        // For an Observable, the values before the error arrive as successes and the error becomes
        // one final Failure item instead of onError; otherwise toList's blockingGet would throw.
        assertEquals(
            listOf(RxResult.Success(1), RxResult.Failure(error)),
            Observable.just(1).concatWith(Observable.error(error)).toViewResult().toList().blockingGet()
        )
    }

    @Test
    fun aUseCaseWorksOnItsExecutionThreadAndDeliversOnItsPostExecutionThread() {
        // Named single-thread executors make the thread behind each scheduler recognisable by
        // name.
        val work = Schedulers.from(Executors.newSingleThreadExecutor { Thread(it, "work") })
        val post = Schedulers.from(Executors.newSingleThreadExecutor { Thread(it, "post") })
        val useCase = object : SingleUseCase<String, String?>(
            object : ExecutionThread { override val scheduler = work },
            object : PostExecutionThread { override val scheduler = post }
        ) {
            override fun buildUseCaseObservable(params: String?) =
                Single.fromCallable { Thread.currentThread().name }
        }

        // The map runs where the result is delivered, so the pair holds the working thread and
        // then the delivering thread; "work" to "post" shows both schedulers are applied.
        val threads = useCase.execute(null).map { it to Thread.currentThread().name }.blockingGet()

        assertEquals("work" to "post", threads)
    }
}
