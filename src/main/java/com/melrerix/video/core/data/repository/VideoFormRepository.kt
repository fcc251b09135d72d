/*
 * Declares the reactive contract for one video form: resolving its uuid from a dealer and form
 * type, then reading and writing its vehicle, message channel, recipient, status, temporary
 * videos, temp files and landing page by that uuid. Setters return Completable. Most getters
 * return Observable streams. One-shot lookups and file creation return Single.
 */
package com.melrerix.video.core.data.repository

import android.net.Uri

import com.melrerix.video.core.data.model.LandingPageData
import com.melrerix.video.core.data.model.TempVideoData
import com.melrerix.video.core.data.model.VideoFormRecipientData
import com.melrerix.video.core.data.model.VideoFormStatusData
import com.melrerix.video.core.data.model.VideoFormTypeData
import com.melrerix.video.core.data.model.VideoFormVehicleData
import com.melrerix.video.core.data.model.VideoMessageChannelData

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.io.File

import kotlin.Pair

interface VideoFormRepository {

    /**
     * The uuid emitted here is the key the per-form methods below take, so callers resolve it
     * before using them.
     */
    fun getCurrentVideoFormUUID(dealerId: Int, videoFormType: VideoFormTypeData): Single<String>
    fun resetDraftVideoForm(dealerId: Int, videoFormType: VideoFormTypeData): Completable

    fun setVehicle(data: VideoFormVehicleData): Completable
    fun getVehicle(videoFormUuid: String): Observable<VideoFormVehicleData>
    fun deleteVehicle(videoFormUuid: String): Completable

    fun setMessageChannel(data: VideoMessageChannelData): Completable
    fun getMessageChannel(videoFormUuid: String): Observable<VideoMessageChannelData>

    fun setRecipient(data: VideoFormRecipientData): Completable
    fun getRecipient(videoFormUuid: String): Observable<VideoFormRecipientData>

    fun setVideoFormStatus(data: VideoFormStatusData): Completable
    fun getVideoFormStatus(videoFormUuid: String): Observable<VideoFormStatusData>

    fun getVideoFormType(videoFormUuid: String): Single<VideoFormTypeData>

    /**
     * localFileUri is required and remoteFileUri may be null.
     */
    fun addNewTempVideoToDatabase(
        videoFormUuid: String,
        localFileUri: Uri,
        remoteFileUri: Uri?
    ): Completable

    /**
     * Emissions are nullable, so subscribers must handle a form with no temporary video.
     */
    fun getFirstTempVideo(videoFormUuid: String): Observable<TempVideoData?>
    fun getTempVideoList(videoFormUuid: String): Single<List<TempVideoData>>
    fun updateTempVideo(data: TempVideoData): Completable
    fun deleteAllTempVideos(videoFormUuid: String): Completable

    /**
     * Each call yields one File or an error.
     */
    fun createNewTempVideoFile(videoFormUuid: String): Single<File>
    fun createNewTempAudioFile(videoFormUuid: String): Single<File>

    /**
     * Unlike the pip variant, this takes a raw Uri and emits Uri and Int pairs instead of a data
     * model.
     */
    fun copyExternalVideoFileToTemp(
        videoFormUuid: String,
        fileUri: Uri
    ): Observable<Pair<Uri, Int>>

    //Landing page

    fun setLandingData(data: LandingPageData): Completable
    fun getLandingPageData(videoFormUuid: String): Observable<LandingPageData>
}
