package com.syrato.user.myclassroomproject.ui.friends;

import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.friends.FriendRequest;
import com.syrato.user.myclassroomproject.data.model.friends.SearchResultModel;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

import java.util.List;

/**
 * Implemented by the friends screen. The show* calls hand over the presenter's lists; the update*
 * calls say those same lists changed.
 */
public interface FriendsView extends BaseView {

    /**
     * The adapter keeps this list; updateFriendsRequests later reports changes to the same list.
     */
    void showFriendsRequests(List<FriendRequest> requests);

    void showFriends(List<Friend> friends);

    void showGuardiansRequests(List<FriendRequest> requests);

    void updateFriendsRequests(List<FriendRequest> requests);

    /**
     * Takes no list: the list given to showFriends changed in place, for example a next page was
     * added.
     */
    void updateFriends();

    void updateGuardiansRequests(List<FriendRequest> requests);

    /**
     * Refers to the friends list of the last SearchResultModel shown.
     */
    void updateFriendsSearch();

    void showSearchResult(SearchResultModel searchResultModel);

    void openFriendScreen(String userId);

    void openNotFriendScreen(String userId);
}
