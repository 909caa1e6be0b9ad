/*
 * Keeps one shared Realm handle behind a lazily created singleton and wraps each write in its own
 * begin/commit transaction. The save methods for FriendsResponse and HomeModel clear that class
 * before copying, so the matching findFirst getter reads the copy saved last.
 */
package com.syrato.user.myclassroomproject.database;

import com.syrato.user.myclassroomproject.data.model.home.HomeModel;
import com.syrato.user.myclassroomproject.data.model.user.UserInfo;
import com.syrato.user.myclassroomproject.network.response.FriendsResponse;

import io.realm.Realm;
import io.realm.RealmObject;

public class RealmController {

    private final Realm realm;
    private static RealmController instance;

    private RealmController() {
        // The Realm is opened once, on the first with() call, and every later call reuses it.
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with() {
        if (instance == null) instance = new RealmController();
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    public void deleteAllDataBase() {
        // Realm allows deletes and copies only inside a write transaction, so each mutator places
        // its change between begin and commit.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    public void addObjectToDatabase(RealmObject realmObject) {
        realm.beginTransaction();
        realm.copyToRealm(realmObject);
        realm.commitTransaction();
    }

    public void removeUserInfo() {
        realm.beginTransaction();
        realm.delete(UserInfo.class);
        realm.commitTransaction();
    }

    public UserInfo getUserInfo() {
        // Returns null when no UserInfo is stored; otherwise returns the first row Realm finds.
        return realm.where(UserInfo.class).findFirst();
    }

    public void updateZipCode(String zipCode) {
        realm.beginTransaction();
        // findFirst returns null when no UserInfo is stored; then there is nothing to update.
        UserInfo userInfo = realm.where(UserInfo.class).findFirst();
        if (userInfo != null) userInfo.setZipCode(zipCode);
        realm.commitTransaction();
    }

    public FriendsResponse getFriendResponse() {
        return realm.where(FriendsResponse.class).findFirst();
    }

    public void addFriendResponseToDatabase(FriendsResponse response) {
        realm.beginTransaction();
        // Clearing first keeps a single FriendsResponse, so getFriendResponse returns this one
        // rather than an older row.
        realm.delete(FriendsResponse.class);
        realm.copyToRealm(response);
        realm.commitTransaction();
    }

    public void addHomeModelToDb(HomeModel homeModel){
        realm.beginTransaction();
        realm.delete(HomeModel.class);
        realm.copyToRealm(homeModel);
        realm.commitTransaction();
    }

    public HomeModel getHomeModelFromDb(){
        return realm.where(HomeModel.class).findFirst();
    }
}
