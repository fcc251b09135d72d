package com.melrerix.videosuite.ui.youtubeplayer.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the YouTube video whose id is in EXTRA_YOUTUBE_VIDEO_ID. The embedded YouTube player
 * library is not part of the build, so the video is handed to the YouTube app or the browser
 * and this screen closes.
 */
public class YoutubePlayerActivity extends AppCompatActivity {

    public static final String EXTRA_YOUTUBE_VIDEO_ID = "extra.youtube.video.id";

    private static final String YOUTUBE_WATCH_URL = "https://www.youtube.com/watch?v=";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String videoId = getIntent() != null ? getIntent().getStringExtra(EXTRA_YOUTUBE_VIDEO_ID) : null;

        if (TextUtils.isEmpty(videoId)) {
            Toast.makeText(this, "No video to play", Toast.LENGTH_SHORT).show();
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(YOUTUBE_WATCH_URL + videoId)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No app can play this video", Toast.LENGTH_SHORT).show();
            }
        }

        finish();
    }
}
