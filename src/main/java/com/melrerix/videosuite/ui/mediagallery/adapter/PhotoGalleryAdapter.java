/*
 * Shows a grid of photos given as path or URL strings, loading each into a square cell with Glide
 * and reporting taps through Callbacks. populateList replaces the whole list and redraws every
 * row. onCreateViewHolder stores the cell size in a shared field that onBindViewHolder then reads,
 * so the size must be set before any bind uses it. Empty entries get no load, and their image is
 * cleared.
 */
package com.melrerix.videosuite.ui.mediagallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.GridRecyclerView;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;

import java.util.ArrayList;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<String> mPhotosList = new ArrayList<>();
    /**
     * Square side in pixels, rewritten by each onCreateViewHolder call; both entries always hold
     * the same value in this adapter.
     */
    private int[] mImageSizeInPx = new int[2];  //x - w, y - h
    private Callbacks mAdapterListener;

    public PhotoGalleryAdapter(Context context, Callbacks listener) {
        mContext = context;
        mAdapterListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int imageSizePx;

        // A GridRecyclerView parent gives its item width; any other parent falls back to the fixed
        // column-width dimension.
        if (parent instanceof GridRecyclerView)
            imageSizePx = ((GridRecyclerView) parent).getItemWidthInPx();
        else
            imageSizePx = mContext.getResources().getDimensionPixelSize(R.dimen.media_gallery_grid_column_width);

        mImageSizeInPx[0] = imageSizePx;
        mImageSizeInPx[1] = imageSizePx;

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_gallery, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Uses the holder's current adapter position instead of the passed one, and fetches the
        // list entry at that index.
        int pos = holder.getAdapterPosition();

        final String fileUrl = mPhotosList.get(pos);

        if (!TextUtils.isEmpty(fileUrl)) {
            //Photo is set - load and show it in holder view
            if (null != holder.imgBrokenIcon)
                holder.imgBrokenIcon.setVisibility(View.GONE);

            // The minimum size keeps the cell square before the image arrives. override decodes at
            // that same size, with a center crop. Because the memory cache is skipped, each bind
            // reads from the disk cache or the source.
            holder.imageView.setMinimumWidth(mImageSizeInPx[0]);
            holder.imageView.setMinimumHeight(mImageSizeInPx[1]);
            Glide.with(mContext)
                    .load(fileUrl)
                    .centerCrop()
                    .override(mImageSizeInPx[0], mImageSizeInPx[1])
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (null != holder.imgBrokenIcon)
                                holder.imgBrokenIcon.setVisibility(View.VISIBLE);

                            // Returning false leaves Glide's normal failure handling of the target
                            // in place after the broken icon is shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.imageView);
        } else {
            // Cancels any load left over from the holder's earlier item, so a reused cell doesn't
            // keep an old photo.
            Glide.with(mContext).clear(holder.imageView);
        }

        // The lambda captures the path, so tapping an empty entry reports its empty string.
        holder.imageView.setOnClickListener(v -> mAdapterListener.onItemSelected(fileUrl));

    }

    @Override
    public int getItemCount() {
        return null == mPhotosList ? 0 : mPhotosList.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * reach the adapter.
     */
    public void populateList(ArrayList<String> photos) {
        mPhotosList.clear();
        mPhotosList.addAll(photos);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, imgBrokenIcon;

        ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.img_view);
            imgBrokenIcon = v.findViewById(R.id.img_broken_icon);
        }
    }

    public interface Callbacks {
        void onItemSelected(String imagePath);
    }
}
