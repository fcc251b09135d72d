/*
 * Keeps video-form data and per-form temporary media in step between a local data source and
 * FileStorage, turning data-layer models into local records and back. Almost every method is keyed
 * by a form UUID string, which getCurrentVideoFormUUID gets for a dealer and form type, so callers
 * need it before using the rest. Reads map local records into data models and attach the form
 * UUID. Writes map data models to their local form before storing them. Temp video files are
 * created and copied through FileStorage, while their records are kept by the local source.
 */
package com.melrerix.video.core.data.repository

import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.melrerix.filestorage.FileStorage
import com.melrerix.filestorage.FileType
import com.melrerix.video.core.data.local.VideoFormLocalSource
import com.melrerix.video.core.data.model.LandingPageData
import com.melrerix.video.core.data.model.TempVideoData
import com.melrerix.video.core.data.model.VideoFormRecipientData
import com.melrerix.video.core.data.model.VideoFormStatusData
import com.melrerix.video.core.data.model.VideoFormTypeData
import com.melrerix.video.core.data.model.VideoFormVehicleData
import com.melrerix.video.core.data.model.VideoMessageChannelData
import com.melrerix.video.core.mapper.localToData
import com.melrerix.video.core.mapper.toData
import com.melrerix.video.core.mapper.toLocal
import com.melrerix.video.core.mapper.toLocalData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

class ImplVideoFormRepository(
    private val fileStorage: FileStorage,
    private val localSource: VideoFormLocalSource
) : VideoFormRepository {

    override fun getCurrentVideoFormUUID(
        dealerId: Int,
        videoFormType: VideoFormTypeData
    ): Single<String> {
        // The type is mapped to its local form and only its id goes to the local source, which
        // returns a draft form; that form's formId becomes the UUID the other methods take.
        return Single.just(videoFormType)
            .map { type -> type.toLocalData() }
            .flatMap { type -> localSource.getOrCreateDraftVideoForm(dealerId, type.id) }
            .map { form -> form.formId }
    }

    override fun createNewTempVideoFile(videoFormUuid: String): Single<File> =
        fileStorage.createTempFile(videoFormUuid, FileType.TEMP_VIDEO)

    override fun createNewTempAudioFile(videoFormUuid: String): Single<File> =
        fileStorage.createTempFile(videoFormUuid, FileType.TEMP_VOICE)

    override fun addNewTempVideoToDatabase(videoFormUuid: String, localFileUri: Uri, remoteFileUri: Uri?) =
        localSource.addTempVideoToDatabase(videoFormUuid, localFileUri, remoteFileUri)

    override fun deleteAllTempVideos(videoFormUuid: String): Completable {
        // Database records are cleared first; andThen subscribes to the directory deletion only
        // after that Completable completes, so if clearing the records fails, the files are left
        // on disk.
        return localSource.deleteAllTempVideos(videoFormUuid)
            .andThen(fileStorage.deleteTempFilesDir(videoFormUuid))
    }

    override fun getTempVideoList(videoFormUuid: String): Single<List<TempVideoData>> {
        return localSource.getTempVideoList(videoFormUuid).map { it.localToData(videoFormUuid) as List<TempVideoData> }
    }

    override fun updateTempVideo(data: TempVideoData): Completable = localSource.getTempVideoList(data.videoFormUuid)
        .map {
            // The stored entry is found by comparing absolute paths, so data.localFileUri must be
            // a file URI or toFile throws; if no entry matches, first throws and the returned
            // Completable errors.
            val video = it.first { video -> video.videoLocalPath == data.localFileUri.toFile().absolutePath }
            // Null fields in data keep the stored values, making this a partial merge; for
            // example, a null remoteFileUri with downloadProgress 50 changes only the progress.
            video.videoRemoteUrl = data.remoteFileUri?.toString() ?: video.videoRemoteUrl
            video.downloadProgress = data.downloadProgress ?: video.downloadProgress
            return@map video
        }
        .flatMapCompletable {
            localSource.updateTempVideo(data.videoFormUuid, it)
        }

    override fun getFirstTempVideo(videoFormUuid: String) = localSource.getFirstTempVideo(videoFormUuid)
        .map { it.localToData(videoFormUuid) }

    override fun copyExternalVideoFileToTemp(videoFormUuid: String, fileUri: Uri): Observable<Pair<Uri, Int>> {
        // A fresh temp file is created before the source URI is opened, then the stream is written
        // into it; each emitted pair has its File turned into a URI while the Int passes through
        // unchanged.
        return fileStorage.createTempFile(videoFormUuid, FileType.TEMP_VIDEO)
            .flatMapObservable { outFile ->
                fileStorage.getFileInputStream(fileUri)
                    .flatMapObservable { inStream ->
                        fileStorage.writeInputStreamToFile(inStream, outFile)
                    }
            }
            .map { pair -> Pair(pair.first.toUri(), pair.second) }
    }

    override fun getRecipient(videoFormUuid: String): Observable<VideoFormRecipientData> {
        return localSource.getRecipient(videoFormUuid).map { it.toData(videoFormUuid) }
    }

    override fun setRecipient(data: VideoFormRecipientData) = Single.just(data)
        .map { it.toLocal() }
        .flatMapCompletable { localSource.setRecipient(data.videoFormUuid, it) }

    override fun getVehicle(videoFormUuid: String): Observable<VideoFormVehicleData> {
        return localSource.getVehicle(videoFormUuid).map { it.toData(videoFormUuid) }
    }

    override fun setVehicle(data: VideoFormVehicleData) = Single.just(data)
        .map { it.toLocal() }
        .flatMapCompletable { localSource.setVehicle(data.videoFormUuid, it) }

    override fun deleteVehicle(videoFormUuid: String) = localSource.deleteVehicle(videoFormUuid)

    /**
     * Channel flags are worked out from the stored recipient, not read back as flags: text is on
     * when the phone is non-empty and email is on when the email is non-empty, so a recipient with
     * only an email yields false and true.
     */
    override fun getMessageChannel(videoFormUuid: String) =
        localSource.getVideoForm(videoFormUuid).map {
            VideoMessageChannelData(
                videoFormUuid,
                it.recipientInfo.phone.isNotEmpty(),
                it.recipientInfo.email.isNotEmpty()
            )
        }

    override fun setMessageChannel(data: VideoMessageChannelData): Completable = Single.just(data)
        .flatMapCompletable {
            localSource.setMessageChannel(it.videoFormUuid, it.isTextMessageOn, it.isEmailMessageOn)
        }

    override fun setVideoFormStatus(data: VideoFormStatusData): Completable = Single.just(data)
        .flatMapCompletable { localSource.setStatus(data.videoFormUuid, it.toLocalData()) }

    override fun getVideoFormStatus(videoFormUuid: String): Observable<VideoFormStatusData> =
        Single.just(videoFormUuid)
            .flatMapObservable { localSource.getStatus(it) }
            .map { it.toData(videoFormUuid) }

    override fun getVideoFormType(videoFormUuid: String) = Single.just(videoFormUuid)
        .flatMap { localSource.getType(it) }
        .map { it.toData() }

    override fun setLandingData(data: LandingPageData): Completable {
        return Single.just(data)
            .flatMapCompletable {
                // A missing htmlEmail is stored as an empty string, so the local source always
                // receives a non-null value.
                localSource.setLandingData(
                    it.videoFormUuid,
                    it.url,
                    it.thumbRemoteUrl,
                    it.htmlEmail ?: ""
                )
            }
    }

    override fun getLandingPageData(videoFormUuid: String): Observable<LandingPageData> {
        return Single.just(videoFormUuid)
            .flatMapObservable { localSource.getLandingData(it) }
            .map { it.toData() }
    }

    override fun resetDraftVideoForm(dealerId: Int, videoFormType: VideoFormTypeData): Completable {
        // Only the type id reaches the local source, which resets that dealer's form of this type
        // to its defaults.
        return Single.just(videoFormType)
            .map { type -> type.toLocalData() }
            .map { type -> type.id }
            .flatMapCompletable { typeId -> localSource.resetVideoFormToDefault(dealerId, typeId) }
    }

}
