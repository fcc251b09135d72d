/*
 * Maps a job tag to a new job instance for the evernote android-job library. Each of the two tag
 * constants yields a fresh job object on every call, and any other tag yields null, which tells
 * the library this creator has no job for it. Both jobs' schedule() methods build their requests
 * with these same tags.
 */
package com.melrerix.data.service.jobservice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * This class creates all kinds of jobs depending on the job tag.
 */
public class ScheduledJobCreator implements JobCreator {

    public static final String JOB_TAG_UPDATE_VIDEO_VIEWERS_COUNTER = "UpdateVideoViewersCounter";
    public static final String JOB_TAG_UPDATE_VIDEO_STATUS = "UpdateVideoStatusJob";

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            case JOB_TAG_UPDATE_VIDEO_VIEWERS_COUNTER:
                return new UpdateVideoViewersCounterJob();

            case JOB_TAG_UPDATE_VIDEO_STATUS:
                return new UpdateYoutubeVideoStatusJob();

            // Unknown tags fall through to null rather than throwing, so a stale or foreign tag is
            // simply not run by this creator.
            default:
                return null;
        }
    }
}
