// Stand-in for the io.realm.FriendRealmProxy that Realm's annotation processor generates, declared
// so the generated HomeModelRealmProxy compiles; the in-memory store does not use it.
package io.realm;

import android.util.JsonReader;

import com.syrato.user.myclassroomproject.data.model.friends.Friend;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * Every method here throws UnsupportedOperationException, whereas the proxy Realm generates
 * creates, copies, inserts or detaches Friend objects in the database.
 */
public class FriendRealmProxy {

    public static Friend createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static Friend createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static Friend copyOrUpdate(Realm realm, Friend object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static long insert(Realm realm, Friend object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static long insertOrUpdate(Realm realm, Friend object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static Friend createDetachedCopy(Friend realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }
}
