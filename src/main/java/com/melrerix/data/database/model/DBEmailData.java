/*
 * Holds the parts of an email tied to a video form: sender, recipients, reply-to address, subject,
 * body, cc and an optional attachment path. It is passed between Android components as a
 * Parcelable. After construction only the subject and body can be changed, and every getter
 * returns the stored value, which may be null.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DBEmailData implements Parcelable {


    private String from;
    private String to;
    private String replyTo;
    private String subject;
    private String body;
    private String videoFormId;
    private String attachFilePath;
    private String cc;

    /**
     * The short form leaves cc and attachFilePath null.
     */
    public DBEmailData(String videoFormId, String from, String to, String replyTo, String subject, String body) {
        this.videoFormId = videoFormId;
        this.from = from;
        this.to = to;
        this.replyTo = replyTo;
        this.subject = subject;
        this.body = body;
    }

    /**
     * In this argument list cc sits between to and replyTo, and attachFilePath comes last.
     * Swapping two adjacent String arguments still compiles without any error.
     */
    public DBEmailData(String videoFormId, String from, String to, String cc, String replyTo, String subject, String body, String attachFilePath) {
        this.videoFormId = videoFormId;
        this.from = from;
        this.to = to;
        this.replyTo = replyTo;
        this.subject = subject;
        this.body = body;
        this.attachFilePath = attachFilePath;
        this.cc = cc;
    }

    /**
     * The read order here differs from the constructor's argument order, with cc read last. It
     * matches writeToParcel, and that is the order that must stay aligned.
     */
    private DBEmailData(Parcel in) {
        videoFormId = in.readString();
        from = in.readString();
        to = in.readString();
        replyTo = in.readString();
        subject = in.readString();
        body = in.readString();
        attachFilePath = in.readString();
        cc = in.readString();
    }

    public String getVideoFormId() {
        return videoFormId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getCc() {
        return cc;
    }

    public String getAttachFilePath() {
        return attachFilePath;
    }

    /**
     * Only the subject and body can be changed after construction.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(videoFormId);
        parcel.writeString(from);
        parcel.writeString(to);
        parcel.writeString(replyTo);
        parcel.writeString(subject);
        parcel.writeString(body);
        parcel.writeString(attachFilePath);
        parcel.writeString(cc);
    }

    /**
     * Android uses this static field to rebuild email data from a Parcel, and newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<DBEmailData> CREATOR
            = new Parcelable.Creator<DBEmailData>() {
        public DBEmailData createFromParcel(Parcel in) {
            return new DBEmailData(in);
        }

        public DBEmailData[] newArray(int size) {
            return new DBEmailData[size];
        }
    };
}
