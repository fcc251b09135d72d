/*
 * Preference category that uses its own layout and keeps its title as a separate string. The
 * constructor reads that string from the XML attributes. Each bind writes it into the layout's
 * title TextView. setTitle replaces it and calls notifyChanged so the row is bound again with the
 * new text.
 */
package com.melrerix.videosuite.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.melrerix.videosuite.R;

/**
 * Preference category with custom style
 */
public class CustomPreferenceCategory
		extends PreferenceCategory {

	private String mTitle;

	/**
	 * Constructor
	 *
	 * @param context incoming value
	 * @param attrs   incoming value
	 */
	public CustomPreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setLayoutResource(R.layout.preference_category_layout);

		TypedArray a = context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.Preference);

		// TypedArrayUtils.getString reads the first index and falls back to the second index when
		// the first one is not set.
		mTitle = TypedArrayUtils.getString(a, 34, 4);
		// The TypedArray is returned to the system here and must not be read after this point.
		a.recycle();

	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		TextView title = (TextView) holder.findViewById(R.id.preference_category_title);

		// The text is set even when mTitle is null or empty; syncView below rewrites it only when
		// mTitle is non-empty.
		if (title != null)
			title.setText(mTitle);

		syncView(title);
	}

	/**
	 * Sets custom title
	 *
	 * @param title incoming value
	 */
	public void setTitle(String title) {
		mTitle = title;
		// notifyChanged causes onBindViewHolder to run again, which is how the new title reaches
		// the TextView.
		notifyChanged();
	}

	// updates ui
	private void syncView(View view) {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;

			if (!TextUtils.isEmpty(mTitle)) {
				tv.setText(mTitle);
			}
		}
	}
}
