package com.syrato.user.myclassroomproject.data.model.friends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;

import io.realm.RealmObject;

/**
 * A user in a friends, guardians or search list; the keys match Profile's ("userId", "image").
 * Stored by Realm inside FriendsResponse and HomeModel.
 */
public class Friend extends RealmObject {

    /**
     * Read from "userId" but named id; Gson follows the annotation, so renaming the field leaves
     * the JSON unchanged while changing the key does not.
     */
    @SerializedName("userId")
    @Expose
    private String id;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * A full Photo, unlike FriendRequest's plain path string.
     */
    @SerializedName("image")
    @Expose
    private Photo photo;

    /**
     * No args constructor for use in serialization
     */
    public Friend() {
    }

    public String getId() {
        return id;
    }

    /**
     * Setters let a Friend be filled in by code as well as by Gson.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }
}
