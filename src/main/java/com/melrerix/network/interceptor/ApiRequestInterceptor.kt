/*
 * Adds a User-Agent header to every request, built once at construction from the Android release,
 * SDK level, an app version string and the device maker and model.
 */
package com.melrerix.network.interceptor

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Set headers to each request
 */
class ApiRequestInterceptor() : Interceptor {

    private var userAgentString = "Android ${Build.VERSION.RELEASE}"

    init {
        val platformVersion = "API ${Build.VERSION.SDK_INT}"
        val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
        userAgentString += " | $platformVersion | v1.6.3 | $deviceModel"

    }

    override fun intercept(chain: Interceptor.Chain): Response {

        // header() replaces any User-Agent value already on the request rather than adding a
        // second one.
        return chain.proceed(
                chain.request().newBuilder()
                        .header(HEADER_NAME_USER_AGENT, userAgentString)
                        .build()
        )

    }

    companion object {
        const val HEADER_NAME_USER_AGENT = "User-Agent"
    }
}
