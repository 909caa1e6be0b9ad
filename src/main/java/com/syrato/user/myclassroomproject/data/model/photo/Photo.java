package com.syrato.user.myclassroomproject.data.model.photo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Pairs a full-size Origin with a smaller Preview; either one stays null when its key is absent
 * from the JSON.
 */
public class Photo extends RealmObject {

    @SerializedName("origin")
    @Expose
    private Origin origin;
    @SerializedName("preview")
    @Expose
    private Preview preview;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Photo() {
    }

    /**
     * 
     * @return
     *     The origin
     */
    public Origin getOrigin() {
        return origin;
    }

    /**
     * 
     * @param origin
     *     The origin
     */
    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    /**
     * 
     * @return
     *     The preview
     */
    public Preview getPreview() {
        return preview;
    }

    /**
     * 
     * @param preview
     *     The preview
     */
    public void setPreview(Preview preview) {
        this.preview = preview;
    }

}
