/*
 * Holds one video form: its dealer, recipient and sender contacts, type, status, merged video,
 * vehicle or property details, notification flags and promotion settings, and passes it between
 * Android components as a Parcelable. The form type id picks a string resource template from one
 * of the three per-network arrays. Each template goes through replaceTags, which hands the text
 * and this form to TagsReplacerHelper, and so do the agreement text and the caller-supplied
 * YouTube text. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so the two must change together. Vehicle getters fall back to 0 or an empty string when no
 * vehicle is set, and the vehicle setters create one on demand.
 */
package com.melrerix.data.database.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melrerix.data.R;
import com.melrerix.data.helper.TagsReplacerHelper;

import java.util.ArrayList;
import java.util.UUID;

public class DBVideoForm implements Parcelable {


    /**
     * Facebook title templates indexed by form type id minus one, so id 3 reads index 2, the
     * purchase testimonial template. The lookups use an entry only for ids from 1 to the array
     * length of 8, and slots holding 0 name no resource.
     */
    private static final int[] FACEBOOK_VIDEO_TITLE = new int[]{
            0, //--
            0, //--
            R.string.template_facebook_title_purchase_testimonial,
            R.string.template_facebook_title_service_testimonial,
            R.string.template_facebook_title_promotional,
            0, //--
            0, //--
            R.string.template_facebook_title_testimonial_realestate
    };

    /**
     * Description templates laid out in the same slots as FACEBOOK_VIDEO_TITLE, so a given type id
     * reads the matching title and description.
     */
    private static final int[] FACEBOOK_VIDEO_DESCRIPTION = new int[]{
            0, //--
            0, //--
            R.string.template_facebook_description_purchase_testimonial,
            R.string.template_facebook_description_service_testimonial,
            R.string.template_facebook_description_promotional,
            0, //--
            0, //--
            R.string.template_facebook_description_testimonial_realestate
    };

    /**
     * Twitter text templates in the same id-minus-one layout as the Facebook arrays; id 5 reads
     * index 4, the promotional template.
     */
    private static final int[] TWITTER_TEXT = new int[]{
            0, //--
            0, //--
            R.string.template_twitter_text_purchase_testimonial,
            R.string.template_twitter_text_service_testimonial,
            R.string.template_twitter_text_promotional,
            0, //--
            0, //--
            R.string.template_twitter_text_testimonial_realestate
    };


    /**
     * Resource ids for the testimonial agreement. Only the text is passed through replaceTags; the
     * title is returned as stored.
     */
    private static final int TESTIMONIAL_AGREEMENT_TEXT = R.string.testimonial_agreement_text;
    private static final int TESTIMONIAL_AGREEMENT_TITLE = R.string.testimonial_agreement_title;


    /**
     * Rebuilds a form through the Parcel constructor, which is how the platform recreates a form
     * passed between components.
     */
    public static final Creator<DBVideoForm> CREATOR = new Creator<DBVideoForm>() {

        @Override
        public DBVideoForm createFromParcel(Parcel source) {
            return new DBVideoForm(source);
        }

        @Override
        public DBVideoForm[] newArray(int size) {
            return new DBVideoForm[size];
        }
    };


    /**
     * Starts at -1, but every constructor assigns it, so a built form carries the value it was
     * given or the one read from the parcel.
     */
    private int dealerId = -1;                  //dealer ID
    private String formId;                      //video form id

    private DBVideoFormType formType;           //video form type
    private DBCustomerContact recipientInfo;    //person info
    private DBSellerContact senderInfo;         //dealer info
    private DBVideoFormStatus formStatus;       //video form status
    private DBMergedVideo mergedVideo;          //merged video
    private DBEmailData emailData;              //Email data info
    private boolean isFormSigned;               //video form signature status
    private boolean isSmsNotifyON;              //send notification by SMS
    /**
     * Neither full constructor sets this flag; it comes only from the parcel or setEmailNotifyON,
     * and otherwise stays false.
     */
    private boolean isEmailNotifyON;            //send notification by Email

    /**
     * Starts as an empty list rather than null because the Parcel constructor fills this same list
     * in place with readTypedList. Neither full constructor touches it.
     */
    private ArrayList<DBTempVideo> videosListForMerge = new ArrayList<>(); //videos list for merge
    /**
     * Left false by the full constructors; only the parcel and setViewOnly change it.
     */
    private boolean isViewOnly;

    private String agreementFilePath;
    /**
     * Vehicle and property details are alternatives in the full constructors: each sets one of
     * them and leaves the other null, while the parcel carries both.
     */
    private DBVehicle vehicleInfo;
    private DBPropertyInfo propertyInfo;

    //SEO cities list
    private String seoCities;

    //Promotion text
    //Title
    private String promoTitle;
    //Description
    private String promoShortDesc;
    //Testimonial settings
    private boolean isPromoShareFacebook;
    private boolean isPromoShareTwitter;
    private boolean isPromoShareDealerWeb;
    private long promoWebExpirationDate;





    /*================ CONSTRUCTORS ===============================================================*/

    public DBVideoForm(int dealerId){
        // A random UUID gives each new form its own id; the other constructors take the id from
        // the caller or from the parcel instead.
        this.formId = UUID.randomUUID().toString();

        this.dealerId = dealerId;
    }


    /**
     * Constructor
     *
     * @param dealerId               - dealer ID
     * @param formId                 - form ID
     * @param formType               - video form type. See {@link DBVideoFormType} for details
     * @param recipientInfo          - customer contact info
     * @param senderInfo             - seller contact info
     * @param videoForMergeList      - merged video
     * @param emailData              - email data
     * @param isFormSigned           - form signed flag
     * @param isSmsNotifyON          - sms notify flag
     * @param agreementFilePath      - path to file
     */
    public DBVideoForm(int dealerId,
                       String formId,
                       DBVideoFormType formType,
                       DBCustomerContact recipientInfo,
                       DBSellerContact senderInfo,
                       DBVideoFormStatus formStatus,
                       DBPropertyInfo propertyInfo,
                       DBMergedVideo videoForMergeList,
                       DBEmailData emailData,
                       boolean isFormSigned,
                       boolean isSmsNotifyON,
                       String seoCities,
                       String promoTitle,
                       String promoShortDesc,
                       boolean isPromoShareFacebook,
                       boolean isPromoShareTwitter,
                       boolean isPromoShareDealerWeb,
                       long promoWebExpirationDate,
                       String agreementFilePath) {
        // Stores the property variant. vehicleInfo stays null, and isEmailNotifyON, isViewOnly and
        // the merge list keep their defaults.
        this.dealerId = dealerId;
        this.formId = formId;
        this.formType = formType;
        this.recipientInfo = recipientInfo;
        this.senderInfo = senderInfo;
        this.formStatus = formStatus;
        this.propertyInfo = propertyInfo;
        this.mergedVideo = videoForMergeList;
        this.emailData = emailData;
        this.isFormSigned = isFormSigned;
        this.isSmsNotifyON = isSmsNotifyON;
        this.seoCities = seoCities;
        this.promoTitle = promoTitle;
        this.promoShortDesc = promoShortDesc;
        this.isPromoShareFacebook = isPromoShareFacebook;
        this.isPromoShareTwitter = isPromoShareTwitter;
        this.isPromoShareDealerWeb = isPromoShareDealerWeb;
        this.promoWebExpirationDate = promoWebExpirationDate;
        this.agreementFilePath = agreementFilePath;
    }

    /**
     * Same as the property constructor except that it stores vehicle details and leaves
     * propertyInfo null. The two overloads differ only in the seventh parameter's type, so passing
     * a bare null literal there is ambiguous to the compiler unless it is cast.
     */
    public DBVideoForm(int dealerId,
                       String formId,
                       DBVideoFormType formType,
                       DBCustomerContact recipientInfo,
                       DBSellerContact senderInfo,
                       DBVideoFormStatus formStatus,
                       DBVehicle vehicleInfo,
                       DBMergedVideo videoForMergeList,
                       DBEmailData emailData,
                       boolean isFormSigned,
                       boolean isSmsNotifyON,
                       String seoCities,
                       String promoTitle,
                       String promoShortDesc,
                       boolean isPromoShareFacebook,
                       boolean isPromoShareTwitter,
                       boolean isPromoShareDealerWeb,
                       long promoWebExpirationDate,
                       String agreementFilePath) {
        this.dealerId = dealerId;
        this.formId = formId;
        this.formType = formType;
        this.recipientInfo = recipientInfo;
        this.senderInfo = senderInfo;
        this.formStatus = formStatus;
        this.vehicleInfo = vehicleInfo;
        this.mergedVideo = videoForMergeList;
        this.emailData = emailData;
        this.isFormSigned = isFormSigned;
        this.isSmsNotifyON = isSmsNotifyON;
        this.seoCities = seoCities;
        this.promoTitle = promoTitle;
        this.promoShortDesc = promoShortDesc;
        this.isPromoShareFacebook = isPromoShareFacebook;
        this.isPromoShareTwitter = isPromoShareTwitter;
        this.isPromoShareDealerWeb = isPromoShareDealerWeb;
        this.promoWebExpirationDate = promoWebExpirationDate;
        this.agreementFilePath = agreementFilePath;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: the int, string and parcelables
     * first, then booleans as bytes, where any nonzero byte means true, then the merge list, the
     * promotion fields and the agreement path. Reading one field out of order would shift every
     * later value.
     */
    public DBVideoForm(Parcel source) {
        this.dealerId = source.readInt();
        this.formId = source.readString();
        this.formType = source.readParcelable(DBVideoFormType.class.getClassLoader());
        this.recipientInfo = source.readParcelable(DBCustomerContact.class.getClassLoader());
        this.senderInfo = source.readParcelable(DBSellerContact.class.getClassLoader());
        this.formStatus = source.readParcelable(DBVideoFormStatus.class.getClassLoader());
        this.vehicleInfo = source.readParcelable(DBVehicle.class.getClassLoader());
        this.propertyInfo = source.readParcelable(DBPropertyInfo.class.getClassLoader());
        this.mergedVideo = source.readParcelable(DBMergedVideo.class.getClassLoader());
        this.emailData = source.readParcelable(DBEmailData.class.getClassLoader());
        this.isFormSigned = source.readByte() != 0;
        this.isSmsNotifyON = source.readByte() != 0;
        this.isEmailNotifyON = source.readByte() != 0;
        // Sits between the email flag byte and the view-only byte to mirror the writeTypedList
        // call in writeToParcel.
        source.readTypedList(this.videosListForMerge, DBTempVideo.CREATOR);
        this.isViewOnly = source.readByte() != 0;
        this.seoCities = source.readString();
        this.promoTitle = source.readString();
        this.promoShortDesc = source.readString();
        this.isPromoShareFacebook = source.readByte() != 0;
        this.isPromoShareTwitter = source.readByte() != 0;
        this.isPromoShareDealerWeb = source.readByte() != 0;
        this.promoWebExpirationDate = source.readLong();
        this.agreementFilePath = source.readString();
    }

    /*================ PUBLIC FUNCTIONS ===========================================================*/

    public int getDealerId() {
        return dealerId;
    }

    public String getFormId() {
        return formId;
    }

    public DBVideoFormType getFormType() {
        return formType;
    }

    public DBCustomerContact getRecipientInfo() {
        return recipientInfo;
    }

    public DBSellerContact getSenderInfo() {
        return senderInfo;
    }

    public DBVideoFormStatus getFormStatus() {
        return formStatus;
    }

    public DBVehicle getVehicleInfo() {
        return vehicleInfo;
    }

    public DBMergedVideo getMergedVideo() {
        return mergedVideo;
    }

    public DBEmailData getEmailData() {
        return emailData;
    }

    public boolean isFormSigned() {
        return isFormSigned;
    }

    public boolean isSmsNotifyON() {
        return isSmsNotifyON;
    }

    /**
     * Returns 0 when no vehicle is set, and getVehicleFullInfo treats 0 as no year.
     */
    public int getVehicleYear() {
        return getVehicleInfo() != null ? getVehicleInfo().getYear() : 0;
    }

    public String getVehicleMake() {
        return getVehicleInfo() != null ? getVehicleInfo().getMake() : "";
    }

    public String getVehicleModel() {
        return getVehicleInfo() != null ? getVehicleInfo().getModel() : "";
    }

    /**
     * Joins year, make and model with single spaces and trims only the ends. Year 0, make Ford and
     * model Focus give " Ford Focus", trimmed to "Ford Focus". Year 2018 with an empty model gives
     * "2018 Ford ", trimmed to "2018 Ford". Inner spaces stay, so an empty make leaves two spaces
     * between year and model.
     */
    public String getVehicleFullInfo() {
        return (String.valueOf(getVehicleYear() > 0 ? getVehicleYear() : "") + " " +
                getVehicleMake() + " " +
                getVehicleModel()).trim();
    }

    /**
     * Like the other vehicle getters, this falls back to an empty string only when the whole
     * vehicle is missing, not when the field inside it is empty.
     */
    public String getVehicleLocalVideoUrl(){
        return getVehicleInfo() != null ? getVehicleInfo().getLocalVideoUrl() : "";
    }

    public String getVehicleStockNumber() {
        return getVehicleInfo() != null ? getVehicleInfo().getStockNumber() : "";
    }

    public String getVehicleVin(){
        return getVehicleInfo() != null ? getVehicleInfo().getVin() : "";
    }

    public String getVehicleCondition() {
        return getVehicleInfo() != null ? getVehicleInfo().getCondition() : "";
    }

    /**
     * Returns the field itself, so a caller that changes the list changes this form's list.
     */
    public ArrayList<DBTempVideo> getVideosListForMerge() {
        return videosListForMerge;
    }

    public boolean isViewOnly() {
        return isViewOnly;
    }

    /**
     * Null becomes an empty string; unlike the promotion text, the value is not trimmed.
     */
    public String getSeoCities() {
        return !TextUtils.isEmpty(seoCities) ? seoCities : "";
    }

    /**
     * Null or empty gives "", otherwise leading and trailing whitespace is removed, so a title of
     * only spaces also comes back as "".
     */
    public String getPromoTitle() {
        return !TextUtils.isEmpty(promoTitle) ? promoTitle.trim() : "";
    }

    public String getPromoShortDesc() {
        return !TextUtils.isEmpty(promoShortDesc) ? promoShortDesc.trim() : "";
    }

    public String getAgreementFilePath() {
        return agreementFilePath;
    }

    /**
     * Purchase testimonial, service testimonial and promotional types (ids 3, 4 and 5) return
     * "public". Every other id returns "unlisted", including a missing form type, which counts as
     * id 0. For example, walk around, id 1, gives "unlisted".
     */
    public String getYoutubeVideoPrivacyStatus() {
        final int videoFormTypeId = formType != null ? formType.getId() : 0;

        if (videoFormTypeId == DBVideoFormType.VIDEO_FORM_TYPE_PURCHASE_TESTIMONIAL
                || videoFormTypeId == DBVideoFormType.VIDEO_FORM_TYPE_SERVICE_TESTIMONIAL
                || videoFormTypeId == DBVideoFormType.VIDEO_FORM_TYPE_PROMOTIONAL)
            return "public";
        else
            return "unlisted";
    }

    /**
     * Return Video Title for Youtube
     * @param context Context
     * @return video title
     */
    public String getYoutubeVideoTitle(Context context, String formattedText) {
        // The caller supplies the template and this form only has its tags replaced; null or empty
        // input gives "".
        return replaceTags(context, formattedText);
    }

    /**
     * Return Video Description for Youtube
     * @param context Context
     * @return video description
     */
    public String getYoutubeVideoDescription(Context context, String formattedText) {
        // Same path as getYoutubeVideoTitle; the two differ only in which caller text is passed
        // in.
        return replaceTags(context, formattedText);
    }

    /**
     * Return Video Title for Facebook
     * @param context Context
     * @return video title
     */
    public String getFacebookVideoTitle(Context context) {
        // Requires a form type to be set, because the id is read without a null check.
        final int formType = this.getFormType().getId();

        // Maps the id to a slot: id 3 reads FACEBOOK_VIDEO_TITLE[2], while ids at or below 0 or
        // above the array length give 0.
        final int facebookTextId = (formType > 0 && formType <= FACEBOOK_VIDEO_TITLE.length)
                                        ? FACEBOOK_VIDEO_TITLE[formType - 1]
                                        : 0;

        // The resource is loaded whenever the id is positive, so the chosen slot must hold a real
        // resource id. A non-positive id skips loading and yields "".
        final String destTextPreFormatted =
                formType > 0
                ? context.getResources().getString(facebookTextId)
                : "";

        //Returning Title with replaced tags
        return replaceTags(context, destTextPreFormatted);

    }

    /**
     * Return Video Description for Facebook
     * @param context Context
     * @return video description
     */
    public String getFacebookVideoDescription(Context context) {
        // Same selection as getFacebookVideoTitle, but from FACEBOOK_VIDEO_DESCRIPTION; id 4 reads
        // index 3, the service testimonial description.
        final int formType = this.getFormType().getId();

        final int facebookTextId = (formType > 0 && formType <= FACEBOOK_VIDEO_DESCRIPTION.length)
                ? FACEBOOK_VIDEO_DESCRIPTION[formType - 1]
                : 0;

        final String destTextPreFormatted =
                formType > 0
                ? context.getResources().getString(facebookTextId)
                : "";

        //Returning Description with replaced tags
        return replaceTags(context, destTextPreFormatted);

    }

    /**
     * Same selection and preconditions as the Facebook methods, over TWITTER_TEXT; the loaded
     * template goes through replaceTags before it is returned.
     */
    public String getTwitterText(Context context) {
        final int formType = this.getFormType().getId();

        final int twitterTextId = (formType > 0 && formType <= TWITTER_TEXT.length)
                ? TWITTER_TEXT[formType - 1]
                : 0;

        final String destTextPreFormatted =
                formType > 0
                ? context.getResources().getString(twitterTextId)
                : "";

        //Returning Description with replaced tags
        return replaceTags(context, destTextPreFormatted);

    }

    /**
     * Loads the agreement template and sends it through replaceTags with this form, unlike
     * getAgreementTitle, which returns the title resource as it is.
     */
    public String getAgreementText(Context context) {
        return replaceTags(context,
                context.getResources().getString(TESTIMONIAL_AGREEMENT_TEXT));
    }

    /**
     * Creates an empty property record on the first call and on every call copies the current SEO
     * cities into it, so the returned record follows setSeoCities. writeToParcel writes the field
     * directly, so a form built with the vehicle constructor whose property getter was never
     * called writes null here.
     */
    public DBPropertyInfo getPropertyInfo() {
        if (propertyInfo == null) {
            propertyInfo = new DBPropertyInfo();
        }

        propertyInfo.setSeoCities(getSeoCities());
        return propertyInfo;
    }

    public boolean isPromoShareFacebook() {
        return isPromoShareFacebook;
    }

    public boolean isPromoShareTwitter() {
        return isPromoShareTwitter;
    }

    public boolean isPromoShareDealerWeb() {
        return isPromoShareDealerWeb;
    }

    public long getPromoWebExpirationDate() {
        return promoWebExpirationDate;
    }

    public String getAgreementTitle(Context context) {
        return context.getResources().getString(TESTIMONIAL_AGREEMENT_TITLE);
    }

    /*================ SETTERS ====================================================================*/

    public void setFormType(DBVideoFormType formType) {
        this.formType = formType;
    }

    public void setRecipientInfo(DBCustomerContact recipientInfo) {
        this.recipientInfo = recipientInfo;
    }

    public void setSenderInfo(DBSellerContact senderInfo) {
        this.senderInfo = senderInfo;
    }

    public void setFormStatus(DBVideoFormStatus formStatus) {
        this.formStatus = formStatus;
    }

    public void setVehicleInfo(DBVehicle DBVehicleInfo) {
        this.vehicleInfo = DBVehicleInfo;
    }

    public void setMergedVideo(DBMergedVideo mergedVideo) {
        this.mergedVideo = mergedVideo;
    }

    public void setEmailData(DBEmailData emailData) {
        this.emailData = emailData;
    }

    public void setFormSigned(boolean formSigned) {
                this.isFormSigned = formSigned;
    }

    public void setSmsNotifyON(boolean smsNotifyON) {
        this.isSmsNotifyON = smsNotifyON;
    }

    /**
     * Edits the existing vehicle in place. When there is none, it creates one holding only this
     * year, with empty strings in the other fields. setVehicleMake and setVehicleModel follow the
     * same pattern, using 0 as the year.
     */
    public void setVehicleYear(int vehicleYear){
        DBVehicle vehicle = getVehicleInfo();

        if (vehicle == null) {
            vehicle = new DBVehicle(vehicleYear, "", "", "", "", "", "");
        } else {
            vehicle.setYear(vehicleYear);
        }
        // When a vehicle already existed this reassigns the same object; it only changes the field
        // when a new vehicle was created.
        setVehicleInfo(vehicle);
    }

    public void setVehicleMake(String vehicleMake){
        DBVehicle vehicle = getVehicleInfo();

        if (vehicle == null) {
            vehicle = new DBVehicle(0, vehicleMake, "", "", "", "", "");
        } else {
            vehicle.setMake(vehicleMake);
        }
        setVehicleInfo(vehicle);
    }

    public void setVehicleModel(String vehicleModel){
        DBVehicle vehicle = getVehicleInfo();

        if (vehicle == null) {
            vehicle = new DBVehicle(0, "", vehicleModel, "", "", "", "");
        } else {
            vehicle.setModel(vehicleModel);
        }
        setVehicleInfo(vehicle);
    }

    /**
     * Keeps the given list itself, so later changes by the caller show up in this form.
     */
    public void setVideosListForMerge(ArrayList<DBTempVideo> videosListForMerge) {
        this.videosListForMerge = videosListForMerge;
    }

    public void setViewOnly(boolean viewOnly) {
        isViewOnly = viewOnly;
    }

    public void setAgreementFilePath(String agreementFilePath) {
        this.agreementFilePath = agreementFilePath;
    }

    public void setPropertyInfo(DBPropertyInfo propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    public void setSeoCities(String seoCities) {
        // Null is stored as an empty string, matching what getSeoCities returns.
        this.seoCities = seoCities != null ? seoCities : "";
    }

    public boolean isEmailNotifyON() {
        return isEmailNotifyON;
    }

    public void setEmailNotifyON(boolean emailNotifyON) {
        isEmailNotifyON = emailNotifyON;
    }

    /*================ OVERRIDE FUNCTIONS =========================================================*/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format that the Parcel constructor reads back; an added
        // field must be written and read at the same position in both.
        dest.writeInt(this.dealerId);
        dest.writeString(this.formId);
        dest.writeParcelable(this.formType, flags);
        dest.writeParcelable(this.recipientInfo, flags);
        dest.writeParcelable(this.senderInfo, flags);
        dest.writeParcelable(this.formStatus, flags);
        dest.writeParcelable(this.vehicleInfo, flags);
        dest.writeParcelable(this.propertyInfo, flags);
        dest.writeParcelable(this.mergedVideo, flags);
        dest.writeParcelable(this.emailData, flags);
        // Booleans go out as the byte 1 or 0, and the Parcel constructor reads any nonzero byte
        // back as true.
        dest.writeByte(this.isFormSigned ? (byte) 1 : 0);
        dest.writeByte(this.isSmsNotifyON ? (byte) 1 : 0);
        dest.writeByte(this.isEmailNotifyON ? (byte) 1 : 0);
        dest.writeTypedList(this.videosListForMerge);
        dest.writeByte(this.isViewOnly ? (byte) 1 : 0);
        dest.writeString(this.seoCities);
        dest.writeString(this.promoTitle);
        dest.writeString(this.promoShortDesc);
        dest.writeByte(this.isPromoShareFacebook ? (byte) 1 : 0);
        dest.writeByte(this.isPromoShareTwitter ? (byte) 1 : 0);
        dest.writeByte(this.isPromoShareDealerWeb ? (byte) 1 : 0);
        dest.writeLong(this.promoWebExpirationDate);
        dest.writeString(this.agreementFilePath);
    }

    /*================ PRIVATE FUNCTIONS ==========================================================*/

    /**
     * Replace all tags by values in text
     * @param context context
     * @param text Text with tags
     * @return Text without tags
     */
    private String replaceTags(Context context, String text) {
        //Returning empty text if the text is empty
        if (TextUtils.isEmpty(text))
            return "";

        // Only non-empty text reaches the helper, passed together with this form.
        return TagsReplacerHelper.replaceTagsForYoutube(context, this, text);
    }


}
