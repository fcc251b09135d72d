/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (not served by any registry).
 * The player is not rebuilt: this is a plain, empty FrameLayout that layouts can hold. The app's
 * code calls nothing on it (no initialize, no player), so nothing else is stood in for.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
