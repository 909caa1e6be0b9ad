// Stand-in for Realm's internal io.realm.ProxyState, declared so the generated HomeModelRealmProxy
// compiles; the in-memory store does not use it.
package io.realm;

import io.realm.internal.Row;

import java.util.List;

/**
 * Setters ignore their arguments and getters give null or false, while Realm's ProxyState returns
 * what was set.
 */
public final class ProxyState<E extends RealmModel> {

    public ProxyState(E model) {
    }

    public BaseRealm getRealm$realm() {
        return null;
    }

    public void setRealm$realm(BaseRealm realm) {
    }

    public Row getRow$realm() {
        return null;
    }

    public void setRow$realm(Row row) {
    }

    public boolean getAcceptDefaultValue$realm() {
        return false;
    }

    public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) {
    }

    public List<String> getExcludeFields$realm() {
        return null;
    }

    public void setExcludeFields$realm(List<String> excludeFields) {
    }

    public boolean isUnderConstruction() {
        return false;
    }

    public void setConstructionFinished() {
    }

    public void checkValidObject(RealmModel value) {
    }
}
