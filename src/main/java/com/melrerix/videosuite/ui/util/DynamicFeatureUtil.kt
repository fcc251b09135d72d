/*
 * Looks up sales-rep interactors at runtime through java.util.ServiceLoader, so this code needs no
 * compile-time link to their implementations. Each getter builds a fresh loader on every access,
 * using the Provider interface's own class loader. It returns the instance from the first provider
 * found.
 */
package com.melrerix.videosuite.ui.util

import com.melrerix.interactor.salesrepupdate.CreateSalesRepInteractor
import com.melrerix.interactor.salesrepupdate.DeleteSalesRepInteractor
import com.melrerix.interactor.salesrepupdate.SyncSalesRepListInteractor
import com.melrerix.interactor.salesrepupdate.UpdateSalesRepInteractor
import java.util.ServiceLoader

/**
 * The private constructor blocks instances, which leaves the companion getters as the only entry
 * point.
 */
abstract class DynamicFeatureUtil private constructor() {

    companion object {

        val interactorUpdateSalesRep: UpdateSalesRepInteractor
            get() {
                val loader = ServiceLoader
                    .load(
                        UpdateSalesRepInteractor.Provider::class.java,
                        UpdateSalesRepInteractor.Provider::class.java.classLoader
                    )
                // next() throws NoSuchElementException if no Provider is registered; if there are
                // several, the first one the loader finds wins.
                return loader.iterator().next().getInstance()
            }

        val interactorCreateSalesRep: CreateSalesRepInteractor
            get() {
                val loader = ServiceLoader
                    .load(
                        CreateSalesRepInteractor.Provider::class.java,
                        CreateSalesRepInteractor.Provider::class.java.classLoader
                    )
                return loader.iterator().next().getInstance()
            }

        val interactorDeleteSalesRep: DeleteSalesRepInteractor
            get() {
                val loader = ServiceLoader
                    .load(
                        DeleteSalesRepInteractor.Provider::class.java,
                        DeleteSalesRepInteractor.Provider::class.java.classLoader
                    )
                return loader.iterator().next().getInstance()
            }

        val interactorSyncSalesRep: SyncSalesRepListInteractor
            get() {
                val loader = ServiceLoader
                    .load(
                        SyncSalesRepListInteractor.Provider::class.java,
                        SyncSalesRepListInteractor.Provider::class.java.classLoader
                    )
                return loader.iterator().next().getInstance()
            }

    }
}
