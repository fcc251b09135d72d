/*
 * Lists form states: draft, waiting to upload, uploading, uploaded, and not uploaded.
 */
package com.melrerix.video.core.data.model

enum class VideoStatus {
    VIDEO_FORM_STATUS_DRAFT,
    VIDEO_FORM_WAIT_UPLOAD,
    VIDEO_FORM_UPLOADING,
    VIDEO_FORM_UPLOADED,
    VIDEO_FORM_NOT_UPLOADED
}
