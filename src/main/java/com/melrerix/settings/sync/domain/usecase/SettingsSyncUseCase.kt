/*
 * Fetches the logged-in user's global settings from the server and writes them into several local
 * stores. These are the settings record, the dealer list, a dealer info e-mail flag, the PiP video
 * list and the YouTube templates, and last the background music file is downloaded. The chain runs
 * user id, then remote settings, then updateSettingsLocal, whose steps run one after another. The
 * music download comes last because it rewrites bgMusicUrl to a local file path, so the settings
 * are saved a second time with that path.
 */
package com.melrerix.settings.sync.domain.usecase

import android.util.Log
import androidx.core.net.toUri

import com.melrerix.data.helper.Crashlytics
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.download.file.data.repository.DownloadFileRepository
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.pip.list.update.data.repository.PipListUpdateRepository
import com.melrerix.settings.core.data.model.SettingsGlobalData
import com.melrerix.settings.sync.data.repository.SettingsSyncRepository
import com.melrerix.template.core.data.model.TemplateYoutubeDescrData
import com.melrerix.template.core.data.model.TemplateYoutubeTitleData
import com.melrerix.template.update.data.repository.TemplateUpdateRepository

import io.reactivex.Completable
import io.reactivex.Single

class SettingsSyncUseCase(
    threadExecutor: ExecutionThread,
    postExecutionThread: PostExecutionThread,

    private val userInfoRepository: UserInfoRepository,
    private val settingsSyncRepository: SettingsSyncRepository,
    private val pipListUpdateRepository: PipListUpdateRepository,
    private val downloadFileRepository: DownloadFileRepository,
    private val templateUpdateRepository: TemplateUpdateRepository

) : CompletableUseCase<None?>(threadExecutor, postExecutionThread) {

    /**
     * doOnError only logs, so the error still reaches the subscriber.
     */
    override fun buildUseCaseObservable(params: None?): Completable =
        userInfoRepository.getLoggedInUserId()
            .flatMapCompletable { userId ->
                settingsSyncRepository.getSettingsRemote(userId)
                    .flatMapCompletable { updateSettingsLocal(userId, it) }
            }
            .doOnError {
                // If localizedMessage is null, the text ends in "null".
                val msg = "Failed to get settings from the server: ${it.localizedMessage}"
                Crashlytics.log(Log.ERROR, "SettingsSyncUseCase", msg)
                // A new Throwable is built from the message alone, so the reported exception
                // carries this text rather than the original exception.
                Crashlytics.logException(Throwable(msg))
            }


    /**
     * concatArray subscribes to each Completable only after the previous one completes, and the
     * first error stops the rest. With no music URL, the same settings are saved twice unchanged.
     */
    private fun updateSettingsLocal(userId: Int, settings: SettingsGlobalData): Completable =
        Completable.concatArray(
            settingsSyncRepository.updateSettingsLocal(userId, settings),
            updateDealerListLocal(userId, settings),
            updateLegacySettingsLocal(settings),
            updatePipListLocal(userId, settings),
            updateYoutubeTemplateLocal(userId, settings)
        ).andThen(
            saveMusicFileLocal(settings)
                .flatMapCompletable { updatedSettings ->
                    settingsSyncRepository.updateSettingsLocal(userId, updatedSettings)
                }
        )


    /**
     * A null dealer list is passed on as an empty list.
     */
    private fun updateDealerListLocal(userId: Int, settings: SettingsGlobalData) =
        userInfoRepository.updateDealersListLocal(userId, settings.dealerList ?: emptyList())


    // Copies the release form e-mail setting into the locally stored dealer info
    private fun updateLegacySettingsLocal(settings: SettingsGlobalData) =
        userInfoRepository.getLoggedInDealerGroupId().flatMap { dealerGroupId ->
            userInfoRepository.getDealerInfoLocal(dealerGroupId).map { dealerInfo ->
                dealerInfo.settings?.apply { emailSignedForm = settings.emailReleaseForm }
                // The dealer settings object is changed in place; if it is null, dealerInfo is
                // written back as it was.
                dealerInfo
            }
        }.flatMapCompletable { dealerInfo ->
            userInfoRepository.updateDealerInfoLocal(dealerInfo)
        }


    private fun updatePipListLocal(userId: Int, settings: SettingsGlobalData) =
        pipListUpdateRepository.update(userId, settings.pipVideoList)


    /**
     * The YouTube templates are stored only when templates, title and description are all present;
     * otherwise this completes without doing anything.
     */
    private fun updateYoutubeTemplateLocal(
        userId: Int,
        settings: SettingsGlobalData
    ): Completable =
        settings.templates?.let { templates ->

            Single.just(templates).flatMapCompletable { templatesData ->

                if (templatesData.youtubeTitle != null && templatesData.youtubeDescription != null) {

                    templateUpdateRepository.updateYoutubeTemplateLocal(
                        userId,
                        templatesData.youtubeTitle ?: TemplateYoutubeTitleData(),
                        templatesData.youtubeDescription ?: TemplateYoutubeDescrData()
                    )

                } else {
                    // A template with only a title or only a description is skipped entirely.
                    Completable.complete()
                }

            }

        } ?: Completable.complete()


    /**
     * Returns the same settings instance, with bgMusicUrl pointing at the saved local file once
     * the download succeeds.
     */
    private fun saveMusicFileLocal(settings: SettingsGlobalData): Single<SettingsGlobalData> {


        return if (settings.bgMusicUrl != null) {
            val bgMusicUrl = settings.bgMusicUrl?.toUri()
            // The filename is the lowercased last path segment, so a URL ending in Song.MP3 gives
            // "song.mp3". A URL with no path segment falls back to "music.mp3".
            val bgMusicFilename = bgMusicUrl?.lastPathSegment?.lowercase() ?: "music.mp3"


            // The !! holds because bgMusicUrl was checked as non-null just above.
            downloadFileRepository.getFileDataRemote(bgMusicUrl!!).flatMap { fileData ->
                downloadFileRepository.saveFileDataLocal(fileData, bgMusicFilename).map {
                    Log.d("TEST", "saveMusicFile: ${it.absolutePath} | size: ${it.length()}")

                    // The caller's settings object is mutated, so the second updateSettingsLocal
                    // stores the local path.
                    settings.apply {
                        this.bgMusicUrl = it.absolutePath
                    }
                }
            }

        } else {
            // With no music URL, nothing is downloaded and the settings pass through untouched.
            Single.just(settings)
        }
    }


}
