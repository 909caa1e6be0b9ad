// Stand-in for the io.realm.SkillItemRealmProxy that Realm's annotation processor generates, declared
// so the generated HomeModelRealmProxy compiles; the in-memory store does not use it.
package io.realm;

import android.util.JsonReader;

import com.syrato.user.myclassroomproject.data.model.home.SkillItem;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * Every method throws UnsupportedOperationException, unlike the proxy Realm generates for
 * SkillItem, which creates, copies, inserts and detaches SkillItem objects in a Realm's tables.
 */
public class SkillItemRealmProxy {

    public static SkillItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static SkillItem createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static SkillItem copyOrUpdate(Realm realm, SkillItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static long insert(Realm realm, SkillItem object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static long insertOrUpdate(Realm realm, SkillItem object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static SkillItem createDetachedCopy(SkillItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }
}
