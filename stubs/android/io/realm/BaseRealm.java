// Stand-in for Realm's internal io.realm.BaseRealm, declared so the generated HomeModelRealmProxy
// compiles; the in-memory store does not use it.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.util.List;

abstract class BaseRealm {

    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<>();

    long threadId;

    /**
     * Does nothing here, while Realm throws when the instance is closed or used on another thread.
     */
    void checkIfValid() {
    }

    public String getPath() {
        return null;
    }

    <E extends RealmModel> E get(Class<E> clazz, long rowIndex, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException("Realm's native core is not available");
    }

    static final class RealmObjectContext {

        BaseRealm getRealm() {
            return null;
        }

        Row getRow() {
            return null;
        }

        ColumnInfo getColumnInfo() {
            return null;
        }

        boolean getAcceptDefaultValue() {
            return false;
        }

        List<String> getExcludeFields() {
            return null;
        }
    }
}
