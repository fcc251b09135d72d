package com.melrerix.videosuite.ui.recyclerview

/**
 * Every method has an empty default, so implementers override only the events they need.
 */
interface RecyclerViewHandler {

    fun onClickItem(item:Any) {
        //override if needed
    }
}
