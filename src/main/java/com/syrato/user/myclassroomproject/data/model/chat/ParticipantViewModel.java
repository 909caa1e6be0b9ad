/*
 * Gson model of a conversation member: id and name have setters for a participant built locally,
 * while the photo comes only from parsed JSON.
 */
package com.syrato.user.myclassroomproject.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;

/**
 * A member of a conversation; the photo key is "image" as in Profile.
 */
public class ParticipantViewModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * Nested Photo object; null when the key is missing.
     */
    @SerializedName("image")
    @Expose
    private Photo image;

    public ParticipantViewModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Photo getImage() {
        return image;
    }
}
