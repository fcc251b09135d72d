/*
 * Gathers the data calls for the recipient step behind one interactor and turns each use case
 * result into an RxResult through toViewResult. The form uuid is fetched once and cached in
 * videoFormUuid. After the first successful lookup, recipient reads and temp video progress reuse
 * that cached uuid. updateRecipient saves the recipient to the form and then tries to add it as a
 * customer; a failure in that second step is ignored.
 */
package com.melrerix.video.recipient.domain.interactor

import android.net.Uri
import com.melrerix.customer.add.domain.usecase.AddCustomerUseCase
import com.melrerix.customer.get.domain.model.Customer
import com.melrerix.customer.list.domain.usecase.GetCustomerListAvailableUseCase
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.interactor.mapper.toViewResult
import com.melrerix.phone.contact.domain.model.PhoneContact
import com.melrerix.phone.contact.domain.usecase.GetContactFromUriUseCase
import com.melrerix.picker.country.domain.model.toCountry
import com.melrerix.salesrep.get.domain.usecase.GetDefaultSalesRepUseCase
import com.melrerix.settings.core.domain.model.SettingsGlobal
import com.melrerix.settings.get.domain.usecase.GetSettingsGlobalUseCase
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.core.domain.model.VideoFormRecipient
import com.melrerix.video.core.domain.usecase.GetTempVideoLoadProgressUseCase
import com.melrerix.video.core.domain.usecase.GetVideoFormUuidUseCase
import com.melrerix.video.core.domain.usecase.GetVideoRecipientUseCase
import com.melrerix.video.core.domain.usecase.UpdateVideoRecipientUseCase
import io.reactivex.Observable
import io.reactivex.Single

class ImplVideoRecipientInteractor(
    private val getVideoFormUuidUseCase: GetVideoFormUuidUseCase,
    private val getVideoRecipientUseCase: GetVideoRecipientUseCase,
    private val updateVideoRecipientUseCase: UpdateVideoRecipientUseCase,
    private val getContactFromUriUseCase: GetContactFromUriUseCase,
    private val getDefaultSalesRepUseCase: GetDefaultSalesRepUseCase,
    private val getCustomerListAvailableUseCase: GetCustomerListAvailableUseCase,
    private val addCustomerUseCase: AddCustomerUseCase,
    private val getSettingsGlobalUseCase: GetSettingsGlobalUseCase,
    private val getTempVideoLoadProgressUseCase: GetTempVideoLoadProgressUseCase
) : VideoRecipientInteractor {

    /**
     * Cache shared by every getFormUuid caller; null or empty means not loaded yet, so an empty
     * uuid from the use case is fetched again on the next call.
     */
    private var videoFormUuid: String? = null

    override fun getRecipient(): Observable<RxResult<VideoFormRecipient>> =
        getFormUuid()
            .flatMapObservable { getVideoRecipientUseCase.execute(it) }
            .toViewResult()

    /**
     * The form update runs first, and the customer add starts only after it completes; only a form
     * update error reaches the result, since onErrorComplete swallows failures of the mapping and
     * the add.
     */
    override fun updateRecipient(recipient: VideoFormRecipient): Single<RxResult<None>> =
        updateVideoRecipientUseCase.execute(recipient).andThen(
            Single.just(recipient)
                .map {
                    // The first name falls back to the email and then to the phone: a recipient
                    // with an empty first name, an empty email and phone "555" is added with first
                    // name "555".
                    Customer(
                        id = -1,
                        firstName = it.firstName
                            .ifEmpty {
                                it.email.orEmpty()
                            }
                            .ifEmpty {
                                it.phone.orEmpty()
                            },
                        lastName = it.lastName,
                        email = it.email,
                        phone = it.phone,
                        city = it.city,
                        state = it.state,
                        country = it.country,
                        spouseName = it.spouseName
                    )
                }
                .flatMapCompletable { addCustomerUseCase.execute(it) }
                .onErrorComplete()
        ).toViewResult()

    override fun getVideoFormUuid(): Single<RxResult<String>> = getFormUuid().toViewResult()

    override fun getContactInfoFrom(uri: Uri): Single<RxResult<PhoneContact>> =
        getContactFromUriUseCase.execute(uri).toViewResult()

    /**
     * Uses only the first sales rep emitted and maps its country string to a country to get the
     * phone prefix; an empty stream becomes an error through firstOrError.
     */
    override fun getPhonePrefix(): Single<RxResult<String>> =
        getDefaultSalesRepUseCase.execute()
            .firstOrError()
            .map { it.country }
            .map(String::toCountry)
            .map { it.getPhoneNumberPrefix() }
            .toViewResult()

    override fun isCustomerListAvailable(): Single<RxResult<Boolean>> =
        getCustomerListAvailableUseCase.execute().toViewResult()

    private fun getFormUuid(): Single<String> =
        if (videoFormUuid.isNullOrEmpty())
            getVideoFormUuidUseCase.execute().map {
                // The uuid is stored as a side effect of map, so it is cached only when the use
                // case succeeds; calls made before the first one finishes each fetch the uuid
                // again.
                videoFormUuid = it
                it
            }
        else Single.just(videoFormUuid)

    override fun getSettings(): Observable<RxResult<SettingsGlobal>> =
        getSettingsGlobalUseCase.execute()
            .toViewResult()

    override fun getTempVideoDownloadProgress(): Observable<RxResult<Progress>> =
        getFormUuid()
            .flatMapObservable {
                getTempVideoLoadProgressUseCase.execute(it)
            }
            .toViewResult()
}
