package com.melrerix.videosuite.ui.videomaker.model.event;

import com.melrerix.interactor.videomaker.model.TempVideo;

import java.util.ArrayList;

/**
 * Carries the local paths of the playlist clips, in playlist order.
 */
public class EventOnVideoPlaylistUpdated {
    private final ArrayList<String> videoUrlsList = new ArrayList<>();

    public EventOnVideoPlaylistUpdated(ArrayList<TempVideo> videos) {
        if (videos != null)
            for (TempVideo video : videos)
                videoUrlsList.add(video.getVideoLocalPath());
    }

    public ArrayList<String> getVideoUrlsList() {
        return videoUrlsList;
    }
}
