/*
 * Groups the login request and response models. Request writes login and password as a JSON body.
 * Response is filled by Gson from the reply and exposes the user, the dealers, the dealer group
 * and the seller cards. Its getters turn absent data into defaults: false, -1, empty lists or
 * null.
 */
package com.melrerix.data.network.model;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RestApiAuth {

    private RestApiAuth() {
    }

    /**
     * One contact card from the "contact_cards" array; all fields are public and are read
     * directly.
     */
    public static class ApiDealerSeller {
        @SerializedName("id")
        public String id = "0";

        @SerializedName("user_id")
        public int userId;

        @SerializedName("first_name")
        public String firstName;

        @SerializedName("last_name")
        public String lastName;

        @SerializedName("title")
        public String title;

        @SerializedName("phone")
        public String phone;

        @SerializedName("email")
        public String email;

        @SerializedName("crm_email")
        public String crmEmail;

        @SerializedName("image")
        public String avatarUrl;

        @SerializedName("website")
        public String website;

        @SerializedName("address")
        public String address;

        @SerializedName("city")
        public String city;

        @SerializedName("state")
        public String state;

        @SerializedName("zip")
        public String zip;

        @SerializedName("country")
        public String country;


    }

    public static class User {
        @SerializedName("id")
        public int id = 0;
    }

    public static class ApiDealerGroup {
        @SerializedName("id")
        public int id = 0;
    }

    /**
     * Call build before getBody; the fields start as null.
     */
    public static class Request {

        @SerializedName("login")
        private String login;
        @SerializedName("pass")
        private String password;

        public void build(String login, String password) {
            this.login = login;
            this.password = password;
        }

        /**
         * serializeNulls makes a missing login or password appear as a JSON null rather than being
         * dropped from the body, so the server always receives both keys.
         */
        public RequestBody getBody() {
            return RequestBody
                    .create(new GsonBuilder()
                                    .serializeNulls()
                                    .create()
                                    .toJson(this),
                            MediaType.parse("application/json"));
        }
    }

    public static class Response {

        @SerializedName("status")
        private String status;

        @SerializedName("message")
        private String message;

        @SerializedName("mgr_approval_code")
        private String approvalCode;    //json "mgr_approval_code"

        @SerializedName("google_analytics_id")
        private String googleAnalyticsId; //json "google_analytics_id"

        @SerializedName("dealers")
        private List<ApiDealerInfo> dealersList;  //json "dealers"

        @SerializedName("user")
        private User user; //json "user"

        @SerializedName("group")
        private ApiDealerGroup dealerGroup; //json "group"

        @SerializedName("registration_url")
        private String registrationUrl; //json "registration_url"

        @SerializedName("contact_cards")
        private List<ApiDealerSeller> dealerSellersList;

        /**
         * The comparison ignores case, so "SUCCESS" and "Success" both give true; a missing status
         * gives false.
         */
        public Boolean isSuccess() {
            return status != null && status.toLowerCase().equals("success");
        }

        public User getUser() {
            return user;
        }

        public String getRegistrationUrl() {
            return registrationUrl;
        }

        /**
         * Returns only the first dealer, or null when the list is absent or empty. The top-level
         * approval code and analytics id, with null mapped to "", are written into that dealer
         * object, so the entry held in dealersList is changed as well.
         */
        public ApiDealerInfo getDealer() {
            ApiDealerInfo dealerInfo = (dealersList != null && !dealersList.isEmpty())
                    ? dealersList.get(0)
                    : null;

            if (dealerInfo != null) {
                dealerInfo.setApprovalCode(approvalCode == null ? "" : approvalCode);
                dealerInfo.setGoogleAnalyticsId(googleAnalyticsId == null ? "" : googleAnalyticsId);
            }

            return dealerInfo;
        }

        /**
         * -1 signals that the reply carried no "group" object.
         */
        public int getDealerGroupId() {
            return dealerGroup != null ? dealerGroup.id : -1;
        }

        public List<ApiDealerInfo> getDealerList() {
            // Collections.emptyList cannot be modified, unlike the parsed list returned otherwise.
            return dealersList == null ? Collections.emptyList() : dealersList;
        }

        /**
         * A user counts as registered only with an id above zero, so a missing user or one with id
         * 0 gives false.
         */
        public boolean isUserRegistered() {
            return user != null && user.id > 0;
        }

        public List<ApiDealerSeller> getSellersList() {
            // A missing list yields a fresh ArrayList that is not stored, so additions to it are
            // lost.
            return dealerSellersList == null ? new ArrayList<>() : dealerSellersList;
        }
    }
}
