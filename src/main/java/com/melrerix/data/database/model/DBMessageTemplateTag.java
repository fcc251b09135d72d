/*
 * Defines the placeholder tags that message templates can contain. Each tag id maps to a display
 * name and a code such as "@year", taken from two parallel arrays at position id - 1. getTagsList
 * builds the full list in array order, and instances travel as Parcelables.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Template Tag for Messages
 */
public class DBMessageTemplateTag implements Parcelable {
    private int id;
    private String name;
    private String code;

    /**
     * This array and tagCodeArray run in parallel: the same index is the same tag, and both hold
     * thirteen entries.
     */
    private static String[] tagNameArray = {
            "Year",
            "Make",
            "Model",
            "Agent's First Name",
            "Agent's Last Name",
            "Agent's Phone",
            "Agent's City",
            "Agent's State",
            "Agent's Website",
            "Dealer's Name",
            "Customer's First Name",
            "Customer's Last Name",
            "Youtube Video Link"
    };

    private static String[] tagCodeArray = {
            "@year",
            "@make",
            "@model",
            "@agentFirstName",
            "@agentLastName",
            "@agentPhone",
            "@agentCity",
            "@agentState",
            "@agentWebSite",
            "@dealerName",
            "@customerFirstName",
            "@customerLastName",
            "@link"
    };

    public DBMessageTemplateTag(int id) {
        this.id = id;
        // Only tagNameArray's length is checked, so tagCodeArray must be at least as long. For
        // example, id 13 gives "Youtube Video Link" and "@link", while id 14 leaves both fields
        // null.
        if (id > 0 && id < tagNameArray.length + 1) {
            this.name = tagNameArray[id - 1];
            this.code = tagCodeArray[id - 1];
        }

    }

    private DBMessageTemplateTag(Parcel in) {
        id = in.readInt();
        name = in.readString();
        code = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        // Null is reported as "", so an out-of-range tag reads as empty rather than null. getCode
        // does the same.
        return name == null ? "" : name;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * Produces ids 1 to 13 in array order. The empty-name check drops any id the constructor could
     * not resolve.
     */
    public static ArrayList<DBMessageTemplateTag> getTagsList() {
        ArrayList<DBMessageTemplateTag> result = new ArrayList<>();
        DBMessageTemplateTag dbMessageTemplateTag;
        int counter = 0;
        for (String name : tagNameArray) {
            dbMessageTemplateTag = new DBMessageTemplateTag(++counter);
            if (!TextUtils.isEmpty(dbMessageTemplateTag.getName()))
                result.add(dbMessageTemplateTag);
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order (int, string, string) must match the Parcel constructor.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(code);
    }

    public static final Creator<DBMessageTemplateTag> CREATOR = new Creator<DBMessageTemplateTag>() {
        @Override
        public DBMessageTemplateTag createFromParcel(Parcel in) {
            return new DBMessageTemplateTag(in);
        }

        @Override
        public DBMessageTemplateTag[] newArray(int size) {
            return new DBMessageTemplateTag[size];
        }
    };
}
