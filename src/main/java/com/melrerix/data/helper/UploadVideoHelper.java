/*
 * Uploads the merged videos of saved video forms to YouTube and keeps each form's upload status in
 * the local database. uploadVideo picks one form or the logged-in dealer group's waiting queue.
 * For each form it may copy the file to the camera folder, refreshes the dealer's Google token and
 * sends a resumable YouTube insert, then posts a thumbnail to the REST image endpoint and stores
 * the new status. Progress, success, failure and an empty queue are reported through
 * IUploadResultCallbacks, which the instance holds between calls. The static helpers put forms
 * back into the waiting status so a later run picks them up.
 */
package com.melrerix.data.helper;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatus;
import com.google.common.collect.Lists;
import com.melrerix.data.R;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.database.model.DBMergedVideo;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.RestApiUploadImage;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;
import com.melrerix.database.AppDatabase;
import org.koin.java.KoinJavaComponent;
import com.melrerix.database.entity.TemplateYoutubeEntity;
import com.melrerix.youtubeauth.IYoutubeAuthManager;
import com.melrerix.youtubeauth.YoutubeAuthManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadVideoHelper {
    /**
     * Wildcard video MIME type given to InputStreamContent, so the merged file is sent under the
     * same type whatever its container format.
     */
    private static final String VIDEO_FILE_FORMAT = "video/*";
    private static final List<String> scopes = Lists.newArrayList("https://www.googleapis.com/auth/youtube");
    private static final String VIDEO_TAGS_SEPARATOR_PATTERN = "([,|;|\\.|\\s])"; //comma | semicolon | dot | white space
    /**
     * Tags longer than this after trimming are dropped rather than cut, so a 31-character city
     * name never reaches YouTube.
     */
    private static final int VIDEO_TAG_MAX_LENGTH = 30;
    /**
     * Used for the database, preferences, resources, the connectivity check and the media scanner;
     * every instance method reads it.
     */
    private Context mContext;
    /**
     * Replaced on each uploadVideo call and also read by the upload progress listener; null is
     * allowed, and each use checks for it.
     */
    private IUploadResultCallbacks mUploadResultCallbacks;

    /**
     * Hidden so that instances are made only through the Context constructor that the instance
     * methods depend on.
     */
    private UploadVideoHelper() {
    }

    public UploadVideoHelper(Context context) {
        mContext = context;
    }


    /**
     * Start to upload a merged video
     * using Youtube API and OAuth2
     *
     * @param formId An id of a video form in DB; if empty, all waiting forms are uploaded
     */
    public void uploadVideo(String formId, IUploadResultCallbacks uploadCallbacks) {
        //Save callbacks
        mUploadResultCallbacks = uploadCallbacks;

        //Get videos from DB which are waiting for upload
        ArrayList<DBVideoForm> videosList = new ArrayList<>();

        // A given id uploads that one form first, but the loop below then still drains the dealer
        // group's waiting queue, so the call can process more than the named form.
        if (!TextUtils.isEmpty(formId)) {
            DBVideoForm videoForm = getVideoForm(formId);

            // A form without a merged video counts as missing, the same as an unknown id.
            if (videoForm != null && videoForm.getMergedVideo() != null) {
                videosList.add(videoForm);
            }

            if (videosList.isEmpty()) {

                // The failure carries no resolution Intent, and the form's status in the database
                // is left as it is.
                if (mUploadResultCallbacks != null)
                    mUploadResultCallbacks.onFail("Cannot find a video file. Please, try again or contact to support and describe an issue.", null, formId);

                return;
            }
        } else {
            // No id means the whole waiting queue of the logged-in dealer group; an empty queue is
            // reported as a skip, not a failure.
            videosList = getWaitingUploadList();

            if (videosList.isEmpty()) {

                if (mUploadResultCallbacks != null) {
                    mUploadResultCallbacks.onSkip();
                }

                return;
            }
        }

        // Set on the first failed upload; it stops both the current pass and the outer refetch
        // loop, so one failure ends the whole run.
        boolean needInterruptUpload = false;

        // After each pass the queue is read again, so forms queued during the upload are also
        // sent. Each processed form leaves the waiting status through updateVideoForm, which keeps
        // the refetch from returning it again.
        while (videosList.size() > 0 && !needInterruptUpload) {
            for (DBVideoForm videoForm : videosList) {
                DBMergedVideo mergedVideo = videoForm.getMergedVideo();

                // Checked per form because the for loop keeps iterating after a failure; the
                // remaining forms are skipped, not uploaded.
                if (mergedVideo != null && !needInterruptUpload) {

                    // Only if user selected to export it in My Profile screen
                    copyVideoToGalleryIfItNeeded(mergedVideo);


                    // Blocks until YouTube answers or an error is caught; failures come back as an
                    // UploadResult instead of an exception. On success the thumbnail upload runs
                    // next and may fill the form's remote thumbnail path.
                    UploadResult uploadResult = uploadIntoYoutube(videoForm);
                    //If upload was success - update DB status and notify callbacks
                    if (uploadResult.isSuccess()) {

                        //Try to upload video thumbnail
                        videoForm = uploadVideoThumbnail(uploadResult.getVideoForm());

                        //Set video status as uploaded
                        updateVideoForm(videoForm, DBVideoFormStatus.VIDEO_FORM_YOUTUBE_PROCESSING
                                , uploadResult.getYoutubeVideoId()
                                , uploadResult.getYoutubeVideoUrl()
                                , videoForm.getMergedVideo().getVideoThumbnailRemotePath());

                        // Success is reported only after the form is stored as YouTube processing
                        // with the video id, the short link and whatever remote thumbnail path the
                        // form carries at this point, which is empty if the thumbnail callback has
                        // not filled it.
                        if (mUploadResultCallbacks != null)
                            mUploadResultCallbacks.onSuccess(uploadResult.getMessage()
                                    , uploadResult.getYoutubeVideoUrl()
                                    , videoForm.getFormId());

                    } else {
                        //If upload was failed - update DB status and notify callbacks
                        updateVideoForm(uploadResult.getVideoForm(), DBVideoFormStatus.VIDEO_FORM_NOT_UPLOADED, null, null, null);

                        // The message is user-facing text; the resolution Intent is set only for a
                        // recoverable auth error, so the receiver can start it to let the user
                        // grant account access again.
                        if (mUploadResultCallbacks != null)
                            mUploadResultCallbacks.onFail(uploadResult.getMessage(), uploadResult.getResolutionIntent(), videoForm.getFormId());

                        needInterruptUpload = true;
                    }
                }
            }

            // Re-reads the queue rather than reusing the list, so the status changes made during
            // this pass decide what remains.
            videosList = getWaitingUploadList();
        }
    }

    /**
     * Sends the local thumbnail to the image upload endpoint with the logged-in user id and stores
     * the returned address as the merged video's remote thumbnail path. A null form returns null;
     * a form with no merged video or no local thumbnail path is returned unchanged. The form is
     * returned as soon as the request call returns, so the remote path is on it only if the
     * callback has already run.
     */
    private DBVideoForm uploadVideoThumbnail(final DBVideoForm videoForm) {
        if (videoForm == null) {
            return null;
        }

        final DBMergedVideo video = videoForm.getMergedVideo();

        if (video == null) {
            return videoForm;
        }

        String thumbnailFileName = video.getVideoThumbnailLocalPath();

        if (TextUtils.isEmpty(thumbnailFileName)) {
            return videoForm;
        }

        videoForm.getSenderInfo();

        int userId = PreferencesHelper.getInstance(mContext).getLoggedInUserId();

        RestApiUploadImage.Request restApiUploadImageRequest = new RestApiUploadImage.Request();
        restApiUploadImageRequest.build(thumbnailFileName, userId);

        // Breadcrumbs for a later crash report, showing the request that preceded it.
        Crashlytics.Companion.log("Request URL: https://upload.example/mobile/upload-image");
        Crashlytics.Companion.log("Request params: " + restApiUploadImageRequest.toString());

        RestApiClient.getLesautomotiveClientInstance(mContext).uploadImage(restApiUploadImageRequest, new RestApiClient.ICallBacks() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                try {
                    String thumbnailUrl = ((RestApiUploadImage.Response) response).getImageUrl();

                    // Only replies containing http are kept; anything else is stored as an empty
                    // string, and a null URL throws and is caught below.
                    if (!thumbnailUrl.contains("http")) {
                        thumbnailUrl = "";
                    }

                    video.setVideoThumbnailRemotePath(thumbnailUrl);
                    videoForm.setMergedVideo(video);

                } catch (Exception e) {
                    // Any failure here, a wrong response type included, is only logged; the video
                    // upload itself still counts as a success.
                    Log.e("dvs_error", "UploadVideoHelper.onSuccess: IOException - " + e.getLocalizedMessage(), e);
                    Crashlytics.Companion.logException(new Throwable("Upload Youtube video thumbnail. Error: " + e.getLocalizedMessage()));
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // A failed thumbnail upload does not fail the video upload; the remote path just
                // stays as it was.
                Log.d("dvs_debug", "uploadVideoThumbnail.onFail(): " + errorMessage);
                Crashlytics.Companion.logException(new Throwable("Upload Youtube video thumbnail. Error: " + errorMessage));
            }
        });

        return videoForm;
    }

    /**
     * Get videos from DBHelper which are waiting for upload
     */
    private ArrayList<DBVideoForm> getWaitingUploadList() {
        // Returns only the waiting forms of the logged-in dealer group that have a merged video; a
        // null query result yields an empty list, never null.
        ArrayList<DBVideoForm> videosList = new ArrayList<>();

        ArrayList<DBVideoForm> videos = DBHelper.getInstance(mContext).selectVideoFormsList(PreferencesHelper.getInstance(mContext).getLoggedInDealerGroupId(), DBVideoFormStatus.VIDEO_FORM_WAIT_UPLOAD);

        //Fill-in the "videosList" by videos which have a merged video
        if (videos != null) {
            for (DBVideoForm videoForm : videos) {
                if (videoForm.getMergedVideo() != null) {
                    videosList.add(videoForm);
                }
            }
        }
        return videosList;
    }

    /**
     * Get video form from DB by its id
     */
    private DBVideoForm getVideoForm(String formId) {
        // The caller checks the result for null and treats it as a missing video.
        return DBHelper.getInstance(mContext).selectVideoForm(formId);
    }

    /**
     * Get current access token
     */
    private String getDealerGoogleUserToken() {
        // Reads the stored token of the logged-in dealer group, asks YoutubeAuthManager to check
        // and refresh it, and returns the value held in the dealer info afterwards. A refreshed
        // token is saved to the database only when it differs from the old one; a refresh failure
        // is only logged, leaving the old token in place. Without dealer info the result is an
        // empty string.
        final DBHelper dbHelper = DBHelper.getInstance(mContext);
        final DBDealerInfo dbDealerInfo = DBHelper.getInstance(mContext).selectDealerInfo(PreferencesHelper.getInstance(mContext).getLoggedInDealerGroupId());
        if (dbDealerInfo != null) {
            final String googleApiToken = dbDealerInfo.getNetworkSettings().getGoogleApiToken();

            YoutubeAuthManager youtubeAuthManager = YoutubeAuthManager.getInstance(mContext.getResources().getString(R.string.google_api_client_id)
                    , mContext.getResources().getString(R.string.google_api_secret));

            youtubeAuthManager.checkAndRefreshAccessTokenSync(mContext, googleApiToken, new IYoutubeAuthManager.ICallbacks() {
                @Override
                public void onSuccess(String newAccessToken) {
                    if (!googleApiToken.equals(newAccessToken)) {
                        dbDealerInfo.getNetworkSettings().setGoogleApiToken(newAccessToken);
                        dbHelper.updateDealerInfo(dbDealerInfo);
                    }
                }

                @Override
                public void onFail(String s) {
                    Log.e("dvs_error", "UploadVideoHelper.onFail: ERROR - " + s);
                }
            });
            // Read after the refresh call, so it is the new token when onSuccess has already run.
            return dbDealerInfo.getNetworkSettings().getGoogleApiToken();
        } else {
            return "";
        }
    }

    /**
     * A method to upload a file to You Tube using YouTube API and OAuth2
     */
    private UploadResult uploadIntoYoutube(final DBVideoForm videoForm) {
        // Builds metadata from the form and its YouTube template, streams the merged file to
        // YouTube as a resumable upload and maps the outcome to an UploadResult. An offline device
        // fails before any file is opened. Exceptions inside the upload block become failure
        // results with user-facing messages; on success an analytics event is sent and the result
        // carries the new video id.
        String recipientName = videoForm.getRecipientInfo().getFullName();

        String googleApiToken = getDealerGoogleUserToken();
        final DBMergedVideo mergedVideo = videoForm.getMergedVideo();
        File videoFile = null;
        BufferedInputStream videoInputStream = null;
        String youtubeVideoId;

        String videoFilePath = mergedVideo.getVideoLocalPath();

        Crashlytics.Companion.log("Start uploading video to Youtube to " + recipientName);

        // Returned before the try block, so uploadVideo records the failure status and notifies
        // the caller without any network call.
        if (!RestApiClient.isDeviceOnline(mContext))
            return new UploadResult(videoForm, false, mContext.getResources().getString(R.string.message_check_internet_connection), null, null);

        //Build the YouTube upload service object
        try {

            videoFile = new File(videoFilePath);

            //Add extra information to the video before uploading.
            Video videoObjectDefiningMetadata = new Video();

            //Set the video privacy status
            VideoStatus videoStatus = new VideoStatus();
            videoStatus.setPrivacyStatus(videoForm.getYoutubeVideoPrivacyStatus());
            videoObjectDefiningMetadata.setStatus(videoStatus);

            //Most importantly, set the video content information.
            VideoSnippet videoSnippet = new VideoSnippet();

            //Get selected video template
            int userId = PreferencesHelper.getInstance(mContext).getLoggedInUserId();

            // Blank defaults are used when no template exists; the form's title and description
            // builders then get empty template text.
            String youtubeTemplateName = "";
            String youtubeTemplateDescription = "";

            try {
                // Only the first template for the user and form type is used, from the database
                // held in the Koin container; an empty result list throws
                // IndexOutOfBoundsException, which is caught to keep the blank defaults.
                TemplateYoutubeEntity youtubeTemplate = KoinJavaComponent.<AppDatabase>get(AppDatabase.class)
                        .templateDao()
                        .selectYoutube(userId, videoForm.getFormType().getId())
                        .get(0);
                youtubeTemplateName = youtubeTemplate.getTitle();
                youtubeTemplateDescription = youtubeTemplate.getDescription();
            } catch (IndexOutOfBoundsException e) {
                //No templates has been selected for some reason
            }

            videoSnippet.setTitle(videoForm.getYoutubeVideoTitle(mContext, youtubeTemplateName));
            videoSnippet.setDescription(videoForm.getYoutubeVideoDescription(mContext, youtubeTemplateDescription));
            String tagsList = videoForm.getSeoCities();

            if (!TextUtils.isEmpty(tagsList)) {
                // Splits on any single comma, pipe, semicolon, dot or whitespace character, since
                // the pipe sits inside the character class too. For example "Austin, San
                // Antonio;Dallas" gives Austin, an empty piece, San, Antonio and Dallas; the empty
                // piece is dropped below, so four tags remain.
                String[] strTags = tagsList.split(VIDEO_TAGS_SEPARATOR_PATTERN);
                List<String> listTags = new ArrayList<>();
                for (String tag : strTags) {
                    String filteredTag = tag.trim();
                    // Empty pieces from adjacent separators and tags over VIDEO_TAG_MAX_LENGTH are
                    // dropped; input made only of separators ends with an empty tag list.
                    if (!filteredTag.equals("") && filteredTag.length() <= VIDEO_TAG_MAX_LENGTH)
                        listTags.add(filteredTag);
                }
                videoSnippet.setTags(listTags);
            }

            videoObjectDefiningMetadata.setSnippet(videoSnippet);

            // Opened inside the try so a missing file surfaces as FileNotFoundException below; the
            // finally block closes it.
            videoInputStream = new BufferedInputStream(new FileInputStream(videoFile));
            InputStreamContent mediaContent = new InputStreamContent(VIDEO_FILE_FORMAT, videoInputStream);
            // getProgress in the listener needs a known content length to compute the
            // MEDIA_IN_PROGRESS fraction.
            mediaContent.setLength(videoFile.length());
            HttpRequestInitializer requestInitializer = new HttpRequestInitializer() {
                public void initialize(HttpRequest request) throws IOException {
                    // The stored token is set as the Authorization header on every request, chunk
                    // requests included, with no prefix added here.
                    HttpHeaders headers = new HttpHeaders()
                            .setAuthorization(googleApiToken);
                    request.setHeaders(headers);
                }
            };
            YouTube youtube = new YouTube.Builder(
                    AndroidHttp.newCompatibleTransport(), new GsonFactory(), requestInitializer)
                    //Application name
                    .setApplicationName(mContext.getResources().getString(R.string.app_id)).build();

            // Define and execute the API request
            YouTube.Videos.Insert request = youtube.videos()
                    .insert(java.util.Collections.singletonList("snippet,statistics,status"), videoObjectDefiningMetadata, mediaContent);
            request.setStabilize(false);
            // The uploader taken from the request drives the chunked transfer; its settings below
            // must be in place before execute is called.
            MediaHttpUploader uploader = request.getMediaHttpUploader();

            //Use resumable (chunked) upload instead of direct upload
            uploader.setDirectUploadEnabled(false);

            // Crash-report breadcrumbs with the file and metadata about to be sent.
            Crashlytics.Companion.log("File: " + videoFile.getAbsolutePath());
            Crashlytics.Companion.log("File size: " + videoFile.length() + " bytes");
            Crashlytics.Companion.log("Video title: " + videoSnippet.getTitle());
            Crashlytics.Companion.log("Video description: " + videoSnippet.getDescription());

            uploader.setProgressListener(new MediaHttpUploaderProgressListener() {
                @Override
                public void progressChanged(MediaHttpUploader uploader) throws IOException {
                    // INITIATION_STARTED and each MEDIA_IN_PROGRESS persist the form as uploading
                    // and report progress; the other states are only logged. A form left in this
                    // status is what fixVideoFormsStatuses moves back to waiting.
                    switch (uploader.getUploadState()) {
                        case INITIATION_STARTED:
                            Log.d("dvs_debug", "UploadYoutubeVideoService.progressChanged(): INITIATION_STARTED");
                            mergedVideo.setProgress(0);
                            videoForm.setMergedVideo(mergedVideo);
                            // Passing nulls here also clears any stored YouTube id, link and
                            // remote thumbnail path on the merged video.
                            updateVideoForm(videoForm, DBVideoFormStatus.VIDEO_FORM_UPLOADING, null, null, null);

                            if (mUploadResultCallbacks != null) {
                                mUploadResultCallbacks.onProgress(0, String.format(mContext.getResources().getString(R.string.message_video_upload_progress), recipientName));
                            }

                            break;
                        case INITIATION_COMPLETE:
                            Log.d("dvs_debug", "UploadYoutubeVideoService.progressChanged(): INITIATION_COMPLETE");
                            break;
                        case MEDIA_IN_PROGRESS:
                            // Fraction of bytes sent, truncated to a whole percent: 0.4567 becomes
                            // 45.
                            int progressPercent = (int) (100 * uploader.getProgress());
                            mergedVideo.setProgress(progressPercent);
                            videoForm.setMergedVideo(mergedVideo);
                            updateVideoForm(videoForm, DBVideoFormStatus.VIDEO_FORM_UPLOADING, null, null, null);

                            if (mUploadResultCallbacks != null) {
                                mUploadResultCallbacks.onProgress(progressPercent, String.format(mContext.getResources().getString(R.string.message_video_upload_progress), recipientName));
                            }
                            break;
                        case MEDIA_COMPLETE:
                            Log.d("dvs_debug", "UploadYoutubeVideoService.progressChanged(): MEDIA_COMPLETE");
                            break;
                        case NOT_STARTED:
                            Log.d("dvs_debug", "UploadYoutubeVideoService.progressChanged(): NOT_STARTED");
                            break;
                    }
                }

            });
            // Twice the library minimum, that is 512 KiB per chunk request; the library expects
            // chunk sizes in multiples of that minimum.
            uploader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE * 2);

            // Blocks until every chunk is sent and YouTube returns the created video; the listener
            // above fires during this call.
            Video returnedVideo = request.execute();
            Log.d("dvs_debug", "UploadYoutubeVideoService.uploadIntoYoutube(): youtube snippet - " + returnedVideo.getSnippet());
            youtubeVideoId = returnedVideo.getId();

        } catch (UserRecoverableAuthIOException e) {
            // These exceptions are IOException subclasses, so Java requires their catches before
            // the IOException one. This catch keeps the exception's Intent so the caller can let
            // the user grant access again.
            Log.e("dvs_error", "UploadYoutubeVideoService.uploadIntoYoutube: UserRecoverableAuthIOException: " + e.getLocalizedMessage(), e);
            String errorMessage = mContext.getResources().getString(R.string.message_no_access_to_youtube_account);
            Crashlytics.Companion.log("UserRecoverableAuthIOException: " + e.getLocalizedMessage());
            Crashlytics.Companion.logException(new Throwable("Youtube upload failed. " + errorMessage + ". UserRecoverableAuthIOException: " + e.getLocalizedMessage()));
            return new UploadResult(videoForm, false, errorMessage, e.getIntent(), null);
        } catch (FileNotFoundException e) {
            Crashlytics.Companion.logException(new Throwable("Youtube upload failed. FileNotFoundException: " + e.getLocalizedMessage()));
            // videoFile is already set before the stream is opened, so its name is available for
            // the message.
            return new UploadResult(videoForm, false, "File not found: " + videoFile.getName(), null, null);
        } catch (SocketTimeoutException e) {
            Crashlytics.Companion.logException(new Throwable("Youtube upload failed. SocketTimeoutException: " + e.getLocalizedMessage()));
            return new UploadResult(videoForm, false, mContext.getResources().getString(R.string.message_video_upload_timeout), null, null);
        } catch (IOException e) {
            String errorMessage = e.getMessage();
            Log.e("dvs_error", "UploadVideoHelper.uploadIntoYoutube: IOException: " + e.getLocalizedMessage(), e);

            // Known server error markers in the message are swapped for localized text; any other
            // message, null included, is passed on as is.
            if (errorMessage != null && errorMessage.contains("youtubeSignupRequired")) {
                errorMessage = mContext.getResources().getString(R.string.message_need_create_youtube_channel);
            } else if (errorMessage != null && errorMessage.contains("Unauthorized")) {
                errorMessage = mContext.getResources().getString(R.string.message_need_sign_in);
            }
            Crashlytics.Companion.log("IOException: " + e.getLocalizedMessage());
            Crashlytics.Companion.logException(new Throwable("Youtube upload failed. " + errorMessage + ". IOException: " + e.getLocalizedMessage()));
            return new UploadResult(videoForm, false, errorMessage, null, null);
        } catch (Exception e) {
            Crashlytics.Companion.logException(new Throwable("Youtube upload failed. Exception: " + e.getLocalizedMessage()));
            // Anything else, such as a runtime error while building metadata, fails with the raw
            // exception message.
            return new UploadResult(videoForm, false, "Youtube upload failed: " + e.getMessage(), null, null);
        } finally {
            // Closed on every exit, including the returns from the catch blocks, so the file
            // handle is released after each attempt.
            if (videoInputStream != null) {
                try {
                    videoInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Reached only when execute returned normally, since every catch returns; the analytics
        // event is therefore sent only for completed uploads.
        sendEventToGoogleAnalytics(videoForm);
        // The returned id also yields the short link through UploadResult.getYoutubeVideoUrl.
        return new UploadResult(videoForm, true, String.format(mContext.getResources().getString(R.string.message_video_uploaded), recipientName), null, youtubeVideoId);
    }


    /**
     * Update video form status and Youtube video info in local database
     */
    private void updateVideoForm(DBVideoForm videoForm, int formStatus, String youtubeVideoId, String youtubeVideoUrl, String videoThumbnailUrl) {
        // Writes the status first, then overwrites the merged video's YouTube id, link and remote
        // thumbnail path, turning null or empty arguments into empty strings, and saves the merged
        // video. Callers that want to keep a thumbnail path must pass it, as uploadVideo does on
        // success.
        videoForm.setFormStatus(new DBVideoFormStatus(formStatus));
        DBHelper.getInstance(mContext).updateVideoForm(videoForm);
        DBMergedVideo mergedVideo = videoForm.getMergedVideo();
        if (mergedVideo != null) {
            mergedVideo.setYoutubeVideoId(TextUtils.isEmpty(youtubeVideoId) ? "" : youtubeVideoId);
            mergedVideo.setYoutubeVideoUrl(TextUtils.isEmpty(youtubeVideoUrl) ? "" : youtubeVideoUrl);
            mergedVideo.setVideoThumbnailRemotePath(TextUtils.isEmpty(videoThumbnailUrl) ? "" : videoThumbnailUrl);
        }
        DBHelper.getInstance(mContext).updateMergedVideo(mergedVideo);
    }


    /**
     * Receives the events of uploadVideo; onFail also covers a missing form, and onSkip fires only
     * when no id was given and nothing waits.
     */
    public interface IUploadResultCallbacks {
        /**
         * The percent runs from 0 to 100, and the message names the recipient.
         */
        void onProgress(int progressValue, String progressMessage);

        void onFail(String message, Intent resolutionIntent, String videoFormId);

        void onSuccess(String messageSuccess, String youtubeVideoUrl, String videoFormId);

        void onSkip();
    }

    /**
     * Send the event to Google Analytics
     *
     * @param dbVideoForm - just uploaded video
     */
    private void sendEventToGoogleAnalytics(DBVideoForm dbVideoForm) {
        // Builds one event from the form type name and the sender and sends it to the general
        // tracker, then again to the dealership's own tracker. The second send happens only if the
        // form's dealer has an id that, trimmed, differs from the general one, so the same account
        // is not counted twice.
        GoogleAnalytics mGA = GoogleAnalytics.getInstance(mContext);
        Tracker tracker;

        Map<String, String> event =
                new HitBuilders.EventBuilder()
                        .setCategory("Video Upload")
                        .setAction(dbVideoForm.getFormType().getName())
                        .setLabel(dbVideoForm.getSenderInfo().getFullNameForGoogleAnalytics())
                        .build();

        //Send event to the general account
        tracker = mGA.newTracker("UA-00000000-0");
        tracker.send(event);

        //Send event to the dealership's account
        DBDealerInfo dbDealerInfo = DBHelper.getInstance(mContext).selectDealerInfo(dbVideoForm.getDealerId());
        // The dealer info is looked up by the form's dealer id, not by the logged-in dealer group.
        String dealershipGAId = dbDealerInfo.getGoogleAnalyticsId();

        //Only if dealershipGAId has been set and it is not equal to the general account id
        if (!TextUtils.isEmpty(dealershipGAId) && !dealershipGAId.trim().equals("UA-00000000-0")) {

            tracker = mGA.newTracker(dealershipGAId);
            tracker.send(event);
        }
    }


    /**
     * Special usage methods
     */

    public static boolean fixVideoFormsStatuses(Context context) {
        // Moves every uploading form of the logged-in dealer group back to waiting and returns
        // true when at least one database update succeeded. A form stays uploading after a run
        // that never reached a final status, and only waiting forms are queued, so without this it
        // would not be picked up again.
        boolean hasFixedForms = false;

        Log.d("dvs_debug", "UploadVideoHelper.fixVideoFormsStatuses(): ");

        DBHelper dbHelper = DBHelper.getInstance(context);

        ArrayList<DBVideoForm> videoFormsToFix = dbHelper.selectVideoFormsList(PreferencesHelper.getInstance(context).getLoggedInDealerGroupId(), DBVideoFormStatus.VIDEO_FORM_UPLOADING);

        int fixedCounter = 0;
        for (DBVideoForm videoFormToFix : videoFormsToFix) {
            videoFormToFix.setFormStatus(new DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_WAIT_UPLOAD));
            if (dbHelper.updateVideoForm(videoFormToFix)) {
                fixedCounter++;
            }
        }

        // Failed updates are not counted, so false can also mean that every update failed.
        if (fixedCounter > 0) {
            hasFixedForms = true;
        }

        return hasFixedForms;
    }

    /**
     * Marks one existing form as waiting, whatever its current status, so the next queue run picks
     * it up. Returns false for an empty id or an unknown form, otherwise the result of the
     * database update.
     */
    public static boolean addVideoFormToQueue(Context context, String videoFormId) {
        if (TextUtils.isEmpty(videoFormId)) {
            return false;
        }

        Log.d("dvs_debug", "UploadVideoHelper.addVideoFormToQueue(): ");

        DBHelper dbHelper = DBHelper.getInstance(context);

        DBVideoForm dbVideoForm = dbHelper.selectVideoForm(videoFormId);
        if (dbVideoForm != null) {
            dbVideoForm.setFormStatus(new DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_WAIT_UPLOAD));
            return dbHelper.updateVideoForm(dbVideoForm);
        } else {
            return false;
        }
    }

    /**
     * Outcome of one uploadIntoYoutube call: the form, a success flag, a user-facing message, an
     * optional auth recovery Intent and, on success, the new video id.
     */
    private static class UploadResult {
        private String message;
        private boolean isSuccess;
        private Intent resolutionIntent;
        private String youtubeVideoId;
        private DBVideoForm videoForm;

        UploadResult(DBVideoForm videoForm, boolean isSuccess, String message, Intent resolutionIntent, String youtubeVideoId) {
            this.videoForm = videoForm;
            this.message = message;
            this.isSuccess = isSuccess;
            this.resolutionIntent = resolutionIntent;
            this.youtubeVideoId = youtubeVideoId;
        }

        String getMessage() {
            return message;
        }

        /**
         * Appends the link text after a space; an empty message yields an empty string even when a
         * video id exists.
         */
        String getMessageWithUrl() {
            return !TextUtils.isEmpty(message) ? message + " " + Html.fromHtml("<a>" + getYoutubeVideoUrl() + "</a>") : "";
        }

        boolean isSuccess() {
            return isSuccess;
        }

        Intent getResolutionIntent() {
            return resolutionIntent;
        }

        String getYoutubeVideoId() {
            return youtubeVideoId;
        }

        public DBVideoForm getVideoForm() {
            return videoForm;
        }

        public String getYoutubeVideoUrl() {
            // Builds the short link from the id; a null or empty id, as failed results carry,
            // gives an empty string.
            return !TextUtils.isEmpty(youtubeVideoId) ? "http://youtu.be/" + youtubeVideoId : "";
        }
    }

    /**
     * Copies the merged file into DCIM/Camera under its own name when the gallery preference is
     * on, then has the media scanner index it as video/mp4. Nothing happens if the source is gone
     * or a file of that name already exists, so retried uploads don't copy twice. Copy failures
     * are not reported to the caller.
     */
    private void copyVideoToGalleryIfItNeeded(DBMergedVideo mergedVideo) {
        //Export video into photo gallery only if enabled in My Profile
        if (!PreferencesHelper.getInstance(mContext).getStoreVideoGallery()) {
            return;
        }

        File videoFile = new File(mergedVideo.getVideoLocalPath());

        if (!videoFile.exists()) {
            return;
        }

        String srcFileName = videoFile.getName();
        File destVideoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + srcFileName);

        if (destVideoFile.exists()) {
            return;
        }

        if (StorageHelper.get(mContext).copyFileToFile(videoFile, destVideoFile)) {
            // Scanning only after a successful copy adds the new file to the media store, so
            // gallery apps can list it.
            MediaScannerConnection.scanFile(mContext, new String[]{destVideoFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);
        }
    }
}
