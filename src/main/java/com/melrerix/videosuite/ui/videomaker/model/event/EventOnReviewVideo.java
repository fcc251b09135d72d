package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Asks the video maker to replay the whole playlist for review.
 */
public class EventOnReviewVideo {
}
