/*
 * Holds the thank-you screen's navigation event; onClickHome posts a home request that the
 * fragment observes and routes to openScreen.
 */
package com.melrerix.video.type.thankyou.view

import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation

class VideoThankYouViewModel : BaseViewModel() {

    val eventNavigateTo = SingleLiveData<Navigation>()

    fun onClickHome() {
        eventNavigateTo.postValue(Navigation(NavigateTo.SCREEN_HOME))
    }
}
