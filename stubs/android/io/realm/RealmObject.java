// Stand-in for Realm's io.realm.RealmObject: the base class of the stored models; it adds nothing,
// since the in-memory store keeps plain objects.
package io.realm;

public abstract class RealmObject implements RealmModel {

    // Declared so the generated HomeModelRealmProxy compiles; the in-memory store does not use them.
    public static <E extends RealmModel> boolean isManaged(E object) {
        return false;
    }

    /**
     * Realm returns true when unmanaged.
     */
    public static <E extends RealmModel> boolean isValid(E object) {
        return false;
    }
}
