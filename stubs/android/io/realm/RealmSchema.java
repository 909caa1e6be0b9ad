// Stand-in for Realm's io.realm.RealmSchema, declared so the generated HomeModelRealmProxy
// compiles; the in-memory store does not use it.
package io.realm;

import io.realm.internal.ColumnInfo;

public abstract class RealmSchema {

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }
}
