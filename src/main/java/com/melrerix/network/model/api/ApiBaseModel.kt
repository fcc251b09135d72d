package com.melrerix.network.model.api

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.melrerix.network.mapper.NetworkThrowable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import retrofit2.Response

open class ApiBaseModel {
    companion object {
        /**
         * Returns only for a successful response; every other case throws, including a null
         * response. C should extend ErrorResponse, or the no-message fallback text is used.
         */
        fun <T, C> Response<T>?.checkErrors(errorTypeClass: Class<C>) {

            this?.apply {
                if (!isSuccessful) {
                    errorBody()?.apply {
                        // Any other content type throws without reading the body.
                        if (this.contentType()?.let { it.type == "application" && it.subtype == "json" } == true){
                            val errorResponse = try {
                                parseErrorBody(this, errorTypeClass)

                            } catch (e: JsonSyntaxException) {
                                //in case when wrong response structure in my object
                                //I mean when the message parameter is not a result of an error state
                                //for example the message is a data
                                errorTypeClass.getConstructor().newInstance().also { (it as? ErrorResponse)?.setMessage(this@checkErrors.toString()) }

                            } catch (e: JsonIOException) {

                                //in case when the message parameter is not a result of an error state
                                //for example the message is a data
                                errorTypeClass.getConstructor().newInstance().also { (it as? ErrorResponse)?.setMessage(this@checkErrors.toString()) }

                            } catch (e: Exception) {
                                //this is the place when really something was wrong
                                null
                            }

                            val errorText = when (errorResponse) {
                                is ErrorResponse -> {
                                    errorResponse.getMessage()

                                }
                                null -> "Undefined server response. Wrong body response structure."
                                else -> "There is no message in the response body"
                            }

                            // An empty message falls through to the throw below, which uses the
                            // HTTP status message.
                            if (!TextUtils.isEmpty(errorText)) {
                                throw NetworkThrowable(errorText.trimIndent())
                            }
                        } else {
                            throw NetworkThrowable("Wrong server response. Content type is not JSON.")
                        }

                    }

                    //body is empty or carries no message
                    throw NetworkThrowable(message())
                }
            } ?: throw RuntimeException("Network error. Response is empty. Please, try again")

        }

        /**
         * Reads the body stream, so the body can be consumed only once.
         */
        private fun <C> parseErrorBody(
            body: ResponseBody,
            errorTypeClass: Class<C>
        ): C =
            Gson().fromJson(body.charStream(), errorTypeClass)

    }

    //Error response class for API error responses
    open class ErrorResponse(
        open var message: Any? = ""
    ) {
        /**
         * Gson fills an Any field with a String, number, list or map, so this is its toString(); a
         * null message gives "null", which is not empty.
         */
        open fun getMessage(): String = message.toString()

        open fun setMessage(value: String) {
            message = value
        }
    }
}
