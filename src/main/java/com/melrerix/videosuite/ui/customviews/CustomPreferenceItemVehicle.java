/*
 * Preference row with a title, a value text, a trailing icon and an info button. The value or its
 * default placeholder is shown with the same colors as the enter-value row. Read-only mode hides
 * the image views. The value TextView and the info button are stored at bind time, so setError and
 * setIconClickListener can act on them between binds. A click listener set before the first bind
 * is attached during binding.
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
 * Vehicle value Preference
 */


public class CustomPreferenceItemVehicle
		extends Preference{

	private String mTitle; //Field name

	private String mValue; //Field value
	private String mDefaultValue; //Field default value

	/**
	 * Holds the value view from the latest bind; it is null until the first bind, and setError
	 * then does nothing.
	 */
	private TextView mTvValue;
	private boolean mIsReadOnlyMode;

	// Drawable resource Id
	private int mIconResId;

	/**
	 * Constructor
	 *
	 * @param context incoming value
	 * @param attrs   incoming value
	 */
	public CustomPreferenceItemVehicle(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setLayoutResource(R.layout.preference_item_vehicle);

		TypedArray a = context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.Preference);

		mTitle = TypedArrayUtils.getString(a, 34, 4);
		mDefaultValue = TypedArrayUtils.getString(a, 18, 11);
		// Falls back to ic_preference_arrow when neither icon attribute index is set.
		mIconResId = TypedArrayUtils.getResourceId(a, 23, 0, R.drawable.ic_preference_arrow);
		a.recycle();
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		TextView tvTitle = (TextView) holder.findViewById(R.id.preference_item_title);
		mTvValue = (TextView) holder.findViewById(R.id.preference_item_value);
		ImageView ivIcon = (ImageView) holder.findViewById(R.id.preference_item_icon);
		// Stored so a listener set after binding can still be attached to the button.
		mBtnIconInfo = holder.findViewById(R.id.layout_btn_info);
		ImageView ivIconInfo = (ImageView) holder.findViewById(R.id.img_ic_info);


		if (tvTitle != null && !TextUtils.isEmpty(mTitle)) {
			tvTitle.setText(mTitle);
		}

		if (ivIcon != null && mIconResId > 0) {
			ivIcon.setImageDrawable(ResourcesHelper.getVectorDrawable(App.getAppContext(), mIconResId));
		}

		// This attaches a listener that was set before the view was bound; one set afterwards is
		// attached by setIconClickListener.
		if (mIconListener != null && mBtnIconInfo != null) {
			mBtnIconInfo.setOnClickListener(view -> mIconListener.onClick());
		}

		// syncView acts only on TextView and ImageView; views of any other type are left
		// unchanged.
		syncView(mTvValue);
		syncView(mBtnIconInfo);
		syncView(ivIconInfo);
		syncView(ivIcon);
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
	 *
	 * @param value incoming value
	 */
	public void setDefaultValue(String value) {
		mDefaultValue = value;
		notifyChanged();
	}

	public void setReadonly(boolean isReadonlyMode){
		mIsReadOnlyMode = isReadonlyMode;
		notifyChanged();
	}

	public void setError() {
		if (mTvValue != null) {
			// The red color lasts only until the next bind, because syncView resets the value
			// color whenever the row is bound, for example after setValue or setReadonly.
			mTvValue.setTextColor(ResourcesHelper.getColorCompatible(App.getAppContext(), android.R.color.holo_red_light));
		}
	}

	// updates ui
	private void syncView(View view) {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;

			// For example, mValue "Sedan" shows in the primary color, while an empty mValue shows
			// mDefaultValue in the divider color.
			if (!TextUtils.isEmpty(mValue)) {
				tv.setText(mValue);
				tv.setTextColor(ResourcesHelper.getColorCompatible(App.getAppContext(), R.color.colorTextPrimary));
			} else {
				tv.setText(mDefaultValue);
				tv.setTextColor(ResourcesHelper.getColorCompatible(App.getAppContext(), R.color.colorDivider));

			}
		}else if (view instanceof  ImageView){
			// In read-only mode every ImageView passed here is set to GONE, which covers both the
			// arrow icon and the info icon.
			view.setVisibility(mIsReadOnlyMode ? View.GONE : View.VISIBLE);
		}
	}

	/* ----	Listeners ---- */

	private IIconClickListener mIconListener;
	private View mBtnIconInfo;

	/**
	 * Callback for taps on the info button.
	 */
	public interface IIconClickListener {
		void onClick();
	}

	/**
	 * The listener is kept for future binds and is attached at once if a button from an earlier
	 * bind is already stored.
	 */
	public void setIconClickListener(final IIconClickListener clickListener) {
		mIconListener = clickListener;
		if (mBtnIconInfo != null) {
			mBtnIconInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.onClick();
				}
			});
		}

	}

}
