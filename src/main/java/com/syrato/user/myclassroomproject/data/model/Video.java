package com.syrato.user.myclassroomproject.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * An uploaded video, returned by upload/video and nested in Profile as "video".
 */
public class Video extends RealmObject {

    /**
     * There is no setter, so only Gson fills it; null when the key is missing.
     */
    @SerializedName("videoUrl")
    @Expose
    private String videoUrl;

    /**
     * No args constructor for use in serialization
     */
    public Video() {
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
