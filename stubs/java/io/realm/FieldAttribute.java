package io.realm;

/** Stands in for Realm's FieldAttribute (in-memory Realm stand-in, for running the app off-device). */
public enum FieldAttribute {
    PRIMARY_KEY
}
