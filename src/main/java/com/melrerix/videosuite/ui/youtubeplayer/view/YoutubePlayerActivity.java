package com.melrerix.videosuite.ui.youtubeplayer.view;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.databinding.ActivityYoutubePlayerBinding;

/**
 * Plays the YouTube video whose id is in EXTRA_YOUTUBE_VIDEO_ID in the YouTube player view.
 */
public class YoutubePlayerActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

    public static final String EXTRA_YOUTUBE_VIDEO_ID = "extra.youtube.video.id";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityYoutubePlayerBinding binding = ActivityYoutubePlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.youtubeView.initialize(getString(R.string.api_key), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (!wasRestored) {
            player.cueVideo(getIntent().getStringExtra(EXTRA_YOUTUBE_VIDEO_ID));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, result.toString(), Toast.LENGTH_SHORT).show();
        finish();
    }
}
