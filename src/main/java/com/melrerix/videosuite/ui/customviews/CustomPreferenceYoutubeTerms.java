/*
 * A preference row showing three link texts. On each bind, LinkMovementMethod is set on every one
 * of them, so taps on link spans in their text are handled instead of being ignored.
 */
package com.melrerix.videosuite.ui.customviews;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.melrerix.videosuite.R;

/**
 * YouTube Terms of Service Preferences Item View
 *
 */
public class CustomPreferenceYoutubeTerms
        extends Preference {

    public CustomPreferenceYoutubeTerms(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs, 0);
        // The layout may lack any of the three link views; a missing one is skipped.
        setLayoutResource(R.layout.preference_item_youtube_terms_links);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView tvYoutubeTerms;

        // One variable is reused in turn for the three views, each looked up and null-checked on
        // its own.
        tvYoutubeTerms = (TextView) holder.findViewById(R.id.tv_link_youtube_terms);
        if (tvYoutubeTerms != null) {
            // Without a movement method, link spans are drawn but do not respond to taps.
            tvYoutubeTerms.setMovementMethod(LinkMovementMethod.getInstance());
        }

        tvYoutubeTerms = (TextView) holder.findViewById(R.id.tv_link_google_privacy);
        if (tvYoutubeTerms != null) {
            tvYoutubeTerms.setMovementMethod(LinkMovementMethod.getInstance());
        }

        tvYoutubeTerms = (TextView) holder.findViewById(R.id.tv_link_revoke_access);
        if (tvYoutubeTerms != null) {
            tvYoutubeTerms.setMovementMethod(LinkMovementMethod.getInstance());
        }


    }


}
