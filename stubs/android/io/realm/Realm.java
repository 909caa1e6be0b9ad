// Stand-in for Realm's io.realm.Realm: a plain in-memory store, since Realm's native core loads only on Android devices.
package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One default instance holding the stored objects in insertion order. Writes must happen inside a
 * transaction, as with Realm; objects are kept as they are, not copied.
 */
public class Realm extends BaseRealm {

    private static final Realm defaultInstance = new Realm();
    private static boolean initialized;

    private final List<RealmModel> objects = new ArrayList<>();
    private boolean inTransaction;

    private Realm() {
    }

    /**
     * Starts with an empty store, as a freshly installed app would.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        synchronized (defaultInstance) {
            // Each init empties the store, unlike Realm, whose data persists on disk across
            // launches.
            defaultInstance.objects.clear();
            defaultInstance.inTransaction = false;
        }
        initialized = true;
    }

    public static synchronized Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return defaultInstance;
    }

    public synchronized void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /**
     * Runs the transaction between begin and commit; if it throws, the transaction is closed and
     * the exception passed on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Commits even after a throw, so writes made before it stay; Realm cancels the
            // transaction instead.
            commitTransaction();
        }
    }

    public synchronized <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        objects.add(object);
        return object;
    }

    public synchronized void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        Iterator<RealmModel> iterator = objects.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getClass() == clazz) {
                iterator.remove();
            }
        }
    }

    public synchronized void deleteAll() {
        checkInTransaction();
        objects.clear();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    synchronized <E extends RealmModel> E findFirst(Class<E> clazz) {
        for (RealmModel object : objects) {
            if (object.getClass() == clazz) {
                return clazz.cast(object);
            }
        }
        return null;
    }

    // Declared so the generated HomeModelRealmProxy compiles; the in-memory store does not use them.
    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    public RealmSchema getSchema() {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
