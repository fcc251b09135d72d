package com.melrerix.videosuite.ui.videoform.view.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.videosuite.databinding.ItemContactBinding;

import java.util.ArrayList;

/**
 * List of customer contacts. A tap on the row or on its details button and a long press are reported
 * by list position; rows can be selected (shown as activated) for removal.
 */
public class CustomerContactListAdapter extends RecyclerView.Adapter<CustomerContactListAdapter.ViewHolder> {

    private final ArrayList<CustomerContact> mItemsList = new ArrayList<>();
    private final SparseBooleanArray mSelectedItems = new SparseBooleanArray();
    private final Callbacks mCallbacks;

    public CustomerContactListAdapter(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Replaces the list content and drops the selection; a null list clears it.
     */
    public void populateList(ArrayList<CustomerContact> list) {
        mItemsList.clear();
        mSelectedItems.clear();
        if (list != null)
            mItemsList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes the given contacts (matched by id) and drops the selection.
     */
    public void removeListItems(ArrayList<CustomerContact> list) {
        if (list != null) {
            for (CustomerContact removed : list) {
                for (int i = mItemsList.size() - 1; i >= 0; i--) {
                    CustomerContact item = mItemsList.get(i);
                    if (item == removed || item.getId() == removed.getId())
                        mItemsList.remove(i);
                }
            }
        }
        mSelectedItems.clear();
        notifyDataSetChanged();
    }

    public CustomerContact getItem(int position) {
        return mItemsList.get(position);
    }

    public void toggleSelection(int position) {
        if (mSelectedItems.get(position, false))
            mSelectedItems.delete(position);
        else
            mSelectedItems.put(position, true);
        notifyItemChanged(position);
    }

    public int getSelectedItemCount() {
        return mSelectedItems.size();
    }

    public ArrayList<CustomerContact> getSelectedItems() {
        ArrayList<CustomerContact> items = new ArrayList<>(mSelectedItems.size());
        for (int i = 0; i < mSelectedItems.size(); i++) {
            int position = mSelectedItems.keyAt(i);
            if (position < mItemsList.size())
                items.add(mItemsList.get(position));
        }
        return items;
    }

    public void clearSelections() {
        mSelectedItems.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemContactBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        CustomerContact item = mItemsList.get(position);

        holder.binding.tvContactName.setText(item.getFullName());
        holder.itemView.setActivated(mSelectedItems.get(position, false));

        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mCallbacks != null && index != RecyclerView.NO_POSITION)
                mCallbacks.onContactPressed(index);
        });
        holder.binding.layoutBtnDetails.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mCallbacks != null && index != RecyclerView.NO_POSITION)
                mCallbacks.onContactDetailsPressed(index);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mCallbacks != null && index != RecyclerView.NO_POSITION)
                mCallbacks.onShowMenuForRemove(index);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    public interface Callbacks {
        void onContactPressed(int index);

        void onContactDetailsPressed(int index);

        void onShowMenuForRemove(int index);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemContactBinding binding;

        ViewHolder(ItemContactBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
