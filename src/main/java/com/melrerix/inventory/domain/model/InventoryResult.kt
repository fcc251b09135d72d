/*
 * Holds a single video Uri as an inventory result.
 */
package com.melrerix.inventory.domain.model

import android.net.Uri

data class InventoryResult(val videoUri: Uri)
