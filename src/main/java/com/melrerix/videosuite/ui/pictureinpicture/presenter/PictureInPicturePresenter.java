/*
 * Loads the picture-in-picture settings through the interactor when the view starts, pushes them
 * into the view, and writes each user change back. Each change edits the cached settings object in
 * place and then goes to updatePipSettings. On success the view is refilled from that same object;
 * on failure a short toast shows the error. onStartView must run first, because the cached
 * settings are null until then.
 */
package com.melrerix.videosuite.ui.pictureinpicture.presenter;

import android.widget.Toast;

import com.melrerix.interactor.pictureinpicture.IPictureInPictureInteractor;
import com.melrerix.interactor.pictureinpicture.PictureInPictureInteractor;
import com.melrerix.interactor.pictureinpicture.model.PictureInPictureSettings;
import com.melrerix.videosuite.App;

public class PictureInPicturePresenter implements IPictureInPictureSettings.Presenter {

    private IPictureInPictureInteractor mInteractor;
    private IPictureInPictureSettings.View mView;

    /**
     * Cached settings, null until onStartView; the change handlers edit this object directly
     * rather than reloading it.
     */
    private PictureInPictureSettings mSettings;

    public PictureInPicturePresenter(IPictureInPictureSettings.View view) {
        mView = view;
        mInteractor = new PictureInPictureInteractor(App.getAppContext());
    }

    @Override
    public void onStartView() {
        mSettings = mInteractor.getPipSettings();
        fillView();
    }

    /**
     * When Picture In Picture mode has been changed:
     * switched on/off
     *
     * @param isOn flag turned on/off
     * @return always true, so the preference accepts the new value
     */
    @Override
    public boolean onPipChanged(boolean isOn) {
        if (mSettings != null) {
            mSettings.setTurnedOn(isOn);
        }
        updateSettings();
        return true;
    }

    @Override
    public boolean onPipPositionChanged(int pipPositionIndex) {
        if (mSettings != null) {
            mSettings.setPipPosition(pipPositionIndex);
        }
        mView.setPipPositionSummary(pipPositionIndex);
        updateSettings();
        return true;
    }

    @Override
    public void onStopView() {
        //nothing yet
    }

    private void fillView() {
        if (mSettings != null) {
            mView.setPip(mSettings.isTurnedOn());
            mView.setPipPositionSummary(mSettings.getPipPosition());
        }
    }

    private void updateSettings() {
        // Before onStartView has run, mSettings is still null at this point and is passed on as
        // null.
        mInteractor.updatePipSettings(mSettings, new IPictureInPictureInteractor.ISettingsUpdateCallbacks() {
            @Override
            public void onSuccess() {
                // Refills from the in-memory object that was just edited, not from a fresh read of
                // stored settings.
                fillView();
            }

            @Override
            public void onFail(String errorMessage) {
                if (mView != null && mView.getActivity() != null)
                    Toast.makeText(mView.getActivity(), "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });


    }
}
