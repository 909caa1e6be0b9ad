// Stand-in for Realm's io.realm.RealmObject: the base class of the stored models; it adds nothing,
// since the in-memory store keeps plain objects.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
