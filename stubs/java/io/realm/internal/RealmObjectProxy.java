package io.realm.internal;

/**
 * Stands in for Realm's RealmObjectProxy (in-memory Realm stand-in, for running the app
 * off-device). The stand-in makes no proxies: it stores the model objects themselves.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
