/*
 * Declares the Koin module for the logout feature; it registers no definitions.
 */
@file:JvmName("ModuleKt")

package com.melrerix.logout.di

import org.koin.dsl.module

val featureLogoutModule = module {
}
