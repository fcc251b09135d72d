/*
 * A preference row that shows a video thumbnail loaded with Glide from mValue, which may be a URL
 * or a path string. While the image loads, a progress bar is shown, and once the bitmap arrives a
 * play icon is laid over it. onBindViewHolder saves the play icon and progress bar into fields and
 * calls syncView. syncView cancels any earlier Glide request on the image, hides the icon and,
 * when mValue is not empty, starts a new load whose listener toggles those two views. setValue
 * stores a new model and calls notifyChanged, so the row rebinds and loads again.
 */
package com.melrerix.videosuite.ui.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melrerix.videosuite.R;

/**
 * Video Preview Preferences Item View
 *
 */
public class CustomPreferenceVideoPreview
        extends Preference {

    /**
     * The model passed to Glide; when it is null or empty, no load starts and the image stays
     * cleared.
     */
    private String mValue;

    /**
     * Kept as fields so the Glide listener, which runs after the bind returns, can reach them;
     * both refer to the views from the most recent bind and may be null if the layout lacks them.
     */
    private ImageView mImgPlayIcon;
    private ProgressBar mProgressBar;

    public CustomPreferenceVideoPreview(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs, 0);
        // The layout is expected to provide img_preview, img_play_icon and progress_bar; syncView
        // does nothing unless img_preview is an ImageView.
        setLayoutResource(R.layout.preference_item_video_preview);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        ImageView previewImageView = (ImageView) holder.findViewById(R.id.img_preview);
        mImgPlayIcon = (ImageView) holder.findViewById(R.id.img_play_icon);
        mProgressBar = (ProgressBar) holder.findViewById(R.id.progress_bar);

        // Each bind restarts the load, because syncView first clears the ImageView's Glide
        // request.
        syncView(previewImageView);
    }

    /**
     * Set new value
     *
     * @param newValue the {@link String} value which should be saved in preference
     */
    public void setValue(String newValue) {
        mValue = newValue;

        notifyChanged();
    }


    /**
     * Set data from preference to view
     *
     * @param view the view to change
     */
    private void syncView(View view) {
        if (view instanceof ImageView) {
            final ImageView previewImageView = (ImageView) view;

            //clear glide
            Glide
                    .with(getContext())
                    .clear(previewImageView);

            //clear state
            if (mImgPlayIcon != null)
                mImgPlayIcon.setVisibility(View.GONE);

            // With an empty value the preview stays cleared and the play icon hidden, while the
            // progress bar's visibility is left as it was.
            if (!TextUtils.isEmpty(mValue)) {
                //progress
                if (mProgressBar != null) {
                    // The progress bar stays visible until one of the listener callbacks hides it.
                    // The request decodes to ARGB_8888 and skips the memory cache, so each bind
                    // reads from Glide's disk cache or from the source again.
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                //load image
                Glide
                        .with(getContext())
                        .asBitmap()
                        .load(mValue)
                        .apply(new RequestOptions()
                                .format(DecodeFormat.PREFER_ARGB_8888))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(true)
                        .listener(new RequestListener<Bitmap>() {
                            // On failure, both overlays are hidden and no placeholder or error
                            // image is configured, so the image stays empty.
                            @Override
                            public boolean onLoadFailed(
                                    GlideException e,
                                    Object model,
                                    Target<Bitmap> target,
                                    boolean isFirstResource
                            ) {
                                if (mImgPlayIcon != null) {
                                    mImgPlayIcon.setVisibility(View.GONE);
                                }

                                //hide progress
                                if (mProgressBar != null) {
                                    mProgressBar.setVisibility(View.GONE);
                                }

                                // Returning false lets Glide carry on with its normal failure
                                // handling for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    Bitmap resource,
                                    Object model,
                                    Target<Bitmap> target,
                                    DataSource dataSource,
                                    boolean isFirstResource
                            ) {
                                //hide progress
                                if (mProgressBar != null)
                                    mProgressBar.setVisibility(View.GONE);

                                //show play icon
                                if (mImgPlayIcon != null)
                                    mImgPlayIcon.setVisibility(View.VISIBLE);

                                // Returning false lets Glide still deliver the bitmap into
                                // previewImageView after the overlays are updated.
                                return false;
                            }
                        })
                        .into(previewImageView);
            }
        }
    }
}
