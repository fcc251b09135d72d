/*
 * Single SQLite access point for the app's dealer, video-form, contact, clip, message and settings
 * tables. Table creation, upgrades and row mapping are handed to per-table contract classes; this
 * class opens the database, chooses between update and insert by first checking whether a row
 * exists, and turns cursors into model objects or lists, closing each cursor in a finally block.
 * Every read of a video form also pulls that form's merged video, ready-for-merge clips and email
 * data by form id. The reactive methods pair each read with a contract's change signal, so
 * subscribers re-query each time that signal emits.
 */
package com.melrerix.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.melrerix.data.database.model.DBBackgroundMusicSettings;
import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.database.model.DBEmailData;
import com.melrerix.data.database.model.DBMergedVideo;
import com.melrerix.data.database.model.DBMessageTemplate;
import com.melrerix.data.database.model.DBPendingSms;
import com.melrerix.data.database.model.DBPictureInPictureSettings;
import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.database.model.DBTempPipVideo;
import com.melrerix.data.database.model.DBTempVideo;
import com.melrerix.data.database.model.DBTempVoiceOver;
import com.melrerix.data.database.model.DBVehicle;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.database.model.IDBHelperRx;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper
        implements IDBHelper, IDBHelperRx {
    /**
     * Shared instance created lazily by getInstance; every caller works through this one helper
     * and so through the same open database.
     */
    private static DBHelper sDBHelperInstance;
    /**
     * File name SQLiteOpenHelper opens or creates in the app's database directory; a different
     * name would open a separate, empty database.
     */
    private static final String DB_NAME = "dvs.db";
    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on
     * installs that hold a lower version, passing that old number and this one.
     */
    private static final int DB_VERSION = 36;

    /**
     * Private so that getInstance is the only way to build the helper; the null cursor factory
     * means the framework's default cursors are used.
     */
    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so two threads calling at the same moment cannot each build a helper. Only the
     * first call's context is kept; once the instance exists, later context arguments are ignored.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (sDBHelperInstance == null) {
            sDBHelperInstance = new DBHelper(context);
        }

        return sDBHelperInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, and each contract creates its own
        // table here. A table whose contract is not called here would be missing on fresh
        // installs.
        DealerContract.onCreate(db);
        MergedVideoContract.onCreate(db);
        VideoFormContract.onCreate(db);
        CustomerContract.onCreate(db);
        SellerContract.onCreate(db);
        TempVideoContract.onCreate(db);
        EmailDataContract.onCreate(db);
        MessageTemplateContract.onCreate(db);
        TempVoiceOverContract.onCreate(db);
        BackgroundMusicSettingsContract.onCreate(db);
        PictureInPictureSettingsContract.onCreate(db);
        TempPipVideoContract.onCreate(db);
        PendingSMSContract.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each contract receives both version numbers and nothing here filters by version, so any
        // per-version migration steps live inside the contracts themselves.
        DealerContract.onUpgrade(db, oldVersion, newVersion);
        MergedVideoContract.onUpgrade(db, oldVersion, newVersion);
        VideoFormContract.onUpgrade(db, oldVersion, newVersion);
        CustomerContract.onUpgrade(db, oldVersion, newVersion);
        SellerContract.onUpgrade(db, oldVersion, newVersion);
        TempVideoContract.onUpgrade(db, oldVersion, newVersion);
        EmailDataContract.onUpgrade(db, oldVersion, newVersion);
        MessageTemplateContract.onUpgrade(db, oldVersion, newVersion);
        TempVoiceOverContract.onUpgrade(db, oldVersion, newVersion);
        BackgroundMusicSettingsContract.onUpgrade(db, oldVersion, newVersion);
        PictureInPictureSettingsContract.onUpgrade(db, oldVersion, newVersion);
        TempPipVideoContract.onUpgrade(db, oldVersion, newVersion);
        PendingSMSContract.onUpgrade(db,oldVersion,newVersion);
    }

    @Override
    public DBDealerInfo selectDealerInfo(int id) {
        // Only the first row is mapped. A dealer with no row, or a failure while mapping, leaves
        // the result null; exceptions are logged, not thrown.
        Cursor cursor = DealerContract.query(getReadableDatabase(), id);
        DBDealerInfo dealerInfo = null;
        try {
            if (cursor.moveToFirst()) {
                dealerInfo = DealerContract.getDealerFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectDealerInfo: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            // Runs whether mapping succeeded or threw, so the cursor is released on both paths;
            // the null check keeps the finally block from throwing.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return dealerInfo;
    }

    @Override
    public boolean updateDealerInfo(DBDealerInfo dealerInfo) {
        // Null input is rejected before any database handle is opened.
        if (dealerInfo == null) {
            return false;
        }

        // The existence check reads through one handle and the write goes through the other;
        // checking by dealer id first lets callers save a dealer without knowing whether it was
        // stored before.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //choose operation (update/insert)
        if (DealerContract.isDealerExists(database, dealerInfo.getId())) { //if exists
            return DealerContract.update(databaseRW, dealerInfo); //update
        } else {
            return DealerContract.insert(databaseRW, dealerInfo); //insert
        }
    }

    @Override
    public ArrayList<DBVideoForm> selectVideoFormsList(int dealerId) {
        // Starts empty, so a dealer with no forms, or a query that fails at once, yields an empty
        // list rather than null.
        ArrayList<DBVideoForm> videoFormList = new ArrayList<>();
        // The cursor stays open for the whole loop while each form triggers three more queries:
        // merged video, clips marked ready for merge, and email data. A dealer with 5 forms costs
        // 1 + 5 × 3 = 16 queries.
        Cursor cursor = VideoFormContract.queryByDealerId(getReadableDatabase(), dealerId);

        try {
            // moveToFirst returns false on an empty cursor, which skips the do-while entirely.
            if (cursor.moveToFirst()) {
                do {
                    DBVideoForm videoForm = VideoFormContract
                            .getVideoFormFromCursor(cursor);

                    // A null from the cursor reader skips the three lookups but is still added on
                    // the next line, so the list may hold null entries.
                    if (videoForm != null) {
                        videoForm.setMergedVideo(selectMergedVideo(videoForm.getFormId()));
                        videoForm.setVideosListForMerge(selectTempVideosReadyForMerge(videoForm.getFormId()));
                        videoForm.setEmailData(selectEmailData(videoForm.getFormId()));
                    }

                    videoFormList.add(videoForm);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.e("dvs_error",
                    "DBHelper.selectVideoFormsList: exception - " + ex.getMessage(),
                    ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return videoFormList;
    }


    @Override
    public ArrayList<DBVideoForm> selectVideoFormsList(int dealerId, int statusId) {
        ArrayList<DBVideoForm> videoFormList = new ArrayList<>();
        // Same assembly as the dealer-only overload, with the contract query narrowed to one
        // status id as well.
        Cursor cursor = VideoFormContract.queryByDealerAndStatus(getReadableDatabase(), dealerId, statusId);

        try {
            if (cursor.moveToFirst()) {
                do {
                    DBVideoForm videoForm = VideoFormContract
                            .getVideoFormFromCursor(cursor);

                    if (videoForm != null) {
                        videoForm.setMergedVideo(selectMergedVideo(videoForm.getFormId()));
                        videoForm.setVideosListForMerge(selectTempVideosReadyForMerge(videoForm.getFormId()));
                        videoForm.setEmailData(selectEmailData(videoForm.getFormId()));
                    }

                    videoFormList.add(videoForm);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.e("dvs_error",
                    "DBHelper.selectVideoFormsList: exception - " + ex.getMessage(),
                    ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return videoFormList;
    }

    @Override
    public boolean updateMergedVideo(DBMergedVideo mergedVideo) {
        if (mergedVideo == null) {
            return false;
        }

        // The existence check looks up getFormId, so a second save for the same form takes the
        // update path instead of inserting again.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //choose operation (update/insert)
        if (MergedVideoContract.isVideoExists(database, mergedVideo.getFormId())) { //if exists
            return MergedVideoContract.update(databaseRW, mergedVideo); //update
        } else {
            return MergedVideoContract.insert(databaseRW, mergedVideo); //insert
        }
    }

    @Override
    public boolean deleteMergedVideo(String videoFormId) {
        // Hands the form id straight to the contract and returns its result; no existence check is
        // made first.
        return MergedVideoContract.deleteMergedVideo(getReadableDatabase(), videoFormId);
    }

    @Override
    public DBVideoForm selectVideoForm(String videoFormId) {
        // TextUtils.isEmpty covers both null and "", so either returns null before any query runs.
        if (TextUtils.isEmpty(videoFormId)) {
            return null;
        }

        Cursor cursor = VideoFormContract.queryByFormId(getReadableDatabase(), videoFormId);
        DBVideoForm videoForm = null;

        try {
            if (cursor.moveToFirst()) {
                videoForm = VideoFormContract.getVideoFormFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectVideoForm: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Unlike the list methods, the three dependent lookups run after the form cursor is
        // closed, so only one cursor is open at a time here.
        if (videoForm != null) {
            videoForm.setMergedVideo(selectMergedVideo(videoFormId));
            videoForm.setVideosListForMerge(selectTempVideosReadyForMerge(videoForm.getFormId()));
            videoForm.setEmailData(selectEmailData(videoFormId));
        }

        return videoForm;
    }

    @Override
    public DBVideoForm selectUnFinishedForm(int dealerId) {
        // Maps the first row the unfinished-form query returns; if several forms match, the
        // contract query's ordering decides which one comes back.
        Cursor cursor = VideoFormContract.queryUnfinishedFormByDealerId(getReadableDatabase(), dealerId);
        DBVideoForm videoForm = null;

        try {
            if (cursor.moveToFirst()) {
                videoForm = VideoFormContract.getVideoFormFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectVideoForm: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (videoForm != null) {
            videoForm.setMergedVideo(selectMergedVideo(videoForm.getFormId()));
            videoForm.setVideosListForMerge(selectTempVideosReadyForMerge(videoForm.getFormId()));
            videoForm.setEmailData(selectEmailData(videoForm.getFormId()));
        }

        return videoForm;
    }

    @Override
    public boolean hasUnfinishedForm(int dealerId) {
        // Counts rows instead of mapping them, so it skips the three dependent lookups that
        // selectUnFinishedForm makes; any exception leaves the answer false.
        Cursor cursor = VideoFormContract.queryUnfinishedFormByDealerId(getReadableDatabase(), dealerId);
        boolean hasUnfinishedForm = false;

        try {
            if (cursor.getCount() > 0) {
                hasUnfinishedForm = true;
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.hasUnfinishedForm: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return hasUnfinishedForm;
    }

    @Override
    public boolean updateVideoForm(DBVideoForm videoForm) {
        if (videoForm == null) {
            return false;
        }

        // The handles are opened before the customer sync below, which opens its own writable
        // handle as well.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //sync customer info with customers list
        DBCustomerContact customerContact = videoForm.getRecipientInfo();
        upsertCustomerContactByFirstLastName(videoForm.getDealerId(), customerContact);

        //choose operation (update/insert)
        if (VideoFormContract.isVideoFormExists(database, videoForm.getFormId())) { //if exists
            return VideoFormContract.update(databaseRW, videoForm); //update
        } else {
            return VideoFormContract.insert(databaseRW, videoForm); //insert
        }

    }

    @Override
    public boolean insertVideoForm(DBVideoForm videoForm) {
        if (videoForm == null) {
            return false;
        }

        // Runs exactly the same steps as updateVideoForm, customer sync and existence check
        // included, so an existing form id is updated rather than stored twice.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //sync customer info with customers list
        DBCustomerContact customerContact = videoForm.getRecipientInfo();
        upsertCustomerContactByFirstLastName(videoForm.getDealerId(), customerContact);

        //update or insert
        if (VideoFormContract.isVideoFormExists(database, videoForm.getFormId())) { //if exists
            return VideoFormContract.update(databaseRW, videoForm); //update
        } else {
            return VideoFormContract.insert(databaseRW, videoForm); //insert
        }

    }

    @Override
    public boolean deleteVideoForm(String videoFormId) {
        // A null or empty id returns false before any handle is opened.
        if (TextUtils.isEmpty(videoFormId)) {
            return false;
        }

        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        boolean isSuccess = false;

        // A form id that is not stored leaves isSuccess false, and then none of the dependent rows
        // below are touched.
        if (VideoFormContract.isVideoFormExists(database, videoFormId)) { //if exists
            isSuccess = VideoFormContract.deleteVideoForm(databaseRW, videoFormId);
        }

        // Dependent rows are removed only after the form row itself was deleted; their results are
        // not checked and never change the return value. Voice-over, picture-in-picture and
        // pending-SMS rows are not touched here.
        if (isSuccess) {

            if (MergedVideoContract.isVideoExists(database, videoFormId)) {
                MergedVideoContract.deleteMergedVideo(databaseRW, videoFormId);
            }

            // Temp clips and email data are deleted with no existence check, while the merged
            // video above is deleted only after one.
            TempVideoContract.deleteTempVideos(database, videoFormId);

            EmailDataContract.delete(database, videoFormId);

        }

        return isSuccess;
    }


    @Override
    public DBMergedVideo selectMergedVideo(String videoFormId) {
        // Called from every video form read; returns null when the form has no merged video row.
        Cursor cursor = MergedVideoContract.query(getReadableDatabase(), videoFormId);
        DBMergedVideo mergedVideo = null;

        try {
            if (cursor.moveToFirst()) {
                mergedVideo = MergedVideoContract.getMergedVideoFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectMergedVideo: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return mergedVideo;
    }

    @Override
    public ArrayList<DBMergedVideo> selectMergedAndUploadedVideos() {
        ArrayList<DBMergedVideo> mergedVideos = new ArrayList<>();
        // Every row of the contract's uploaded-video query is mapped and kept, with no further
        // filter here.
        Cursor cursor = MergedVideoContract.queryYoutubeUploaded(getReadableDatabase());

        try {
            if (cursor.moveToFirst()) {
                do {
                    DBMergedVideo mergedVideo = MergedVideoContract.getMergedVideoFromCursor(cursor);
                    mergedVideos.add(mergedVideo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectMergedAndUploadedVideos: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return mergedVideos;
    }

    @Override
    public ArrayList<DBMergedVideo> selectYoutubeNotProcessedVideos() {
        ArrayList<DBMergedVideo> mergedVideos = new ArrayList<>();
        // Starts from forms in the YouTube-processing status and keeps only merged videos that
        // already carry a YouTube video id. Example: three forms in that status, one with no
        // merged row and one with an empty id, yield a list of one.
        Cursor cursor = VideoFormContract.queryByStatus(getReadableDatabase(), DBVideoFormStatus.VIDEO_FORM_YOUTUBE_PROCESSING);

        try {
            if (cursor.moveToFirst()) {
                do {
                    DBVideoForm videoForm = VideoFormContract.getVideoFormFromCursor(cursor);
                    // Forms with an empty id are skipped before any merged-video lookup is made
                    // for them.
                    if (!TextUtils.isEmpty(videoForm.getFormId())) {
                        DBMergedVideo mergedVideo = selectMergedVideo(videoForm.getFormId());
                        if (mergedVideo != null && !TextUtils.isEmpty(mergedVideo.getYoutubeVideoId())) {
                            mergedVideos.add(mergedVideo);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectYoutubeNotProcessedVideos: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return mergedVideos;
    }

    @Override
    public ArrayList<DBMergedVideo> selectOldMergedVideos() {
        ArrayList<DBMergedVideo> mergedVideos = new ArrayList<>();
        Cursor cursor = MergedVideoContract.queryOldVideos(getReadableDatabase());

        try {
            if (cursor.moveToFirst()) {
                do {
                    DBMergedVideo mergedVideo = MergedVideoContract.getMergedVideoFromCursor(cursor);
                    // Rows from the old-video query are kept only when their created date is
                    // positive, so a row stored with 0 is left out of the result.
                    if (mergedVideo.getCreatedDate() > 0) {
                        mergedVideos.add(mergedVideo);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectOldProcessedVideos: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return mergedVideos;
    }

    @Override
    public DBCustomerContact selectCustomerContact(int dealerId, int customerId) {
        // Dealer and customer ids both go to the query; the first matching row is mapped,
        // otherwise the result stays null.
        Cursor cursor = CustomerContract.query(getReadableDatabase(), dealerId, customerId);
        DBCustomerContact customerContact = null;

        try {
            if (cursor.moveToFirst()) {
                customerContact = CustomerContract.getCustomerFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectCustomerContact: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return customerContact;
    }

    @Override
    public DBCustomerContact selectCustomerContact(int dealerId, String firstName, String lastName) {
        // Lookup by dealer plus first and last name; upsertCustomerContactByFirstLastName uses
        // this result to choose between update and insert.
        Cursor cursor = CustomerContract.query(getReadableDatabase(), dealerId, firstName, lastName);
        DBCustomerContact customerContact = null;

        try {
            if (cursor.moveToFirst()) {
                customerContact = CustomerContract.getCustomerFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectCustomerContact: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return customerContact;
    }

    @Override
    public ArrayList<DBCustomerContact> selectCustomersList(int dealerId) {
        ArrayList<DBCustomerContact> customers = new ArrayList<>();
        // Yields an empty list when the dealer has no customers; getCustomerList re-runs this on
        // each change signal.
        Cursor cursor = CustomerContract.queryAll(getReadableDatabase(), dealerId);

        try {
            if (cursor.moveToFirst()) {
                do {
                    customers.add(CustomerContract.getCustomerFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectCustomersList: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return customers;
    }

    @Override
    public boolean updateCustomerContact(int dealerId, DBCustomerContact customerContact) {
        // Existence is checked by customer id alone while the write also takes the dealer id;
        // customerContact must be non-null, since its id is read with no check.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //choose operation (update/insert)
        if (CustomerContract.isCustomerExists(database, customerContact.getId())) { //if exists
            return CustomerContract.update(databaseRW, dealerId, customerContact); //update
        } else {
            return CustomerContract.insert(databaseRW, dealerId, customerContact); //insert
        }
    }

    @Override
    public boolean upsertCustomerContactByFirstLastName(int dealerId, DBCustomerContact customerContact) {
        // Unlike updateCustomerContact, the match is by first and last name within the dealer
        // rather than by id. A null contact or an empty first or last name returns false with no
        // write; both names must be non-null because isEmpty is called on them.
        boolean result;
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //update if exists or insert new one
        if ((customerContact==null)||(customerContact.getFirstName().isEmpty()) || (customerContact.getLastName().isEmpty())) {
            return false;
        } else {
            // A stored match only selects the update path; the update itself is made with the
            // passed contact, not with the stored row's fields.
            DBCustomerContact oldCustomer = selectCustomerContact(dealerId, customerContact.getFirstName(), customerContact.getLastName());
            if (oldCustomer != null) { //if exists
                result = CustomerContract.update(databaseRW, dealerId, customerContact); //update
            } else {
                result = CustomerContract.insert(databaseRW, dealerId, customerContact); //insert
            }
        }

        return result;
    }

    @Override
    public boolean deleteCustomerContact(int customerId) {
        // Deletes by customer id alone; no dealer id is passed at this level.
        SQLiteDatabase database = getWritableDatabase(); //get database to write

        return CustomerContract.delete(database, customerId);
    }

    @Override
    public boolean deleteCustomerContactList(ArrayList<Integer> contactsIdsList) {
        SQLiteDatabase database = getWritableDatabase(); //get database to write

        // All given ids go to the contract in one call, and whatever that call reports is
        // returned.
        return CustomerContract.delete(database, contactsIdsList);
    }

    @Override
    public DBSellerContact selectSellerContact(int dealerId, int sellerId) {
        // Dealer and seller ids both go to the query; the first matching row is mapped, otherwise
        // null.
        Cursor cursor = SellerContract.query(getReadableDatabase(), dealerId, sellerId);
        DBSellerContact sellerContact = null;

        try {
            if (cursor.moveToFirst()) {
                sellerContact = SellerContract.getSellerFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectSellerContact: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return sellerContact;
    }

    @Override
    public DBSellerContact selectSellerContact(int dealerId, String firstName, String lastName) {
        // Seller lookup by dealer plus first and last name, mapped from the first matching row.
        Cursor cursor = SellerContract.query(getReadableDatabase(), dealerId, firstName, lastName);
        DBSellerContact sellerContact = null;

        try {
            if (cursor.moveToFirst()) {
                sellerContact = SellerContract.getSellerFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectSellerContact: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return sellerContact;
    }

    @Override
    public ArrayList<DBSellerContact> selectSellersList(int dealerId) {
        ArrayList<DBSellerContact> sellers = new ArrayList<>();
        // Yields an empty list when the dealer has no sellers or the query fails before the first
        // row.
        Cursor cursor = SellerContract.queryAll(getReadableDatabase(), dealerId);

        try {
            if (cursor.moveToFirst()) {
                do {
                    sellers.add(SellerContract.getSellerFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectSellersList: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return sellers;
    }

    @Override
    public boolean updateSellerContact(int dealerId, DBSellerContact sellerContact) {
        // Dealer id, seller id and both names are all handed to SellerContract.isExist, which
        // alone decides between update and insert.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //choose operation (update/insert)
        if (SellerContract.isExist(database, dealerId, sellerContact.getId(), sellerContact.getFirstName(), sellerContact.getLastName())) { //if exists
            return SellerContract.update(databaseRW, dealerId, sellerContact); //update
        } else {
            return SellerContract.insert(databaseRW, dealerId, sellerContact); //insert
        }
    }

    @Override
    public boolean deleteSellerContact(int id) {
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        // Deletes by seller id alone, with no dealer id passed.
        return SellerContract.delete(databaseRW, id);
    }

    @Override
    public boolean deleteSellerContactList(ArrayList<Integer> contactsIdsList) {
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        // All given ids go to the contract in one call; its result is returned unchanged.
        return SellerContract.delete(databaseRW, contactsIdsList);
    }

    @Override
    public boolean deleteAllSellerContactList() {
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        // No dealer id is passed, so this clears the seller table for every dealer.
        return SellerContract.deleteAll(databaseRW);
    }

    @Override
    public DBSellerContact selectDefaultSalesRep(int dealerId) {
        // First row of the contract's default-seller query for the dealer, or null when none is
        // found; getDefaultSalesRepObservable re-runs this on each seller signal.
        Cursor cursor = SellerContract.queryDefaultSeller(getReadableDatabase(), dealerId);
        DBSellerContact defaultSeller = null;

        try {
            if (cursor.moveToFirst()) {
                defaultSeller = SellerContract.getSellerFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectDefaultSalesRep: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return defaultSeller;
    }

    @Override
    public boolean insertTempVideo(DBTempVideo tempVideo, boolean isPlaceAtBeginning, String videoFormId) {
        if (tempVideo == null) {
            return false;
        }

        // Existence is checked by video id, and the form id is passed to the contract only on
        // insert.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        // Placing at the beginning shifts every stored clip of the form down by one before the new
        // clip takes position 0. Example: stored positions 0, 1, 2 become 1, 2, 3, and the new
        // clip is written with 0. The shift is saved before the new clip is.
        if (isPlaceAtBeginning) {
            //move the rest of video items in list down
            ArrayList<DBTempVideo> tempVideos = selectTempVideos(videoFormId);
            // The list is read fresh from the database; if it already holds a row with this clip's
            // id, that row is shifted too and then overwritten with position 0 by the update
            // below.
            for (DBTempVideo video : tempVideos) {
                video.setPlaylistPosition(video.getPlaylistPosition() + 1);
            }
            updateTempVideosPosition(tempVideos);

            //set position to 0
            tempVideo.setPlaylistPosition(0);
        }

        //choose operation (update / insert)
        if (TempVideoContract.isTempVideoExists(database, tempVideo.getVideoId())) { //if exists
            return TempVideoContract.update(databaseRW, tempVideo); //update
        } else {
            return TempVideoContract.insert(databaseRW, tempVideo, videoFormId); //insert
        }
    }

    @Override
    public boolean updateTempVideo(DBTempVideo tempVideo, String videoFormId) {
        if (tempVideo == null) {
            return false;
        }

        // Same upsert by video id as insertTempVideo, but with no reordering of the form's other
        // clips.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //choose operation (update / insert)
        if (TempVideoContract.isTempVideoExists(database, tempVideo.getVideoId())) { //if exists
            return TempVideoContract.update(databaseRW, tempVideo); //update
        } else {
            return TempVideoContract.insert(databaseRW, tempVideo, videoFormId); //insert
        }
    }

    @Override
    public boolean updateTempVideosList(String videoFormId, boolean isReadyForMerge) {
        // Sets the ready-for-merge flag for the form's clips in one contract call;
        // selectTempVideosReadyForMerge and selectTempVideosNotReadyForMerge query by that same
        // flag.
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //update
        return TempVideoContract.update(databaseRW, videoFormId, isReadyForMerge);
    }

    @Override
    public boolean updateTempVideosPosition(ArrayList<DBTempVideo> tempVideosList) {
        // Writes whatever positions are already set on each object; callers compute them first, as
        // insertTempVideo does before calling this.
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        return TempVideoContract.updatePosition(databaseRW, tempVideosList);
    }

    @Override
    public boolean deleteTempVideos(ArrayList<DBTempVideo> tempVideosList) {
        // Deletes the clips in the given list in one contract call.
        SQLiteDatabase database = getWritableDatabase(); //get database to write

        return TempVideoContract.deleteTempVideos(database, tempVideosList);
    }

    @Override
    public boolean deleteTempVideos(String videoFormId) {
        // Deletes every temp clip stored for the form id.
        SQLiteDatabase database = getWritableDatabase(); //get database to write

        return TempVideoContract.deleteTempVideos(database, videoFormId);
    }

    @Override
    public ArrayList<DBTempVideo> selectTempVideos(String videoFromId) {
        ArrayList<DBTempVideo> tempVideosList = new ArrayList<>();
        // All clips of the form regardless of merge flag, in the order the contract query returns;
        // getFirstTempVideoObservable takes element 0 of this list.
        Cursor cursor = TempVideoContract.query(getReadableDatabase(), videoFromId);

        try {
            if (cursor.moveToFirst()) {
                do {
                    DBTempVideo video = TempVideoContract.getTempVideoFromCursor(cursor);

                    tempVideosList.add(video);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.e("dvs_error",
                    "DBHelper.selectTempVideos: EXCEPTION - " + ex.getLocalizedMessage(),
                    ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return tempVideosList;
    }


    @Override
    public ArrayList<DBTempVideo> selectTempVideosReadyForMerge(String videoFormId) {
        ArrayList<DBTempVideo> tempVideosList = new ArrayList<>();
        // The true flag limits the query to clips marked ready for merge; every video form read
        // attaches this list to the form.
        Cursor cursor = TempVideoContract.query(getReadableDatabase(), videoFormId, true);

        try {
            if (cursor.moveToFirst()) {
                do {
                    DBTempVideo video = TempVideoContract.getTempVideoFromCursor(cursor);

                    tempVideosList.add(video);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.e("dvs_error",
                    "DBHelper.selectTempVideosReadyForMerge: EXCEPTION - " + ex.getLocalizedMessage(),
                    ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return tempVideosList;
    }

    @Override
    public ArrayList<DBTempVideo> selectTempVideosNotReadyForMerge(String videoFormId) {
        ArrayList<DBTempVideo> tempVideosList = new ArrayList<>();
        // The false flag returns the complementary set to selectTempVideosReadyForMerge for the
        // same form.
        Cursor cursor = TempVideoContract.query(getReadableDatabase(), videoFormId, false);

        try {
            if (cursor.moveToFirst()) {
                do {
                    DBTempVideo video = TempVideoContract.getTempVideoFromCursor(cursor);

                    tempVideosList.add(video);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.e("dvs_error",
                    "DBHelper.selectTempVideosNotReadyForMerge: EXCEPTION - " + ex.getLocalizedMessage(),
                    ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return tempVideosList;
    }

    @Override
    public DBEmailData selectEmailData(String videoFormId) {
        // Email data is read by form id; only the first row is mapped, and none yields null.
        Cursor cursor = EmailDataContract.query(getReadableDatabase(), videoFormId);
        DBEmailData emailData = null;

        try {
            if (cursor.moveToFirst()) {
                emailData = EmailDataContract.getEmailDataFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectEmailData: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return emailData;
    }

    @Override
    public boolean updateEmailData(DBEmailData emailData) {
        if (emailData == null) {
            return false;
        }

        // The existence check uses the email data's own video form id, so the object must carry it
        // before saving.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //choose operation (update/insert)
        if (EmailDataContract.isEmailExists(database, emailData.getVideoFormId())) { //if exists
            return EmailDataContract.update(databaseRW, emailData); //update
        } else {
            return EmailDataContract.insert(databaseRW, emailData); //insert
        }
    }

    @Override
    public boolean deleteEmailData(String videoFormId) {
        // Deletes the email data stored for the form id; deleteVideoForm makes the same contract
        // call when a form is removed.
        SQLiteDatabase database = getWritableDatabase(); //get database to write

        return EmailDataContract.delete(database, videoFormId);
    }

    @Override
    public DBMessageTemplate selectMessageTemplate(int dealerId, int templateId, int channelId) {
        // Dealer, template and channel ids together select the row; the first match is mapped,
        // otherwise null.
        Cursor cursor = MessageTemplateContract.query(getReadableDatabase(), dealerId, templateId, channelId);
        DBMessageTemplate template = null;

        try {
            if (cursor.moveToFirst()) {
                template = MessageTemplateContract.getEmailDataFromCursor(cursor);
            }
        } catch (Exception ex) {
            Log.e("dvs_error",
                    "DBHelper.selectMessageTemplate: EXCEPTION - " + ex.getLocalizedMessage(),
                    ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return template;
    }

    @Override
    public boolean updateMessageTemplate(int dealerId, DBMessageTemplate messageTemplate) {
        if (messageTemplate == null) {
            return false;
        }

        // The whole template object goes to the existence check along with the dealer id, so the
        // contract chooses which of its fields identify the row.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        boolean result;

        //choose operation (update/insert)
        if (MessageTemplateContract.isTemplateExists(database, dealerId, messageTemplate)) { //if exists
            result = MessageTemplateContract.update(databaseRW, dealerId, messageTemplate); //update
        } else {
            result = MessageTemplateContract.insert(databaseRW, dealerId, messageTemplate); //insert
        }

        return result;
    }

    @Override
    public boolean insertTempVoiceOver(DBTempVoiceOver dbTempVoiceOver, String videoFormId) {
        if (dbTempVoiceOver == null) {
            return false;
        }

        // Existence is checked by voice id; the form id is passed to the contract only on insert.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //choose operation (update / insert)
        if (TempVoiceOverContract.isTempVoiceOverExists(database, dbTempVoiceOver.getVoiceId())) { //if exists
            return TempVoiceOverContract.update(databaseRW, dbTempVoiceOver); //update
        } else {
            return TempVoiceOverContract.insert(databaseRW, dbTempVoiceOver, videoFormId); //insert
        }
    }

    @Override
    public ArrayList<DBTempVoiceOver> selectTempVoiceOvers(String videoFormId) {
        ArrayList<DBTempVoiceOver> tempVoiceOversList = new ArrayList<>();
        // Every voice-over of the form is collected; getVoiceAudioListObservable re-runs this on
        // each voice-over signal.
        Cursor cursor = TempVoiceOverContract.query(getReadableDatabase(), videoFormId);

        try {
            if (cursor.moveToFirst()) {
                do {
                    DBTempVoiceOver video = TempVoiceOverContract.getTempVoiceOverFromCursor(cursor);
                    tempVoiceOversList.add(video);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.e("dvs_error",
                    "DBHelper.selectTempVoiceOvers: EXCEPTION - " + ex.getLocalizedMessage(),
                    ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return tempVoiceOversList;
    }

    @Override
    public boolean deleteTempVoiceOvers(ArrayList<DBTempVoiceOver> tempVoiceOversList) {
        // Deletes the voice-overs in the given list in one contract call.
        SQLiteDatabase database = getWritableDatabase(); //get database to write

        return TempVoiceOverContract.deleteTempVoiceOvers(database, tempVoiceOversList);
    }

    @Override
    public boolean deleteTempVoiceOvers(String videoFormId) {
        // Deletes every voice-over stored for the form id.
        SQLiteDatabase database = getWritableDatabase(); //get database to write

        return TempVoiceOverContract.deleteTempVoiceOvers(database, videoFormId);
    }

    @Override
    public DBBackgroundMusicSettings selectBackgroundMusicSettings(int dealerId) {
        // Settings are read per dealer; only the first row is mapped.
        Cursor cursor = BackgroundMusicSettingsContract.query(getReadableDatabase(), dealerId);
        DBBackgroundMusicSettings musicSettings = null;

        try {
            if (cursor.moveToFirst()) {
                musicSettings = BackgroundMusicSettingsContract.getMusicSettingsFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectBackgroundMusicSettings: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        //default values when nothing is stored yet
        if (musicSettings == null) {
            // Defaults are built in memory and never saved, so a later
            // updateBackgroundMusicSettings call for this dealer still finds no row and inserts.
            musicSettings = new DBBackgroundMusicSettings(dealerId,
                    false,
                    1,
                    false,
                    10);
        }

        return musicSettings;
    }

    @Override
    public boolean updateBackgroundMusicSettings(DBBackgroundMusicSettings musicSettings) {
        if (musicSettings == null) {
            return false;
        }

        // One lookup by dealer id decides between update and insert.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //choose operation (update/insert)
        if (BackgroundMusicSettingsContract.isMusicSettingsExists(database, musicSettings.getDealerId())) { //if exists
            return BackgroundMusicSettingsContract.update(databaseRW, musicSettings); //update
        } else {
            return BackgroundMusicSettingsContract.insert(databaseRW, musicSettings); //insert
        }
    }

    @Override
    public DBPictureInPictureSettings selectPictureInPictureSettings(int dealerId) {
        // Picture-in-picture settings are read per dealer; only the first row is mapped.
        Cursor cursor = PictureInPictureSettingsContract.query(getReadableDatabase(), dealerId);
        DBPictureInPictureSettings pipSettings = null;

        try {
            if (cursor.moveToFirst()) {
                pipSettings = PictureInPictureSettingsContract.getPipSettingsFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectPictureInPictureSettings: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        //default values when nothing is stored yet
        if (pipSettings == null) {
            // As with the music settings, these defaults stay in memory only, so the first save
            // for the dealer takes the insert path.
            pipSettings = new DBPictureInPictureSettings(dealerId,
                    true,
                    0);
        }

        return pipSettings;
    }

    @Override
    public boolean updatePictureInPictureSettings(DBPictureInPictureSettings pipSettings) {
        if (pipSettings == null) {
            return false;
        }

        // One lookup by dealer id decides between update and insert.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //choose operation (update/insert)
        if (PictureInPictureSettingsContract.isPipSettingsExists(database, pipSettings.getDealerId())) { //if exists
            return PictureInPictureSettingsContract.update(databaseRW, pipSettings); //update
        } else {
            return PictureInPictureSettingsContract.insert(databaseRW, pipSettings); //insert
        }
    }

    @Override
    public boolean insertPipVideo(DBTempPipVideo pipVideo, String videoFormId) {
        if (pipVideo == null) {
            return false;
        }

        // Existence is checked by the clip's own id; the form id is passed to the contract only on
        // insert.
        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write

        //choose operation (update / insert)
        if (TempPipVideoContract.isTempPipVideoExists(database, pipVideo.getPipVideoId())) { //if exists
            return TempPipVideoContract.update(databaseRW, pipVideo); //update
        } else {
            return TempPipVideoContract.insert(databaseRW, pipVideo, videoFormId); //insert
        }

    }

    @Override
    public ArrayList<DBTempPipVideo> selectPipVideosList(String videoFormId) {
        ArrayList<DBTempPipVideo> pipVideosList = new ArrayList<>();
        // Every picture-in-picture clip of the form is collected; getPipVideoListObservable
        // re-runs this on each clip signal.
        Cursor cursor = TempPipVideoContract.query(getReadableDatabase(), videoFormId);

        try {
            if (cursor.moveToFirst()) {
                do {
                    DBTempPipVideo pipVideo = TempPipVideoContract.getTempPipVideoFromCursor(cursor);

                    pipVideosList.add(pipVideo);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.e("dvs_error",
                    "DBHelper.selectPipVideosList: EXCEPTION - " + ex.getLocalizedMessage(),
                    ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return pipVideosList;
    }

    @Override
    public boolean deletePipVideos(ArrayList<DBTempPipVideo> pipVideosList) {
        SQLiteDatabase database = getWritableDatabase(); //get database to write

        // Deletes the clips in the given list in one contract call.
        return TempPipVideoContract.deleteTempPipVideos(database, pipVideosList);
    }

    @Override
    public boolean deletePipVideos(String videoFormId) {
        SQLiteDatabase database = getWritableDatabase(); //get database to write

        // Deletes every picture-in-picture clip stored for the form id.
        return TempPipVideoContract.deleteTempPipVideos(database, videoFormId);
    }

    @Override
    public boolean insertPendingSms(DBPendingSms dbPendingSms){
        if (dbPendingSms == null) {
            return false;
        }

        SQLiteDatabase database = getReadableDatabase(); //get database only to read from it
        SQLiteDatabase databaseRW = getWritableDatabase(); //get database to write
        // Only one pending SMS per video form id is written: when an entry already exists nothing
        // is stored and true is returned, so repeated calls still report success.
        if (!PendingSMSContract.isEntryExists(database,dbPendingSms.getVideoFormId())){
            return PendingSMSContract.insert(databaseRW,dbPendingSms);
        }
        return true;
    }

    @Override
    public boolean deletePendingSms(String videoFormId){
        SQLiteDatabase database = getWritableDatabase(); //get database to write
        // Deletes the pending SMS stored for the form id and returns the contract's result.
        return PendingSMSContract.delete(database, videoFormId);
    }

    @Override
    public boolean deleteVideoVehicleInfo(String videoFormId){
        SQLiteDatabase database = getWritableDatabase(); //get database to write
        // Clears the form's vehicle data through VideoFormContract, the same contract
        // getVideoFormVehicleObservable reads from.
        return VideoFormContract.deleteVehicleInfo(database, videoFormId);
    }
    @Override
    public ArrayList<DBPendingSms> selectPendingSmsList(int dealerId) {
        ArrayList<DBPendingSms> pendingSmsList = new ArrayList<>();
        // All pending SMS rows of the dealer, in the order the contract query returns.
        Cursor cursor = PendingSMSContract.queryAll(getReadableDatabase(), dealerId);

        try {
            if (cursor.moveToFirst()) {
                do {
                    DBPendingSms dbPendingSms = PendingSMSContract.getPendingSmsFromCursor(cursor);

                    pendingSmsList.add(dbPendingSms);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.e("dvs_error",
                    "DBHelper.selectPendingSmsList: EXCEPTION - " + ex.getLocalizedMessage(),
                    ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return pendingSmsList;
    }

    @Override
    public DBCustomerContact selectVideoFormCustomer(String videoFormId) {
        // Reads the recipient stored with the form through VideoFormContract, apart from the
        // dealer's customer list that upsertCustomerContactByFirstLastName fills.
        Cursor cursor = VideoFormContract.queryCustomer(getReadableDatabase(), videoFormId);
        DBCustomerContact customerContact = null;

        try {
            if (cursor.moveToFirst()) {
                customerContact = VideoFormContract.getCustomerFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectVideoFormCustomer: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return customerContact;
    }

    @Override
    public DBVehicle selectVideoFormVehicle(String videoFormId) {
        // Reads the vehicle stored with the form; only the first row is mapped, otherwise null.
        Cursor cursor = VideoFormContract.queryVehicle(getReadableDatabase(), videoFormId);
        DBVehicle vehicle = null;

        try {
            if (cursor.moveToFirst()) {
                vehicle = VideoFormContract.getVehicleFromCursor(cursor);
            }
        } catch (Exception e) {
            Log.e("dvs_error",
                    "DBHelper.selectVideoFormVehicle: EXCEPTION - " + e.getLocalizedMessage(),
                    e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return vehicle;
    }

    /**
     * This is update triggers every time when any change has been made in seller's table
     */
    @Override
    public Observable<DBSellerContact> getDefaultSalesRepObservable(int dealerId) {
        // Observable.just(true) makes the first read happen on subscription, and each later table
        // signal triggers another; map runs the query on whichever thread emits the signal.
        return Observable
                .merge(SellerContract
                                .updateTableObservable,
                        Observable
                                .just(true))
                .map(aBoolean ->
                        selectDefaultSalesRep(dealerId));
    }

    @Override
    public Observable<List<DBCustomerContact>> getCustomerList(int dealerId) {
        // Emits the full list on subscription and again after each customer-table signal; a dealer
        // with no customers still gets an empty list emitted.
        return Observable
                .merge(CustomerContract
                                .updateTableObservable,
                        Observable
                                .just(true))
                .map(aBoolean ->
                        selectCustomersList(dealerId));
    }

    @Override
    public Observable<DBCustomerContact> getVideoFormRecipientObservable(String videoFormId) {
        // Same pattern as the seller stream. A form with no recipient row makes
        // selectVideoFormCustomer return null, and that signal emits nothing.
        return Observable.merge(
                VideoFormContract.updateRecipientTableObservable,
                Observable.just(true))
                .flatMap(aBoolean -> {
                    DBCustomerContact recipient = selectVideoFormCustomer(videoFormId);
                    return recipient == null ? Observable.<DBCustomerContact>empty() : Observable.just(recipient);
                });
    }

    @Override
    public Completable updateVideoFormRecipientObservable(String videoFormId, DBCustomerContact videoFormRecipient) {
        // Nothing runs when this method is called, only on subscription; a subscriber already
        // disposed by then gets no write.
        return Completable.create(e -> {
            if (e.isDisposed()) {
                return;
            }

            SQLiteDatabase database = getReadableDatabase();
            SQLiteDatabase databaseRW = getWritableDatabase();

            boolean isOperationSuccess;
            // The form's recipient row decides the path: update when one exists, insert otherwise.
            if (VideoFormContract.isVideoCustomerExists(database, videoFormId)) { //if exists
                isOperationSuccess = VideoFormContract.updateCustomer(databaseRW, videoFormId, videoFormRecipient); //update
            } else {
                isOperationSuccess = VideoFormContract.insertCustomer(databaseRW, videoFormId, videoFormRecipient); //insert
            }

            if (isOperationSuccess) {
                e.onComplete();
            } else {
                // A throw inside Completable.create reaches the subscriber as onError, so a failed
                // write is reported instead of completing.
                throw new RuntimeException("Video Recipient is not updated");
            }
        });

    }

    @Override
    public Observable<DBVehicle> getVideoFormVehicleObservable(String videoFormId) {
        // Emits the vehicle on subscription and again after each vehicle-table signal.
        return Observable.merge(
                VideoFormContract.updateVehicleTableObservable,
                Observable.just(true))
                .map(aBoolean ->
                        selectVideoFormVehicle(videoFormId)
                );
    }

    @Override
    public Completable updateVideoFormVehicleObservable(String videoFormId, DBVehicle videoFormVehicle) {
        // Runs only on subscription; a disposed subscriber gets no write.
        return Completable.create(e -> {
            if (e.isDisposed()) {
                return;
            }

            SQLiteDatabase database = getReadableDatabase();
            SQLiteDatabase databaseRW = getWritableDatabase();

            boolean isOperationSuccess;
            // The form's vehicle row decides between update and insert; a failed write is thrown
            // below and reaches the subscriber as onError.
            if (VideoFormContract.isVideoVehicleExists(database, videoFormId)) { //if exists
                isOperationSuccess = VideoFormContract.updateVehicle(databaseRW, videoFormId, videoFormVehicle); //update
            } else {
                isOperationSuccess = VideoFormContract.insertVehicle(databaseRW, videoFormId, videoFormVehicle); //insert
            }

            if (isOperationSuccess) {
                e.onComplete();
            } else {
                throw new RuntimeException("Video Vehicle is not updated");
            }
        });

    }

    @Override
    public Completable updateMessageChannel(String videoFormId, boolean isSmsOn, boolean isEmailOn) {
        // Completes even when the form id is not stored, and the update's own result is not
        // checked, so completion does not mean a row changed.
        return Completable.create(e -> {
            if (e.isDisposed()) {
                return;
            }

            SQLiteDatabase database = getReadableDatabase();
            SQLiteDatabase databaseRW = getWritableDatabase();

            if (VideoFormContract.isVideoFormExists(database, videoFormId)) { //if exists
                VideoFormContract.updateMessageChannels(databaseRW, videoFormId, isSmsOn, isEmailOn);
            }

            e.onComplete();
        });
    }

    @Override
    public Observable<DBVideoForm> getVideoForm(String videoFormId) {
        // Each emission rebuilds the whole form through selectVideoForm, including its
        // merged-video, clip and email lookups.
        return Observable.merge(
                VideoFormContract.updateVideoFormObservable,
                Observable.just(true))
                .map(aBoolean ->
                        selectVideoForm(videoFormId)
                );
    }

    @Override
    public Observable<DBVideoFormStatus> getVideoFormStatusObservable(String videoFormId) {
        // selectVideoForm returns null for an unknown or empty id, and that signal emits
        // nothing. This stream shares
        // updateVideoFormObservable with getVideoForm, so both re-query on the same signals.
        return Observable.merge(
                VideoFormContract.updateVideoFormObservable,
                Observable.just(true))
                .flatMap(aBoolean -> {
                    DBVideoForm videoForm = selectVideoForm(videoFormId);
                    return videoForm == null ? Observable.<DBVideoFormStatus>empty() : Observable.just(videoForm.getFormStatus());
                });
    }

    @Override
    public Observable<List<DBTempPipVideo>> getPipVideoListObservable(String videoFormId) {
        // Emits the form's picture-in-picture clips on subscription and after each clip signal; an
        // empty list is still emitted.
        return Observable.merge(
                TempPipVideoContract.updatePipVideoObservable,
                Observable.just(true))
                .map(aBoolean ->
                        selectPipVideosList(videoFormId)
                );
    }

    @Override
    public Observable<List<DBTempVoiceOver>> getVoiceAudioListObservable(String videoFormId) {
        // Emits the form's voice-overs on subscription and after each voice-over signal; an empty
        // list is still emitted.
        return Observable.merge(
                TempVoiceOverContract.updateObservable,
                Observable.just(true))
                .map(aBoolean ->
                        selectTempVoiceOvers(videoFormId)
                );
    }

    @Override
    public Observable<DBMergedVideo> getMergedVideo(String videoFormId) {
        return Observable.merge(
                MergedVideoContract.updateMergedVideoObservable,
                Observable.just(true))
                .map(aBoolean -> {
                    // When no merged video is stored, a placeholder carrying the form id with
                    // empty strings and zeros is emitted instead, so every signal produces an
                    // item.
                    DBMergedVideo mergedVideo = selectMergedVideo(videoFormId);
                    if (mergedVideo == null) {
                        mergedVideo = new DBMergedVideo(videoFormId,
                                "",
                                "",
                                "",
                                0,
                                0,
                                "",
                                "",
                                0,
                                "",
                                ""
                        );
                    }

                    return mergedVideo;
                });
    }


    /**
     * A form with no temp videos emits nothing until a clip is added. Each later signal
     * from updateTempVideoObservable re-reads the list and emits its first element again.
     */
    @Override
    public Observable<DBTempVideo> getFirstTempVideoObservable(String videoFormId) {
        return Observable.merge(
                TempVideoContract.updateTempVideoObservable,
                Observable.just(true))
                .flatMap(aBoolean -> {
                    // The full clip list is read on each signal only to take its first element.
                    ArrayList<DBTempVideo> tempVideos = selectTempVideos(videoFormId);
                    return tempVideos.isEmpty() ? Observable.<DBTempVideo>empty() : Observable.just(tempVideos.get(0));
                });
    }

    @Override
    public Observable<DBDealerInfo.NetworkSettings> getNetworkSettingsObservable(int dealerId) {
        // Reads the whole dealer row on subscription and after each network-settings signal, then
        // passes on only its network settings part.
        return Observable
                .merge(DealerContract
                                .updateNetworkSettingsObservable,
                        Observable
                                .just(true))
                .map(aBoolean -> selectDealerInfo(dealerId).getNetworkSettings());
    }

}
