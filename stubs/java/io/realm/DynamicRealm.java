package io.realm;

/**
 * Stands in for Realm's DynamicRealm (in-memory Realm stand-in, for running the app off-device).
 * The in-memory store has no stored schema to migrate, so no migration runs and nothing makes one.
 */
public abstract class DynamicRealm {
    public abstract RealmSchema getSchema();

    public abstract long getVersion();
}
