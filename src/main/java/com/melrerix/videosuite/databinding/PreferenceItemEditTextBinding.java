/*
 * Binds the preference_item_edit_text layout, a LinearLayout root holding a title TextView and an
 * editable value field, to typed final fields. Both inflate overloads inflate the layout and pass
 * the root to bind, which is also usable on a root inflated elsewhere. bind looks up the title
 * first and then the value, returning only when both exist; otherwise it throws a
 * NullPointerException naming the first id that was not found.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class PreferenceItemEditTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView preferenceItemTitle;

    @NonNull
    public final EditText preferenceItemValue;

    private PreferenceItemEditTextBinding(@NonNull LinearLayout rootView,
            @NonNull TextView preferenceItemTitle, @NonNull EditText preferenceItemValue) {
        this.rootView = rootView;
        this.preferenceItemTitle = preferenceItemTitle;
        this.preferenceItemValue = preferenceItemValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreferenceItemEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceItemEditTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent only provides layout parameters, and the addView below
        // does the attaching; a true attachToParent with a null parent cannot be attached.
        View root = inflater.inflate(R.layout.preference_item_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferenceItemEditTextBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            // Lookup order decides the error message: if both ids are absent,
            // preference_item_title is reported because the block exits at the first null.
            id = R.id.preference_item_title;
            TextView preferenceItemTitle = rootView.findViewById(id);
            if (preferenceItemTitle == null) {
                break missingId;
            }

            id = R.id.preference_item_value;
            // The view found under this id is assigned as an EditText, so the layout must hold an
            // EditText or subclass here.
            EditText preferenceItemValue = rootView.findViewById(id);
            if (preferenceItemValue == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root, otherwise ClassCastException is thrown.
            return new PreferenceItemEditTextBinding((LinearLayout) rootView, preferenceItemTitle,
                    preferenceItemValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
