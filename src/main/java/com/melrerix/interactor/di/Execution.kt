package com.melrerix.interactor.di

/**
 * Types of executors
 */
enum class Execution {
    /**
     * Names are used as Koin qualifiers in domainModule, where THREAD_IO qualifies two bindings of
     * different types.
     */
    THREAD_MAIN,
    THREAD_IO,
}
