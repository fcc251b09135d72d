/*
 * Carries one email of a video form between screens. It implements Parcelable so it can travel in
 * an Intent or Bundle, and CREATOR rebuilds it through the private Parcel constructor. From, to,
 * cc, subject and body can change after construction. The form id, replyTo and attachFilePath are
 * set only by the constructors.
 */
package com.melrerix.interactor.videoform.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Email of a video form as the screens edit it; the UI twin of DBEmailData.
 */
public class EmailData implements Parcelable {

    /**
     * Android looks up this static CREATOR field by name when unparcelling, and throws if it is
     * absent.
     */
    public static final Creator<EmailData> CREATOR = new Creator<EmailData>() {
        @Override
        public EmailData createFromParcel(Parcel in) {
            return new EmailData(in);
        }

        @Override
        public EmailData[] newArray(int size) {
            // Used for typed parcel arrays; entries start null.
            return new EmailData[size];
        }
    };

    private String videoFormId;
    private String from;
    private String to;
    private String cc;
    private String replyTo;
    private String subject;
    private String body;
    private String attachFilePath;

    /**
     * The short form leaves the form id, cc and attachFilePath null.
     */
    public EmailData(String from, String to, String replyTo, String subject, String body) {
        this.from = from;
        this.to = to;
        this.replyTo = replyTo;
        this.subject = subject;
        this.body = body;
    }

    /**
     * Same parameter order as DBEmailData's full constructor: cc comes before replyTo.
     */
    public EmailData(String videoFormId, String from, String to, String cc, String replyTo, String subject, String body, String attachFilePath) {
        this.videoFormId = videoFormId;
        this.from = from;
        this.to = to;
        this.cc = cc;
        this.replyTo = replyTo;
        this.subject = subject;
        this.body = body;
        this.attachFilePath = attachFilePath;
    }

    private EmailData(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them. Reordering either side
        // shifts every later value into the wrong field. Null strings come back as null.
        videoFormId = in.readString();
        from = in.readString();
        to = in.readString();
        cc = in.readString();
        replyTo = in.readString();
        subject = in.readString();
        body = in.readString();
        attachFilePath = in.readString();
    }

    public String getVideoFormId() {
        return videoFormId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAttachFilePath() {
        return attachFilePath;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // All eight fields are written, including those the short constructor leaves null.
        parcel.writeString(videoFormId);
        parcel.writeString(from);
        parcel.writeString(to);
        parcel.writeString(cc);
        parcel.writeString(replyTo);
        parcel.writeString(subject);
        parcel.writeString(body);
        parcel.writeString(attachFilePath);
    }
}
