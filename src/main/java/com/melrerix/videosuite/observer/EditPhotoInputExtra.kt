/*
 * Holds the source image Uri and the Uri where the editor writes its result.
 */
package com.melrerix.videosuite.observer

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditPhotoInputExtra(val inFileUri: Uri, val outTempFileUri: Uri) : Parcelable
