/*
 * Gson model of one message, used both as parsed from the server and as built locally, where the
 * setters fill conversation, author, name, text, time and local id.
 */
package com.syrato.user.myclassroomproject.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message. localId is set by the sender so the hub's echo can replace the local preview;
 * loading marks such a preview and is never sent.
 */
public class MessageViewModel {

    /**
     * No setter, so a locally built message keeps a null id.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("conversationId")
    @Expose
    private String conversationId;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Boxed so it can stay null for messages with no local id, where a primitive would read as 0.
     */
    @SerializedName("localId")
    @Expose
    private Long localId;
    @SerializedName("dateCreated")
    @Expose
    private String dateCreated;

    /**
     * Gson skips transient fields by default, so a message parsed from JSON always starts with
     * loading false.
     */
    private transient boolean loading;

    public MessageViewModel() {
    }

    public String getId() {
        return id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * No getter exists; the name set here only travels out through serialization.
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    /**
     * Lets a local message carry a time string before the server sends its own.
     */
    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
