package io.realm;

/**
 * Stands in for Realm's RealmObject (in-memory Realm stand-in, for running the app off-device).
 * A stored model object is the managed object itself; it holds no state of its own here.
 */
public abstract class RealmObject implements RealmModel {

    /** Removes this object from the store; like Realm, only inside a write transaction. */
    public final void deleteFromRealm() {
        Realm.deleteRow(this);
    }
}
