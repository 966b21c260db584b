package io.realm;

/**
 * Stands in for Realm's RealmSchema (in-memory Realm stand-in, for running the app off-device);
 * reached only through a DynamicRealm, which the stand-in never makes.
 */
public abstract class RealmSchema {
    public abstract boolean contains(String className);

    public abstract RealmObjectSchema create(String className);
}
