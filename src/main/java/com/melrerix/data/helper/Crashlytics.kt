package com.melrerix.data.helper

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

const val TAG_DEVELOPER = "dvs_debug"
const val TAG_ERROR = "dvs_error"

sealed class Crashlytics {
    companion object {
        /**
         * just write the message to Crashlytics lib.
         */
        fun log(message: String) {
            // Logs at debug level under TAG_DEVELOPER and sends the message to Crashlytics with no
            // level prefix.
            Log.d(TAG_DEVELOPER, message)
            FirebaseCrashlytics.getInstance().log(message)
        }

        /**
         * write the message to Crashlytics lib and the system log ([Log])
         * Crashlytics will log this in the next case. Next message should reflect the type of log level
         * (Debug, Info, etc.) For example, E/MyActivity: [stackTraces].
         */
        fun log(logLevel: Int, logTag: String, message: String) {
            var logString = ""
            // ERROR and INFO keep their level; any other value, such as Log.WARN or Log.VERBOSE,
            // is logged as debug with a "D/" prefix.
            when (logLevel) {
                Log.ERROR -> {
                    Log.e(logTag, message)
                    logString += "E/$logTag: "
                }

                Log.INFO -> {
                    Log.i(logTag, message)
                    logString += "I/$logTag: "
                }

                else -> {
                    Log.d(logTag, message)
                    logString += "D/$logTag: "
                }
            }

            logString += message
            // The prefix carries the level into Crashlytics, e.g. log(Log.ERROR, "Main", "boom")
            // sends "E/Main: boom".
            FirebaseCrashlytics.getInstance().log(logString)
        }

        fun logException(throwable: Throwable) {
            Log.e(TAG_ERROR, throwable.localizedMessage, throwable)
            // Recorded as a non-fatal event, in addition to the system log entry.
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        /**
         * send custom attribute to Crashlytics.
         * you can filter crashes on Firebase console by custom attributes
         * @param key - a name of your custom attribute
         * @param value - a value of your custom attribute
         */
        fun setString(key: String, value: String) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }
    }
}
