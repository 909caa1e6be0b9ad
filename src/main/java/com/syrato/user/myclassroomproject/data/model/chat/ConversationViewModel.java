/*
 * Gson model of one conversation, filled from JSON by the no-args constructor and field
 * reflection; @Expose keeps every field when Gson is built to require it.
 */
package com.syrato.user.myclassroomproject.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A conversation as the REST endpoints and the chat hub send it. Messages are ordered newest
 * first and the list is changed in place by the chat screen.
 */
public class ConversationViewModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("participants")
    @Expose
    private List<ParticipantViewModel> participants;
    @SerializedName("messages")
    @Expose
    private List<MessageViewModel> messages;
    @SerializedName("snapshot")
    @Expose
    private String snapshot;
    /**
     * Kept as the raw text the server sends; nothing here parses it.
     */
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    /**
     * Primitive, so a missing key reads as 0.
     */
    @SerializedName("unreadMessages")
    @Expose
    private int unreadMessages;

    public ConversationViewModel() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ParticipantViewModel> getParticipants() {
        return participants;
    }

    /**
     * Only participants and messages have setters; every other field is filled solely by
     * deserialization.
     */
    public void setParticipants(List<ParticipantViewModel> participants) {
        this.participants = participants;
    }

    /**
     * Returns the stored list itself, not a copy, so any change made through it alters this
     * conversation.
     */
    public List<MessageViewModel> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageViewModel> messages) {
        this.messages = messages;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }
}
