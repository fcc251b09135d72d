/*
 * Shows vehicle models as a RecyclerView list of names and passes the tapped model object to the
 * listener given in the constructor. Its own list of entries is swapped wholesale by populateList.
 */
package com.melrerix.videosuite.ui.vehiclemodels.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerix.data.repositories.modelslist.model.DataVehicleModel;
import com.melrerix.videosuite.databinding.ItemVehicleModelBinding;

import java.util.ArrayList;

/**
 * List of vehicle models; a tap hands the item to the listener.
 */
public class VehicleModelsListAdapter extends RecyclerView.Adapter<VehicleModelsListAdapter.ViewHolder> {

    /**
     * References copied in by populateList, so edits to the caller's list show only after the next
     * populate call.
     */
    private final ArrayList<DataVehicleModel> mItemsList = new ArrayList<>();
    /**
     * May be null, in which case row taps are ignored.
     */
    private final OnItemClickListener mListener;

    public VehicleModelsListAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the list content; a null list clears it.
     */
    public void populateList(ArrayList<DataVehicleModel> list) {
        mItemsList.clear();
        if (list != null)
            mItemsList.addAll(list);
        // Rebinds every visible row, because no per-item change is worked out.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView.
        return new ViewHolder(ItemVehicleModelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured per bind, so a recycled holder's listener always refers to the model it
        // currently shows.
        final DataVehicleModel item = mItemsList.get(position);
        holder.binding.tvModelName.setText(item.getName());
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
        void onItemClick(DataVehicleModel item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemVehicleModelBinding binding;

        ViewHolder(ItemVehicleModelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
