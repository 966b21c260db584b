package io.realm;

/**
 * Stands in for Realm's RealmModel (in-memory Realm stand-in, for running the app off-device):
 * the marker of a stored model class.
 */
public interface RealmModel {
}
