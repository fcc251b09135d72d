/*
 * Holds the state of one video form (its ids, type, contacts, status, vehicle, merged video,
 * flags, clips to merge, email data and promo settings) and lets Android pass it between
 * components as a Parcelable. The Parcel constructor reads values in the same order that
 * writeToParcel writes them, and CREATOR calls that constructor when a form is rebuilt. The
 * vehicle getters return 0 or "" when no Vehicle is attached. The vehicle setters create a Vehicle
 * the first time one is needed, so callers can set single vehicle fields without building a
 * Vehicle themselves.
 */
package com.melrerix.interactor.videoform.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melrerix.data.database.model.DBPropertyInfo;
import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.interactor.sellercontact.model.SellerContact;
import com.melrerix.interactor.videomaker.model.TempVideo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Video Form data
 */
public class VideoForm implements Parcelable {

    //Video form id
    private String formId;

    /**
     * All three constructors assign this field, so the -1 initializer is always replaced.
     */
    private int dealerId = -1;

    //Video Form Type
    private VideoFormType formType;

    //Recipient Info
    private CustomerContact recipientInfo;

    //Sender Info
    private SellerContact senderInfo;

    //Video Form Status
    private VideoFormStatus formStatus;

    //Vehicle info
    private Vehicle vehicleInfo;

    //Video Form's merged video
    private MergedVideo mergedVideo;

    //Is form signed?
    private boolean isFormSigned;

    //SMS sending is allowed
    private boolean isSmsNotifyON;

    //TempVideo instances for merging
    private ArrayList<TempVideo> videosListForMerge;

    //Email data
    private EmailData emailData;

    //View Mode on/off flag
    private boolean isViewOnly;

    //Promo video
    private DBPropertyInfo propertyInfo;
    /**
     * The getters for seoCities, promoTitle and promoShortDesc turn null into "", so callers of
     * those getters never see null.
     */
    private String seoCities;
    private String promoTitle;
    private String promoShortDesc;
    private boolean isPromoShareFacebook;
    private boolean isPromoShareTwitter;
    private boolean isPromoShareDealerWeb;
    /**
     * Primitive long, so it stays 0 until setPromoWebExpirationDate is called.
     */
    private long promoWebExpirationDate;
    /**
     * Unlike the promo text fields, its getter returns the raw value, which may be null.
     */
    private String agreementFilePath;

    /**
     * A new form gets a random UUID string as its id, so each call yields a distinct id.
     */
    public VideoForm(int dealerId) {
        formId = UUID.randomUUID().toString();
        this.dealerId = dealerId;
    }

    /**
     * Takes an existing id instead of generating one; convertToUiModel uses it to rebuild stored
     * forms under their saved ids.
     */
    public VideoForm(int dealerId, String formId) {
        super();
        this.dealerId = dealerId;
        this.formId = formId;
    }

    /**
     * The read order must match writeToParcel exactly, because Parcel values are positional;
     * moving one line in only one method shifts every later value. Each nested Parcelable is read
     * with its own class's loader, each boolean is read back from a byte where nonzero means true,
     * and the clip list is rebuilt through TempVideo.CREATOR.
     */
    public VideoForm(Parcel in) {
        dealerId = in.readInt();
        formId = in.readString();
        formType = in.readParcelable(VideoFormType.class.getClassLoader());
        recipientInfo = in.readParcelable(CustomerContact.class.getClassLoader());
        senderInfo = in.readParcelable(SellerContact.class.getClassLoader());
        formStatus = in.readParcelable(VideoFormStatus.class.getClassLoader());
        vehicleInfo = in.readParcelable(Vehicle.class.getClassLoader());
        propertyInfo = in.readParcelable(DBPropertyInfo.class.getClassLoader());
        mergedVideo = in.readParcelable(MergedVideo.class.getClassLoader());
        isFormSigned = in.readByte() != 0;
        isSmsNotifyON = in.readByte() != 0;
        videosListForMerge = in.createTypedArrayList(TempVideo.CREATOR);
        isViewOnly = in.readByte() != 0;
        seoCities = in.readString();
        promoTitle = in.readString();
        promoShortDesc = in.readString();
        isPromoShareFacebook = in.readByte() != 0;
        isPromoShareTwitter = in.readByte() != 0;
        isPromoShareDealerWeb = in.readByte() != 0;
        promoWebExpirationDate = in.readLong();
        agreementFilePath = in.readString();
    }

    /**
     * Android uses this field to rebuild forms from a Parcel, for example when a form travels in
     * an Intent or Bundle; newArray serves typed array creation.
     */
    public static final Creator<VideoForm> CREATOR = new Creator<VideoForm>() {
        @Override
        public VideoForm createFromParcel(Parcel in) {
            return new VideoForm(in);
        }

        @Override
        public VideoForm[] newArray(int size) {
            return new VideoForm[size];
        }
    };

    public int getDealerId() {
        return dealerId;
    }

    public String getFormId() {
        return formId;
    }

    public VideoFormType getFormType() {
        return formType;
    }

    public CustomerContact getRecipientInfo() {
        return recipientInfo;
    }

    public SellerContact getSenderInfo() {
        return senderInfo;
    }

    public VideoFormStatus getFormStatus() {
        return formStatus;
    }

    public Vehicle getVehicleInfo() {
        return vehicleInfo;
    }

    public MergedVideo getMergedVideo() {
        return mergedVideo;
    }

    public boolean isFormSigned() {
        return isFormSigned;
    }

    public boolean isSmsNotifyON() {
        return isSmsNotifyON;
    }

    /**
     * True only when a recipient is set and its email is neither null nor empty.
     */
    public boolean isCustomerHasEmail() {
        return recipientInfo != null && !TextUtils.isEmpty(recipientInfo.getEmail());
    }

    /**
     * Returns 0 when no Vehicle is attached; the string getters below return "" in that case.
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

    public String getVehicleLocalVideoUrl() {
        return getVehicleInfo() != null ? getVehicleInfo().getVideoLocalUrl() : "";
    }

    public String getVehicleStockNumber() {
        return getVehicleInfo() != null ? getVehicleInfo().getStockNumber() : "";
    }

    public String getVehicleVin() {
        return getVehicleInfo() != null ? getVehicleInfo().getVin() : "";
    }

    public String getVehicleCondition() {
        return getVehicleInfo() != null ? getVehicleInfo().getCondition() : "";
    }

    /**
     * Returns the stored list itself, so changes to it change this form's list.
     */
    public ArrayList<TempVideo> getVideosListForMerge() {
        return videosListForMerge;
    }

    public EmailData getEmailData() {
        return emailData;
    }

    public boolean isViewOnly() {
        return isViewOnly;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one yields "".
     */
    public String getSeoCities() {
        return !TextUtils.isEmpty(seoCities) ? seoCities : "";
    }

    public String getPromoTitle() {
        return !TextUtils.isEmpty(promoTitle) ? promoTitle : "";
    }

    public String getPromoShortDesc() {
        return !TextUtils.isEmpty(promoShortDesc) ? promoShortDesc : "";
    }

    public long getPromoWebExpirationDate() {
        return promoWebExpirationDate;
    }

    public boolean isPromoShareDealerWeb() {
        return isPromoShareDealerWeb;
    }

    public boolean isPromoShareFacebook() {
        return isPromoShareFacebook;
    }

    public boolean isPromoShareTwitter() {
        return isPromoShareTwitter;
    }

    public String getAgreementFilePath() {
        return agreementFilePath;
    }

    public DBPropertyInfo getPropertyInfo() {
        return propertyInfo;
    }

    public void setFormType(VideoFormType videoFormType) {
        this.formType = videoFormType;
    }

    public void setRecipientInfo(CustomerContact recipientInfo) {
        this.recipientInfo = recipientInfo;
    }

    public void setSenderInfo(SellerContact senderInfo) {
        this.senderInfo = senderInfo;
    }

    public void setFormStatus(VideoFormStatus formStatus) {
        this.formStatus = formStatus;
    }

    public void setVehicleInfo(Vehicle vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public void setMergedVideo(MergedVideo mergedVideo) {
        this.mergedVideo = mergedVideo;
    }

    public void setFormSigned(boolean formSigned) {
        isFormSigned = formSigned;
    }

    public void setSmsNotifyON(boolean smsNotifyON) {
        isSmsNotifyON = smsNotifyON;
    }

    public void setVideosListForMerge(ArrayList<TempVideo> videosListForMerge) {
        this.videosListForMerge = videosListForMerge;
    }

    public void setEmailData(EmailData emailData) {
        this.emailData = emailData;
    }

    /**
     * Creates the Vehicle when none exists, with year set and make, model, local video URL and
     * stock number all ""; otherwise it updates the existing Vehicle in place. For example,
     * setVehicleYear(2019) on a form without a vehicle yields Vehicle(2019, "", "", "", "").
     */
    public void setVehicleYear(int year) {
        Vehicle vehicle = getVehicleInfo();
        if (vehicle == null) {
            vehicle = new Vehicle(year, "", "", "", "");
        } else {
            vehicle.setYear(year);
        }

        setVehicleInfo(vehicle);
    }

    /**
     * Same lazy creation as setVehicleYear: a missing Vehicle starts with year 0 and make as the
     * only filled field.
     */
    public void setVehicleMake(String make) {
        Vehicle vehicle = getVehicleInfo();
        if (vehicle == null) {
            vehicle = new Vehicle(0, make, "", "", "");
        } else {
            vehicle.setMake(make);
        }

        setVehicleInfo(vehicle);
    }

    public void setVehicleModel(String model) {
        Vehicle vehicle = getVehicleInfo();
        if (vehicle == null) {
            vehicle = new Vehicle(0, "", model, "", "");
        } else {
            vehicle.setModel(model);
        }

        setVehicleInfo(vehicle);
    }

    /**
     * The VIN is not a Vehicle constructor argument, so a missing Vehicle is created blank first
     * and the VIN is then set on it.
     */
    public void setVehicleVin(String vehicleVin) {
        Vehicle vehicle = getVehicleInfo();
        if (vehicle == null) {
            vehicle = new Vehicle(0, "", "", "", "");
        }

        vehicle.setVin(vehicleVin);

        setVehicleInfo(vehicle);
    }

    /**
     * Creates a blank Vehicle when needed and then sets the condition, the same way setVehicleVin
     * does.
     */
    public void setVehicleCondition(String condition) {
        Vehicle vehicle = getVehicleInfo();

        if (vehicle == null) {
            vehicle = new Vehicle(0, "", "", "", "");
        }

        vehicle.setCondition(condition);

        setVehicleInfo(vehicle);
    }

    public void setViewOnly(boolean viewOnly) {
        isViewOnly = viewOnly;
    }

    public void setSeoCities(String seoCities) {
        this.seoCities = seoCities;
    }

    public void setPromoTitle(String promoTitle) {
        this.promoTitle = promoTitle;
    }

    public void setPromoShortDesc(String promoShortDesc) {
        this.promoShortDesc = promoShortDesc;
    }

    public void setAgreementFilePath(String agreementFilePath) {
        this.agreementFilePath = agreementFilePath;
    }

    public void setPromoShareFacebook(boolean promoShareFacebook) {
        isPromoShareFacebook = promoShareFacebook;
    }

    public void setPromoShareTwitter(boolean promoShareTwitter) {
        isPromoShareTwitter = promoShareTwitter;
    }

    public void setPromoShareDealerWeb(boolean promoShareDealerWeb) {
        isPromoShareDealerWeb = promoShareDealerWeb;
    }

    public void setPromoWebExpirationDate(long promoWebExpirationDate) {
        this.promoWebExpirationDate = promoWebExpirationDate;
    }

    public void setPropertyInfo(DBPropertyInfo propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes values in the order the Parcel constructor reads them, so any field added here must
     * be read at the same position there. The flags argument is passed to nested Parcelables, and
     * booleans are written as a 1 or 0 byte.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(dealerId);
        parcel.writeString(formId);
        parcel.writeParcelable(formType, i);
        parcel.writeParcelable(recipientInfo, i);
        parcel.writeParcelable(senderInfo, i);
        parcel.writeParcelable(formStatus, i);
        parcel.writeParcelable(vehicleInfo, i);
        parcel.writeParcelable(propertyInfo, i);
        parcel.writeParcelable(mergedVideo, i);
        parcel.writeByte((byte) (isFormSigned ? 1 : 0));
        parcel.writeByte((byte) (isSmsNotifyON ? 1 : 0));
        parcel.writeTypedList(videosListForMerge);
        parcel.writeByte((byte) (isViewOnly ? 1 : 0));
        parcel.writeString(seoCities);
        parcel.writeString(promoTitle);
        parcel.writeString(promoShortDesc);
        parcel.writeByte((byte) (isPromoShareFacebook ? 1 : 0));
        parcel.writeByte((byte) (isPromoShareTwitter ? 1 : 0));
        parcel.writeByte((byte) (isPromoShareDealerWeb ? 1 : 0));
        parcel.writeLong(promoWebExpirationDate);
        parcel.writeString(agreementFilePath);
    }
}
