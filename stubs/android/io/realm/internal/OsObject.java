// Stand-in for Realm's internal io.realm.internal.OsObject, declared so the generated
// HomeModelRealmProxy compiles; the in-memory store does not use it.
package io.realm.internal;

public class OsObject {

    /**
     * Throws; Realm's makes a row.
     */
    public static long createRow(Table table) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }
}
