package com.syrato.user.myclassroomproject.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * The signed-in user as returned by /api/token, register and the Facebook/Google logins; one row
 * is kept in Realm. The token key follows the OAuth style of the token endpoint.
 */
public class UserInfo extends RealmObject {

    /**
     * The only snake_case key here, matching the token endpoint; the other keys are camelCase.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    /**
     * The JSON key is userId while the field is id; renaming the field keeps the key.
     */
    @SerializedName("userId")
    @Expose
    private String id;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("zipCode")
    @Expose
    private String zipCode;

    /**
     * No args constructor for use in serialization
     */
    public UserInfo() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * The only setter. Realm allows changing a managed object only inside a write transaction.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
