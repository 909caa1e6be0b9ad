package com.syrato.user.myclassroomproject.data.model.friends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A pending friend or guardian request from another user. Unlike Friend, its photo is a plain
 * image path (the preview), not a Photo.
 */
public class FriendRequest extends RealmObject {

    /**
     * Key "userId", as in Friend.
     */
    @SerializedName("userId")
    @Expose
    private String id;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * A plain path string under "photo"; if the server sent an object here, Gson would fail to
     * parse it.
     */
    @SerializedName("photo")
    @Expose
    private String photo;

    /**
     * No args constructor for use in serialization
     */
    public FriendRequest() {
    }

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhoto() {
        return photo;
    }
}
