package com.melrerix.videosuite.ui.messagetemplateeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrerix.interactor.videoform.model.VideoFormType;
import com.melrerix.videosuite.R;

import java.util.ArrayList;

/**
 * List Adapter for message template type list
 */
public class TemplateTypeAdapter extends ArrayAdapter<VideoFormType> {

    private Callbacks mCallbacks;

    /**
     * Must be non-null: every row click calls it without a null check.
     */
    public interface Callbacks {
        void onItemSelected(VideoFormType videoFormType);
    }

    public TemplateTypeAdapter(Context context, ArrayList<VideoFormType> videoFormTypes,
                                Callbacks callbacks) {
        // Resource id 0 is enough because getView inflates its own row, so the base class never
        // creates rows from a resource.
        super(context, 0, videoFormTypes);

        mCallbacks = callbacks;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final VideoFormType videoFormType = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Attach is false because the ListView adds the row itself; the parent only gives
            // layout params.
            convertView = inflater.inflate(R.layout.item_simple_list, parent, false);
            // The row layout must contain android.R.id.text1, or setText below fails.
            viewHolder.typeName = convertView.findViewById(android.R.id.text1);

            result = convertView;

            convertView.setTag(viewHolder);
        } else {
            // Reused rows were inflated by the branch above, so the tag holds a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        if (videoFormType != null) {
            viewHolder.typeName.setText(videoFormType.getName());

            // Set on every bind because a reused row must report the type now at this position.
            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallbacks.onItemSelected(videoFormType);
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
