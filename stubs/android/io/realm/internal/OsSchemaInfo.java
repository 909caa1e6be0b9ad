// Stand-in for Realm's internal io.realm.internal.OsSchemaInfo, declared so the generated
// HomeModelRealmProxy compiles; the in-memory store does not use it.
package io.realm.internal;

public class OsSchemaInfo {

    /**
     * Throws; Realm's looks schemas up.
     */
    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }
}
