/*
 * Gives non-UI code access to Android resources, turning resource ids and known error types into
 * user-facing strings.
 */
package com.melrerix.videosuite.provider

import android.content.res.Resources
import com.cdvdev.videoinventory.provider.ResourcesProvider
import com.melrerix.interactor.mapper.VideoNotFound
import com.melrerix.network.mapper.NetworkConnectionThrowable
import com.melrerix.videosuite.R

/**
 * Android resources provider
 */
class ImplResourcesProvider(private val resources: Resources) : ResourcesProvider {

    override fun getResources() = resources


    /**
     * Network connection and video-not-found errors map to localized resource strings; any other
     * throwable yields its localized message, or the fixed fallback text when the throwable or its
     * message is null.
     */
    override fun getErrorMessage(throwable: Throwable?) =
        when (throwable) {
            is NetworkConnectionThrowable ->
                resources.getString(R.string.message_trouble_internet_connection)
            is VideoNotFound ->
                resources.getString(R.string.message_error_video_not_found)
            else ->
                throwable?.localizedMessage ?: "Throws an empty error"
        }

    override fun getStringMessage(resId: Int): String {
        return resources.getString(resId)
    }

    override fun getFormattedStringMessage(resId: Int, vararg args: Any?): String {
        // Arguments fill the resource's format placeholders in order.
        return resources.getString(resId, *args)
    }

    override fun getStringsArray(arrayResId: Int): Array<String> = resources.getStringArray(arrayResId)
}
