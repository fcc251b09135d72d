/*
 * Boolean queries about voice-over, picture-in-picture, recorded tracks and free storage.
 */
package com.melrerix.interactor.videomaker;

public interface IVideoControlsInteractor {

    boolean isVoiceOverEnabled();

    boolean hasRecordedVoices();

    boolean hasRecordedPiP();

    boolean isPictureInPictureEnabled();

    boolean isEnoughSpace();

}
