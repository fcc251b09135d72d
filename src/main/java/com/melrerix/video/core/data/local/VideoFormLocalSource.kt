/*
 * Declares the local persistence contract for a video form and the data attached to it. Nearly
 * every member is keyed by the form uuid; only the draft methods take dealer and form-type ids
 * instead. Reads return an Observable or a Single, and every change returns a Completable, so
 * callers chain steps with RxJava operators.
 */
package com.melrerix.video.core.data.local

import android.net.Uri

import com.melrerix.data.database.model.DBCustomerContact
import com.melrerix.data.database.model.DBMergedVideo
import com.melrerix.data.database.model.DBTempVideo
import com.melrerix.data.database.model.DBVehicle
import com.melrerix.data.database.model.DBVideoForm
import com.melrerix.data.database.model.DBVideoFormStatus
import com.melrerix.data.database.model.DBVideoFormType

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface VideoFormLocalSource {
    fun getVideoForm(videoFormId: String): Observable<DBVideoForm>
    /**
     * Emits the whole list once as a Single, unlike getFirstTempVideo, which yields an Observable
     * of one record.
     */
    fun getTempVideoList(videoFormUuid: String): Single<List<DBTempVideo>>
    fun getFirstTempVideo(videoFormUuid: String): Observable<DBTempVideo>
    fun updateTempVideo(videoFormUuid: String, video: DBTempVideo): Completable
    fun deleteAllTempVideos(videoFormUuid: String): Completable
    fun getVehicle(videoFormUuid: String): Observable<DBVehicle>
    fun setVehicle(videoFormUuid: String, vehicle: DBVehicle): Completable
    fun deleteVehicle(videoFormUuid: String): Completable
    fun setRecipient(videoFormUuid: String, recipient: DBCustomerContact): Completable
    fun getRecipient(videoFormUuid: String): Observable<DBCustomerContact>
    /**
     * The two flags are separate parameters, so both channels, either one, or neither can be
     * stored.
     */
    fun setMessageChannel(
        videoFormUuid: String,
        isSmsOn: Boolean,
        isEmailOn: Boolean
    ): Completable

    fun getStatus(videoFormUuid: String): Observable<DBVideoFormStatus>
    fun setStatus(videoFormUuid: String, status: DBVideoFormStatus): Completable

    fun getType(videoFormUuid: String): Single<DBVideoFormType>

    /**
     * htmlEmail is nullable, so landing data can be saved without an email body; getLandingData
     * reads it back as DBMergedVideo.
     */
    fun setLandingData(
        videoFormUuid: String,
        landingUrl: Uri,
        thumbUrl: Uri,
        htmlEmail: String?
    ): Completable

    fun getLandingData(videoFormUuid: String): Observable<DBMergedVideo>
    /**
     * remoteFileUri is nullable, so a local file can be recorded before any remote copy exists.
     */
    fun addTempVideoToDatabase(
        videoFormUuid: String,
        localFileUri: Uri,
        remoteFileUri: Uri?,
    ): Completable

    /**
     * Takes dealer and form-type ids rather than a uuid and emits exactly one DBVideoForm.
     */
    fun getOrCreateDraftVideoForm(
        dealerId: Int,
        videoFormTypeId: Int
    ): Single<DBVideoForm>
    fun resetVideoFormToDefault(dealerId: Int, videoFormTypeId: Int): Completable
}
