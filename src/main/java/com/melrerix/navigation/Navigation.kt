/*
 * One navigation request; equals and hashCode compare only the target, not extras or requestCode.
 */
package com.melrerix.navigation

import android.os.Bundle

data class Navigation(val to: NavigateTo) {
    var extras: Bundle? = null
    var requestCode: Int = 0
}
