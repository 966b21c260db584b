/*
 * Realm migration that AppController registers for schema version 1; migrate reads the schema and
 * version but changes nothing.
 */
package com.pelvonix.myunitbuzz.controller;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class MyUnitBuzzRealmMigration implements RealmMigration {

    public MyUnitBuzzRealmMigration() {
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // no schema changes are applied yet
        realm.getSchema();
        realm.getVersion();
    }
}
