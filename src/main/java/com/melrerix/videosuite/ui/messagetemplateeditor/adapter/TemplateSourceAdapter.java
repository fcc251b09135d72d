/*
 * Binds a list of MessageTemplateSource items to rows of R.layout.item_simple_list, showing each
 * item's name in the android.R.id.text1 text view. Rows are reused through ViewHolder objects
 * stored in each row's tag. A tap on a row hands that row's item to the Callbacks given at
 * construction.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrerix.interactor.messagetemplateseditor.model.MessageTemplateSource;
import com.melrerix.videosuite.R;

import java.util.ArrayList;

/**
 * List Adapter for message template sources
 */
public class TemplateSourceAdapter extends ArrayAdapter<MessageTemplateSource> {

    /**
     * Receives tapped items; row click listeners call it without a null check, so it must be
     * non-null whenever a row holding an item can be tapped.
     */
    private Callbacks mCallbacks;

    /**
     * Implemented by the list's owner to react when a row is tapped.
     */
    public interface Callbacks {
        void onItemSelected(MessageTemplateSource messageTemplateSource);
    }

    public TemplateSourceAdapter(Context context, ArrayList<MessageTemplateSource> messageTemplateSources,
                             Callbacks callbacks) {
        // Resource id 0 is passed because the overridden getView inflates its own row layout, so
        // the base class never builds rows itself.
        super(context, 0, messageTemplateSources);

        mCallbacks = callbacks;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final MessageTemplateSource messageTemplateSource = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // text view lookup is cached in a ViewHolder tag; reused rows then skip findViewById.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_simple_list, parent, false);
            viewHolder.typeName = convertView.findViewById(android.R.id.text1);

            result = convertView;

            convertView.setTag(viewHolder);
        } else {
            // Recycled rows come from this adapter's own inflation branch, so their tag holds a
            // ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        // For a null item the row is left untouched, so a recycled row keeps its earlier text and
        // click listener.
        if (messageTemplateSource != null) {
            viewHolder.typeName.setText(messageTemplateSource.getName());

            // The listener is replaced on every bind, so a recycled row reports the item at its
            // current position rather than the one it first showed.
            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallbacks.onItemSelected(messageTemplateSource);
                }
            });

        }

        // Return the completed view to render on screen
        return result;
    }

    /**
     * View holder
     */
    private static class ViewHolder {
        TextView typeName;
    }
}
