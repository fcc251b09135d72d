/*
 * Keeps a dealer's draft video form and the data attached to it in the local database, and exposes
 * each operation as an RxJava Single, Observable or Completable. Reads backed by observable
 * queries are passed through unchanged. The other calls wrap blocking database work in create
 * blocks, which run on subscription, skip the work if the subscriber has already disposed, and
 * then signal success or completion. A form comes from getOrCreateDraftVideoForm, and its uuid
 * keys the later calls for temp videos, recipient, vehicle, status and landing data.
 */
package com.melrerix.video.core.data.local

import android.net.Uri

import androidx.core.net.toFile

import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBCustomerContact
import com.melrerix.data.database.model.DBMergedVideo
import com.melrerix.data.database.model.DBTempVideo
import com.melrerix.data.database.model.DBVehicle
import com.melrerix.data.database.model.DBVideoForm
import com.melrerix.data.database.model.DBVideoFormStatus
import com.melrerix.data.database.model.DBVideoFormType
import com.melrerix.data.storage.PreferencesHelper

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.Date

class ImplVideoFormLocalSource(
    private val oldDatabase: DBHelper,
    private val preferencesHelper: PreferencesHelper
) : VideoFormLocalSource {

    /**
     * Reuses the dealer's unfinished form if one exists. Otherwise it builds a new draft with both
     * email and SMS notification turned on. Either way the form is saved before it is emitted, so
     * a newly built form is already stored when the Single succeeds.
     */
    override fun getOrCreateDraftVideoForm(dealerId: Int, videoFormTypeId: Int): Single<DBVideoForm> =
        Single.create { emitter ->
            if (emitter.isDisposed) return@create

            val oldForm: DBVideoForm? = oldDatabase.selectUnFinishedForm(dealerId)

            val newForm: DBVideoForm = oldForm
                ?: DBVideoForm(dealerId).apply {
                    formStatus = DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_STATUS_DRAFT)
                    setEmailNotifyON(true)
                    setSmsNotifyON(true)
                }

            // A type id of zero or below leaves the current type untouched. For example, 0 keeps a
            // reused form's type, while 3 replaces it with DBVideoFormType(3).
            if (videoFormTypeId > 0)
                newForm.formType = DBVideoFormType(videoFormTypeId)

            //default sender: sales rep
            if (newForm.senderInfo == null)
                // Only a missing sender is filled in, so a sender already set on a reused form is
                // kept.
                newForm.senderInfo = oldDatabase.selectDefaultSalesRep(dealerId)

            oldDatabase.updateVideoForm(newForm)

            emitter.onSuccess(newForm)
        }

    override fun getVideoForm(videoFormId: String): Observable<DBVideoForm> =
        oldDatabase.getVideoForm(videoFormId)

    override fun addTempVideoToDatabase(
        videoFormUuid: String,
        localFileUri: Uri,
        remoteFileUri: Uri?
    ): Completable =
        Completable.create { emitter ->
            if (emitter.isDisposed) return@create

            // The local file's absolute path is stored, so localFileUri must use the file scheme.
            // toFile throws otherwise, and create passes that exception to the subscriber as an
            // error.
            DBTempVideo(localFileUri.toFile().absolutePath).apply {
                remoteFileUri?.let { videoRemoteUrl = it.toString() }
            }.let {
                oldDatabase.insertTempVideo(it, true, videoFormUuid)
                oldDatabase.updateTempVideosList(videoFormUuid, true)
            }

            emitter.onComplete()
        }

    override fun deleteAllTempVideos(videoFormUuid: String): Completable =
        Completable.create { emitter ->
            if (emitter.isDisposed) return@create

            // Removes the form's temp videos, PiP videos and temp voice-overs, then resets the
            // videoFormIdForView preference.
            oldDatabase.also {
                it.deleteTempVideos(videoFormUuid)
                it.deletePipVideos(videoFormUuid)
                it.deleteTempVoiceOvers(videoFormUuid)
            }

            with(preferencesHelper) {
                videoFormIdForView = ""
            }

            emitter.onComplete()
        }

    override fun getTempVideoList(videoFormUuid: String): Single<List<DBTempVideo>> =
        Single.create { emitter ->
            if (emitter.isDisposed) return@create

            emitter.onSuccess(oldDatabase.selectTempVideos(videoFormUuid))
        }

    override fun getFirstTempVideo(videoFormUuid: String): Observable<DBTempVideo> =
        oldDatabase.getFirstTempVideoObservable(videoFormUuid)

    override fun updateTempVideo(videoFormUuid: String, video: DBTempVideo): Completable =
        Completable.create { emitter ->
            if (emitter.isDisposed) return@create

            oldDatabase.updateTempVideo(video, videoFormUuid)

            emitter.onComplete()
        }

    override fun getRecipient(videoFormUuid: String): Observable<DBCustomerContact> =
        oldDatabase.getVideoFormRecipientObservable(videoFormUuid)

    override fun setRecipient(videoFormUuid: String, recipient: DBCustomerContact): Completable =
        oldDatabase.updateVideoFormRecipientObservable(videoFormUuid, recipient)

    override fun getVehicle(videoFormUuid: String): Observable<DBVehicle> =
        oldDatabase.getVideoFormVehicleObservable(videoFormUuid)

    override fun setVehicle(videoFormUuid: String, vehicle: DBVehicle): Completable =
        oldDatabase.updateVideoFormVehicleObservable(videoFormUuid, vehicle)

    override fun deleteVehicle(videoFormUuid: String): Completable =
        Completable.create { emitter ->
            if (emitter.isDisposed) return@create

            oldDatabase.deleteVideoVehicleInfo(videoFormUuid)

            emitter.onComplete()
        }

    override fun setMessageChannel(
        videoFormUuid: String,
        isSmsOn: Boolean,
        isEmailOn: Boolean
    ): Completable = oldDatabase.updateMessageChannel(videoFormUuid, isSmsOn, isEmailOn)

    /**
     * Loads the stored form, replaces only its status and writes the whole form back.
     */
    override fun setStatus(videoFormUuid: String, status: DBVideoFormStatus): Completable =
        Completable.create { emitter ->
            if (emitter.isDisposed) return@create

            val oldForm: DBVideoForm? = oldDatabase.selectVideoForm(videoFormUuid)

            oldForm?.apply {
                formStatus = status
            }

            oldDatabase.updateVideoForm(oldForm)

            emitter.onComplete()
        }

    override fun getStatus(videoFormUuid: String): Observable<DBVideoFormStatus> =
        oldDatabase.getVideoFormStatusObservable(videoFormUuid)

    override fun getType(videoFormUuid: String): Single<DBVideoFormType> =
        Single.create { emitter ->
            if (emitter.isDisposed) return@create

            emitter.onSuccess(oldDatabase.selectVideoForm(videoFormUuid).formType)
        }

    override fun setLandingData(
        videoFormUuid: String,
        landingUrl: Uri,
        thumbUrl: Uri,
        htmlEmail: String?
    ): Completable =
        Completable.create { emitter ->
            if (emitter.isDisposed) return@create

            // If the form already has a merged video, its landing URL, thumbnail URL and email
            // HTML are overwritten. Otherwise a new record is built from the form uuid, the
            // thumbnail and landing URLs and the current time. Either record is then saved through
            // updateMergedVideo.
            oldDatabase.selectMergedVideo(videoFormUuid)?.also { video ->
                video.youtubeVideoUrl = landingUrl.toString()
                video.videoThumbnailRemotePath = thumbUrl.toString()
                video.htmlEmailText = htmlEmail
            } ?: run {
                // Date().time gives the current time in milliseconds since the epoch, which is
                // passed into the new record.
                Date().time.let { currentTime ->
                    DBMergedVideo(
                        videoFormUuid,
                        "",
                        "",
                        thumbUrl.toString(),
                        0,
                        currentTime,
                        "",
                        landingUrl.toString(),
                        100,
                        "",
                        ""
                    ).apply {
                        htmlEmailText = htmlEmail
                    }
                }
            }.let {
                oldDatabase.updateMergedVideo(it)
            }

            emitter.onComplete()
        }

    override fun getLandingData(videoFormUuid: String): Observable<DBMergedVideo> =
        oldDatabase.getMergedVideo(videoFormUuid)

    /**
     * Gets or creates the draft, which already saves it once. It then sets the requested type and
     * draft status and clears the agreement path, signature, recipient, SEO cities and vehicle.
     * With videoFormTypeId 0, getOrCreateDraftVideoForm leaves the type alone, but this map still
     * sets DBVideoFormType(0).
     */
    override fun resetVideoFormToDefault(dealerId: Int, videoFormTypeId: Int): Completable =
        getOrCreateDraftVideoForm(dealerId, videoFormTypeId)
            .map {
                it.run {
                    formType = DBVideoFormType(videoFormTypeId)
                    agreementFilePath = ""
                    formStatus = DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_STATUS_DRAFT)
                    isFormSigned = false
                    recipientInfo = null
                    seoCities = ""
                    // The vehicle becomes a DBVehicle with id -1 and empty fields rather than
                    // null.
                    vehicleInfo = DBVehicle(-1, "", "", "", "", "", "")

                    this
                }
            }
            .flatMapCompletable { form: DBVideoForm ->
                updateVideoForm(form).andThen(
                    deleteAllTempVideos(form.formId)
                )
            }

    /**
     * Saves the given form when subscribed; the reset chain uses it to store the cleared form.
     */
    private fun updateVideoForm(form: DBVideoForm): Completable =
        Completable.create { emitter ->
            if (emitter.isDisposed) return@create

            oldDatabase.updateVideoForm(form)

            emitter.onComplete()
        }
}
