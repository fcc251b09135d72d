package com.melrerix.interactor.mapper

/**
 * A result handed to the view layer: the data, or the error that replaced it.
 */
sealed class RxResult<out T> {
    data class Success<out T>(val data: T) : RxResult<T>()
    data class Failure(val throwable: Throwable) : RxResult<Nothing>()
}

/**
 * Stands for "no value" where a stream or a parameter needs one.
 */
class None

class VideoNotFound : Throwable()

class ContactExistsThrowable : Throwable()
