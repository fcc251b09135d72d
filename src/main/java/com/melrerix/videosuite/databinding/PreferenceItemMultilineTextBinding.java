/*
 * Binds the preference_item_multiline_text layout, a LinearLayout root around a single EditText,
 * to a typed field. Both inflate overloads inflate the layout and pass the root to bind, which
 * callers can also apply to a root they already inflated. bind resolves preference_item_value and
 * throws a NullPointerException naming that id when it is absent, so a returned binding always has
 * its editable field.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class PreferenceItemMultilineTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText preferenceItemValue;

    private PreferenceItemMultilineTextBinding(@NonNull LinearLayout rootView,
            @NonNull EditText preferenceItemValue) {
        this.rootView = rootView;
        this.preferenceItemValue = preferenceItemValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreferenceItemMultilineTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceItemMultilineTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent only provides layout parameters; the addView below
        // attaches the root and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.preference_item_multiline_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferenceItemMultilineTextBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            // findViewById searches the root and its descendants, and the result is assigned as an
            // EditText, so the view under this id must be one.
            id = R.id.preference_item_value;
            EditText preferenceItemValue = rootView.findViewById(id);
            if (preferenceItemValue == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root class raises
            // ClassCastException.
            return new PreferenceItemMultilineTextBinding((LinearLayout) rootView,
                    preferenceItemValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
