/*
 * Realm-persistable holder of three lists: friends, friend requests and guardian requests. The
 * constructor and setters copy each incoming list into a new RealmList, so the stored field is
 * never the caller's list object and has the type Realm persists. The getters hand back the stored
 * RealmList itself, so edits made through them change this object.
 */
package com.syrato.user.myclassroomproject.network.response;

import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.friends.FriendRequest;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class FriendsResponse extends RealmObject {

    private RealmList<Friend> friendList;
    private RealmList<FriendRequest> requestList;
    private RealmList<FriendRequest> guardiansRequests;

    /**
     * None of these arguments is null-checked before addAll, unlike the argument of
     * setGuardiansRequests.
     */
    public FriendsResponse(List<Friend> friendList, List<FriendRequest> requestList, List<FriendRequest> guardiansRequests) {
        RealmList<Friend> friends = new RealmList<>();
        friends.addAll(friendList);
        RealmList<FriendRequest> requests = new RealmList<>();
        requests.addAll(requestList);
        RealmList<FriendRequest> guardians = new RealmList<>();
        guardians.addAll(guardiansRequests);
        this.friendList = friends;
        this.requestList = requests;
        this.guardiansRequests = guardians;
    }

    /**
     * Realm needs a public no-argument constructor on RealmObject subclasses; all three lists stay
     * null until set.
     */
    public FriendsResponse() {
    }

    public List<Friend> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<Friend> friendList) {
        RealmList<Friend> friends = new RealmList<>();
        friends.addAll(friendList);
        this.friendList = friends;
    }

    public List<FriendRequest> getRequestList() {
        return requestList;
    }

    public void setRequestList(List<FriendRequest> requestList) {
        RealmList<FriendRequest> requests = new RealmList<>();
        requests.addAll(requestList);
        this.requestList = requests;
    }

    public RealmList<FriendRequest> getGuardiansRequests() {
        return guardiansRequests;
    }

    public void setGuardiansRequests(List<FriendRequest> guardiansRequests) {
        RealmList<FriendRequest> guardians = new RealmList<>();
        // A null argument stores an empty list rather than null, so getGuardiansRequests then
        // returns an empty list.
        if (guardiansRequests != null)
            guardians.addAll(guardiansRequests);
        this.guardiansRequests = guardians;
    }
}
