/*
 * Declares reactive database access. Lookups tied to a dealer take an Int id, and video form data
 * is read and written by a String form id. Reads return Observables that can emit as data is
 * delivered. Writes return Completables that signal only success or an error.
 */
package com.melrerix.data.database.model

import io.reactivex.Completable
import io.reactivex.Observable

interface IDBHelperRx {

    /**
     * Yields database customer contacts as a whole list per emission, scoped to one dealer.
     */
    fun getCustomerList(dealerId: Int): Observable<List<DBCustomerContact>>

    //Sales Reps.
    fun getDefaultSalesRepObservable(dealerId: Int): Observable<DBSellerContact>

    //Network
    fun getNetworkSettingsObservable(dealerId: Int): Observable<DBDealerInfo.NetworkSettings>

    //Temp video
    fun getFirstTempVideoObservable(videoFormId: String): Observable<DBTempVideo>
    /**
     * Picture-in-picture videos and voice-over recordings for a form each come as a full list.
     */
    fun getPipVideoListObservable(videoFormId: String): Observable<List<DBTempPipVideo>>
    fun getVoiceAudioListObservable(videoFormId: String): Observable<List<DBTempVoiceOver>>
    fun getMergedVideo(videoFormId: String): Observable<DBMergedVideo>

    //Temp: Vehicle
    fun getVideoFormVehicleObservable(videoFormId: String): Observable<DBVehicle>
    /**
     * Stores the vehicle against the given form, and completion tells callers the write finished.
     */
    fun updateVideoFormVehicleObservable(videoFormId: String, vehicle: DBVehicle): Completable

    //Temp: Recipient
    fun getVideoFormRecipientObservable(videoFormId: String): Observable<DBCustomerContact>
    /**
     * Saves the chosen customer contact as the form's recipient.
     */
    fun updateVideoFormRecipientObservable(
        videoFormId: String, customer: DBCustomerContact
    ): Completable

    /**
     * Both channel flags are written in one call, so each call sets SMS and email together.
     */
    fun updateMessageChannel(videoFormId: String, isSmsOn: Boolean, isEmailOn: Boolean): Completable
    fun getVideoFormStatusObservable(videoFormId: String): Observable<DBVideoFormStatus>
    fun getVideoForm(videoFormId: String): Observable<DBVideoForm>
}
