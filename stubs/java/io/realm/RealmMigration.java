package io.realm;

/** Stands in for Realm's RealmMigration (in-memory Realm stand-in, for running the app off-device). */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
