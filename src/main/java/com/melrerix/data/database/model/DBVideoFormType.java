/*
 * Describes a video form type by an id from 1 to 5, with a display name taken from typeNameArray
 * at index id minus one, and builds the list of all named types. The name travels in the parcel
 * with the id, so a received object keeps the name it was sent with.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class DBVideoFormType implements Parcelable {

    // video form type ID
    public static final int VIDEO_FORM_TYPE_WALK_AROUND = 1;
    public static final int VIDEO_FORM_TYPE_THANK_YOU = 2;
    public static final int VIDEO_FORM_TYPE_PURCHASE_TESTIMONIAL = 3;
    public static final int VIDEO_FORM_TYPE_SERVICE_TESTIMONIAL = 4;
    public static final int VIDEO_FORM_TYPE_PROMOTIONAL = 5;

    //video type names
    static private String[] typeNameArray = new String[]{
            "Vehicle Walk Around",          //Video type ID = 1
            "Thank You Video",              //Video type ID = 2
            "Purchase Testimonial",         //Video type ID = 3
            "Service Testimonial",          //Video type ID = 4
            "Promotional"                   //Video type ID = 5
    };


    public static final Parcelable.Creator<DBVideoFormType> CREATOR = new Parcelable.Creator<DBVideoFormType>() {

        @Override
        public DBVideoFormType createFromParcel(Parcel source) {
            return new DBVideoFormType(source);
        }

        @Override
        public DBVideoFormType[] newArray(int size) {
            return new DBVideoFormType[size];
        }
    };


    private int id;
    private String name;



    public DBVideoFormType(int typeId){
        this.id = typeId;

        // Ids are 1-based: id 1 reads index 0, "Vehicle Walk Around", and id 5 reads index 4. An
        // id of 0, a negative id or an id of 6 or more leaves the name null, which getName turns
        // into "".
        if(id > 0 && id < typeNameArray.length + 1){
            name = typeNameArray[id - 1];
        }
    }

    public DBVideoFormType(Parcel source) {

        id = source.readInt();
        name = source.readString();
    }



    public int getId() {
        return id;
    }

    public String getName() {
        return name!=null ? name : "";
    }


    /**
     * Builds one type for each id from 1 to the array length and drops any without a name. With
     * the five names shown, all five are returned, in id order.
     */
    public static ArrayList<DBVideoFormType> getTypesList(){
        ArrayList<DBVideoFormType> list = new ArrayList<>();

        for (int i=1; i<=typeNameArray.length; i++) {
            DBVideoFormType item = new DBVideoFormType(i);
            if(!TextUtils.isEmpty(item.getName()))
                list.add(item);
        }

        return list;
    }



    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }
}
