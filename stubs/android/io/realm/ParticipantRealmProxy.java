// Stand-in for the io.realm.ParticipantRealmProxy that Realm's annotation processor generates, declared
// so the generated HomeModelRealmProxy compiles; the in-memory store does not use it.
package io.realm;

import android.util.JsonReader;

import com.syrato.user.myclassroomproject.data.model.participant.Participant;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * Every method here throws UnsupportedOperationException, whereas the proxy Realm generates
 * creates, copies, inserts or detaches Participant objects in the database.
 */
public class ParticipantRealmProxy {

    public static Participant createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static Participant createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static Participant copyOrUpdate(Realm realm, Participant object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static long insert(Realm realm, Participant object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static long insertOrUpdate(Realm realm, Participant object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static Participant createDetachedCopy(Participant realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }
}
