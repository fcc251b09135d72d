/*
 * Lists the kinds of action a video form can trigger.
 */
package com.melrerix.videosuite.ui.common

enum class VideoFormEventType {
    EVENT_SEND_EMAIL,
    EVENT_UPLOAD_VIDEO,
    EVENT_MERGE_VIDEO,
    EVENT_MERGE_AND_UPLOAD_VIDEO
}
