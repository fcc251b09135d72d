/*
 * Holds a dealer's identity, feature settings, social network settings and login credentials as a
 * Parcelable, so it can travel in an Intent and be rebuilt on the other side. The outer class
 * writes its scalar fields, then the two nested Parcelable sections, then the login and password,
 * and its Parcel constructor reads them back in exactly that order. Settings and NetworkSettings
 * do the same for their own fields. The string and section getters return "" or a fresh empty
 * object instead of null, while the login and password getters return the raw values.
 */
package com.melrerix.data.repositories.mainsettings.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DataDealerInfo implements Parcelable {


    /**
     * Android finds this field by the name CREATOR when it rebuilds the object from a Parcel, for
     * example through readParcelable or when reading an Intent extra.
     */
    public static final Creator<DataDealerInfo> CREATOR = new Creator<DataDealerInfo>() {
        @Override
        public DataDealerInfo createFromParcel(Parcel in) {
            return new DataDealerInfo(in);
        }

        @Override
        public DataDealerInfo[] newArray(int size) {
            return new DataDealerInfo[size];
        }
    };
    private int id;
    private String name;
    private String approvalCode;
    private String googleAnalyticsId;
    private Settings settings;
    private NetworkSettings networkSettings;
    /**
     * login and pass are not set by the four-argument constructor; they stay null until their
     * setters run or a parcel supplies them.
     */
    private String login;
    private String pass;

    /**
     * Both sections start as empty objects. This lets the delegating setters such as setAutoLogin
     * write into settings without a null check.
     */
    public DataDealerInfo(int id, String name, String approvalCode, String googleAnalyticsId) {
        this.id = id;
        this.name = name;
        this.approvalCode = approvalCode;
        this.googleAnalyticsId = googleAnalyticsId;
        this.settings = new Settings();
        this.networkSettings = new NetworkSettings();
    }


    /**
     * Reads must follow writeToParcel's order exactly; moving one read or write shifts every later
     * field. readParcelable can yield null for a section that was written as null, and the getters
     * hide that.
     */
    public DataDealerInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        approvalCode = in.readString();
        googleAnalyticsId = in.readString();
        settings = in.readParcelable(Settings.class.getClassLoader());
        networkSettings = in.readParcelable(NetworkSettings.class.getClassLoader());
        login = in.readString();
        pass = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        // A null name is returned as "". The same holds for the next two string getters.
        return name == null ? "" : name;
    }

    public String getApprovalCode() {
        return approvalCode == null ? "" : approvalCode;
    }

    public String getGoogleAnalyticsId() {
        return googleAnalyticsId == null ? "" : googleAnalyticsId;
    }

    public Settings getSettings() {
        // A missing section yields a new empty Settings that is not stored, so changes made to it
        // are lost. Use setSettings to attach one.
        return settings == null ? new Settings() : settings;
    }

    public NetworkSettings getNetworkSettings() {
        return networkSettings == null ? new NetworkSettings() : networkSettings;
    }

    /**
     * These delegating setters use the settings field directly, so it must be non-null. That holds
     * after the four-argument constructor, but not after setSettings(null) or after a null section
     * was read from a parcel.
     */
    public void setAutoLogin(boolean is) {
        this.settings.setAutoLogin(is);
    }

    public void setAutoWaterMarking(boolean is) {
        this.settings.setAutoWaterMarking(is);
    }

    public void setVoiceRecording(boolean is) {
        this.settings.setVoiceOverRecording(is);
    }

    public void setEmailSignedForm(String email) {
        this.settings.setEmailSignedForm(email);
    }

    /**
     * Sets the extract flag and the photo count together in one call.
     */
    public void setExtractPhotos(boolean is, int num) {
        this.settings.setExtractPhotos(is);
        this.settings.setExtractPhotosNumber(num);
    }


    /**
     * Replaces the whole section. null is accepted, and getSettings then hands out throwaway empty
     * objects.
     */
    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setNetworkSettings(NetworkSettings networkSettings) {
        this.networkSettings = networkSettings;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    /**
     * Unlike the other string getters, getLogin and getPass return null when unset.
     */
    public String getLogin() {
        return login;
    }

    public String getPass() {
        return pass;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(approvalCode);
        dest.writeString(googleAnalyticsId);
        // writeParcelable records each section's class name before its content and writes a null
        // marker for a null section. This is what lets the constructor read a section back with
        // readParcelable.
        dest.writeParcelable(settings, flags);
        dest.writeParcelable(networkSettings, flags);
        dest.writeString(login);
        dest.writeString(pass);
    }

    /**
     * Auto-login, watermarking, voice-over, signed-form email and photo extraction options,
     * parcelled in a fixed order of their own.
     */
    public static class Settings implements Parcelable {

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
        private boolean isAutoLogin;
        private boolean isAutoWaterMarking;
        private boolean isVoiceOverRecording;
        private String emailSignedForm;
        private boolean isExtractPhotos;
        /**
         * Number of photos to extract; 0 when never set.
         */
        private int extractPhotosNumber;

        public Settings() {

        }

        /**
         * Each boolean is read as one byte. Only 1 means true, so any other byte reads as false.
         */
        public Settings(Parcel in) {
            isAutoLogin = in.readByte() == 1;
            isAutoWaterMarking = in.readByte() == 1;
            isVoiceOverRecording = in.readByte() == 1;
            emailSignedForm = in.readString();
            isExtractPhotos = in.readByte() == 1;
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

        public void setAutoLogin(boolean autoLogin) {
            isAutoLogin = autoLogin;
        }

        public void setAutoWaterMarking(boolean autoWaterMarking) {
            isAutoWaterMarking = autoWaterMarking;
        }

        public void setVoiceOverRecording(boolean autoVoiceOverRecording) {
            isVoiceOverRecording = autoVoiceOverRecording;
        }

        public void setExtractPhotos(boolean extractPhotos) {
            isExtractPhotos = extractPhotos;
        }

        public void setEmailSignedForm(String emailSignedForm) {
            this.emailSignedForm = emailSignedForm;
        }

        public int getExtractPhotosNumber() {
            return extractPhotosNumber;
        }

        public void setExtractPhotosNumber(int extractPhotosNumber) {
            this.extractPhotosNumber = extractPhotosNumber;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must mirror Settings(Parcel): three flag bytes, the email, then the
            // extract flag byte and the count.
            dest.writeByte((byte) (isAutoLogin ? 1 : 0));
            dest.writeByte((byte) (isAutoWaterMarking ? 1 : 0));
            dest.writeByte((byte) (isVoiceOverRecording ? 1 : 0));
            dest.writeString(emailSignedForm);
            dest.writeByte((byte) (isExtractPhotos ? 1 : 0));
            dest.writeInt(extractPhotosNumber);
        }
    }

    /**
     * Sign-in state, user names and tokens for Google, Facebook and Twitter, parcelled in a fixed
     * order.
     */
    public static class NetworkSettings implements Parcelable {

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
        private boolean isGoogleSignedIn;
        private boolean isFacebookSignedIn;
        private boolean isTwitterSignedIn;
        private String googleUserName;
        private String googleUserEmail;
        private String googleApiToken;
        private String facebookUserName;
        private String facebookPageId;
        private String facebookAccessToken;
        private String twitterUserName;
        /**
         * The only long in this class; it is written with writeLong between the Twitter user name
         * and access token.
         */
        private long twitterUserId;
        private String twitterAccessToken;
        private String twitterSecretToken;

        public NetworkSettings() {
        }

        /**
         * Reads the three sign-in flag bytes first, then the strings, with twitterUserId read as a
         * long between the Twitter user name and access token.
         */
        public NetworkSettings(Parcel in) {
            isGoogleSignedIn = in.readByte() == 1;
            isFacebookSignedIn = in.readByte() == 1;
            isTwitterSignedIn = in.readByte() == 1;
            googleUserName = in.readString();
            googleUserEmail = in.readString();
            googleApiToken = in.readString();
            facebookUserName = in.readString();
            facebookPageId = in.readString();
            facebookAccessToken = in.readString();
            twitterUserName = in.readString();
            twitterUserId = in.readLong();
            twitterAccessToken = in.readString();
            twitterSecretToken = in.readString();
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

        public String getGoogleApiToken() {
            return googleApiToken;
        }

        public String getFacebookUserName() {
            return facebookUserName;
        }

        public String getFacebookPageId() {
            return facebookPageId;
        }

        public String getFacebookAccessToken() {
            return facebookAccessToken;
        }

        public String getTwitterUserName() {
            return twitterUserName;
        }

        public long getTwitterUserId() {
            return twitterUserId;
        }

        public String getTwitterAccessToken() {
            return twitterAccessToken;
        }

        public String getTwitterSecretToken() {
            return twitterSecretToken;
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

        public void setGoogleApiToken(String googleApiToken) {
            this.googleApiToken = googleApiToken;
        }

        public void setFacebookUserName(String facebookUserName) {
            this.facebookUserName = facebookUserName;
        }

        public void setFacebookPageId(String facebookPageId) {
            this.facebookPageId = facebookPageId;
        }

        public void setFacebookAccessToken(String facebookAccessToken) {
            this.facebookAccessToken = facebookAccessToken;
        }

        public void setTwitterUserName(String twitterUserName) {
            this.twitterUserName = twitterUserName;
        }

        public void setTwitterUserId(long twitterUserId) {
            this.twitterUserId = twitterUserId;
        }

        public void setTwitterAccessToken(String twitterAccessToken) {
            this.twitterAccessToken = twitterAccessToken;
        }

        public void setTwitterSecretToken(String twitterSecretToken) {
            this.twitterSecretToken = twitterSecretToken;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match NetworkSettings(Parcel) field for field. Adding a field means
            // adding it at the same position in both places.
            dest.writeByte((byte) (isGoogleSignedIn ? 1 : 0));
            dest.writeByte((byte) (isFacebookSignedIn ? 1 : 0));
            dest.writeByte((byte) (isTwitterSignedIn ? 1 : 0));
            dest.writeString(googleUserName);
            dest.writeString(googleUserEmail);
            dest.writeString(googleApiToken);
            dest.writeString(facebookUserName);
            dest.writeString(facebookPageId);
            dest.writeString(facebookAccessToken);
            dest.writeString(twitterUserName);
            dest.writeLong(twitterUserId);
            dest.writeString(twitterAccessToken);
            dest.writeString(twitterSecretToken);
        }
    }
}
