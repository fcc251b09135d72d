/*
 * Holds one message template record (type id, source id, body text) and turns its two ids into
 * Android string resource IDs taken from four lookup tables. The public getters switch on sourceId
 * to choose a table, and a private helper reads that table at typeId - 1. Either step returns 0
 * when an id does not match, so callers must treat 0 as "no template". Instances pass between
 * components as a Parcelable, so writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.melrerix.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrerix.data.R;

public class DBMessageTemplate implements Parcelable {

    /**
     * Rebuilds instances from a Parcel through the private constructor, which reads fields in the
     * order writeToParcel wrote them.
     */
    public static final Creator<DBMessageTemplate> CREATOR = new Creator<DBMessageTemplate>() {
        @Override
        public DBMessageTemplate createFromParcel(Parcel in) {
            return new DBMessageTemplate(in);
        }

        @Override
        public DBMessageTemplate[] newArray(int size) {
            return new DBMessageTemplate[size];
        }
    };

    private int typeId;
    private int sourceId;
    private String bodyText;

    public DBMessageTemplate(int typeId, int sourceId, String bodyText) {
        this.typeId = typeId;
        this.sourceId = sourceId;
        this.bodyText = bodyText;
    }

    /**
     * All four tables hold eight entries, and one typeId reads the same position in each. A new
     * template type needs an entry at the same position in every table, or the getters for one
     * source will return a mismatched or 0 resource.
     */
    private static int[] emailEditorBodyTemplate = {
            R.string.template_email_editor_walk_around_body,
            R.string.template_email_editor_thank_you_body,
            R.string.template_email_editor_purchase_body,
            R.string.template_email_editor_service_body,
            R.string.template_email_editor_promotional_body,
            R.string.template_email_editor_realestate_property_body,
            R.string.template_email_editor_realestate_thank_you_body,
            R.string.template_email_editor_realestate_testimonial_body
    };

    private static int[] emailEditorSubjectTemplate = {
            R.string.template_email_editor_walk_around_subject,
            R.string.template_email_editor_thank_you_subject,
            R.string.template_email_editor_purchase_subject,
            R.string.template_email_editor_service_subject,
            R.string.template_email_editor_promotional_subject,
            R.string.template_email_editor_realestate_property_subject,
            R.string.template_email_editor_realestate_thank_you_subject,
            R.string.template_email_editor_realestate_testimonial_subject
    };

    private static int[] emailSenderTemplate = {
            R.string.template_email_sender_walk_around,
            R.string.template_email_sender_thank_you,
            R.string.template_email_sender_purchase,
            R.string.template_email_sender_service,
            R.string.template_email_sender_promotional,
            R.string.template_email_sender_realestate_property,
            R.string.template_email_sender_realestate_thank_you,
            R.string.template_email_sender_realestate_testimonial
    };

    private static int[] smsTemplate = {
            R.string.template_sms_walk_around,
            R.string.template_sms_thank_you,
            R.string.template_sms_purchase_testimonial,
            R.string.template_sms_service_testimonial,
            R.string.template_sms_promotional,
            R.string.template_sms_realestate_property,
            R.string.template_sms_realestate_thank_you,
            R.string.template_sms_realestate_testimonial
    };


    /**
     * Reads int, int, string, which is the same order writeToParcel writes them.
     */
    private DBMessageTemplate(Parcel in) {
        typeId = in.readInt();
        sourceId = in.readInt();
        bodyText = in.readString();
    }

    public int getTypeId() {
        return typeId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getBodyText() {
        return bodyText;
    }

    /**
     * Get resource ID for template text like text body in email editor
     * or text body in sms view
     *
     * @return resource ID for template string
     */
    public int getEditorTemplateBody() {

        // Any sourceId other than the two source constants falls through the switch and returns 0.
        int result = 0;
        switch (sourceId) {
            case DBMessageTemplateSource.TEMPLATE_SOURCE_EMAIL:

                result = getEmailEditorBodyTemplate();
                break;
            case DBMessageTemplateSource.TEMPLATE_SOURCE_SMS:
                result = getSmsTemplate();

                break;

        }

        return result;
    }

    /**
     * For email this reads the sender table instead of the editor body table. For SMS it returns
     * the same resource as getEditorTemplateBody.
     */
    public int getSenderTemplateBody() {

        int result = 0;
        switch (sourceId) {
            case DBMessageTemplateSource.TEMPLATE_SOURCE_EMAIL:

                result = getEmailSenderTemplate();
                break;
            case DBMessageTemplateSource.TEMPLATE_SOURCE_SMS:
                result = getSmsTemplate();

                break;

        }

        return result;
    }

    /**
     * Get resource ID for Subject template text
     *
     * @return resource ID for template of subject field
     */
    public int getEmailEditorTemplateSubject() {
        // Only email sources have a subject, so an SMS or unknown sourceId yields 0.
        int result = 0;
        switch (sourceId) {
            case DBMessageTemplateSource.TEMPLATE_SOURCE_EMAIL:

                result = getEmailEditorSubjectTemplate();
                break;
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(typeId);
        parcel.writeInt(sourceId);
        parcel.writeString(bodyText);
    }

    /**
     * typeId is 1-based. For example, typeId 1 reads index 0 and typeId 8 reads index 7, while 0,
     * negative values or 9 return 0 instead of throwing.
     */
    private int getEmailEditorBodyTemplate() {
        int result = 0;
        if (typeId > 0 && typeId <= emailEditorBodyTemplate.length)
            result = emailEditorBodyTemplate[typeId - 1];

        return result;
    }

    private int getEmailEditorSubjectTemplate() {
        int result = 0;
        if (typeId > 0 && typeId <= emailEditorSubjectTemplate.length)
            result = emailEditorSubjectTemplate[typeId - 1];

        return result;

    }

    private int getEmailSenderTemplate() {
        int result = 0;
        if (typeId > 0 && typeId <= emailSenderTemplate.length)
            result = emailSenderTemplate[typeId - 1];

        return result;
    }

    private int getSmsTemplate() {
        int result = 0;
        if (typeId > 0 && typeId <= smsTemplate.length)
            result = smsTemplate[typeId - 1];

        return result;
    }

}
