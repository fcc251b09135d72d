package com.melrerix.data.database;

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

import java.util.ArrayList;

/**
 * Local database operations
 */
interface IDBHelper {

    /**
     * Create new row into {@link TempPipVideoContract.Table#TABLE_NAME}
     *
     * @param formId Video form id
     * @return result of operation: true - success, false - error
     */
    boolean insertPipVideo(DBTempPipVideo tempPipVideo, String formId);

    /**
     * Create new row into {@link TempVoiceOverContract.Table#TABLE_NAME}
     *
     * @param formId Video form id
     * @return result of operation: true - success, false - error
     */
    boolean insertTempVoiceOver(DBTempVoiceOver voiceOver, String formId);

    /**
     * Delete temp video form table {@link TempVoiceOverContract.Table#TABLE_NAME}
     *
     * @param formId Video form id
     * @return result of operation: true - success, false - error
     */
    boolean deleteTempVoiceOvers(String formId);

    /**
     * Query data from table {@link TempVoiceOverContract.Table#TABLE_NAME}
     *
     * @param formId Video form id
     * @return list of data
     */
    ArrayList<DBTempVoiceOver> selectTempVoiceOvers(String formId);

    /**
     * Delete temp video form table {@link TempVoiceOverContract.Table#TABLE_NAME}
     *
     * @param voiceOvers list to delete
     * @return result of operation: true - success, false - error
     */
    boolean deleteTempVoiceOvers(ArrayList<DBTempVoiceOver> voiceOvers);

    /**
     * Delete temp movie form database
     *
     * @param formId form id
     * @return result of operation: true - success, false - error
     */
    boolean deletePipVideos(String formId);

    /**
     * Query data from table {@link TempPipVideoContract.Table#TABLE_NAME}
     *
     * @param formId Video form id
     * @return list of data
     */
    ArrayList<DBTempPipVideo> selectPipVideosList(String formId);

    /**
     * Delete list of DBTempPipVideo from database
     *
     * @param pipVideos list to be delete
     * @return result of operation: true - success, false - error
     */
    boolean deletePipVideos(ArrayList<DBTempPipVideo> pipVideos);

    /**
     * Create a new row in the {@link TempVideoContract.Table#TABLE_NAME} or, if new video was
     * merged (added to list), update only {@link TempVideoContract.Table#COLUMN_TEMP_VIDEO_IS_READY_FOR_MERGE}
     * for the specified row
     *
     * @param values    Values for new row
     * @param checkBox  Condition for the differentiation of the logic of
     *                  the query  ({@link TempVideoContract.Table#COLUMN_TEMP_VIDEO_IS_READY_FOR_MERGE})
     * @param videoForm Form id value
     * @return result of operation: true - success, false - error
     */
    boolean insertTempVideo(final DBTempVideo values, boolean checkBox, String videoForm);

    /**
     * Delete temp video form database
     *
     * @param videoFormId form id
     * @return result of operation: true - success, false - error
     */
    boolean deleteTempVideos(String videoFormId);

    /**
     * Query data from table {@link TempVideoContract.Table#TABLE_NAME}
     *
     * @param videoFormId Video form id
     * @return list of data
     */
    ArrayList<DBTempVideo> selectTempVideos(String videoFormId);

    /**
     * Query data from table with the condition {@link TempVideoContract.Table#COLUMN_TEMP_VIDEO_IS_READY_FOR_MERGE}
     * is equal to true
     *
     * @param videoFormId Video form id value
     * @return list of data
     */
    ArrayList<DBTempVideo> selectTempVideosReadyForMerge(String videoFormId);

    /**
     * Query data from table with the condition {@link TempVideoContract.Table#COLUMN_TEMP_VIDEO_IS_READY_FOR_MERGE}
     * is equal to false
     *
     * @param videoFormId Video form id value
     * @return list of data
     */
    ArrayList<DBTempVideo> selectTempVideosNotReadyForMerge(String videoFormId);

    /**
     * Use batch mode to update position in the field {@link TempVideoContract.Table#COLUMN_TEMP_VIDEO_POSITION}
     * for each DBTempVideo in the list
     *
     * @param tempVideos list for update
     * @return result of operation: true - success, false - error
     */
    boolean updateTempVideosPosition(ArrayList<DBTempVideo> tempVideos);

    /**
     * Update temp video data in the table
     *
     * @param values Temp videos data to update
     * @param formId Video form id
     * @return result of operation: true - success, false - error
     */
    boolean updateTempVideo(final DBTempVideo values, String formId);

    /**
     * Deleting list of DBTempVideo from the database
     *
     * @param videos list for delete
     * @return result of operation: true - success, false - error
     */
    boolean deleteTempVideos(ArrayList<DBTempVideo> videos);

    /**
     * Change temp videos status (enable/disable) by video form id
     *
     * @param videoFormId video form id
     * @param enableVideo status
     * @return result of operation: true - success, false - error
     */
    boolean updateTempVideosList(String videoFormId, boolean enableVideo);

    /**
     * Create new row in the table
     *
     * @param values Video form data to insert
     * @return result of operation: true - success, false - error
     */
    boolean insertVideoForm(final DBVideoForm values);

    /**
     * Selecting form by id
     *
     * @param videoFormId form id
     * @return form
     */
    DBVideoForm selectVideoForm(String videoFormId);


    /**
     * Select unfinished video form
     *
     * @return Unfinished video form, null - there is no unfinished form
     */
    DBVideoForm selectUnFinishedForm(int dealerId);

    /**
     * Update video form data in the table
     *
     * @param values Video form data for updates
     * @return result of operation: true - success, false - error
     */
    boolean updateVideoForm(final DBVideoForm values);

    /**
     * Check if exists unfinished video form
     *
     * @return true - unfinished video form exists, false - not exists
     */
    boolean hasUnfinishedForm(int dealerId);

    /**
     * Delete video form
     *
     * @param videoFormId Form ID
     * @return true - success, false - error
     */
    boolean deleteVideoForm(String videoFormId);

    /**
     * Insert data for delayed sms sending
     *
     * @param values PendingSms
     * @return result of operation: true - success, false - error
     */
    boolean insertPendingSms(final DBPendingSms values);

    /**
     * Delete PendingSms from database
     *
     * @param videoFormId Form ID
     * @return true - success, false - error
     */
    boolean deletePendingSms(String videoFormId);

    /**
     * Query DBPendingSms list from Sms table
     *
     * @param dealerId dealer's id
     * @return List of the DBPendingSms
     */
    ArrayList<DBPendingSms> selectPendingSmsList(int dealerId);

    /**
     * Get sellers list for selected dealer
     *
     * @param selectedDealerId Seller Contact Dealer ID
     * @return Seller contact list
     */
    ArrayList<DBSellerContact> selectSellersList(int selectedDealerId);

    /**
     * Get customer by First/Last name
     *
     * @param dealerId  Customer Contact Dealer ID
     * @param firstName First name
     * @param lastName  Last name
     * @return customer contact, null - if name not found
     */
    DBCustomerContact selectCustomerContact(int dealerId, String firstName, String lastName);

    /**
     * Get customer contact by ID
     * @param dealerId Customer Contact Dealer ID
     * @param id Customer Contact ID
     * @return customer contact item
     */
    DBCustomerContact selectCustomerContact(int dealerId, int id);

    /**
     * Get customers list for selected dealer
     * @param dealerId Customer Contact Dealer ID
     * @return Customer contact list
     */
    ArrayList<DBCustomerContact> selectCustomersList(int dealerId);

    /**
     * Get seller by First/Last name
     *
     * @param dealerId  Seller Contact Dealer ID
     * @param firstName First name
     * @param lastName  Last name
     * @return seller contact, null - if name not found
     */
    DBSellerContact selectSellerContact(int dealerId, String firstName, String lastName);

    /**
     * Get seller contact by ID
     *
     * @param dealerId Seller Contact Dealer ID
     * @param id Seller Contact ID
     * @return seller contact item
     */
    DBSellerContact selectSellerContact(int dealerId, int id);

    /**
     * Create or update customer contact data by First/Last name
     *
     * @param dealerId      Customer Contact Dealer ID
     * @param customerName  Customer contact for update
     * @return result of operation: true - success, false - error
     */
    boolean upsertCustomerContactByFirstLastName(int dealerId, DBCustomerContact customerName);

    /**
     * Update customer contact
     *
     * @param dealerId Customer Contact Dealer ID
     * @param contact  Customer contact for update
     * @return result of operation: true - success, false - error
     */
    boolean updateCustomerContact(int dealerId, DBCustomerContact contact);

    /**
     * Delete customer name/phone data from database
     *
     * @param id Customer ID
     * @return true - success, false - error
     */
    boolean deleteCustomerContact(final int id);

    /**
     * Delete list of customers from database
     *
     * @param ids Set of IDs
     * @return true - success, false - error
     */
    boolean deleteCustomerContactList(ArrayList<Integer> ids);

    /**
     * Update seller contact
     *
     * @param dealerId Seller Contact Dealer ID
     * @param contact  Seller contact for update
     * @return result of operation: true - success, false - error
     */
    boolean updateSellerContact(int dealerId, DBSellerContact contact);

    /**
     * Select seller contact from local database, where seller is default one
     *
     * @param dealerId Seller Contact Dealer ID
     * @return Default seller, null - no default seller found in local database
     */
    DBSellerContact selectDefaultSalesRep(int dealerId);

    /**
     * Delete seller name/phone data from database
     *
     * @param id Seller ID
     * @return true - success, false - error
     */
    boolean deleteSellerContact(final int id);

    /**
     * Delete list of sellers from database
     *
     * @param ids Set of IDs
     * @return true - success, false - error
     */
    boolean deleteSellerContactList(ArrayList<Integer> ids);

    /**
     * Delete all records from Seller Contact List table
     *
     * @return true - success, false - error
     */
    boolean deleteAllSellerContactList();

    /**
     * Query data from table
     *
     * @param dealerId Video form table dealer's id
     * @return list of data
     */
    ArrayList<DBVideoForm> selectVideoFormsList(int dealerId);

    /**
     * Query data from table
     *
     * @param dealerId Video form table dealer's id
     * @return list of data
     */
    ArrayList<DBVideoForm> selectVideoFormsList(int dealerId, int status);

    /**
     * Get VIN data from vehicle table by Form id
     *
     * @param videoFormId Form id
     * @return VIN
     */
    DBVehicle selectVideoFormVehicle(String videoFormId);

    /**
     * Get customer name data from customer name table by Form id
     *
     * @param videoFormId Form id
     * @return Customer name
     */
    DBCustomerContact selectVideoFormCustomer(String videoFormId);

    /**
     * Delete video from vehicle table
     *
     * @param videoFormId Form id
     * @return true - success, false - error
     */
    boolean deleteVideoVehicleInfo(String videoFormId);

    /**
     * Query background music data by dealer ID
     *
     * @param dealerId Dealer ID
     * @return Background Music Settings, null - if there is no record
     */
    DBBackgroundMusicSettings selectBackgroundMusicSettings(int dealerId);

    /**
     * Insert or Update data in the create/update background music settings table
     *
     * @param values Background Music Settings data for updates
     * @return result of operation: true - success, false - error
     */
    boolean updateBackgroundMusicSettings(DBBackgroundMusicSettings values);

    /**
     * Query picture-in-picture data by dealer ID
     *
     * @param dealerId Dealer ID
     * @return Picture-in-Picture Settings, null - if there is no record
     */
    DBPictureInPictureSettings selectPictureInPictureSettings(int dealerId);

    /**
     * Update Dealer Info
     *
     * @param values Dealer Info data for updates
     * @return result of operation: true - success, false - error
     */
    boolean updateDealerInfo(final DBDealerInfo values);

    /**
     * Query DBDealerInfo from DealerInfo table
     *
     * @param dealerId dealer's id
     * @return DBDealerInfo
     */
    DBDealerInfo selectDealerInfo(int dealerId);

    /**
     * Create or update picture-in-picture data in the create/update picture-in-picture
     * settings table
     * @param values Picture-in-Picture Settings data for updates
     * @return result of operation: true - success, false - error
     */
    boolean updatePictureInPictureSettings(DBPictureInPictureSettings values);

    /**
     * Query DBMergedVideo data if by video form id
     * @param videoFormId Video form id
     * @return DBMergedVideo
     */
    DBMergedVideo selectMergedVideo(String videoFormId);

    /**
     * Update data from MergedVideo table
     * @param values DBMergedVideo data for updates
     * @return result of operation: true - success, false - error
     */
    boolean updateMergedVideo(final DBMergedVideo values);

    /**
     * Delete merged video item
     * @param videoFormId Form ID
     * @return true - success, false - error
     */
    boolean deleteMergedVideo(String videoFormId);

    /**
     * Query DBMergedVideo list from MergedVideo table
     * where YOUTUBE_VIDEO_ID is present
     * @return list of DBMergedVideo
     */
    ArrayList<DBMergedVideo> selectMergedAndUploadedVideos();

    /**
     * Create or update email data in the database
     *
     * @param values email data for updates
     * @return result of operation: true - success, false - error
     */
    boolean updateEmailData(DBEmailData values);

    /**
     * Query email data by video form ID
     * @param videoFormId video form id
     * @return Email Data, null - if there is no record
     */
    DBEmailData selectEmailData(String videoFormId);

    /**
     * Delete email data from the database
     * @param videoFormId video form id
     * @return result of operation: true - success, false - error
     */
    boolean deleteEmailData(String videoFormId);

    /**
     * Query merged videos table where date older than 30 days
     * @return list of DBMergedVideo
     */
    ArrayList<DBMergedVideo> selectOldMergedVideos();

    /**
     * Query from tables where Youtube ID is null or empty, but Youtube URL is not
     * @return list of DBMergedVideo
     */
    ArrayList<DBMergedVideo> selectYoutubeNotProcessedVideos();

    /**
     * Get message template for the selected dealer by template type (Email or SMS)
     *
     * @param dealerId    dealer's id
     * @param messageType template type
     * @param languageId  language id
     * @return message template
     */
    DBMessageTemplate selectMessageTemplate(int dealerId, int messageType, int languageId);

    /**
     * Create or update message template in the database
     *
     * @param values message template for updates
     * @return result of operation: true - success, false - error
     */
    boolean updateMessageTemplate(int dealerId, DBMessageTemplate values);

}
