// Stand-in for Realm's io.realm.RealmQuery: reads from the in-memory store of the Realm stand-in.
package io.realm;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * The first stored object of exactly this class, or null when none is stored.
     */
    public E findFirst() {
        return realm.findFirst(clazz);
    }
}
