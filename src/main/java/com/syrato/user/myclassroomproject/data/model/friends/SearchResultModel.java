package com.syrato.user.myclassroomproject.data.model.friends;

import java.util.List;

/**
 * One user search: the matching friends and the matching users of the whole app. The lists are
 * kept by reference, so removing from getFriends() changes this model.
 */
public class SearchResultModel {

    private List<Friend> friends;

    private List<Friend> globalUsers;

    /**
     * No copies: callers and this model share the same two lists.
     */
    public SearchResultModel(List<Friend> friends, List<Friend> globalUsers) {
        this.friends = friends;
        this.globalUsers = globalUsers;
    }

    public List<Friend> getFriends() {
        return friends;
    }

    public List<Friend> getGlobalUsers() {
        return globalUsers;
    }
}
