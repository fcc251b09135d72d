package com.melrerix.videosuite.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.melrerix.commons.helpers.EditTextWatcher;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.utils.CheckFields;

import java.util.Timer;

/**
 * Edit value Preference
 */
public class CustomPreferenceItemEditEmail
		extends Preference {

	private String mTitle; //Field name

	private String mValue; //Field value
	private String mDefaultValue; //Field default value
	private Boolean mEnabled; //Field enabled state

	private Timer timer;

	private EditText mEdtEmail; //Edit text field of preference



	/**
	 * Constructor
	 *
	 * @param context incoming value
	 * @param attrs   incoming value
	 */
	public CustomPreferenceItemEditEmail(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setLayoutResource(R.layout.preference_item_edit_text);

		TypedArray a = context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.Preference);

		mTitle = TypedArrayUtils.getString(a, 34, 4);
		// Shown as the hint whenever no value is set.
		mDefaultValue = TypedArrayUtils.getString(a, 18, 11);
		mEnabled = TypedArrayUtils.getBoolean(a, androidx.preference.R.styleable.Preference_enabled,
				androidx.preference.R.styleable.Preference_android_enabled, true);
		a.recycle();
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		TextView tvTitle = (TextView) holder.findViewById(R.id.preference_item_title);
		mEdtEmail = (EditText) holder.findViewById(R.id.preference_item_value);

		if (tvTitle != null && !TextUtils.isEmpty(mTitle)) {
			tvTitle.setText(mTitle);
		}

		// Every edit recolours the field and passes the raw text to callChangeListener, even when
		// the email is invalid.
		// Only the watcher from the latest bind of this view acts on text changes.
		final Object bindToken = new Object();
		mEdtEmail.setTag(R.id.preference_item_value, bindToken);
		new EditTextWatcher(new EditTextWatcher.CallbacksAdapter() {
			@Override
			public void afterTextChanged(EditText view) {
				if (view.getTag(R.id.preference_item_value) != bindToken) {
					return;
				}
				// highlight a non-empty invalid email
				if (!TextUtils.isEmpty(view.getText().toString()) && !CheckFields.email(view.getText().toString()).isValid()) {
					// Yellow marks only non-empty invalid text; an empty field stays white.
					view.setBackgroundColor(Color.YELLOW);
				} else {
					view.setBackgroundColor(Color.WHITE);
				}
				callChangeListener(view.getText().toString());
			}
		}).applyTo(mEdtEmail);
		syncView(mEdtEmail);
	}

	/**
	 * notifyChanged rebinds, and syncView then puts this value into the edit text.
	 */
	public void setValue(String value) {
		mValue = value;
		notifyChanged();
	}
	// updates ui
	private void syncView(View view) {

		if (view instanceof EditText) {
			EditText et = (EditText) view;
			et.setEnabled(mEnabled);


			if (!TextUtils.isEmpty(mValue)) {
				et.setText(mValue);
			} else {
				// With no value, the text is cleared and the default value is shown as the hint
				// instead.
				et.setText("");
				et.setHint(mDefaultValue);
				et.clearFocus();
			}
		}
	}

}
