// Stand-in for Realm's internal io.realm.internal.OsList, declared so the generated
// HomeModelRealmProxy compiles; the in-memory store does not use it.
package io.realm.internal;

/**
 * Every member throws, unlike Realm's native list.
 */
public class OsList {

    public OsList(UncheckedRow row, long columnIndex) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public long size() {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public void setRow(long pos, long targetRowIndex) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public void addRow(long targetRowIndex) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public void removeAll() {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }
}
