// Stand-in for Realm's internal io.realm.internal.ColumnInfo, declared so the generated
// HomeModelRealmProxy compiles; the in-memory store does not use it.
package io.realm.internal;

public abstract class ColumnInfo {

    protected ColumnInfo(int mapSize) {
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
    }

    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        // Throws, while Realm's returns the column's index.
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
