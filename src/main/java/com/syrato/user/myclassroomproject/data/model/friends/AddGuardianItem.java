package com.syrato.user.myclassroomproject.data.model.friends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;

/**
 * A friend who can be asked to become a guardian, from GET /api/v1/friends/my.
 */
public class AddGuardianItem {

    /**
     * Read from "userId", not "id".
     */
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * Key is "image" as in Friend; the value is a Photo object, not a path.
     */
    @SerializedName("image")
    @Expose
    private Photo photo;

    /**
     * No args constructor for use in serialization
     */
    public AddGuardianItem() {
    }

    public String getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public Photo getPhoto() {
        return photo;
    }
}
