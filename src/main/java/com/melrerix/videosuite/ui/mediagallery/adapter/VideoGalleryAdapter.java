/*
 * Shows video files as a grid of 16:9 bitmap thumbnails, kept sorted newest first by last-modified
 * time, with single or multiple selection. Files arrive one at a time through populateList, which
 * ignores duplicates and inserts each file at its sorted place. Taps are reported to Callbacks by
 * position. toggleSelection, given a position, adds that file to a second list of selected files
 * or removes it. Each bind marks a row as selected when its file is in that list, by changing the
 * background and showing a mask.
 */
package com.melrerix.videosuite.ui.mediagallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.GridRecyclerView;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;

import java.io.File;
import java.util.ArrayList;

public class VideoGalleryAdapter extends RecyclerView.Adapter<VideoGalleryAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<File> mVideosList = new ArrayList<>();
    /**
     * Thumbnail width and height in pixels, rewritten by each onCreateViewHolder call; the height
     * is 9/16 of the width.
     */
    private int[] mImageSizeInPx = new int[2];  //x - w, y - h
    private Callbacks mAdapterListener;
    private boolean mIsSingleSelection;
    private ArrayList<File> mSelectedVideosList = new ArrayList<>();

    public VideoGalleryAdapter(Context context, boolean isSingleSelection, Callbacks listener) {
        mContext = context;
        mAdapterListener = listener;
        mIsSingleSelection = isSingleSelection;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int w, h; //width and height for imageViews

        // A GridRecyclerView parent gives its item width; otherwise the dimension resource is
        // truncated to int. The height uses integer division, so a width of 320 gives 180 and a
        // width of 100 gives 56.
        if (parent instanceof GridRecyclerView)
            w = ((GridRecyclerView) parent).getItemWidthInPx();
        else
            w = (int) mContext.getResources().
                    getDimension(R.dimen.media_gallery_video_grid_column_width);

        //16:9 aspect ratio
        h = w * 9 / 16;

        mImageSizeInPx[0] = w;
        mImageSizeInPx[1] = h;

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_gallery, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final int pos = holder.getAdapterPosition();

        File videoFile = mVideosList.get(pos);

        String videoPath = null;

        // A null entry leaves the path null, which sends it to the clear branch below.
        if (null != videoFile)
            videoPath = videoFile.getAbsolutePath();

        if (!TextUtils.isEmpty(videoPath)) {
            //Video is set - load and show it in holder view

            if (null != holder.imgIconVideo) {
                // Each bind hides the overlay and resets it to the movie drawable, because a
                // reused holder may still show the broken-image icon from an earlier failed load.
                holder.imgIconVideo.setVisibility(View.GONE);
                holder.imgIconVideo.setImageDrawable(ResourcesHelper.getVectorDrawable(mContext, R.drawable.ic_movie_blue_24dp));
            }

            //size for imageView
            holder.imageView.setMinimumWidth(mImageSizeInPx[0]);
            holder.imageView.setMinimumHeight(mImageSizeInPx[1]);

            //load and show thumbnail
            Glide.with(mContext)
                    .asBitmap()
                    .load(videoPath)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<Bitmap>() {
                        // On failure the overlay becomes a broken-image icon. Returning false
                        // keeps Glide's own failure handling of the target.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (null != holder.imgIconVideo) {
                                holder.imgIconVideo.setVisibility(View.VISIBLE);
                                holder.imgIconVideo.setImageDrawable(ResourcesHelper.getVectorDrawable(mContext, R.drawable.ic_broken_image_24dp));
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model,
                                                       Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            // After the thumbnail is ready, the movie icon is shown over it to
                            // mark the cell as a video.
                            if (null != holder.imgIconVideo) {
                                holder.imgIconVideo.setVisibility(View.VISIBLE);
                            }
                            return false;
                        }
                    })
                    .into(holder.imageView);
        } else {
            // Cancels any load left over from the holder's earlier item.
            Glide.with(mContext).clear(holder.imageView);
        }

        // The lambda captures the position read at bind time, and the callback receives that
        // value.
        holder.itemView.setOnClickListener(v -> mAdapterListener.onItemSelected(pos));

        // File.equals compares paths, so selection is matched by path, not by object identity.
        boolean isSelected = mSelectedVideosList.indexOf(videoFile) != -1;

        holder.itemView.setBackgroundResource(isSelected ?
                R.drawable.backgroud_video_item_selected
                : R.drawable.backgroud_video_preview_default);

        holder.layoutMask.setVisibility(isSelected ?
                View.VISIBLE
                : View.GONE);
    }

    @Override
    public int getItemCount() {
        return null == mVideosList ? 0 : mVideosList.size();
    }

    /**
     * Null entries are ignored. In single mode all selections are cleared first, so the toggle
     * below always adds: tapping the file that is already selected clears it and adds it back, so
     * it stays selected. In multiple mode a selected file is removed and any other file is added.
     */
    public void toggleSelection(int pos) {
        File videoFile = mVideosList.get(pos);
        if (null != videoFile) {
            if (mIsSingleSelection)
                clearSelections();

            int index = mSelectedVideosList.indexOf(videoFile);
            if ( index != -1)
                mSelectedVideosList.remove(index);
            else
                mSelectedVideosList.add(videoFile);

            notifyItemChanged(pos);
        }
    }

    public void clearSelections() {
        // Removes entries from the head until the list is empty. Each removed file's row is
        // notified if the file is still in the video list, so that row redraws as unselected.
        while (mSelectedVideosList.size() > 0) {
            File video = mSelectedVideosList.get(0);
            int pos = mVideosList.indexOf(video);
            mSelectedVideosList.remove(0);
            if ( pos>-1 )
                notifyItemChanged(pos);
        }
    }

    public int getSelectedItemCount() {
        return mSelectedVideosList.size();
    }

    /**
     * Returns the absolute paths of the selected files in the order they were selected, skipping
     * nulls.
     */
    public ArrayList<String> getSelectedItems() {
        ArrayList<String> selectedMedia = new ArrayList<>();
        for (File file : mSelectedVideosList) {
            if (null != file)
                selectedMedia.add(file.getAbsolutePath());
        }
        return selectedMedia;
    }

    /**
     * Synchronized on the adapter. The duplicate check uses path equality, so a file already in
     * the list is not added again.
     */
    public synchronized void populateList(File videoFile) {

        if ( mVideosList.indexOf(videoFile) > -1) return;

        addItemToSortedList(videoFile);
    }

    public void clearAll() {
        mVideosList.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_view)
        ImageView imageView;

        @BindView(R.id.img_icon_video)
        ImageView imgIconVideo;

        @BindView(R.id.layout_mask)
        View layoutMask;

        ViewHolder(View v) {
            super(v);
            // Fills the three annotated fields from the item view by id.
            ButterKnife.bind(this, v);
        }
    }

    public interface Callbacks {
        void onItemSelected(int position);
    }

    /**
     * Keeps mVideosList in descending lastModified order. With a single existing item, the new
     * file goes after it when the existing file is not older; otherwise it goes in front, and both
     * rows are refreshed.
     */
    private void addItemToSortedList(File videoFile) {

        if (mVideosList.size() == 0) {
            //append first item as new one
            mVideosList.add(videoFile);
            notifyItemInserted(mVideosList.indexOf(videoFile));
        } else if (mVideosList.size() == 1) {
            //if the existing file is not older than videoFile - append videoFile
            if (mVideosList.get(0).lastModified() >= videoFile.lastModified()) {
                mVideosList.add(videoFile);
                notifyItemInserted(mVideosList.indexOf(videoFile));
            } else {
                mVideosList.add(0, videoFile);
                notifyItemInserted(0);
                notifyItemMoved(0, 1);
                notifyItemChanged(0);
                notifyItemChanged(1);
            }
        } else {
            //if mVideosList.size() > 1 - loop videoFiles and compare modified dates
            long videoFileTimestamp = videoFile.lastModified();
            // Inserts before the first file that is not newer than videoFile: with timestamps 50,
            // 30, 10, a file at 20 goes in at index 2. The list changes inside the for-each, so
            // the break right after the add keeps the iterator from failing on its next step.
            int posInsert = 0;
            for (File file : mVideosList) {
                if (videoFileTimestamp >= file.lastModified()) {
                    posInsert = mVideosList.indexOf(file);
                    mVideosList.add(posInsert, videoFile);
                    notifyItemInserted(posInsert);
                    break;
                }
            }
            // No file was older or equal, so the new file is appended: with 50, 30, 10, a file at
            // 5 lands at index 3.
            if ( mVideosList.indexOf(videoFile) == -1) {
                mVideosList.add(videoFile);
                posInsert = mVideosList.indexOf(videoFile);
                notifyItemInserted(posInsert);
            }

            //refresh the following items, whose positions have shifted
            for (int i = posInsert + 1, size = mVideosList.size(); i < size; i++) {
                // Rows after the insert point are refreshed one by one; in the example with 20
                // inserted, only index 3 is notified.
                notifyItemChanged(i);
            }
        }

    }
}
