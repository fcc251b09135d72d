@file:JvmName("PromoVideosViewModelKt")

package com.melrerix.videosuite.ui.promovideos.viewmodel

//Navigation actions

//navigate to makes list picker screen
const val NAVIGATE_TO_MAKES_LIST = 1

//navigate to makes edit text input
const val NAVIGATE_TO_MAKE_ENTER = 2
//navigate to models pick list
const val NAVIGATE_TO_MODELS_LIST = 3

//navigate to models edit text input
const val NAVIGATE_TO_MODEL_ENTER = 4

//navigate to VIN barcode scan screen
const val NAVIGATE_TO_VIN_SCANNER = 5
//navigate to VIN edit text input screen
const val NAVIGATE_TO_VIN_ENTER = 6

//navigate to year picker
const val NAVIGATE_TO_YEAR_PICKER = 7

//navigate to condition picker
const val NAVIGATE_TO_CONDITION_PICKER = 8
