/*
 * Preference row with one text line and a trailing icon. The text falls back from the value, to
 * the title, to the default title. A read-only flag changes the text color and hides the icon.
 * Each setter stores its input and calls notifyChanged. onBindViewHolder then loads the icon and
 * passes both views to syncView, which handles each by its type.
 */
package com.melrerix.videosuite.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;

/**
 * Item with menu action
 */
public class CustomPreferenceItemSelection
		extends Preference {

	// Preference title
	private String mTitle;
	//Default preference title if set
	private String mDefaultTitle;

	// Preference value
	private String mValue;

	// Drawable resource Id
	private int mIconResId;
	/**
	 * When true, syncView uses the disabled color for the text and sets the icon to GONE.
	 */
	private boolean mIsReadonly;

	/*
	 * Constructor
	 */
	public CustomPreferenceItemSelection(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setLayoutResource(R.layout.preference_item_selection);

		TypedArray a = context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.Preference);

		mTitle = TypedArrayUtils.getString(a, 34, 4);
		mDefaultTitle = TypedArrayUtils.getString(a, 18, 11);
		// If neither icon attribute index is set, the row uses ic_preference_arrow.
		mIconResId = TypedArrayUtils.getResourceId(a, 23, 0, R.drawable.ic_preference_arrow);
		a.recycle();
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		TextView tvTitle = (TextView) holder.findViewById(R.id.preference_item_title);
		ImageView ivIcon = (ImageView) holder.findViewById(R.id.preference_item_icon);

		// A resource id of 0 or less leaves the layout's own icon unchanged.
		if (ivIcon != null && mIconResId > 0) {
			ivIcon.setImageDrawable(ResourcesHelper.getVectorDrawable(App.getAppContext(), mIconResId));
		}

		// syncView handles the title as a TextView and the icon as an ImageView, so each call
		// affects only its own view.
		syncView(tvTitle);
		syncView(ivIcon);
	}

	/**
	 * Sets new value
	 *
	 * @param value incoming value
	 */
	public void setValue(String value) {
		mValue = value;
		notifyChanged();
	}

	/**
	 * notifyChanged rebinds the row, so the text color and the icon visibility are updated
	 * together.
	 */
	public void setReadOnly(boolean isReadOnly){
		this.mIsReadonly = isReadOnly;
		notifyChanged();
	}

	// updates ui
	private void syncView(View view) {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;

			// For example, a null value with title "Color" shows "Color"; the default title is
			// used only when both the value and the title are empty.
			if (!TextUtils.isEmpty(mValue)) {
				tv.setText(mValue);
			}else if (!TextUtils.isEmpty(mTitle)) {
				tv.setText(mTitle);
			}else if (!TextUtils.isEmpty(mDefaultTitle)) {
				tv.setText(mDefaultTitle);
				tv.setTextColor(ResourcesHelper.getColorCompatible(App.getAppContext(), R.color.colorDivider));
			}

			// This runs after the text is chosen in every case: the disabled color when read-only,
			// the primary text color otherwise.
			tv.setTextColor(ResourcesHelper.getColorCompatible(App.getAppContext(), mIsReadonly ? R.color.colorStateDisabled : R.color.colorTextPrimary));


		} else if (view instanceof ImageView) {
			//Hide icon in readonly mode
			view.setVisibility(mIsReadonly ? View.GONE : View.VISIBLE);
		}

	}
}
