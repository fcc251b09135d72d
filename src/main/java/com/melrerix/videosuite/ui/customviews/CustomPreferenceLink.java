package com.melrerix.videosuite.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * Preference row that acts as a link: it shows its title and summary and hands clicks to its
 * click listener.
 */
public class CustomPreferenceLink
		extends Preference {

	/*
	 * Constructor
	 */
	public CustomPreferenceLink(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPersistent(false);
	}
}
