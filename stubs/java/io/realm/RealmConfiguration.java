package io.realm;

/**
 * Stands in for Realm's RealmConfiguration (in-memory Realm stand-in, for running the app
 * off-device). The store lives in memory with no file and no stored version, so the schema
 * version and migration are taken and never used.
 */
public class RealmConfiguration {

    public static class Builder {
        public Builder() {
            // Like Realm, a configuration can only be built after Realm.init(Context).
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
