/*
 * Resolves the name of the account's own YouTube channel from an access token in three ordered
 * steps, each consuming the previous result: build an authorised client, list the authenticated
 * account's channels, then require exactly one linked channel. Every step is a Single.create, so
 * exceptions thrown inside become onError signals of the chain. Failures are rethrown with
 * readable messages, and any error is logged and recorded before it reaches the subscriber.
 */
package com.melrerix.login.social.domain.usecase

import android.util.Log
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.HttpHeaders
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.Channel
import com.google.api.services.youtube.model.ChannelListResponse
import com.lesa.dealervideosuite.BuildConfig
import com.melrerix.data.helper.Crashlytics
import com.melrerix.interactor.usecase.base.SingleUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.login.social.domain.model.YoutubeChannel
import com.melrerix.login.social.domain.model.YoutubeToken

import io.reactivex.Single

import java.io.IOException
import java.net.SocketTimeoutException

class GetYoutubeChannelUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread
) : SingleUseCase<YoutubeChannel, YoutubeToken>(threadExecutor, postExecutionThread) {


    override fun buildUseCaseObservable(params: YoutubeToken): Single<YoutubeChannel> {

        // Each flatMap starts the next step only after the previous one succeeds; the first error
        // skips the remaining steps and goes straight to doOnError.
        return Single.just(params)
            .flatMap { createYoutubeBuilder(it) }
            .flatMap { getYoutubeChannelsListRemote(it) }
            .flatMap { handleChannelsListRemote(it) }
            .doOnError { error ->
                val errorMsg = "Failed to get Youtube Channel to Sign-In: ${error.localizedMessage}"
                // The report is a new Throwable carrying only the message, so the original stack
                // trace is not in it. doOnError does not swallow the error; the subscriber still
                // receives the original.
                Crashlytics.log(Log.ERROR, "GetYoutubeChannelUseCase", errorMsg)
                Crashlytics.logException(Throwable(errorMsg))
            }
    }

    /**
     * Step 1.
     * Create Youtube builder
     */
    private fun createYoutubeBuilder(token: YoutubeToken): Single<YouTube> =
        Single.create { emitter ->

            if (emitter.isDisposed) return@create

            // A fresh client is built for each call, with the token captured in its request
            // initializer so every request it sends carries that token.
            val youtubeBuilder: YouTube = YouTube.Builder(

                AndroidHttp.newCompatibleTransport(),
                JacksonFactory.getDefaultInstance(),
                HttpRequestInitializer { request ->
                    request.headers =
                        HttpHeaders().apply {
                            // The token value becomes the whole Authorization header as is, with
                            // nothing prepended.
                            this.authorization = token.value
                        }
                }
            ).setApplicationName(BuildConfig.APPLICATION_ID).build()

            emitter.onSuccess(youtubeBuilder)
        }


    /**
     * Step 2.
     * Get channels list
     */
    private fun getYoutubeChannelsListRemote(youtube: YouTube): Single<List<Channel>> =
        Single.create { emitter ->

            if (emitter.isDisposed) return@create

            try {
                val youtubeChannelRequest: YouTube.Channels.List = youtube.channels()
                    .list(listOf("snippet,status"))
                // Restricts the listing to channels owned by the account the token authorises.
                youtubeChannelRequest.mine = true
                val youtubeChannelResposne: ChannelListResponse = youtubeChannelRequest.execute()

                // An account without a channel gets no items list; step 3 reports it.
                emitter.onSuccess(youtubeChannelResposne.items ?: emptyList())


            } catch (e: UserRecoverableAuthIOException) {
                // Every catch rethrows as a RuntimeException, which Single.create turns into
                // onError. The specific catches come first because both exceptions are IOException
                // subclasses.
                throw RuntimeException("App has no access to Youtube account")
            } catch (e: SocketTimeoutException) {
                throw RuntimeException("Connection timeout. Please, check your internet connection")
            } catch (e: IOException) {
                // The server's own message where it answered, else the I/O failure's.
                throw RuntimeException((e as? GoogleJsonResponseException)?.details?.message ?: e.localizedMessage, e)
            } catch (e: Exception) {
                // The original is kept as the cause, so the message becomes the cause's toString.
                throw RuntimeException(e)
            }
        }


    /**
     * Step 3.
     * Handle result of channels list.
     * Error handling when is no channels in the list or more than one channel in the list
     */
    private fun handleChannelsListRemote(channels: List<Channel>): Single<YoutubeChannel> =
        Single.create { emitter ->

            if (emitter.isDisposed) return@create

            // Zero channels and several channels both yield null; a list of two fails below just
            // like an empty one.
            val channel: Channel? = if (channels.size == 1) channels[0] else null

            if (channel == null) throw RuntimeException("Please, create a default Youtube channel to upload videos")

            // Compared with false because isLinked is a nullable Boolean, so a missing value
            // passes as linked.
            if (channel.status.isLinked == false) throw RuntimeException("This account has no a linked Youtube channel")

            // A missing title becomes an empty name rather than an error.
            emitter.onSuccess(YoutubeChannel(name = channel.snippet.title ?: ""))
        }

}
