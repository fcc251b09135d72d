/*
 * Shows an ordered playlist of TempVideo items as numbered rows with a duration, a Glide-loaded
 * thumbnail and a progress spinner, and supports selection and drag reordering. A touch-down on a
 * row asks DragItemListener to start a drag. Each step of the drag swaps entries through
 * onItemMove. When the drag ends, the holder's onItemClear goes through the adapter's inner
 * listener to IListCallbacks.onPositionChanged, which receives the adapter's own list in its new
 * order. Tapping a row toggles that item's selected flag and reports the item through
 * onItemSelected.
 */
package com.melrerix.videosuite.ui.videomaker.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrerix.interactor.videomaker.model.TempVideo;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;
import com.melrerix.videosuite.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;

public class VideoPlaylistAdapter
        extends RecyclerView.Adapter<VideoPlaylistAdapter.ViewHolder>
        implements ItemTouchHelperCallback.AdapterListener
{
    /**
     * The adapter owns this list. It is refilled only by populateList, and the live list, not a
     * copy, is passed to onPositionChanged.
     */
    private ArrayList<TempVideo> mVideoItemsList;

    /**
     * Used without a null check in the touch handler, so it must be non-null.
     */
    private DragItemListener mDragListener;
    private IListCallbacks mListCallbacks;
    private Context mContext;

    public VideoPlaylistAdapter(Context context, DragItemListener dragItemListener, IListCallbacks callbacks) {
        mVideoItemsList = new ArrayList<>();

        mDragListener = dragItemListener;
        mListCallbacks = callbacks;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_video_maker_playlist, viewGroup, false);

        // Only the end of a drag is reported to the callbacks, and the start of a drag is ignored
        // here.
        return new ViewHolder(view, new ViewHolder.IViewHolderListener() {
            @Override
            public void onItemSelected() {

            }

            @Override
            public void onItemClear() {
                // a drag has ended, report the new order
                if (mListCallbacks != null)
                    mListCallbacks.onPositionChanged(mVideoItemsList);
            }
        });
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // The item is looked up by the holder's adapter position, while the counter below uses the
        // bind index i.
        final int viewHolderPosition = viewHolder.getAdapterPosition();
        final TempVideo videoItem = mVideoItemsList.get(viewHolderPosition);

        // Counters are one-based, so the row at index 0 shows "1".
        viewHolder.tvCounter.setText(String.valueOf(i + 1));
        viewHolder.tvTime.setText(TimeUtil.getVideoTime(videoItem.getVideoDuration()));
        viewHolder.rlLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the row's click listener below
                // still fires after a drag has been requested.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragListener.onStartDrag(viewHolder);
                }
                return false;
            }
        });
        // A recycled holder may still show an earlier row's look, so the background and mask are
        // reset from the item's own selected flag.
        viewHolder.rlLayout.setBackground(
                ResourcesHelper.getDrawableCompatible(App.getAppContext(),
                        videoItem.isSelected() ? R.drawable.backgroud_video_item_selected : R.drawable.backgroud_video_item_normal));
        viewHolder.layoutItemMask.setBackground(null);
        viewHolder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the TempVideo itself, so the selection survives rebinding and
                // scrolling.
                videoItem.setSelected(!videoItem.isSelected());
                viewHolder.rlLayout.setBackground(
                        ResourcesHelper.getDrawableCompatible(App.getAppContext(),
                                videoItem.isSelected() ? R.drawable.backgroud_video_item_selected : R.drawable.backgroud_video_item_normal));
                // The move mask is drawn only while the item is selected and is removed on
                // deselect.
                viewHolder.layoutItemMask.setBackground(
                        videoItem.isSelected() ? ResourcesHelper.getDrawableCompatible(App.getAppContext(), R.drawable.backgroud_video_item_move) : null);


                if (mListCallbacks != null)
                    mListCallbacks.onItemSelected(videoItem);
            }
        });

        showVideoThumbnail(viewHolder, videoItem.getVideoLocalPath());
    }

    @Override
    public int getItemCount() {
        return mVideoItemsList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Entries are swapped, not shifted. For example, [A,B,C] with a move from 0 to 1 becomes
        // [B,A,C].
        Collections.swap(mVideoItemsList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Both rows are rebound so their counters match the new order. notifyItemMoved alone would
        // leave the old numbers.
        notifyItemChanged(toPosition);
        notifyItemChanged(fromPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // For example, with five items and a dismissal at 1, the list shrinks to four and rows 1
        // to 3 are rebound.
        mVideoItemsList.remove(position);
        notifyItemRemoved(position);
        // The rows below move up one place, so their counters are rebound.
        notifyItemRangeChanged(position, mVideoItemsList.size() - position);
    }

    /**
     * The incoming list's elements are copied into the adapter's own list, so later changes to
     * that list object don't affect the adapter. The TempVideo objects themselves are shared.
     */
    public void populateList(ArrayList<TempVideo> items) {
        mVideoItemsList.clear();
        mVideoItemsList.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Holds the row's views and reacts to drag start and end from the touch helper by changing the
     * mask and elevation. It forwards both events to the listener supplied by the adapter.
     */
    public static class ViewHolder
            extends RecyclerView.ViewHolder
            implements ItemTouchHelperCallback.HolderListener {

        RelativeLayout rlLayout;
        TextView tvCounter;
        TextView tvTime;
        ImageView imgThumbnail;
        View layoutItemMask;
        ProgressBar progressBar;
        IViewHolderListener viewHolderListener;


        public ViewHolder(View view, IViewHolderListener listener) {
            super(view);
            rlLayout = view.findViewById(R.id.layout_playlist_item);
            tvCounter = view.findViewById(R.id.tv_video_item_counter);
            tvTime = view.findViewById(R.id.tv_video_item_time);
            imgThumbnail = view.findViewById(R.id.img_thumbnail);
            layoutItemMask = view.findViewById(R.id.layout_mask);
            progressBar = view.findViewById(R.id.progress_bar);
            viewHolderListener = listener;
        }

        @Override
        public void onItemSelected() {
            Log.d("dvs_debug", "ViewHolder.onItemSelected: ");

            // The drag highlight is the move mask plus a raised elevation of 50. Elevation exists
            // only on Lollipop and later, hence the version check.
            layoutItemMask.setBackground(
                    ResourcesHelper.getDrawableCompatible(App.getAppContext(),
                            R.drawable.backgroud_video_item_move));
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rlLayout.setTranslationZ(50);
            }

            if (viewHolderListener != null)
                viewHolderListener.onItemSelected();

        }

        @Override
        public void onItemClear() {
            Log.d("dvs_debug", "ViewHolder.onItemClear: ");
            // Undoes both parts of the drag highlight before reporting that the drag has ended.
            layoutItemMask.setBackground(null);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rlLayout.setTranslationZ(0);
            }

            // In this adapter, this leads to onPositionChanged with the reordered list.
            if (viewHolderListener != null)
                viewHolderListener.onItemClear();

        }

        interface IViewHolderListener {
            void onItemSelected();
            void onItemClear();
        }

    }

    public interface DragItemListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface IListCallbacks {
        void onItemSelected(TempVideo item);
        void onPositionChanged(ArrayList<TempVideo> items);
    }

    private void showVideoThumbnail(final ViewHolder viewHolder, String videoLocalUrl) {
        // With a null or empty path nothing is loaded. Any earlier load is cleared and the progress
        // bar is hidden.
        if (TextUtils.isEmpty(videoLocalUrl)) {
            Glide.with(mContext).clear(viewHolder.imgThumbnail);
            hideProgress(viewHolder);
            return;
        }

        // The spinner is shown before the request starts, and both listener outcomes hide it, so
        // it stays up only while a load is pending.
        showProgress(viewHolder);

        // Requests are tied to the adapter's context. Loading into the same ImageView replaces any
        // earlier request for a recycled holder.
        Glide.with(mContext)
                .load(videoLocalUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        hideProgress(viewHolder);
                        // Returning false lets Glide go on with its default handling after the
                        // spinner is hidden. Here that is setting the failure drawable, or the
                        // image in onResourceReady.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hideProgress(viewHolder);
                        return false;
                    }
                })
                .into(viewHolder.imgThumbnail);

    }

    private void hideProgress(ViewHolder viewHolder) {
        viewHolder.progressBar.setVisibility(View.GONE);
    }

    private void showProgress(ViewHolder viewHolder) {
        viewHolder.progressBar.setVisibility(View.VISIBLE);
    }
}
