/*
 * Base RecyclerView adapter for contact lists, whose subclasses supply only how to read a
 * contact's id and display name. It owns a list of items and a set of selected positions, changed
 * through toggleSelection and read back with getSelectedItems, and each row shows its selection as
 * the activated state. Taps and long presses report the holder's adapter position at click time.
 * Both populateList and removeListItems clear the selection, because positions would no longer
 * point at the same contacts.
 */
package com.melrerix.videosuite.ui.videoform.view.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerix.videosuite.databinding.ItemContactBinding;

import java.util.ArrayList;

/**
 * List of contacts (customers or sales reps). A tap on the row or on its details button and a long
 * press are reported by list position; rows can be selected (shown as activated) for removal.
 */
public abstract class ContactListAdapter<T> extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {

    private final ArrayList<T> mItemsList = new ArrayList<>();
    /**
     * Keys are list positions, and only true entries are kept, so size() is the selection count.
     */
    private final SparseBooleanArray mSelectedItems = new SparseBooleanArray();
    private final Callbacks mCallbacks;

    protected ContactListAdapter(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Replaces the list content and drops the selection; a null list clears it.
     */
    public void populateList(ArrayList<T> list) {
        mItemsList.clear();
        mSelectedItems.clear();
        if (list != null)
            mItemsList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes the given contacts (matched by id) and drops the selection.
     */
    public void removeListItems(ArrayList<T> list) {
        if (list != null) {
            for (T removed : list) {
                // Walks backwards so removing index i doesn't shift entries still to be checked,
                // and it doesn't stop at a match, so duplicates go too. Example: ids [1,2,1] with
                // id 1 removed checks i=2 (removed), then i=1, then i=0 (removed), leaving [2].
                for (int i = mItemsList.size() - 1; i >= 0; i--) {
                    T item = mItemsList.get(i);
                    // Matches by reference or by id, so a separately loaded object for the same
                    // contact is also removed.
                    if (item == removed || idOf(item) == idOf(removed))
                        mItemsList.remove(i);
                }
            }
        }
        // Removal shifts positions, so any old selection key would now name a different contact.
        mSelectedItems.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mItemsList.get(position);
    }

    public void toggleSelection(int position) {
        // Reads with a default of false, so an unselected position is found without a stored
        // entry.
        if (mSelectedItems.get(position, false))
            mSelectedItems.delete(position);
        else
            mSelectedItems.put(position, true);
        // Rebinds just this row so its activated state is redrawn.
        notifyItemChanged(position);
    }

    public int getSelectedItemCount() {
        return mSelectedItems.size();
    }

    public ArrayList<T> getSelectedItems() {
        ArrayList<T> items = new ArrayList<>(mSelectedItems.size());
        for (int i = 0; i < mSelectedItems.size(); i++) {
            // SparseBooleanArray keeps keys in ascending order, so the items come back in list
            // order.
            int position = mSelectedItems.keyAt(i);
            // Skips any key at or past the current list size.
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
        T item = mItemsList.get(position);

        holder.binding.tvContactName.setText(nameOf(item));
        // Set on every bind, because a recycled view may still be activated from its previous row.
        holder.itemView.setActivated(mSelectedItems.get(position, false));

        holder.itemView.setOnClickListener(v -> {
            // The position at click time can differ from the one bound earlier; NO_POSITION means
            // the row is not laid out in the adapter's current data, so nothing is reported.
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
            // Returning true consumes the long press, so the row's plain click does not fire as
            // well.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    /**
     * Used only by removeListItems to match contacts.
     */
    protected abstract int idOf(T contact);

    /**
     * Text put in the row's name view.
     */
    protected abstract String nameOf(T contact);

    public interface Callbacks {
        void onContactPressed(int index);

        void onContactDetailsPressed(int index);

        void onShowMenuForRemove(int index);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemContactBinding binding;

        ViewHolder(ItemContactBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
