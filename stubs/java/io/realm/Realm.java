/*
 * Realm instances, one per thread, share a Store whose per-class lists hold the model objects
 * themselves. Reflection finds the @PrimaryKey field for lookups and copies fields for snapshots,
 * updates and detached copies. beginTransaction snapshots each list and each row's fields, and
 * cancelTransaction writes them back.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stands in for Realm (in-memory, for running the app off-device). Each Application has one store
 * of model objects, kept while that Application lives; Realm.init with a new Application starts
 * an empty one. The stored objects are the managed objects: queries return them, and setters
 * called on them change what later queries see. A transaction marks where writes are allowed;
 * cancelTransaction puts back the rows and values that the store held when it began.
 */
public class Realm {

    static Context applicationContext;
    private static Store current;

    final Store store;
    // Like Realm, getDefaultInstance on one thread hands out one instance, counted until closed.
    private int openCount;
    private boolean inTransaction;

    private Realm(Store store) {
        this.store = store;
    }

    /** The stored objects of one Application, by class, and the instance open on each thread. */
    static class Store {
        private final Map<Class<?>, List<Object>> tables = new HashMap<>();
        private final Map<Class<?>, List<Object>> savedTables = new HashMap<>();
        private final Map<Object, Object> savedValues = new IdentityHashMap<>();
        final ThreadLocal<Realm> open = new ThreadLocal<>();

        synchronized void save() {
            savedTables.clear();
            savedValues.clear();
            for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
                savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (Object row : table.getValue()) {
                    savedValues.put(row, copy(row));
                }
            }
        }

        synchronized void restore() {
            tables.clear();
            tables.putAll(savedTables);
            for (Map.Entry<Object, Object> row : savedValues.entrySet()) {
                copyFields(row.getValue(), row.getKey());
            }
        }

        synchronized List<Object> rows(Class<?> clazz) {
            return new ArrayList<>(table(clazz));
        }

        synchronized void add(Object row) {
            table(row.getClass()).add(row);
        }

        synchronized boolean contains(Object row) {
            return table(row.getClass()).stream().anyMatch(stored -> stored == row);
        }

        synchronized boolean remove(Object row) {
            return table(row.getClass()).removeIf(stored -> stored == row);
        }

        private List<Object> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }
    }

    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        if (application != applicationContext) {
            applicationContext = application;
            current = new Store();
        }
    }

    /** The store is the same whatever the configuration, so the configuration is not kept. */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static synchronized Realm getDefaultInstance() {
        if (current == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = current.open.get();
        if (realm == null) {
            realm = new Realm(current);
            current.open.set(realm);
        }
        realm.openCount++;
        return realm;
    }

    public void close() {
        if (openCount > 0 && --openCount == 0) {
            inTransaction = false;
            store.open.remove();
        }
    }

    public boolean isClosed() {
        return openCount == 0;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        // Unlike Realm, where beginTransaction waits while another thread holds a write
        // transaction, this never waits: each thread has its own flag, but all threads save into
        // the one Store snapshot.
        store.save();
        inTransaction = true;
    }

    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction.");
        }
        store.restore();
        inTransaction = false;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Can't commit a non-existing write transaction.");
        }
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** A new stored object with the given primary key; like Realm, refuses a key already stored. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field key = requireKey(clazz);
        if (find(clazz, key, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            key.set(object, primaryKeyValue);
            store.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a copy, or writes the values into the stored object with the same primary key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (store.contains(object)) {
            return object;
        }
        Field key = requireKey(object.getClass());
        E row = (E) find(object.getClass(), key, get(key, object));
        if (row == null) {
            row = copy(object);
            store.add(row);
        } else {
            copyFields(object, row);
        }
        return row;
    }

    /** A detached copy: changing it changes nothing stored. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        // Unlike Realm, which throws IllegalArgumentException for an object it does not manage,
        // this copies any object. The copy is shallow, so a field that refers to another object
        // still points at that same object, where Realm copies linked objects too.
        return copy(realmObject);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E realmObject : realmObjects) {
            copies.add(copy(realmObject));
        }
        return copies;
    }

    static void deleteRow(Object row) {
        // Unlike Realm, which ties a managed object to the thread that read it, a stored object
        // here works from any thread; the delete goes through whichever instance is open on the
        // calling thread.
        Realm realm = current == null ? null : current.open.get();
        if (realm == null || !realm.inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        if (!realm.store.remove(row)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private Object find(Class<?> clazz, Field key, Object value) {
        for (Object row : store.rows(clazz)) {
            if (matches(get(key, row), value)) {
                return row;
            }
        }
        return null;
    }

    /** Integer values of any width compare by value, as in Realm; anything else by equals. */
    static boolean matches(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(stored, value);
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static Field requireKey(Class<?> clazz) {
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        return key;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E from) {
        try {
            E to = (E) from.getClass().getDeclaredConstructor().newInstance();
            copyFields(from, to);
            return to;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        field.set(to, field.get(from));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
