/*
 * Describes one video form status: an id from the constants below, plus a display name and a color
 * code taken from two parallel arrays indexed by that id. Ids 0 to 13 get a name and a color; any
 * other id leaves both null, and the getters then return empty strings. When parcelled, the name
 * and color travel alongside the id and are read back as they are, not looked up again.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DBVideoFormStatus implements Parcelable {

    //Status IDs

    public static final int VIDEO_FORM_STATUS_DRAFT = 0;
    public static final int VIDEO_FORM_STATUS_NOT_MERGED = 1;
    public static final int VIDEO_FORM_STATUS_VIDEO_MERGING = 2;
    public static final int VIDEO_FORM_WAIT_APPROVAL = 3;
    public static final int VIDEO_FORM_WAIT_UPLOAD = 4;
    public static final int VIDEO_FORM_UPLOADING = 5;
    public static final int VIDEO_FORM_UPLOADED = 6;
    public static final int VIDEO_FORM_NOT_UPLOADED = 7;
    public static final int VIDEO_FORM_EMAIL_SENT = 8;
    public static final int VIDEO_FORM_STATUS_WAITING_FOR_MERGE = 9;
    public static final int VIDEO_FORM_SMS_SENT = 10;
    public static final int VIDEO_FORM_EMAIL_AND_SMS_SENT = 11;
    public static final int VIDEO_FORM_YOUTUBE_PROCESSING = 12;
    public static final int VIDEO_FORM_EMAIL_SEND_FAILED = 13;



    //Statuses names
    final private static String[] statusNameArray = new String[]{
            "Draft",                                        // VIDEO_FORM_STATUS_DRAFT = 0
            "Video not processed",                          // VIDEO_FORM_STATUS_NOT_MERGED = 1
            "Processing video",                             // VIDEO_FORM_STATUS_VIDEO_MERGING = 2
            "Waiting for Approval",                         // VIDEO_FORM_WAIT_APPROVAL = 3
            "Waiting for Upload",                           // VIDEO_FORM_WAIT_UPLOAD = 4
            "Uploading",                                    // VIDEO_FORM_UPLOADING = 5
            "Uploaded",                                     // VIDEO_FORM_UPLOADED = 6
            "Uploading Failed",                             // VIDEO_FORM_NOT_UPLOADED = 7
            "Email Sent",                                   // VIDEO_FORM_EMAIL_SENT = 8
            "Waiting for processing",                       // VIDEO_FORM_STATUS_WAITING_FOR_MERGE = 9
            "Text Msg sent",                                // VIDEO_FORM_SMS_SENT = 10
            "Email & Text Msg sent",                        // VIDEO_FORM_EMAIL_AND_SMS_SENT = 11
            "Processing on Youtube",                        // VIDEO_FORM_YOUTUBE_PROCESSING = 12
            "Email Send Failed"                             // VIDEO_FORM_EMAIL_SEND_FAILED = 13
    };

    //Statuses colors codes
    final private static String[] statusColorList = new String[]{
            "#727272",      // VIDEO_FORM_STATUS_DRAFT = 0
            "#727272",      // VIDEO_FORM_STATUS_NOT_MERGED = 1
            "#FF9800",      // VIDEO_FORM_STATUS_VIDEO_MERGING = 2
            "#727272",      // VIDEO_FORM_WAIT_APPROVAL = 3
            "#727272",      // VIDEO_FORM_WAIT_UPLOAD = 4
            "#FF9800",      // VIDEO_FORM_UPLOADING = 5
            "#43A047",      // VIDEO_FORM_UPLOADED = 6
            "#D96858",      // VIDEO_FORM_NOT_UPLOADED = 7
            "#43A047",      // VIDEO_FORM_EMAIL_SENT = 8
            "#727272",      // VIDEO_FORM_STATUS_WAITING_FOR_MERGE = 9
            "#43A047",      // VIDEO_FORM_SMS_SENT = 10
            "#43A047",      // VIDEO_FORM_EMAIL_AND_SMS_SENT = 11
            "#FF9800",      // VIDEO_FORM_YOUTUBE_PROCESSING = 12
            "#D96858"       // VIDEO_FORM_EMAIL_SEND_FAILED = 13
    };


    /**
     * The platform uses this creator to rebuild a status, including when DBVideoForm reads its
     * status field from a parcel.
     */
    public static final Parcelable.Creator<DBVideoFormStatus> CREATOR = new Parcelable.Creator<DBVideoFormStatus>() {

        @Override
        public DBVideoFormStatus createFromParcel(Parcel source) {
            return new DBVideoFormStatus(source);
        }

        @Override
        public DBVideoFormStatus[] newArray(int size) {
            return new DBVideoFormStatus[size];
        }
    };


    private int id;
    private String color;
    private String name;




    public DBVideoFormStatus(int statusId){

        this.id = statusId;

        // The bounds check uses the name array; the color array holds the same 14 entries in the
        // same order. For example, id 6 gives "Uploaded" and "#43A047", while id 14 or -1 leaves
        // both null.
        if(id > -1 && id < statusNameArray.length){
            name = statusNameArray[id];
            color = statusColorList[id];
        }
    }

    /**
     * Reads id, name and color in the order writeToParcel writes them, taking the name and color
     * from the parcel rather than from the arrays.
     */
    public DBVideoFormStatus(Parcel source) {
        id = source.readInt();
        name = source.readString();
        color = source.readString();
    }




    public int getId() {
        return id;
    }

    /**
     * A null name, from an id outside 0 to 13 or from the parcel, comes back as "".
     */
    public String getName() {
        return name!=null ? name : "";
    }

    public String getColor() {
        return color!=null ? color : "";
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.color);
    }

}
