package io.realm;

/** Stands in for Realm's Sort (in-memory Realm stand-in, for running the app off-device). */
public enum Sort {
    ASCENDING,
    DESCENDING
}
