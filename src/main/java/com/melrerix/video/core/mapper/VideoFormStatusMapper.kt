/*
 * Maps the video form status between the domain, data and database models. The domain and data
 * models share the same VideoStatus value, while the database model holds a status id that is
 * converted by explicit when branches in both directions.
 */
package com.melrerix.video.core.mapper

import com.melrerix.data.database.model.DBVideoFormStatus
import com.melrerix.video.core.data.model.VideoFormStatusData
import com.melrerix.video.core.data.model.VideoStatus
import com.melrerix.video.core.domain.model.VideoFormStatus

fun VideoFormStatusData.toDomain() = VideoFormStatus(
    videoFormUuid = videoFormUuid,
    status = status
)

fun VideoFormStatusData.toLocalData() = DBVideoFormStatus(
    when(status) {
        VideoStatus.VIDEO_FORM_WAIT_UPLOAD -> DBVideoFormStatus.VIDEO_FORM_WAIT_UPLOAD
        VideoStatus.VIDEO_FORM_UPLOADING -> DBVideoFormStatus.VIDEO_FORM_UPLOADING
        VideoStatus.VIDEO_FORM_UPLOADED -> DBVideoFormStatus.VIDEO_FORM_UPLOADED
        VideoStatus.VIDEO_FORM_NOT_UPLOADED -> DBVideoFormStatus.VIDEO_FORM_NOT_UPLOADED
        else -> DBVideoFormStatus.VIDEO_FORM_STATUS_DRAFT
    }
)

fun VideoFormStatus.toData() = VideoFormStatusData(
    videoFormUuid = videoFormUuid,
    status = status
)

/**
 * The database status has no form uuid, so the caller passes it; an id that matches none of the
 * four constants reads back as draft.
 */
fun DBVideoFormStatus.toData(videoFormUuid: String) = VideoFormStatusData(
    status = when (id) {
        DBVideoFormStatus.VIDEO_FORM_WAIT_UPLOAD -> VideoStatus.VIDEO_FORM_WAIT_UPLOAD
        DBVideoFormStatus.VIDEO_FORM_UPLOADING -> VideoStatus.VIDEO_FORM_UPLOADING
        DBVideoFormStatus.VIDEO_FORM_UPLOADED -> VideoStatus.VIDEO_FORM_UPLOADED
        DBVideoFormStatus.VIDEO_FORM_NOT_UPLOADED -> VideoStatus.VIDEO_FORM_NOT_UPLOADED
        else -> VideoStatus.VIDEO_FORM_STATUS_DRAFT
    }, videoFormUuid = videoFormUuid
)
