// Stand-in for Realm's io.realm.RealmList: a plain ArrayList, so Gson can build it through the
// public no-arg constructor, fill it and write it back as a JSON array.
package io.realm;

import io.realm.internal.OsList;

import java.util.ArrayList;

/**
 * Realm's RealmList does not extend ArrayList.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    // Declared so the generated HomeModelRealmProxy compiles; the in-memory store does not use them.
    RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public boolean isManaged() {
        return false;
    }
}
