// Stand-in for Realm's io.realm.RealmList: a plain ArrayList, so Gson can build it through the
// public no-arg constructor, fill it and write it back as a JSON array.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
