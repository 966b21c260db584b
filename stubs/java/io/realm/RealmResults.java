package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

/**
 * Stands in for Realm's RealmResults (in-memory Realm stand-in, for running the app off-device):
 * the stored objects a query matched, as a list taken when the query ran.
 */
public class RealmResults<E> extends ArrayList<E> {
    private final Class<E> clazz;

    RealmResults(Class<E> clazz, Collection<E> rows) {
        super(rows);
        this.clazz = clazz;
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** A new result sorted on the named field; nulls come first in ascending order. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        Comparator<Comparable<Object>> values = Comparator.nullsFirst(Comparator.naturalOrder());
        Comparator<E> order = (a, b) -> values.compare((Comparable<Object>) Realm.get(field, a), (Comparable<Object>) Realm.get(field, b));
        RealmResults<E> sorted = new RealmResults<>(clazz, this);
        sorted.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return sorted;
    }
}
