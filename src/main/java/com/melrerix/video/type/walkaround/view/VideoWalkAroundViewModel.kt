/*
 * Exposes one navigation event; onClickHome posts a home-screen request that the fragment observes
 * and may confirm before opening.
 */
package com.melrerix.video.type.walkaround.view

import com.melrerix.common.ui.base.BaseViewModel
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.Navigation

class VideoWalkAroundViewModel : BaseViewModel() {

    //navigation event
    val eventNavigateTo = SingleLiveData<Navigation>()

    fun onClickHome() {
        eventNavigateTo.postValue(Navigation(to = NavigateTo.SCREEN_HOME))
    }
}
