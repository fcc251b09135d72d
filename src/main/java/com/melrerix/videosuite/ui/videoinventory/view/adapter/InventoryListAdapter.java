package com.melrerix.videosuite.ui.videoinventory.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrerix.interactor.inventorylist.IInventoryInteractor;
import com.melrerix.interactor.inventorylist.model.InventoryItem;
import com.melrerix.videosuite.databinding.ItemVehicleInventoryBinding;

import java.util.ArrayList;

/**
 * Dealer inventory list: stock number, year, make, model and the vehicle's preview picture
 * (local copy first, else the remote one). A tap hands the item to the listener.
 */
public class InventoryListAdapter extends RecyclerView.Adapter<InventoryListAdapter.ViewHolder> {

    private Context mContext;
    private IInventoryInteractor mInteractor;
    private OnItemInteractionListener mListener;
    private final ArrayList<InventoryItem> mItemsList = new ArrayList<>();

    public InventoryListAdapter(Context context, IInventoryInteractor interactor, OnItemInteractionListener listener) {
        mContext = context;
        mInteractor = interactor;
        mListener = listener;
    }

    /**
     * Replaces the list content; a null list clears it.
     */
    public void populateList(ArrayList<InventoryItem> list) {
        mItemsList.clear();
        if (list != null)
            mItemsList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items.
     */
    public void insertToList(ArrayList<InventoryItem> list) {
        if (list == null || list.isEmpty())
            return;

        int start = mItemsList.size();
        mItemsList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Drops the items and the references the adapter holds; called when the screen is destroyed.
     */
    public void destroy() {
        mItemsList.clear();
        mListener = null;
        mInteractor = null;
        mContext = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemVehicleInventoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final InventoryItem item = mItemsList.get(position);
        final ItemVehicleInventoryBinding binding = holder.binding;

        binding.tvStockNumber.setText(item.getStock());
        binding.tvVehicleYear.setText(item.getYear());
        binding.tvVehicleMake.setText(item.getMake());
        binding.tvVehicleModel.setText(item.getModel());

        Context context = binding.getRoot().getContext();
        Glide.with(context).clear(binding.imgVehilePreview);

        String thumbnail = !TextUtils.isEmpty(item.getThumbnailLocalUrl())
                ? item.getThumbnailLocalUrl()
                : item.getThumbnailRemoteUrl();

        if (TextUtils.isEmpty(thumbnail)) {
            binding.progressBar.setVisibility(View.GONE);
        } else {
            binding.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(thumbnail)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            binding.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            binding.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(binding.imgVehilePreview);
        }

        holder.itemView.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    public interface OnItemInteractionListener {
        void onItemClick(InventoryItem inventoryItem);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemVehicleInventoryBinding binding;

        ViewHolder(ItemVehicleInventoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
