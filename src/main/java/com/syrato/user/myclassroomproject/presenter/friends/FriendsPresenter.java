/*
 * Contract for the friends screen presenter. It covers loading friends together with friend and
 * guardian requests, acting on an item picked by its position in one of those lists or in the
 * search results, searching users, paging more friends, and handing the current lists to the view.
 */
package com.syrato.user.myclassroomproject.presenter.friends;

import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.friends.FriendRequest;
import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.friends.FriendsView;

import java.util.List;

public interface FriendsPresenter extends BasePresenter<FriendsView> {

    void loadFriends();

    void onFriendRequestDeleteClick(int position);

    void onFriendRequestConnectClick(int position);

    void onFriendDeleteClick(int position);

    void onFriendSearchDeleteClick(int position);

    void onFriendSearchClick(int position);

    void onGlobalSearchClick(int position);

    void onFriendClick(int position);

    void onFriendRequestClick(int position);

    /**
     * The search results fill the lists that the onFriendSearch and onGlobalSearch handlers index
     * into.
     */
    void searchUsers(String query);

    List<Friend> getFriendList();

    List<FriendRequest> getFriendRequestList();

    void onGuardianRequestDeleteClick(int position);

    void onGuardianConnectClick(int position);

    void onGuardianRequestClick(int position);

    List<FriendRequest> getGuardianRequests();

    /**
     * Fetches the next page of friends after the ones already held.
     */
    void loadMore();
}
