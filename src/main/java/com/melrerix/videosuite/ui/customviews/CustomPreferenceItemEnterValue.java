/*
 * Preference row that shows a title and a value that cannot be edited in the row. When a value is
 * set it appears in the primary text color. Otherwise the default value appears as a placeholder
 * in the divider color. Both setters store the new string and call notifyChanged, and the next
 * onBindViewHolder applies it through syncView.
 */
package com.melrerix.videosuite.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.ResourcesHelper;

/**
 * Enter value Preference
 */
public class CustomPreferenceItemEnterValue
		extends Preference {

	private String mTitle; //Field name

	/**
	 * Stays null until setValue is called; while it is null or empty the row shows mDefaultValue.
	 */
	private String mValue; //Field value
	private String mDefaultValue; //Field default value

	/**
	 * Constructor
	 *
	 * @param context incoming value
	 * @param attrs   incoming value
	 */
	public CustomPreferenceItemEnterValue(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setLayoutResource(R.layout.preference_item_enter_value);

		TypedArray a = context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.Preference);

		mTitle = TypedArrayUtils.getString(a, 34, 4);
		// The placeholder text comes from the first attribute index, or from the second one if the
		// first is not set; setDefaultValue can replace it later.
		mDefaultValue = TypedArrayUtils.getString(a, 18, 11);
		a.recycle();

	}


	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		TextView tvTitle = (TextView) holder.findViewById(R.id.preference_item_title);
		TextView tvValue = (TextView) holder.findViewById(R.id.preference_item_value);

		// The layout's own title text is kept when mTitle is null or empty.
		if (tvTitle != null && !TextUtils.isEmpty(mTitle)) {
			tvTitle.setText(mTitle);
		}

		syncView(tvValue);
	}

	/**
	 * Sets preference value
	 *
	 * @param value incoming value
	 */
	public void setValue(String value) {
		mValue = value;
		notifyChanged();
	}

	/**
	 * Corresponding the default value to attribute
	 * @param value incoming value
	 */
	public void setDefaultValue(String value) {
		// Replaces the placeholder read from XML; it is shown only while mValue is empty.
		mDefaultValue = value;
		notifyChanged();
	}

	// updates ui
	private void syncView(View view) {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;

			// For example, mValue "Blue" shows "Blue" in the primary color, while a null or empty
			// mValue shows mDefaultValue in the divider color.
			if (!TextUtils.isEmpty(mValue)) {
				tv.setText(mValue);
				tv.setTextColor(ResourcesHelper.getColorCompatible(App.getAppContext(), R.color.colorTextPrimary));
			} else {
				tv.setText(mDefaultValue);
				tv.setTextColor(ResourcesHelper.getColorCompatible(App.getAppContext(), R.color.colorDivider));
			}
		}
	}

}
