/*
 * Shows the email form and thumbnail of one video form and forwards user actions to a presenter.
 * newInstance stores the form id in the arguments; initPresenters reads it back to build the
 * presenter, onViewCreated asks it for a thumbnail path and onStart asks it to fill the fields.
 * The home button cancels and the send menu item sends, and the presenter reads the fields back
 * through the getters. Every view method checks its bound view for null, so calls after unbinding
 * have no effect, and the getters then return "".
 */
package com.melrerix.videosuite.ui.emailcomposer.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.emailcomposer.presenter.EmailComposerPresenter;
import com.melrerix.videosuite.ui.emailcomposer.presenter.IEmailComposer;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;

public class EmailComposerFragment extends BaseFragment implements IEmailComposer.View {
    /**
     * Same string as the activity's form id key, but used only for this fragment's own arguments.
     */
    private static final String KEY_VIDEO_FORM_ID = "key.videoform.id";
    private IEmailComposer.Presenter mPresenter;
    private WaitDialog mWaitDialog;
    @BindView(R.id.edt_email_from)
    EditText mEdtEmailFrom;
    @BindView(R.id.layout_from)
    View mLayoutFrom;
    @BindView(R.id.layout_to)
    View mLayoutTo;
    @BindView(R.id.layout_reply_to)
    View mLayoutReplyTo;
    @BindView(R.id.layout_thumbnail)
    View mLayoutThumb;
    @BindView(R.id.edt_email_to)
    EditText mEdtEmailTo;
    @BindView(R.id.edt_email_reply_to)
    EditText mEdtEmailReplyTo;
    @BindView(R.id.edt_subject)
    EditText mEdtSubject;
    @BindView(R.id.edt_body)
    EditText mEdtBody;

    @BindView(R.id.img_video_thumb)
    ImageView mImgVideoThumb;

    @BindView(R.id.img_video_thumb_youtube_btn) ImageView mImgYoutubeButton;

    private Unbinder mButterKnife;

    /**
     * The id travels in the arguments bundle rather than a field, so it is still available when
     * the system recreates the fragment.
     */
    public static EmailComposerFragment newInstance(String videoFormId) {
        Bundle args = new Bundle();
        args.putString(KEY_VIDEO_FORM_ID, videoFormId);

        EmailComposerFragment fragment = new EmailComposerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenters() {
        // The presenter is built from the arguments, so the fragment must be created through
        // newInstance or getArguments returns null here.
        String videoFormId = getArguments().getString(KEY_VIDEO_FORM_ID);
        mPresenter = new EmailComposerPresenter(this, videoFormId);
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        mButterKnife = ButterKnife.bind(this, layoutView);
        //soft input setup
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded once per view creation, while the fields are refilled on every onStart, so
        // returning to the screen resets them from the stored form.
        setVideoThumb(mPresenter.getVideoThumbUrl());
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStartView();
    }

    @Override
    public void onStop() {
        // The presenter is told before the base class stops.
        mPresenter.onStopView();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mButterKnife.unbind();
        super.onDestroy();
    }

    @Override
    protected int getAppBarTitle() {
        return R.string.app_bar_title_email_composer;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_arrow_back_24dp;
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_email_composer;
    }

    @Override
    protected int getOptionsMenuResId() {
        return R.menu.menu_email_composer;
    }

    /**
     * Both handled items return true so the event goes no further; other items go to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                mPresenter.onCancel();
                return true;

            case R.id.action_send_email:
                mPresenter.onSend();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * readOnly both disables the field and swaps its row background; passing false later enables
     * the field but leaves a disabled background in place.
     */
    @Override
    public void setEmailFrom(String address, boolean readOnly) {
        if (mEdtEmailFrom != null) {
            mEdtEmailFrom.setText(address);
            mEdtEmailFrom.setEnabled(!readOnly);

        }

        if (mLayoutFrom != null && readOnly) {
            mLayoutFrom.setBackground(ResourcesHelper.getDrawableCompatible(getActivity(), R.drawable.background_details_item_disabled));
        }
    }

    @Override
    public void setEmailTo(String address, boolean readOnly) {
        if (mEdtEmailTo != null) {
            mEdtEmailTo.setText(address);
            mEdtEmailTo.setEnabled(!readOnly);
        }

        if (mLayoutTo != null && readOnly) {
            mLayoutTo.setBackground(ResourcesHelper.getDrawableCompatible(getActivity(), R.drawable.background_details_item_disabled));
        }
    }

    @Override
    public void setEmailReplyTo(String address, boolean readOnly) {
        if (mEdtEmailReplyTo != null) {
            mEdtEmailReplyTo.setText(address);
            mEdtEmailReplyTo.setEnabled(!readOnly);
        }

        if (mLayoutReplyTo != null && readOnly) {
            mLayoutReplyTo.setBackground(ResourcesHelper.getDrawableCompatible(getActivity(), R.drawable.background_details_item_disabled));
        }
    }

    @Override
    public void setSubject(String subject, boolean readOnly) {
        if (mEdtSubject != null) {
            mEdtSubject.setText(subject);
            mEdtSubject.setEnabled(!readOnly);
        }
    }

    /**
     * When readOnly is true, the thumbnail area gets the disabled colour as well as the body
     * field.
     */
    @Override
    public void setBody(String body, boolean readOnly) {
        if (mEdtBody != null) {
            mEdtBody.setText(body);
            mEdtBody.setEnabled(!readOnly);
        }

        if (mLayoutThumb != null && readOnly) {
            mLayoutThumb.setBackgroundColor(ResourcesHelper.getColorCompatible(getActivity(), R.color.colorStateDisabled));
        }
    }

    /**
     * Each getter returns "" when its view is not bound, so checkFields treats an unbound field as
     * empty.
     */
    @Override
    public String getEmailFrom() {
        return mEdtEmailFrom != null ? mEdtEmailFrom.getText().toString() : "";
    }

    @Override
    public String getEmailTo() {
        return mEdtEmailTo != null ? mEdtEmailTo.getText().toString() : "";
    }

    @Override
    public String getEmailReplyTo() {
        return mEdtEmailReplyTo != null ? mEdtEmailReplyTo.getText().toString() : "";
    }

    @Override
    public String getSubject() {
        return mEdtSubject != null ? mEdtSubject.getText().toString() : "";
    }

    @Override
    public String getBody() {
        return mEdtBody != null ? mEdtBody.getText().toString() : "";
    }

    /**
     * The dialog is created on first use and reused, so repeated sends show the same instance.
     */
    @Override
    public void showWaitDialog() {
        if (mWaitDialog == null)
            mWaitDialog = new WaitDialog(getActivity(), R.style.AppTheme_AlertDialog);
        mWaitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null) mWaitDialog.hide();
    }

    /**
     * Clears any earlier image request and hides the play button before loading, so a stale image
     * or button is not left showing. A path containing ".png" counts as a still image: "thumb.png"
     * never shows the button, while "clip.mp4" shows it once the image loads.
     */
    private void setVideoThumb(final String videoUrl) {
        if (mImgVideoThumb == null) return;

        Glide.with(getContext()).clear(mImgVideoThumb);
        if (mImgYoutubeButton!=null) mImgYoutubeButton.setVisibility(View.GONE);

        final boolean isItVideoFile = !videoUrl.contains(".png");


        // Posting defers the load until the image view has been laid out; an empty path leaves the
        // view untouched.
        mImgVideoThumb.post(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(videoUrl)) {
                    mImgVideoThumb.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(videoUrl)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if (isItVideoFile && mImgYoutubeButton!=null)
                                        mImgYoutubeButton.setVisibility(View.GONE);
                                    mImgVideoThumb.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (isItVideoFile && mImgYoutubeButton!=null)
                                        mImgYoutubeButton.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(mImgVideoThumb);
                }
            }
        });
    }

}
