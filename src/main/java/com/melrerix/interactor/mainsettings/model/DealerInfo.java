/*
 * Holds a dealer's id and three text fields, plus two nested groups of values: feature toggles in
 * Settings and per-network sign-in state in NetworkSettings. All of it can be moved across Android
 * Parcels. Each of the three classes writes its fields in a fixed order in writeToParcel and reads
 * them back in the same order in its Parcel constructor. DealerInfo writes its nested objects with
 * writeParcelable, so they are rebuilt through their own CREATOR fields. The DealerInfo setters
 * forward to the held Settings instance, so that instance must exist before they are called.
 */
package com.melrerix.interactor.mainsettings.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DealerInfo implements Parcelable {

    private int id;
    private String name;

    private String approvalCode;
    private String googleAnalyticsId;

    /**
     * The four-argument constructor creates this with default values; after a Parcel round trip it
     * holds whatever readParcelable returns, which is null if null was written.
     */
    private Settings settings;

    private NetworkSettings networkSettings;

    /**
     * Both nested objects start with default values: false flags, null strings and a photo count
     * of 0.
     */
    public DealerInfo(int id, String name, String approvalCode, String googleAnalyticsId) {
        this.id = id;
        this.name = name;
        this.approvalCode = approvalCode;
        this.googleAnalyticsId = googleAnalyticsId;

        settings = new Settings();
        networkSettings = new NetworkSettings();
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, three strings, then the two nested
     * parcelables, and reordering either side shifts every later field. The class loader arguments
     * let readParcelable resolve the nested classes' CREATOR fields.
     */
    public DealerInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        approvalCode = in.readString();
        googleAnalyticsId = in.readString();
        settings = in.readParcelable(Settings.class.getClassLoader());
        networkSettings = in.readParcelable(NetworkSettings.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    /**
     * A null name comes back as an empty string, so callers need no null check; the next two
     * getters behave the same way.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public String getApprovalCode() {
        return approvalCode == null ? "" : approvalCode;
    }

    public String getGoogleAnalyticsId() {
        return googleAnalyticsId == null ? "" : googleAnalyticsId;
    }

    /**
     * When the field is null, a new default Settings is returned but not stored, so changes made
     * to that returned object are not kept in this DealerInfo.
     */
    public Settings getSettings() {
        return settings == null ? new Settings() : settings;
    }

    public NetworkSettings getNetworkSettings() {
        return networkSettings == null ? new NetworkSettings() : networkSettings;
    }

    /**
     * Writes through the settings field directly rather than through getSettings, so the field
     * must be non-null when this or the setters below are called.
     */
    public void setAutoLogin(boolean isOn) {
        settings.setAutoLogin(isOn);
    }

    public void setExtractPhotos(boolean isOn) {
        settings.setExtractPhotos(isOn);
    }

    /**
     * The count is stored as given, with no range check at this level.
     */
    public void setExtractPhotosNumber(int number) {
        settings.setExtractPhotosNumber(number);
    }

    public void setAutoWaterMarking(boolean isOn) {
        settings.setAutoWaterMarking(isOn);
    }

    public void setVoiceRecording(boolean isOn) {
        // Forwards to the voice-over flag in Settings.
        settings.setVoiceOverRecording(isOn);
    }

    public void setEmailSignedForm(String email) {
        settings.setEmailSignedForm(email);
    }


    /**
     * The framework looks this up when a DealerInfo is read from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<DealerInfo> CREATOR = new Creator<DealerInfo>() {
        @Override
        public DealerInfo createFromParcel(Parcel in) {
            return new DealerInfo(in);
        }

        @Override
        public DealerInfo[] newArray(int size) {
            return new DealerInfo[size];
        }
    };


    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no special objects such as file descriptors; the nested
        // classes return the same.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This field order is the contract with the Parcel constructor; the flags value i is
        // passed on to both nested objects.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(approvalCode);
        parcel.writeString(googleAnalyticsId);
        parcel.writeParcelable(settings, i);
        parcel.writeParcelable(networkSettings, i);
    }


    //==== Settings ================================================================================================

    public static class Settings implements Parcelable {

        /**
         * In a new Settings these start as false, null and 0.
         */
        private boolean isAutoLogin;
        private boolean isAutoWaterMarking;
        private boolean isVoiceOverRecording;
        private boolean isExtractPhotos;
        private String emailSignedForm;
        private int extractPhotosNumber;

        public Settings() {
        }

        public Settings(Parcel in) {
            // Each flag was written as one byte, 1 for true and 0 for false; any byte other than 1
            // reads back as false.
            isAutoLogin = in.readByte() == 1;
            isAutoWaterMarking = in.readByte() == 1;
            isVoiceOverRecording = in.readByte() == 1;
            isExtractPhotos = in.readByte() == 1;
            emailSignedForm = in.readString();
            extractPhotosNumber = in.readInt();
        }

        public boolean isAutoLogin() {
            return isAutoLogin;
        }

        public boolean isAutoWaterMarking() {
            return isAutoWaterMarking;
        }

        public boolean isVoiceOverRecording() {
            return isVoiceOverRecording;
        }

        public boolean isExtractPhotos() {
            return isExtractPhotos;
        }

        public String getEmailSignedForm() {
            return emailSignedForm;
        }

        /**
         * This setter is package-private, like the others here except setExtractPhotos and
         * setExtractPhotosNumber, so code outside this package changes these flags through
         * DealerInfo's setters.
         */
        void setAutoLogin(boolean autoLogin) {
            isAutoLogin = autoLogin;
        }

        void setAutoWaterMarking(boolean autoWaterMarking) {
            isAutoWaterMarking = autoWaterMarking;
        }

        public void setExtractPhotos(boolean extractPhotos) {
            isExtractPhotos = extractPhotos;
        }

        void setVoiceOverRecording(boolean autoVoiceOverRecording) {
            isVoiceOverRecording = autoVoiceOverRecording;
        }

        void setEmailSignedForm(String emailSignedForm) {
            this.emailSignedForm = emailSignedForm;
        }

        public int getExtractPhotosNumber() {
            return extractPhotosNumber;
        }

        public void setExtractPhotosNumber(int extractPhotosNumber) {
            this.extractPhotosNumber = extractPhotosNumber;
        }

        /**
         * Used when DealerInfo reads its settings field with readParcelable.
         */
        public static final Creator<Settings> CREATOR = new Creator<Settings>() {
            @Override
            public Settings createFromParcel(Parcel in) {
                return new Settings(in);
            }

            @Override
            public Settings[] newArray(int size) {
                return new Settings[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Booleans go out as single bytes to match the readByte calls in the constructor;
            // emailSignedForm may be null, which writeString accepts.
            parcel.writeByte((byte) (isAutoLogin ? 1 : 0));
            parcel.writeByte((byte) (isAutoWaterMarking ? 1 : 0));
            parcel.writeByte((byte) (isVoiceOverRecording ? 1 : 0));
            parcel.writeByte((byte) (isExtractPhotos ? 1 : 0));
            parcel.writeString(emailSignedForm);
            parcel.writeInt(extractPhotosNumber);
        }
    }

    //==== NetworkSettings ================================================================================================


    public static class NetworkSettings implements Parcelable {

        /**
         * One sign-in flag and user name per network, plus an email for the first; all start as
         * false or null.
         */
        private boolean isGoogleSignedIn;
        private boolean isFacebookSignedIn;
        private boolean isTwitterSignedIn;
        private String googleUserName;
        private String googleUserEmail;
        private String facebookUserName;
        private String twitterUserName;

        public NetworkSettings() {
        }

        public NetworkSettings(Parcel in) {
            // Uses the same one-byte-per-flag scheme as Settings: the three flags come first, then
            // the four strings, in the order writeToParcel writes them.
            isGoogleSignedIn = in.readByte() == 1;
            isFacebookSignedIn = in.readByte() == 1;
            isTwitterSignedIn = in.readByte() == 1;
            googleUserName = in.readString();
            googleUserEmail = in.readString();
            facebookUserName = in.readString();
            twitterUserName = in.readString();
        }

        public boolean isGoogleSignedIn() {
            return isGoogleSignedIn;
        }

        public boolean isFacebookSignedIn() {
            return isFacebookSignedIn;
        }

        public boolean isTwitterSignedIn() {
            return isTwitterSignedIn;
        }

        public String getGoogleUserName() {
            return googleUserName;
        }

        public String getGoogleUserEmail() {
            return googleUserEmail;
        }

        public String getFacebookUserName() {
            return facebookUserName;
        }

        public String getTwitterUserName() {
            return twitterUserName;
        }

        public void setGoogleSignedIn(boolean googleSignedIn) {
            isGoogleSignedIn = googleSignedIn;
        }

        public void setFacebookSignedIn(boolean facebookSignedIn) {
            isFacebookSignedIn = facebookSignedIn;
        }

        public void setTwitterSignedIn(boolean twitterSignedIn) {
            isTwitterSignedIn = twitterSignedIn;
        }

        public void setGoogleUserName(String googleUserName) {
            this.googleUserName = googleUserName;
        }

        public void setGoogleUserEmail(String googleUserEmail) {
            this.googleUserEmail = googleUserEmail;
        }

        public void setFacebookUserName(String facebookUserName) {
            this.facebookUserName = facebookUserName;
        }

        public void setTwitterUserName(String twitterUserName) {
            this.twitterUserName = twitterUserName;
        }

        /**
         * Used when DealerInfo reads its networkSettings field with readParcelable.
         */
        public static final Creator<NetworkSettings> CREATOR = new Creator<NetworkSettings>() {
            @Override
            public NetworkSettings createFromParcel(Parcel in) {
                return new NetworkSettings(in);
            }

            @Override
            public NetworkSettings[] newArray(int size) {
                return new NetworkSettings[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Keep in step with the Parcel constructor: three flag bytes, then the four strings in
            // the same order.
            parcel.writeByte((byte) (isGoogleSignedIn ? 1 : 0));
            parcel.writeByte((byte) (isFacebookSignedIn ? 1 : 0));
            parcel.writeByte((byte) (isTwitterSignedIn ? 1 : 0));
            parcel.writeString(googleUserName);
            parcel.writeString(googleUserEmail);
            parcel.writeString(facebookUserName);
            parcel.writeString(twitterUserName);
        }
    }
}
