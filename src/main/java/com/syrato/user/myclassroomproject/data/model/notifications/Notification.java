package com.syrato.user.myclassroomproject.data.model.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of GET /api/v1/notifications; the id is what DELETE /api/v1/notifications takes.
 */
public class Notification {

    /**
     * Passed back unchanged as the id of DELETE /api/v1/notifications, so it must survive the
     * round trip as the server sent it.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("snapshot")
    @Expose
    private String snapshot;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    @SerializedName("dateCreated")
    @Expose
    private String dateCreated;

    /**
     * No args constructor for use in serialization
     */
    public Notification() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getDateCreated() {
        return dateCreated;
    }
}
