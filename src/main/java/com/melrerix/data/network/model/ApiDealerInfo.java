/*
 * Holds one dealer entry that Gson fills from JSON: the id, the inventory dealer id and the name
 * come from the response, while the approval code and analytics id are set afterwards through the
 * setters. Every String getter returns an empty string in place of null.
 */
package com.melrerix.data.network.model;

import com.google.gson.annotations.SerializedName;

public class ApiDealerInfo {
    /**
     * Gson builds this class through its no-argument constructor, so -1 stays when the key is
     * absent.
     */
    @SerializedName("id")
    private int id = -1;

    @SerializedName("inventory_dealer_id")
    private int inventoryDealerId = -1;

    @SerializedName("dealer_name")
    private String name;

    private String approvalCode;
    private String googleAnalyticsId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getApprovalCode() {
        return approvalCode == null ? "" : approvalCode;
    }

    public String getGoogleAnalyticsId() {
        return googleAnalyticsId == null ? "" : googleAnalyticsId;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setGoogleAnalyticsId(String googleAnalyticsId) {
        this.googleAnalyticsId = googleAnalyticsId;
    }
}
