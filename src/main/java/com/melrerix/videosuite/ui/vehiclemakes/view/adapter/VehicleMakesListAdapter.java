/*
 * Shows vehicle makes as a RecyclerView list of names and hands the tapped make object to the
 * listener given in the constructor. The adapter keeps its own list of entries, and populateList
 * replaces that list as a whole.
 */
package com.melrerix.videosuite.ui.vehiclemakes.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;
import com.melrerix.videosuite.databinding.ItemVehicleMakeBinding;

import java.util.ArrayList;

/**
 * List of vehicle makes; a tap hands the item to the listener.
 */
public class VehicleMakesListAdapter extends RecyclerView.Adapter<VehicleMakesListAdapter.ViewHolder> {

    /**
     * Filled by copying references in populateList, so later changes to the caller's list don't
     * show until the next populate call.
     */
    private final ArrayList<DataVehicleMake> mItemsList = new ArrayList<>();
    /**
     * May be null, in which case taps on the rows do nothing.
     */
    private final OnItemClickListener mListener;

    public VehicleMakesListAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the list content; a null list clears it.
     */
    public void populateList(ArrayList<DataVehicleMake> list) {
        mItemsList.clear();
        if (list != null)
            mItemsList.addAll(list);
        // Full refresh with no per-item diff, so every visible row rebinds.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The final false argument keeps the row from being attached here, because RecyclerView
        // adds it itself.
        return new ViewHolder(ItemVehicleMakeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Fetched on each bind, so a recycled holder gets a click listener for its new item in
        // place of the old one.
        final DataVehicleMake item = mItemsList.get(position);
        holder.binding.tvMakeName.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(DataVehicleMake item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemVehicleMakeBinding binding;

        ViewHolder(ItemVehicleMakeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
