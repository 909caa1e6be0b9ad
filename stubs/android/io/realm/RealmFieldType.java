// Stand-in for Realm's io.realm.RealmFieldType, declared so the generated HomeModelRealmProxy
// compiles; the in-memory store does not use it.
package io.realm;

/**
 * Realm has more types.
 */
public enum RealmFieldType {
    INTEGER,
    OBJECT,
    LIST
}
