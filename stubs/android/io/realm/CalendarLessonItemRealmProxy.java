// Stand-in for the io.realm.CalendarLessonItemRealmProxy that Realm's annotation processor generates, declared
// so the generated HomeModelRealmProxy compiles; the in-memory store does not use it.
package io.realm;

import android.util.JsonReader;

import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * Every method here throws UnsupportedOperationException, whereas the proxy Realm generates
 * creates, copies, inserts or detaches CalendarLessonItem objects in the database.
 */
public class CalendarLessonItemRealmProxy {

    public static CalendarLessonItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static CalendarLessonItem createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static CalendarLessonItem copyOrUpdate(Realm realm, CalendarLessonItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static long insert(Realm realm, CalendarLessonItem object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static long insertOrUpdate(Realm realm, CalendarLessonItem object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static CalendarLessonItem createDetachedCopy(CalendarLessonItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }
}
