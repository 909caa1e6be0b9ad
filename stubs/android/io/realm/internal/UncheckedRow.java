// Stand-in for Realm's internal io.realm.internal.UncheckedRow, declared so the generated
// HomeModelRealmProxy compiles; the in-memory store does not use it.
package io.realm.internal;

public abstract class UncheckedRow implements Row {
}
