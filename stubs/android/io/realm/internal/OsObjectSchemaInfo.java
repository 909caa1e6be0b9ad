// Stand-in for Realm's internal io.realm.internal.OsObjectSchemaInfo, declared so the generated
// HomeModelRealmProxy compiles; the in-memory store does not use it.
package io.realm.internal;

import io.realm.RealmFieldType;

public class OsObjectSchemaInfo {

    /**
     * Throws from its constructor on, where Realm's builder collects the added properties into a
     * class schema.
     */
    public static class Builder {

        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
            throw new UnsupportedOperationException("Realm's native core is not available");
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            throw new UnsupportedOperationException("Realm's native core is not available");
        }

        public Builder addPersistedLinkProperty(String name, RealmFieldType type, String linkedClassName) {
            throw new UnsupportedOperationException("Realm's native core is not available");
        }

        public OsObjectSchemaInfo build() {
            throw new UnsupportedOperationException("Realm's native core is not available");
        }
    }
}
