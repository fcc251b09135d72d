/*
 * Lists the recording phases that VoiceRecorderView publishes through recorderState.
 */
package com.melrerix.video.maker.core.view

enum class VoiceRecorderState {
    RECORDING,
    STOPPED,
    RECORDED,
}
