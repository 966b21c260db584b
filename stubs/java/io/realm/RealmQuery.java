package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stands in for Realm's RealmQuery (in-memory Realm stand-in, for running the app off-device).
 * Conditions name the model class's declared fields. As in Realm, conditions in a row must all
 * hold, or() starts another alternative, and beginGroup()/endGroup() bracket a part of the query.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    // One entry per open group (the whole query is the outermost): its alternatives, each a list
    // of conditions that must all hold.
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        beginGroup();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        Predicate<Object> group = anyOf(groups.pop());
        groups.peek().get(groups.peek().size() - 1).add(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        Predicate<Object> query = anyOf(groups.peek());
        List<E> rows = new ArrayList<>();
        for (Object row : realm.store.rows(clazz)) {
            if (query.test(row)) {
                rows.add((E) row);
            }
        }
        return new RealmResults<>(clazz, rows);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The largest value of an integer field among the matches (a Long, as Realm gives), or null. */
    public Number max(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        Long max = null;
        for (E row : findAll()) {
            Number value = (Number) Realm.get(field, row);
            if (value != null && (max == null || value.longValue() > max)) {
                max = value.longValue();
            }
        }
        return max;
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        Field field = Realm.field(clazz, fieldName);
        Class<?> type = field.getType();
        // Like Realm, a value of another kind than the field is refused rather than never matching.
        boolean fits = value == null ? !type.isPrimitive()
                : type == String.class ? value instanceof String
                : type == boolean.class || type == Boolean.class ? value instanceof Boolean
                : value instanceof Number;
        if (!fits) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch, " + type.getSimpleName() + " compared with " + value);
        }
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(row -> Realm.matches(Realm.get(field, row), value));
        return this;
    }

    private static Predicate<Object> anyOf(List<List<Predicate<Object>>> alternatives) {
        return row -> {
            for (List<Predicate<Object>> conditions : alternatives) {
                if (conditions.stream().allMatch(condition -> condition.test(row))) {
                    return true;
                }
            }
            return false;
        };
    }
}
