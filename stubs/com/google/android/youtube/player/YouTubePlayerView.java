/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (not served by any registry).
 * The player is not rebuilt: initialize hands the listener a player that, given a video, shows the
 * video's watch address where the picture would play. A blank developer key fails as the real
 * view does.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (TextUtils.isEmpty(developerKey)) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        listener.onInitializationSuccess(this, videoId -> {
            removeAllViews();
            TextView video = new TextView(getContext());
            video.setText("https://www.youtube.com/watch?v=" + videoId);
            addView(video);
        }, false);
    }
}
