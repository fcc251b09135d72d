/*
 * Shows video forms as list rows, one per VideoForm, each with type, status, view count, date, a
 * preview thumbnail and action buttons. fullRefresh replaces the backing list, and removeListItem
 * drops a single entry. onBindViewHolder reads the form at the holder's position, fills the texts
 * and status colour, and loads a thumbnail through Glide. It then picks which buttons and progress
 * bars are visible, first from the status id and then from the type id. Row clicks, long presses
 * and button taps are passed to the Callbacks given at construction, together with that row's
 * form.
 */
package com.melrerix.videosuite.ui.videoformslist.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.interactor.videoform.model.MergedVideo;
import com.melrerix.interactor.videoform.model.VideoForm;
import com.melrerix.interactor.videoform.model.VideoFormStatus;
import com.melrerix.interactor.videoform.model.VideoFormType;
import com.melrerix.interactor.videomaker.model.TempVideo;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;
import com.melrerix.videosuite.utils.TimeUtil;

import java.util.ArrayList;

public class VideoFormsListAdapter extends RecyclerView.Adapter<VideoFormsListAdapter.ViewHolder> {

    /**
     * The adapter's own list. fullRefresh copies the given elements into it, so later changes to
     * the caller's list do not reach the rows until another refresh.
     */
    private ArrayList<VideoForm> mList = new ArrayList<>();
    private Callbacks mCallbacks;
    /**
     * Used for Glide requests, background drawables and the date label string.
     */
    private Context mContext;

    public VideoFormsListAdapter(Context context, Callbacks callbacks) {
        this.mCallbacks = callbacks;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself. The
        // parent is still passed so the layout's params are applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_merged_video, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder aHolder, int aPosition) {

        int thisAdapterPosition = aHolder.getAdapterPosition();
        final VideoForm currentForm = mList.get(thisAdapterPosition);

        // A null entry returns before any view is touched, so the row keeps whatever an earlier
        // bind left on it.
        if (currentForm == null) {
            return;
        }

        final VideoFormType formType = currentForm.getFormType();
        final VideoFormStatus formStatus = currentForm.getFormStatus();
        currentForm.getRecipientInfo();
        final MergedVideo mergedVideo = currentForm.getMergedVideo();

        // A missing type or status gives empty strings, which the setText calls below replace with
        // fallback labels. A missing merged video gives 0 views and a creation date of 0 ms.
        final String videoFormType = formType != null ? formType.getName() : "";
        final String videoFormStatus = formStatus != null ? formStatus.getName() : "";
        final String videoFormStatusColor = formStatus != null ? formStatus.getColor() : "";
        final int videoFormViewCounter = mergedVideo != null ? mergedVideo.getViewsCounter() : 0;
        // The count fills the placeholder in the views-counter string. That string is read through
        // the application context, not mContext.
        final String strViewsCount = String.format(
                App.getAppContext()
                        .getResources()
                        .getString(R.string.message_video_views_counter),
                videoFormViewCounter);

        final long videoCreatedDate = mergedVideo != null ? mergedVideo.getCreatedDate() : 0;

        aHolder.tvVideoFormType.setText(TextUtils.isEmpty(videoFormType) ? "Unknown type" : videoFormType);
        aHolder.tvVideoFormStatus.setText(TextUtils.isEmpty(videoFormStatus) ? "Unknown" : videoFormStatus);
        // Color.parseColor takes strings such as "#FF0000" and throws IllegalArgumentException on
        // anything it cannot parse. An empty colour skips the call and restores the layout's colour.
        if (!TextUtils.isEmpty(videoFormStatusColor)) {
            aHolder.tvVideoFormStatus.setTextColor(Color.parseColor(videoFormStatusColor + ""));
        } else {
            // defaultStatusColors was captured when the holder was created. A recycled row that
            // was coloured for another form's status therefore goes back to the inflated colour.
            aHolder.tvVideoFormStatus.setTextColor(aHolder.defaultStatusColors);
        }
        // A missing type becomes id 0. The id is only used in the walk-around / thank-you check
        // after the switch.
        int videoTypeId = formType != null ? formType.getId() : 0;

        aHolder.tvVideoViewCounter.setText(strViewsCount);
        aHolder.tvVideoViewCounter.setVisibility(View.VISIBLE);

        // The label string is used as a format pattern that receives TimeUtil's text for the
        // creation time.
        aHolder.tvVideoMergedDate.setText(
                String.format(mContext.getResources().getString(R.string.label_date_uploaded),
                        TimeUtil.getStringDateFromMilliseconds(videoCreatedDate))
        );

        // Logs the form id and the number of temp videos, or the text "null" when that list is
        // absent.
        Log.d("dvs_debug", "VideoFormsListAdapter.onBindViewHolder(): form id - "
                + currentForm.getFormId() + ": temp videos - "
                + (currentForm.getVideosListForMerge() != null ? currentForm.getVideosListForMerge().size() : "null"));

        if (mergedVideo != null && !TextUtils.isEmpty(mergedVideo.getVideoThumbnailLocalPath())) {
            //mergedVideo video is ready - show local thumbnail of merged video
            showVideoThumbnail(aHolder, mergedVideo.getVideoThumbnailLocalPath());
        } else {
            //merged video is NOT ready - show thumbnail of any temp video
            ArrayList<TempVideo> tempVideos = currentForm.getVideosListForMerge();
            // Only the first temp video is tried. If its path is empty, showVideoThumbnail returns
            // at once, and the row keeps its previous image and background.
            if (tempVideos != null && tempVideos.size() > 0)
                showVideoThumbnail(aHolder, tempVideos.get(0).getVideoLocalPath());
            else {
                // Clearing the Glide target cancels any load still running for the form this
                // holder showed before and removes its image. Without this, a recycled row could
                // show another form's thumbnail.
                Glide.with(mContext).clear(aHolder.imgMergedVideoPreview);
                hideProgress(aHolder);
                showNoThumbnail(aHolder);
            }
        }

        //click on item
        aHolder.itemView.setOnClickListener(aView -> {
            // Every listener captures currentForm, so each bind replaces the handlers with ones
            // for the form now in this row.
            if (mCallbacks != null) {
                mCallbacks.onClickItem(currentForm);
            }
        });

        //long click on item: remove the form
        aHolder.itemView.setOnLongClickListener(aView -> {
            mCallbacks.onRemoveItem(currentForm);
            return true;
        });

        //click on "Upload" button
        aHolder.btnUpload.setOnClickListener(aView -> {
            // The button hides itself before the callback runs, and a GONE view takes no taps. The
            // action therefore cannot fire twice until a later bind makes the button visible
            // again.
            aHolder.btnUpload.setVisibility(View.GONE);
            mCallbacks.onUploadVideo(currentForm);
        });

        //click on "Merge Video" button
        aHolder.btnMergeVideo.setOnClickListener(aView -> {
            aHolder.btnMergeVideo.setVisibility(View.GONE);
            mCallbacks.onMergeVideo(currentForm);
        });

        //click on "Send Email" button
        aHolder.btnResendEmail.setOnClickListener(aView -> {
            aHolder.btnResendEmail.setVisibility(View.GONE);
            mCallbacks.onResendEmail(currentForm);
        });

        //click on "Share Video" button
        aHolder.btnShareVideo.setOnClickListener(aView -> mCallbacks.onShareVideo(currentForm));

        // All four buttons and both progress bars are reset to hidden before the switch, because
        // holders are recycled. The switch then turns on only what the status needs.
        aHolder.btnMergeVideo.setVisibility(View.GONE);
        aHolder.btnUpload.setVisibility(View.GONE);
        aHolder.btnResendEmail.setVisibility(View.GONE);
        aHolder.btnShareVideo.setVisibility(View.GONE);
        aHolder.progressMerge.setVisibility(View.GONE);
        aHolder.progressUpload.setVisibility(View.GONE);

        // Share is offered only when a merged video exists and its YouTube URL is not empty.
        boolean isVideoUploaded = currentForm.getMergedVideo() != null && !TextUtils.isEmpty(currentForm.getMergedVideo().getYoutubeVideoUrl());

        //show buttons, state depends on video form status.
        switch (formStatus != null ? formStatus.getId() : 0) {

            // A missing status switches on 0. Any id without a case leaves everything hidden, as
            // set by the reset above.
            case DBVideoFormStatus.VIDEO_FORM_STATUS_NOT_MERGED:
                aHolder.btnMergeVideo.setVisibility(View.VISIBLE);
                aHolder.progressMerge.setVisibility(View.GONE);
                aHolder.progressUpload.setVisibility(View.GONE);
                aHolder.btnShareVideo.setVisibility(View.GONE);
                break;

            case DBVideoFormStatus.VIDEO_FORM_STATUS_VIDEO_MERGING:
                // The merge bar appears only when a merged video exists to read progress from.
                // Otherwise this status shows no bar or button.
                if (mergedVideo != null) {
                    Log.d("dvs_debug", "VideoFormsListAdapter.onBindViewHolder(): merge progress - " + mergedVideo.getProgress());
                    aHolder.progressMerge.setVisibility(View.VISIBLE);
                    aHolder.progressMerge.setProgress(mergedVideo.getProgress());
                }
                aHolder.btnShareVideo.setVisibility(View.GONE);
                break;

            // Waiting-for-upload and not-uploaded both offer the Upload button.
            case DBVideoFormStatus.VIDEO_FORM_WAIT_UPLOAD:
            case DBVideoFormStatus.VIDEO_FORM_NOT_UPLOADED:
                aHolder.btnUpload.setVisibility(View.VISIBLE);
                aHolder.progressMerge.setVisibility(View.GONE);
                aHolder.progressUpload.setVisibility(View.GONE);
                aHolder.btnShareVideo.setVisibility(View.GONE);
                break;

            case DBVideoFormStatus.VIDEO_FORM_UPLOADING:
                if (mergedVideo != null) {
                    aHolder.progressUpload.setVisibility(View.VISIBLE);
                    aHolder.progressUpload.setProgress(mergedVideo.getProgress());
                }
                aHolder.btnShareVideo.setVisibility(View.GONE);
                break;

            case DBVideoFormStatus.VIDEO_FORM_UPLOADED:
                // One button serves both sending and resending. Only its label differs between
                // this case and the email cases below.
                aHolder.btnResendEmail.setText(R.string.button_send);
                aHolder.btnResendEmail.setVisibility(View.VISIBLE);
                aHolder.progressMerge.setVisibility(View.GONE);
                aHolder.progressUpload.setVisibility(View.GONE);

                if (isVideoUploaded) {
                    aHolder.btnShareVideo.setVisibility(View.VISIBLE);
                }
                break;

            case DBVideoFormStatus.VIDEO_FORM_EMAIL_SENT:
            case DBVideoFormStatus.VIDEO_FORM_EMAIL_AND_SMS_SENT:
            case DBVideoFormStatus.VIDEO_FORM_EMAIL_SEND_FAILED:
                aHolder.btnResendEmail.setText(R.string.button_resend);
                aHolder.btnResendEmail.setVisibility(View.VISIBLE);
                aHolder.progressMerge.setVisibility(View.GONE);
                aHolder.progressUpload.setVisibility(View.GONE);

                if (isVideoUploaded) {
                    aHolder.btnShareVideo.setVisibility(View.VISIBLE);
                }
                break;

            // These two statuses show no buttons or bars. Their calls repeat what the reset
            // already did.
            case DBVideoFormStatus.VIDEO_FORM_STATUS_WAITING_FOR_MERGE:
                aHolder.btnMergeVideo.setVisibility(View.GONE);
                aHolder.progressMerge.setVisibility(View.GONE);
                aHolder.progressUpload.setVisibility(View.GONE);
                aHolder.btnShareVideo.setVisibility(View.GONE);
                break;

            case DBVideoFormStatus.VIDEO_FORM_YOUTUBE_PROCESSING:
                aHolder.progressMerge.setVisibility(View.GONE);
                aHolder.progressUpload.setVisibility(View.GONE);
                aHolder.btnShareVideo.setVisibility(View.GONE);
                break;
        }

        // This runs after the switch, so it overrides it. Walk-around and thank-you forms never
        // show the send/resend button or either progress bar, but Merge, Upload and Share can
        // still appear.
        if (videoTypeId == DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND || videoTypeId == DBVideoFormType.VIDEO_FORM_TYPE_THANK_YOU) {

            aHolder.btnResendEmail.setVisibility(View.GONE);
            aHolder.progressMerge.setVisibility(View.GONE);
            aHolder.progressUpload.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears the list before copying, so a null aList throws from addAll after the old content is
     * already gone. notifyDataSetChanged rebinds every visible row.
     */
    public void fullRefresh(ArrayList<VideoForm> aList) {
        mList.clear();
        mList.addAll(aList);
        notifyDataSetChanged();
    }

    public void removeListItem(VideoForm aForm) {

        // indexOf compares with equals and finds the first match only. A form not in the list is
        // ignored.
        int itemIndex = mList.indexOf(aForm);
        if (itemIndex > -1) {
            mList.remove(itemIndex);
            // Notifying with the same index the item was removed from lets only that row animate
            // out, while the other rows are not rebound.
            notifyItemRemoved(itemIndex);
        }
    }


    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_video_form_type)
        TextView tvVideoFormType;

        @BindView(R.id.tv_video_form_status)
        TextView tvVideoFormStatus;

        @BindView(R.id.tv_video_form_views_counter)
        TextView tvVideoViewCounter;

        @BindView(R.id.tv_video_merged_date)
        TextView tvVideoMergedDate;

        @BindView(R.id.img_merged_video_preview_image)
        ImageView imgMergedVideoPreview;

        @BindView(R.id.layout_thumbnail)
        View layoutPreviewImage;

        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        @BindView(R.id.btn_merge_video)
        Button btnMergeVideo;

        @BindView(R.id.btn_upload_video)
        Button btnUpload;

        @BindView(R.id.btn_resend_email)
        Button btnResendEmail;

        @BindView(R.id.btn_share_video)
        Button btnShareVideo;

        @BindView(R.id.progressbar_merge)
        ProgressBar progressMerge;

        @BindView(R.id.progressbar_upload)
        ProgressBar progressUpload;

        /**
         * The status view's text colours as inflated, kept so a bind can restore them after a
         * custom status colour was set.
         */
        final ColorStateList defaultStatusColors;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // bind must come first, because tvVideoFormStatus is null until it runs.
            ButterKnife.bind(this, itemView);
            defaultStatusColors = tvVideoFormStatus.getTextColors();
        }
    }


    /**
     * Actions the host handles. Each one receives the form of the row that was acted on.
     */
    public interface Callbacks {
        void onClickItem(VideoForm aForm);

        void onUploadVideo(VideoForm aForm);

        void onMergeVideo(VideoForm aForm);

        /**
         * Triggered by a long press on the row. The adapter's own list changes only through
         * removeListItem or fullRefresh.
         */
        void onRemoveItem(VideoForm aForm);

        void onResendEmail(VideoForm aForm);

        void onShareVideo(VideoForm aForm);
    }

    /**
     * Shows the spinner and default background, then loads the path into the preview with centre
     * crop. Both listener outcomes hide the spinner, and a failure also sets the broken-image
     * background. Returning false lets Glide still apply the result or error to the view. An empty
     * path returns without touching the holder.
     */
    private void showVideoThumbnail(final ViewHolder aHolder, String aUrl) {

        if (TextUtils.isEmpty(aUrl)) return;

        showProgress(aHolder);

        Log.d("dvs_debug", "VideoFormsListAdapter.showThumbnail(): Glide load - " + aUrl);

        Glide.with(mContext).load(aUrl)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        hideProgress(aHolder);
                        showNoThumbnail(aHolder);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hideProgress(aHolder);
                        return false;
                    }
                }).into(aHolder.imgMergedVideoPreview);

    }

    private void hideProgress(ViewHolder aHolder) {
        aHolder.progressBar.setVisibility(View.GONE);
    }

    private void showProgress(ViewHolder aHolder) {
        // The default background is set before each load, so a broken-image background from an
        // earlier failure does not stay behind a new thumbnail.
        aHolder.layoutPreviewImage.setBackground(
                ResourcesHelper.getDrawableCompatible(
                        mContext,
                        R.drawable.backgroud_video_preview_default
                ));
        aHolder.progressBar.setVisibility(View.VISIBLE);
    }

    private void showNoThumbnail(ViewHolder aHolder) {
        // Used both when a Glide load fails and when the form has no thumbnail source at all.
        aHolder.layoutPreviewImage.setBackground(ResourcesHelper.getDrawableCompatible(mContext, R.drawable.background_broken_image));
    }


}
