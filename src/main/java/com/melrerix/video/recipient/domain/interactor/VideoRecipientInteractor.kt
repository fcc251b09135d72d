package com.melrerix.video.recipient.domain.interactor

import android.net.Uri
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.phone.contact.domain.model.PhoneContact
import com.melrerix.settings.core.domain.model.SettingsGlobal
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.model.VideoFormRecipient
import io.reactivex.Observable
import io.reactivex.Single

interface VideoRecipientInteractor {

    // to get recipient details for currently created video
    fun getRecipient(): Observable<RxResult<VideoFormRecipient>>

    // to update recipient details
    fun updateRecipient(recipient: VideoFormRecipient): Single<RxResult<None>>

    // to get currently created video form uuid
    fun getVideoFormUuid(): Single<RxResult<String>>

    // to get contact details from device phone contacts
    fun getContactInfoFrom(uri : Uri): Single<RxResult<PhoneContact>>

    // to get default sales rep country phone prefix
    fun getPhonePrefix(): Single<RxResult<String>>

    // to get a flag if customer list available into form
    fun isCustomerListAvailable(): Single<RxResult<Boolean>>

    /**
     * Emits the global settings, wrapped for the view.
     */
    fun getSettings(): Observable<RxResult<SettingsGlobal>>
    /**
     * Emits download progress of the temporary video that belongs to the current video form.
     */
    fun getTempVideoDownloadProgress(): Observable<RxResult<Progress>>
}
