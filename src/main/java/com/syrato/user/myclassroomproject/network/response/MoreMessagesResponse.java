package com.syrato.user.myclassroomproject.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrato.user.myclassroomproject.data.model.chat.MessageViewModel;

import java.util.List;

/**
 * One page of older messages of a conversation, newest first.
 */
public class MoreMessagesResponse {

    @SerializedName("result")
    @Expose
    private List<MessageViewModel> result;

    /**
     * No args constructor for use in serialization
     */
    public MoreMessagesResponse() {
    }

    /**
     * Null when the server sends no result key, since Gson leaves the field unset; check before
     * iterating.
     */
    public List<MessageViewModel> getResult() {
        return result;
    }
}
