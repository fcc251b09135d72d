/*
 * Shows a reorderable list of video URLs as rows with a one-based counter and a YouTube thumbnail
 * sized from the screen. Drag and swipe events from the item touch helper swap or remove entries
 * in the adapter's own list. When a dragged row is cleared, the holder tells the adapter, which
 * hands that list to IListCallbacks.onPositionChanged. Tapping a row passes the extracted video id
 * to onItemSelected. populateList replaces the whole list.
 */
package com.melrerix.videosuite.ui.promovideos.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;
import com.melrerix.videosuite.ui.videomaker.view.adapter.ItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;

public class PromoVideosListAdapter extends RecyclerView.Adapter<PromoVideosListAdapter.ViewHolder> implements ItemTouchHelperCallback.AdapterListener {

    private IListCallbacks mListCallbacks;

    /**
     * Owned list: populateList copies into it, and onPositionChanged receives this same instance,
     * so later moves also change what the receiver holds.
     */
    private ArrayList<String> mVideosList = new ArrayList<>();

    private Context mContext;

    private int mItemWidth;
    private int mItemHeight;

    public PromoVideosListAdapter(Context context, IListCallbacks callbacks) {
        mListCallbacks = callbacks;
        mContext = context;
        // The context must be an Activity or this cast fails. Height is a third of the second
        // display-size value and width keeps 16:9; for example, 1920 gives 640 high and 640*16/9 =
        // 1137 wide after integer division.
        int[] displaySize = ResourcesHelper.getDisplaySize((Activity) context);
        mItemHeight = displaySize[1] / 3;
        mItemWidth = (mItemHeight * 16) / 9;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_video, parent, false);
        return new ViewHolder(view, new ViewHolder.IViewHolderListener() {
            @Override
            public void onItemSelected() {
            }

            // Runs when the holder is cleared after a drag, reporting the whole current order
            // rather than each individual swap.
            @Override
            public void onItemClear() {
                if (mListCallbacks != null) {
                    mListCallbacks.onPositionChanged(mVideosList);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // The holder's adapter position picks the URL and the counter, so the row at position 0
        // shows "1".
        int adapterPosition = holder.getAdapterPosition();
        String url = mVideosList.get(adapterPosition);
        holder.position.setText(String.valueOf(adapterPosition + 1));

        //set item size
        holder.imgThumbnail.getLayoutParams().height = mItemHeight;
        holder.imgThumbnail.getLayoutParams().width = mItemWidth;
        holder.imgThumbnail.requestLayout();

        holder.layoutItemMask.getLayoutParams().height = mItemHeight;
        holder.layoutItemMask.getLayoutParams().width = mItemWidth;
        holder.layoutItemMask.requestLayout();

        //pass the video id to the callback on click
        String youtubeVideoId = getYoutubeVideoId(url);

        // Captures the id computed for this bind; a URL the parser does not recognise yields an
        // empty id, which is still passed on click.
        holder.rlLayout.setOnClickListener(v -> {
            if (mListCallbacks != null) {
                mListCallbacks.onItemSelected(youtubeVideoId);
            }
        });

        //show thumbnail
        showThumbnail(holder, youtubeVideoId);

    }

    @Override
    public int getItemCount() {
        return mVideosList != null ? mVideosList.size() : 0;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Swaps the two entries and animates the move, then rebinds both rows so their counters
        // match their new positions.
        Collections.swap(mVideosList, fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);

        notifyItemChanged(toPosition);
        notifyItemChanged(fromPosition);

        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removing index 1 from four entries leaves three, so rows 1 and 2 are rebound and now
        // show counters 2 and 3.
        mVideosList.remove(position);
        notifyItemRemoved(position);
        // The rows below move up one place, so their position labels are rebound.
        notifyItemRangeChanged(position, mVideosList.size() - position);
    }

    public void populateList(ArrayList<String> list) {
        mVideosList.clear();
        // Copies the elements rather than keeping the caller's list; a null argument empties the
        // adapter.
        mVideosList.addAll(list != null ? list : new ArrayList<>());
        notifyDataSetChanged();
    }

    private void showThumbnail(final ViewHolder holder, String youtubeVideoId) {
        // Clearing cancels any load left on a recycled view, so the row shows no stale thumbnail.
        if (TextUtils.isEmpty(youtubeVideoId)) {
            Glide.with(mContext).clear(holder.imgThumbnail);
            return;
        }

        String url = "https://img.youtube.com/vi/" + youtubeVideoId + "/1.jpg";

        Glide.with(mContext)
                .load(url)
                .override(mItemWidth, mItemHeight)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    // Returning false from both callbacks lets Glide carry on as usual, applying
                    // its error handling on failure or placing the loaded image on success.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hides the play icon and marks the row with the broken-image background.
                        showNoThumbnail(holder);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.impPlayIcon.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(holder.imgThumbnail);
    }

    private void showNoThumbnail(ViewHolder holder) {
        holder.impPlayIcon.setVisibility(View.GONE);
        holder.rlLayout.setBackground(ResourcesHelper.getDrawableCompatible(mContext, R.drawable.background_broken_image));
    }

    public String getYoutubeVideoId(String url) {

        if (url.contains("watch?")) {
            return url.substring(url.indexOf("?v=") + 3, url.length());
        }

        if (url.contains("youtu.be")) {
            return url.substring(url.indexOf(".be/") + 4, url.length());
        }

        return "";
    }

    /**
     * Receives reorders and row taps; the adapter checks for a null implementation before each
     * call.
     */
    public interface IListCallbacks {
        void onPositionChanged(ArrayList<String> videosList);

        void onItemSelected(String youtubeVideoId);
    }

    /**
     * Row holder that reacts to the touch helper's drag start and end by changing its look, and
     * forwards both events to the adapter's listener.
     */
    public static class ViewHolder
            extends RecyclerView.ViewHolder
            implements ItemTouchHelperCallback.HolderListener {

        @BindView(R.id.layout_list_item)
        View rlLayout;

        @BindView(R.id.img_thumbnail)
        ImageView imgThumbnail;

        @BindView(R.id.layout_mask)
        View layoutItemMask;

        @BindView(R.id.tv_video_item_counter)
        TextView position;

        @BindView(R.id.img_play_icon)
        ImageView impPlayIcon;

        IViewHolderListener viewHolderListener;

        ViewHolder(View itemView, IViewHolderListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            viewHolderListener = listener;
        }

        @Override
        public void onItemSelected() {
            // Highlights the mask and raises the row to elevation 50 on Lollipop and later, where
            // setTranslationZ exists.
            layoutItemMask.setBackground(ResourcesHelper.getDrawableCompatible(App.getAppContext(), R.drawable.backgroud_video_item_move));
            //raise
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rlLayout.setTranslationZ(50);
            }

            if (viewHolderListener != null) {
                viewHolderListener.onItemSelected();
            }

        }

        @Override
        public void onItemClear() {
            // Undoes onItemSelected by removing the mask background and dropping the elevation
            // back to 0, then tells the adapter.
            layoutItemMask.setBackground(null);
            //roll back z-layer
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rlLayout.setTranslationZ(0);
            }

            if (viewHolderListener != null) {
                viewHolderListener.onItemClear();
            }
        }

        /**
         * Adapter-side hooks: the adapter's onItemSelected is empty, and only onItemClear reports
         * the new order.
         */
        interface IViewHolderListener {
            void onItemSelected();

            void onItemClear();
        }
    }
}
