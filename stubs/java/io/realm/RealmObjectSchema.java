package io.realm;

/**
 * Stands in for Realm's RealmObjectSchema (in-memory Realm stand-in, for running the app
 * off-device); reached only through a DynamicRealm, which the stand-in never makes.
 */
public abstract class RealmObjectSchema {
    public abstract RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes);
}
