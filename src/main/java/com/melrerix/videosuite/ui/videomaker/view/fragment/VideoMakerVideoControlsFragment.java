/*
 * Shows the video maker's control buttons (cancel, add clip, next, done) and passes each click
 * straight to a presenter, which decides what happens. Permission results go to the presenter the
 * same way. The presenter is created in initPresenters and is told when the view starts and stops.
 * It calls back showNextButton or showDoneButton to make those buttons visible. getFragment hands
 * the presenter this fragment itself.
 */
package com.melrerix.videosuite.ui.videomaker.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.videomaker.presenter.IVideoMakerVideoControls;
import com.melrerix.videosuite.ui.videomaker.presenter.VideoMakerVideoControlsPresenter;

public class VideoMakerVideoControlsFragment extends BaseFragment implements IVideoMakerVideoControls.View {

    @BindView(R.id.btn_done)
    Button mBtnDone;

    @BindView(R.id.btn_next)
    Button mBtnNext;

    private IVideoMakerVideoControls.Presenter mPresenter;
    /**
     * Returned by ButterKnife.bind in populateView; onDestroy uses it to release the bindings.
     */
    private Unbinder mButterKnife;

    public static VideoMakerVideoControlsFragment newInstance() {
        return new VideoMakerVideoControlsFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_videomaker_video_controls;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new VideoMakerVideoControlsPresenter(this);
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {

        mButterKnife = ButterKnife.bind(this, layoutView);

        return layoutView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The presenter is started after super.onStart and stopped before super.onStop, so it is
        // active only while the fragment is started.
        mPresenter.onStartView();
    }

    @Override
    public void onStop() {
        mPresenter.onStopView();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Nulls the bound button fields, which is why the show methods check for null.
        mButterKnife.unbind();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Nothing is handled here; the presenter interprets every request code.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showNextButton() {
        // Only ever makes the button visible; nothing in this fragment hides it again.
        if (mBtnNext != null) mBtnNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDoneButton() {
        if (mBtnDone != null) mBtnDone.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel(Button button) {
        mPresenter.onCancel();
    }

    @OnClick(R.id.btn_add_clip)
    public void onAddClip(Button button) {
        mPresenter.onAddClip();
    }

    @OnClick(R.id.btn_next)
    public void onNext(Button button) {
        mPresenter.onNext();
    }

    @OnClick(R.id.btn_done)
    public void onDone(Button button) {
        mPresenter.onDone();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
