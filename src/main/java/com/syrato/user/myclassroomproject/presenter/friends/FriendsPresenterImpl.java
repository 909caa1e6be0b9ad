/*
 * Drives the friends screen from three lists: friends, incoming friend requests and guardian
 * requests. loadFriends first shows the lists cached in Realm, then fetches all three from the
 * server together and replaces them. Each action handler reads the id of the item at the clicked
 * position and calls a HomeService endpoint. On success it changes the local list, writes all
 * three lists back to Realm as a new FriendsResponse, and tells the view to refresh. Search
 * results live in a separate model, and loadMore pages friends using the current list size as the
 * offset. Every subscription goes into one CompositeDisposable, and results are observed on the
 * main thread.
 */
package com.syrato.user.myclassroomproject.presenter.friends;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.friends.FriendRequest;
import com.syrato.user.myclassroomproject.data.model.friends.SearchResultModel;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;
import com.syrato.user.myclassroomproject.data.model.photo.Preview;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.network.response.FriendsResponse;
import com.syrato.user.myclassroomproject.ui.friends.FriendsView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class FriendsPresenterImpl implements FriendsPresenter {

    /**
     * Set by onViewAttach and nulled by onViewDetach; every handler calls it without a null check,
     * so handlers require an attached view.
     */
    private FriendsView view;
    /**
     * Every request in flight; onViewDetach cancels them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stays null until loadFriends fills it from the cache or the network. The click, delete and
     * loadMore handlers index into or size this list, so they rely on loadFriends having produced
     * data first.
     */
    private List<Friend> friends;
    private List<FriendRequest> friendsRequest;
    private List<FriendRequest> guardiansRequests;
    /**
     * Stays null until a searchUsers call emits a result. The search click and delete handlers
     * read its lists by position.
     */
    private SearchResultModel mSearchResultModel;
    /**
     * Obtained on attach and used by the action handlers to persist the updated lists. loadFriends
     * calls RealmController.with() directly instead.
     */
    private RealmController realmController;

    @Override
    public void onViewAttach(FriendsView view) {
        this.view = view;
        realmController = RealmController.with();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadFriends() {
        // The cached response is shown at once, so the screen has content while the network
        // refresh below is in flight; with no cache, nothing is shown until the server answers.
        FriendsResponse friendResponse = RealmController.with().getFriendResponse();
        if (friendResponse != null) {
            // Each cached list is copied into a new ArrayList, so later adds and removes change
            // these copies and not the lists held by the cached object.
            friends = new ArrayList<>(friendResponse.getFriendList());
            friendsRequest = new ArrayList<>(friendResponse.getRequestList());
            guardiansRequests = new ArrayList<>(friendResponse.getGuardiansRequests());
            view.showFriendsRequests(friendsRequest);
            view.showFriends(friends);
            view.showGuardiansRequests(guardiansRequests);
        }

        // The loading indicator appears only after the cached lists have been drawn, and it covers
        // just the network refresh.
        view.showLoading();
        // zip waits for one emission from each of the three requests and builds a FriendsResponse
        // from them, in the order friends, requests, guardian requests. The friends call asks for
        // the first page: empty query, offset 0, 10 items. If any one request fails, the whole zip
        // fails, onError runs, and the cached lists stay on screen.
        Observable.zip(HomeService.getFriends("", 0, 10), HomeService.getRequestFriends(), HomeService.getGuardianRequests(), FriendsResponse::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<FriendsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FriendsResponse response) {
                        // The server lists replace whatever the cache provided; the handlers and
                        // loadMore work on these from now on.
                        friends = response.getFriendList();
                        friendsRequest = response.getRequestList();
                        guardiansRequests = response.getGuardiansRequests();
                        view.showFriendsRequests(friendsRequest);
                        view.showFriends(friends);
                        view.showGuardiansRequests(guardiansRequests);
                        // The fresh response is saved so that the next loadFriends can show it
                        // immediately from the cache.
                        RealmController.with().addFriendResponseToDatabase(response);
                        view.hideLoading();
                    }

                    // Shared failure pattern used by the handlers below. The indicator is hidden
                    // first. An HttpException's error body is parsed into a message, and any other
                    // throwable shows the fixed text "error".
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else {
                            view.showError("error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onFriendRequestDeleteClick(final int position) {
        view.showLoading();
        // The request id is read at click time. The position is captured and used again when the
        // reply arrives to remove that index.
        HomeService.unfollow(friendsRequest.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> unfollowResponse) {
                        if (unfollowResponse.isSuccessful()) {
                            // Example: with requests [A, B, C] and position 1, B's id is sent, and
                            // on success the list becomes [A, C]. That list is then saved together
                            // with the unchanged friends and guardian requests.
                            friendsRequest.remove(position);
                            realmController.addFriendResponseToDatabase(new FriendsResponse(friends, friendsRequest, guardiansRequests));
                            view.updateFriendsRequests(friendsRequest);
                        } else {
                            view.showError(ErrorUtil.getErrorMessage(unfollowResponse.errorBody()));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else {
                            view.showError("error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onFriendRequestConnectClick(final int position) {
        view.showLoading();
        HomeService.approveRequest(friendsRequest.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> approveResponse) {
                        if (approveResponse.isSuccessful()) {
                            // addFriend must run before remove, because it reads the request at
                            // the same position; swapping the two lines would copy the next
                            // request instead, or go out of range on the last one. Example: with
                            // requests [A, B] and position 0, A is appended to friends, then
                            // requests becomes [B].
                            addFriend(friendsRequest.get(position));
                            friendsRequest.remove(position);
                            realmController.addFriendResponseToDatabase(new FriendsResponse(friends, friendsRequest, guardiansRequests));
                            view.updateFriendsRequests(friendsRequest);
                            view.updateFriends();
                        } else {
                            view.showError(ErrorUtil.getErrorMessage(approveResponse.errorBody()));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else {
                            view.showError("error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a Friend locally from an accepted request, without a server round trip. It copies the
     * full name and id, and wraps the request's photo path as the photo's preview path. The new
     * friend goes at the end of the friends list.
     */
    private void addFriend(FriendRequest friendRequest) {
        Friend friend = new Friend();
        friend.setFullName(friendRequest.getFullName());
        Photo photo = new Photo();
        Preview preview = new Preview();
        preview.setPath(friendRequest.getPhoto());
        photo.setPreview(preview);
        friend.setPhoto(photo);
        friend.setId(friendRequest.getId());
        this.friends.add(friend);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onFriendDeleteClick(final int position) {
        view.showLoading();
        // The Friend object itself is captured, not just the index. The removal on success deletes
        // this same entry even if loadMore has appended to the list in the meantime.
        final Friend friend = friends.get(position);
        HomeService.unfollow(friend.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> unfollowResponse) {
                        if (unfollowResponse.isSuccessful()) {
                            friends.remove(friend);
                            realmController.addFriendResponseToDatabase(new FriendsResponse(friends, friendsRequest, guardiansRequests));
                            view.updateFriends();
                        } else {
                            view.showError(ErrorUtil.getErrorMessage(unfollowResponse.errorBody()));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else {
                            view.showError("error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onGuardianConnectClick(int position) {
        view.showLoading();
        // Approving a guardian request only removes it from the guardian list; unlike accepting a
        // friend request, nothing is added to friends.
        HomeService.approveGuardianRequest(guardiansRequests.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> approveResponse) {
                        if (approveResponse.isSuccessful()) {
                            guardiansRequests.remove(position);
                            realmController.addFriendResponseToDatabase(new FriendsResponse(friends, friendsRequest, guardiansRequests));
                            view.updateGuardiansRequests(guardiansRequests);
                        } else {
                            view.showError(ErrorUtil.getErrorMessage(approveResponse.errorBody()));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else {
                            view.showError("error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onGuardianRequestDeleteClick(int position) {
        view.showLoading();
        // Declining uses its own endpoint, but the local effect on success matches approval: the
        // request is removed at the position, the lists are saved, and the view is refreshed.
        HomeService.declineGuardianRequest(guardiansRequests.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> declineResponse) {
                        if (declineResponse.isSuccessful()) {
                            guardiansRequests.remove(position);
                            realmController.addFriendResponseToDatabase(new FriendsResponse(friends, friendsRequest, guardiansRequests));
                            view.updateGuardiansRequests(guardiansRequests);
                        } else {
                            view.showError(ErrorUtil.getErrorMessage(declineResponse.errorBody()));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else {
                            view.showError("error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onGuardianRequestClick(int position) {
        // A guardian request opens the same screen used for friend requests and global search
        // hits, keyed by the requester's id.
        view.openNotFriendScreen(guardiansRequests.get(position).getId());
    }

    @Override
    public List<FriendRequest> getGuardianRequests(){
        return guardiansRequests;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onFriendSearchDeleteClick(final int position) {
        view.showLoading();
        // The id comes from the friends part of the latest search result, so a search must have
        // emitted before this is called.
        HomeService.unfollow(mSearchResultModel.getFriends().get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> unfollowResponse) {
                        if (unfollowResponse.isSuccessful()) {
                            // Only the search result list changes here. The main friends list and
                            // the Realm cache keep the entry until the next loadFriends replaces
                            // them.
                            mSearchResultModel.getFriends().remove(position);
                            view.updateFriendsSearch();
                        } else {
                            view.showError(ErrorUtil.getErrorMessage(unfollowResponse.errorBody()));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else {
                            view.showError("error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onFriendSearchClick(int position) {
        // Friends found by a search open the friend screen, while global users below open the
        // not-friend screen.
        view.openFriendScreen(mSearchResultModel.getFriends().get(position).getId());
    }

    @Override
    public void onGlobalSearchClick(int position) {
        view.openNotFriendScreen(mSearchResultModel.getGlobalUsers().get(position).getId());
    }

    @Override
    public void onFriendClick(int position) {
        view.openFriendScreen(friends.get(position).getId());
    }

    @Override
    public void onFriendRequestClick(int position) {
        view.openNotFriendScreen(friendsRequest.get(position).getId());
    }

    @SuppressLint("CheckResult")
    @Override
    public void searchUsers(String query) {
        // zip combines friends matching the query (offset 0, up to 20) with the global user
        // search, building a SearchResultModel from the two. Unlike the other requests, this shows
        // no loading indicator.
        Observable.zip(HomeService.getFriends(query, 0, 20), HomeService.searchUsers(query), SearchResultModel::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<SearchResultModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SearchResultModel searchResultModel) {
                        // The model is stored so that the search click and delete handlers can
                        // look items up by the positions the view reports.
                        mSearchResultModel = searchResultModel;
                        view.showSearchResult(searchResultModel);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // A failed search shows nothing, and mSearchResultModel keeps the previous
                    // result.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public List<Friend> getFriendList() {
        // Returns the live list that the handlers add to and remove from, not a copy.
        // updateFriends receives no list, so this is the list the view sees changes on.
        return friends;
    }

    @Override
    public List<FriendRequest> getFriendRequestList() {
        return friendsRequest;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadMore() {
        // The offset is the number of friends already held. Example: with 10 friends loaded, this
        // asks for offset 10, count 10, and appends whatever comes back. A friend added locally by
        // addFriend also counts toward the offset.
        HomeService.getFriends("", friends.size(), 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<Friend>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<Friend> friendsResponse) {
                        friends.addAll(friendsResponse);
                        view.updateFriends();
                    }

                    // A failed page shows no error, and the friends list stays as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onViewDetach() {
        // clear cancels every in-flight request and, unlike dispose, leaves the composite usable.
        // Requests made after a later onViewAttach can then still be tracked and cancelled.
        disposables.clear();
        // The indicator is hidden before the view is dropped, since cancelled requests never reach
        // the hideLoading calls in their callbacks.
        view.hideLoading();
        view = null;
    }
}
