/*
 * Sign-in step of the guide, driven by NetworkSettingsPresenter: tapping its button calls
 * onYoutubeLoginChanged(true), and activity and permission results reaching this fragment are
 * forwarded to the presenter unchanged. It implements INetworkSettings.View so the presenter can
 * obtain it as its host fragment through getFragment.
 */
package com.melrerix.videosuite.ui.guide.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.networksettings.presenter.INetworkSettings;
import com.melrerix.videosuite.ui.networksettings.presenter.NetworkSettingsPresenter;

/**
 * GuideYoutubeSignInFragment
 *
 */
public class GuideYoutubeSignInFragment extends BaseFragment implements INetworkSettings.View{

    private Unbinder mButterKnife;
    /**
     * Receives every sign-in interaction; it must be created before a click or result is
     * forwarded.
     */
    private NetworkSettingsPresenter mPresenter;

    /**
     * Created without an arguments bundle, since the step needs no input.
     */
    public static GuideYoutubeSignInFragment newInstance() {
        return new GuideYoutubeSignInFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_guide_youtube_signin;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new NetworkSettingsPresenter(this);
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        mButterKnife = ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    public void onDestroy() {
        mButterKnife.unbind();
        super.onDestroy();
    }

    @Override
    public void setYoutubeLogin(boolean isLogged, String channelName) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes request code, result code and data through so the presenter handles the result of
        // its own request.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the permission outcome with its arrays as received.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.btn_guide_youtube_signin)
    public void onSignIn(Button b){
        mPresenter.onYoutubeLoginChanged(true);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
