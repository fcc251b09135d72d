/*
 * Shows the confirmation screen after a video is sent. It binds its views, asks the presenter for
 * the sender and recipient names, and draws them when the presenter calls back through the
 * ICongratulation.View methods. setSender and setRecipient only store values, so updateUI must run
 * after them to put the names on screen. The presenter is started and stopped from the activity's
 * own onStart and onStop. The done button returns to video type selection and closes this screen,
 * while the settings button opens settings on top of it.
 */
package com.melrerix.videosuite.ui.congratulation.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.choosevideotype.view.ChooseVideoActivity;
import com.melrerix.videosuite.ui.congratulation.presenter.CongratulationPresenter;
import com.melrerix.videosuite.ui.congratulation.presenter.ICongratulation;
import com.melrerix.videosuite.ui.mainsettings.view.MainSettingsActivity;

public class CongratulationActivity
        extends BaseActivity
        implements ICongratulation.View {

    @BindView(R.id.ib_settings)
    ImageButton ib_settings;
    @BindView(R.id.btn_done)
    Button btn_done;
    @BindView(R.id.tv_sender)
    TextView tv_sender;
    @BindView(R.id.tv_recipient)
    TextView tv_recipient;
    @BindView(R.id.tv_congratulation)
    TextView tv_congratulations;
    @BindView(R.id.tv_by)
    TextView tv_by;
    @BindView(R.id.tv_to)
    TextView tv_to;
    @BindView(R.id.tv_video_was_sent)
    TextView tv_video_was_sent;
    @BindView(R.id.tv_receive_notification)
    TextView tv_receive_notification;

    private String sender;
    private String recipient;

    /**
     * Set in initPresenters and used by populateView, onStart and onStop, each of which would fail
     * on a null presenter.
     */
    ICongratulation.Presenter mPresenter;

    @Override
    protected void initPresenters() {
        mPresenter = new CongratulationPresenter(this);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_congratulation;
    }

    @Override
    protected void populateView(View view) {
        // Binding first fills the view fields, so any view callback the presenter makes from
        // getNames, such as updateUI, finds them set.
        ButterKnife.bind(this);
        mPresenter.getNames();
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @OnClick({R.id.btn_done, R.id.ib_settings})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done: {
                // finish removes this screen, so pressing back from the video type screen does not
                // return to the confirmation.
                startActivity(new Intent(this, ChooseVideoActivity.class));
                finish();
                break;
            }

            case R.id.ib_settings: {
                // Unlike the done path, this activity is not finished, so back from settings
                // returns here.
                Intent intent = new Intent(this, MainSettingsActivity.class);
                startActivity(intent);
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    @Override
    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }

    @Override
    public void updateUI() {
        tv_sender.setText(sender);
        tv_recipient.setText(recipient);

        tv_sender.setVisibility(View.VISIBLE);
        tv_recipient.setVisibility(View.VISIBLE);

        tv_congratulations.setVisibility(View.VISIBLE);
        tv_by.setVisibility(View.VISIBLE);
        tv_to.setVisibility(View.VISIBLE);
        tv_video_was_sent.setVisibility(View.VISIBLE);
        tv_receive_notification.setVisibility(View.VISIBLE);

        btn_done.setVisibility(View.VISIBLE);
        ib_settings.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorDialog(String error) {
        // Errors appear as a short toast, not as a dialog.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        mPresenter.onStartView();
    }

    @Override
    protected void onStop() {
        // The presenter is told to stop before super.onStop, while the activity has not yet left
        // the started state.
        mPresenter.onStopView();
        super.onStop();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
