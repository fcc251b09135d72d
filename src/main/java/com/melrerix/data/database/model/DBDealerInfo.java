/*
 * Describes a dealer account: id, name, approval code, analytics id, login and password, plus two
 * nested groups of settings. NetworkSettings keeps a sign-in flag and credentials for Google,
 * Facebook and Twitter. Its sign-in checks combine each flag with a test that the tokens are
 * present. Settings keeps the dealer's feature switches. The short constructor leaves both groups
 * null, and the getters handle that case differently. getSettings returns null, while
 * getNetworkSettings returns a new empty instance.
 */
package com.melrerix.data.database.model;

import android.text.TextUtils;

public class DBDealerInfo {

    private int id = -1;
    private String name;
    private String approvalCode;
    private String googleAnalyticsId;
    private Settings settings;
    private NetworkSettings networkSettings;
    private String login;
    private String pass;

    /**
     * The full form stores both nested settings objects as the caller passes them.
     */
    public DBDealerInfo(int id, String name, String approvalCode, String googleAnalyticsId, Settings settings, NetworkSettings networkSettings, String login, String pass) {
        this.id = id;
        this.name = name;
        this.approvalCode = approvalCode;
        this.googleAnalyticsId = googleAnalyticsId;
        this.settings = settings;
        this.networkSettings = networkSettings;
        this.login = login;
        this.pass = pass;
    }

    /**
     * Leaves settings and networkSettings null. getSettings passes that null through, and
     * getNetworkSettings replaces it with an empty instance.
     */
    public DBDealerInfo(int id, String name, String approvalCode, String googleAnalyticsId, String login, String pass) {
        this.id = id;
        this.name = name;
        this.approvalCode = approvalCode;
        this.googleAnalyticsId = googleAnalyticsId;
        this.login = login;
        this.pass = pass;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        // Turns null into an empty string and trims whitespace, while the approval code and
        // analytics id getters below only replace null.
        return name != null ? name.trim(): "";
    }

    public String getApprovalCode() {
        return approvalCode == null ? "" : approvalCode;
    }

    public String getGoogleAnalyticsId() {
        return googleAnalyticsId == null ? "" : googleAnalyticsId;
    }

    public Settings getSettings() {
        return settings;
    }

    public NetworkSettings getNetworkSettings() {
        // When no network settings were given, each call builds a new empty object, so values set
        // on it are not kept by this dealer. Its boolean fields default to false, so every sign-in
        // check on it returns false.
        return networkSettings == null ? new NetworkSettings() : networkSettings;
    }

    public String getLogin() {
        // Login and password are returned as stored, possibly null, and they are the only
        // top-level fields that have setters.
        return login;
    }

    public String getPass() {
        return pass;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    /**
     * Keeps per-network sign-in state with a stored flag and the credentials that back it. Every
     * field has a plain setter, and only the three sign-in checks combine values.
     */
    public static class NetworkSettings{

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
         * Numeric user id, which is Java's default 0 until it is set.
         */
        private long twitterUserId;
        private String twitterAccessToken;
        private String twitterSecretToken;

        public boolean isGoogleSignedIn() {
            // The stored flag alone is not enough, because a Google sign-in counts only when an
            // API token is also present. With the flag true and a null or empty token the result
            // is false; Facebook follows the same rule with its access token.
            return isGoogleSignedIn && !TextUtils.isEmpty(googleApiToken);
        }

        public boolean isFacebookSignedIn() {
            return isFacebookSignedIn && !TextUtils.isEmpty(facebookAccessToken);
        }

        public boolean isTwitterSignedIn() {
            // Twitter needs both the access token and the secret token. With the flag set and an
            // access token present but an empty secret, the result is false.
            return isTwitterSignedIn && !TextUtils.isEmpty(twitterAccessToken) && !TextUtils.isEmpty(twitterSecretToken);
        }

        public String getGoogleUserName() {
            // These getters return the stored values without the emptiness test that the sign-in
            // checks apply.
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
    }

    /**
     * Keeps the dealer's feature switches and the signed-form email value, with plain getters and
     * setters. Nothing sets initial values, so fields start at Java's false, null and 0.
     */
    public static class Settings{

        private boolean isAutoLogin;
        private boolean isAutoWaterMarking;
        private String emailSignedForm;
        private boolean isVoiceOverRecording;
        private boolean isExtractPhotos;
        private int extractPhotosNumber;

        public boolean isAutoLogin() {
            return isAutoLogin;
        }

        public boolean isAutoWaterMarking() {
            return isAutoWaterMarking;
        }

        public boolean isVoiceOverRecording() {
            return isVoiceOverRecording;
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

        public void setVoiceOverRecording(boolean voiceOverRecording) {
            isVoiceOverRecording = voiceOverRecording;
        }

        public void setEmailSignedForm(String emailSignedForm) {
            this.emailSignedForm = emailSignedForm;
        }

        public boolean isExtractPhotos() {
            return isExtractPhotos;
        }

        public void setExtractPhotos(boolean extractPhotos) {
            isExtractPhotos = extractPhotos;
        }

        public int getExtractPhotosNumber() {
            return extractPhotosNumber;
        }

        /**
         * Stored as given, with no range check, and independent of the isExtractPhotos flag, which
         * has its own setter.
         */
        public void setExtractPhotosNumber(int extractPhotosNumber) {
            this.extractPhotosNumber = extractPhotosNumber;
        }

    }
}
