/*
 * Describes a message delivery channel, Email (id 1) or SMS (id 2). Its name is looked up from a
 * static array at position id - 1. getSourcesList builds one instance per array entry, and the
 * class is Parcelable so it can be passed between components.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class DBMessageTemplateSource implements Parcelable {
    private int id;
    private String name;
    /**
     * Position + 1 is the source id, so the array order must match TEMPLATE_SOURCE_EMAIL = 1 and
     * TEMPLATE_SOURCE_SMS = 2.
     */
    private static String[] typeNameArray = {
            "Email",
            "SMS"
    };
    public static final int TEMPLATE_SOURCE_EMAIL = 1;
    public static final int TEMPLATE_SOURCE_SMS = 2;

    public DBMessageTemplateSource(int id) {
        this.id = id;
        // An id outside 1..2 leaves name null, and getName then reports "".
        if (id > 0 && id < typeNameArray.length + 1)
            this.name = typeNameArray[id - 1];

    }

    private DBMessageTemplateSource(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * The counter is pre-incremented, so the ids start at 1 and the list holds ids 1 and 2.
     * Entries whose name comes out empty are skipped.
     */
    public static ArrayList<DBMessageTemplateSource> getSourcesList() {
        ArrayList<DBMessageTemplateSource> result = new ArrayList<>();
        DBMessageTemplateSource dbMessageTemplateSource;
        int counter = 0;
        for (String name : typeNameArray) {
            dbMessageTemplateSource = new DBMessageTemplateSource(++counter);
            if (!TextUtils.isEmpty(dbMessageTemplateSource.getName()))
                result.add(dbMessageTemplateSource);
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
    }

    public static final Creator<DBMessageTemplateSource> CREATOR = new Creator<DBMessageTemplateSource>() {
        @Override
        public DBMessageTemplateSource createFromParcel(Parcel in) {
            return new DBMessageTemplateSource(in);
        }

        @Override
        public DBMessageTemplateSource[] newArray(int size) {
            return new DBMessageTemplateSource[size];
        }
    };
}
