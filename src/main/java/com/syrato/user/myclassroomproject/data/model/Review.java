package com.syrato.user.myclassroomproject.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A rating another user left, from GET /api/v1/rating/user/{userId}; stored with the HomeModel.
 * Nothing reads its fields yet (the reviews list shows empty rows), so it has no accessors.
 */
public class Review extends RealmObject {

    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * A boxed Float, so a rating missing from the JSON stays null rather than reading as 0.
     */
    @SerializedName("rating")
    @Expose
    private Float rating;
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * No args constructor for use in serialization
     */
    public Review() {
    }
}
