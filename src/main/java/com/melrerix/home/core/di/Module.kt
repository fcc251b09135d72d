/*
 * Registers a Koin module that creates StepsSharedViewModel as a view model and resolves its
 * ResourcesProvider from the container.
 */
package com.melrerix.home.core.di

import com.melrerix.home.core.view.StepsSharedViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val featureHomeStepsSharedModule: Module = module {
    viewModel { StepsSharedViewModel(get()) }
}
