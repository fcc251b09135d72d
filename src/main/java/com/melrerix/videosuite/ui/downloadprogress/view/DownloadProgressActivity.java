/*
 * Shows inventory download progress as a bar with a percentage label and a rotating set of seven
 * tip images. initPresenters creates the presenter that populateView then uses, so it must run
 * first; populateView binds views, asks the presenter for any stored download result and starts a
 * main-thread loop that swaps the tip every seven seconds. onStart and onStop register and
 * unregister the presenter's broadcast receiver, and onDestroy stops the loop. Back navigation,
 * from the system or the back button, asks for confirmation while an inventory video is still
 * downloading.
 */
package com.melrerix.videosuite.ui.downloadprogress.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.downloadprogress.presenter.DownloadProgressPresenter;
import com.melrerix.videosuite.ui.downloadprogress.presenter.IDownloadProgress;
import com.melrerix.videosuite.ui.mainsettings.view.MainSettingsActivity;

/**
 * Screen for download progress bar
 */

public class DownloadProgressActivity extends BaseActivity implements IDownloadProgress.View {

    /**
     * Delay between tip images, in milliseconds.
     */
    private static final long delayMills = 7000L;
    private IDownloadProgress.Presenter mPresenter;
    /**
     * Number of the tip shown on the next run of the loop, kept in 1..7.
     */
    private int animationCounter = 1;
    private Handler imageSwitcherHandler;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.is_tips)
    ImageSwitcher mImageSwitcher;


    //region BaseActivity

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download_progress;
    }

    @Override
    protected int getStartEnterAnimation() {
        return R.anim.anim_activity_enter_slide_left;
    }

    @Override
    protected int getStartExitAnimation() {
        return android.R.anim.fade_out;
    }

    @Override
    protected int getFinishEnterAnimation() {
        return android.R.anim.fade_in;
    }

    @Override
    protected int getFinishExitAnimation() {
        return R.anim.anim_activity_exit_slide_right;
    }


    @Override
    protected void initPresenters() {
        mPresenter = new DownloadProgressPresenter(this);
    }

    @Override
    protected void populateView(android.view.View rootView) {
        ButterKnife.bind(this);

        // Handles a download result the interactor stored before the receiver is registered in
        // onStart.
        mPresenter.checkDownloadStatus();

        //Setup image switcher
        mImageSwitcher.setFactory(() -> {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            return imageView;
        });

        // Declare in and out animations and load them using AnimationUtils class
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        // set the animation type's to ImageSwitcher
        mImageSwitcher.setInAnimation(in);
        mImageSwitcher.setOutAnimation(out);

        // Shows the first tip at once, before the loop starts.
        mImageSwitcher.setImageResource(R.drawable.ic_tips_1_foreground);

        imageSwitcherHandler = new Handler(Looper.getMainLooper());
        // The first run happens straight away and shows tip 1 again, with no visible change; tip 2
        // follows seven seconds later.
        imageSwitcherHandler.post(new Runnable() {
            @Override
            public void run() {

                // Returns without re-posting once the switcher field is null, which ends the loop.
                if (mImageSwitcher == null) return;

                switch (animationCounter++) {
                    case 1:
                        mImageSwitcher.setImageResource(R.drawable.ic_tips_1_foreground);
                        break;
                    case 2:
                        mImageSwitcher.setImageResource(R.drawable.ic_tips_2_foreground);
                        break;
                    case 3:
                        mImageSwitcher.setImageResource(R.drawable.ic_tips_3_foreground);
                        break;
                    case 4:
                        mImageSwitcher.setImageResource(R.drawable.ic_tips_4_foreground);
                        break;
                    case 5:
                        mImageSwitcher.setImageResource(R.drawable.ic_tips_5_foreground);
                        break;
                    case 6:
                        mImageSwitcher.setImageResource(R.drawable.ic_tips_6_foreground);
                        break;
                    case 7:
                        mImageSwitcher.setImageResource(R.drawable.ic_tips_7_foreground);
                        break;
                }

                // Wraps the counter: after tip 7 it is 8, 8 % 8 is 0, and the next line sets it
                // back to 1, so tips run 1 to 7 and repeat.
                animationCounter = animationCounter % 8;

                if (animationCounter == 0) animationCounter = 1;

                // Re-posts itself, which keeps the loop alive until onDestroy removes the pending
                // callbacks.
                imageSwitcherHandler.postDelayed(this, delayMills);
            }
        });
    }
    //endregion

    //region Lifecycle

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStartView();
    }

    @Override
    protected void onStop() {
        // Results broadcast while the activity is stopped are not delivered to this screen.
        mPresenter.onStopView();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removing everything pending on the handler ends the tip loop so it no longer touches
        // this activity.
        if (imageSwitcherHandler != null) imageSwitcherHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // check inventory video downloading
        if (mPresenter.isInventoryVideoStillDownloading()) {
            // Confirmation only while the presenter reports an inventory video download in
            // progress; otherwise back behaves normally.
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                    .setTitle(R.string.dialog_title_warning)
                    .setMessage(R.string.message_cancel_inventory_download)
                    .setPositiveButton(R.string.button_yes, (dialogInterface, i) -> {
                        mPresenter.cancelInventoryVideoDownloading();
                        // Calls the base implementation directly so the download check is not
                        // repeated, which could reopen this dialog.
                        DownloadProgressActivity.super.onBackPressed();
                    })
                    .setNegativeButton(R.string.button_no, (dialog, which) -> dialog.dismiss())
                    .create();

            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }
    //endregion

    //region User Interfaces
    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void changeDownloadProgressDialog(int progress) {
        if (mProgressBar != null) mProgressBar.setProgress(progress);
        // Null checks cover calls before views are bound; 42 shows as "42%".
        if (mTvProgress != null) mTvProgress.setText(progress + "%");
    }
    //endregion

    //region System override
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After the activity is recreated, any result recorded meanwhile is handled again from the
        // interactor's stored status.
        mPresenter.checkDownloadStatus();
    }
    //endregion


    @OnClick(R.id.ib_settings)
    void onSettingsClick(ImageButton btn) {
        Intent intent = new Intent(this, MainSettingsActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.btn_back)
    void onBackClick(Button btn) {
        // Same path as the system back key, including the confirmation dialog.
        onBackPressed();
    }
}
