package com.melrerix.videosuite.ui.videomaker.model.event;

import java.util.ArrayList;

/**
 * Carries the paths of the clips picked from the gallery.
 */
public class EventOnAddVideoFromGallery {
    public final ArrayList<String> fileUrls;

    public EventOnAddVideoFromGallery(ArrayList<String> fileUrls) {
        this.fileUrls = fileUrls;
    }
}
