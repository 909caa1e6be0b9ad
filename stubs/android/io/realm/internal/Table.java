// Stand-in for Realm's internal io.realm.internal.Table, declared so the generated
// HomeModelRealmProxy compiles; the in-memory store does not use it.
package io.realm.internal;

/**
 * Each method throws UnsupportedOperationException, where Realm's Table reads and writes rows and
 * cells of a native table through its pointer.
 */
public class Table {

    public long getNativePtr() {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public String getName() {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public UncheckedRow getUncheckedRow(long index) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public void setLink(long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static void nativeSetLink(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static void nativeNullifyLink(long nativeTablePtr, long columnIndex, long rowIndex) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }
}
