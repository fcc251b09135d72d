/*
 * Extension functions that wrap Rx streams into RxResult for the view layer, and that copy dealers
 * field by field between the data and domain models.
 */
package com.melrerix.interactor.mapper

import com.melrerix.data.model.DealerData
import com.melrerix.interactor.model.Dealer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Errors become Failure items, so the view's stream never ends with onError.
 */
fun <T> Single<T>.toViewResult(): Single<RxResult<T>> =
    map<RxResult<T>> { RxResult.Success(it) }.onErrorReturn { RxResult.Failure(it) }

fun <T> Observable<T>.toViewResult(): Observable<RxResult<T>> =
    map<RxResult<T>> { RxResult.Success(it) }.onErrorReturn { RxResult.Failure(it) }

/**
 * A Completable has no value, so completion becomes Success(None()) and an error becomes Failure,
 * both delivered as a Single.
 */
fun Completable.toViewResult(): Single<RxResult<None>> =
    toSingleDefault(None()).toViewResult()

fun List<DealerData>.toDomain(): List<Dealer> = map { Dealer(it.id, it.name, it.isChecked) }

fun List<Dealer>.toData(): List<DealerData> = map { DealerData(it.id, it.name, it.isChecked) }
