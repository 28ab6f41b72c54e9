// Stand-in for io.realm (Realm Java): a query over the stored objects of one class (or over a
// RealmResults). Conditions read fields by name through reflection (a dotted name such as
// "facility.id" follows links; through a list, any element may match). Conditions are joined by
// AND, or() joins the next by OR (AND binds tighter), not() negates the next condition or group,
// beginGroup()/endGroup() bracket. Then sort, distinct and limit shape the results.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RealmQuery<E> {

    private interface Condition {
        boolean test(Object object);
    }

    /** Conditions in OR-separated runs of AND-joined conditions. */
    private static final class Group implements Condition {
        final Group parent;
        final List<List<Condition>> runs = new ArrayList<>();

        Group(Group parent) {
            this.parent = parent;
            runs.add(new ArrayList<>());
        }

        @Override
        public boolean test(Object object) {
            for (List<Condition> run : runs) {
                boolean all = true;
                for (Condition condition : run) {
                    if (!condition.test(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    private interface ValueTest {
        boolean test(Object value);
    }

    private final BaseRealm realm;
    private final Class<E> clazz;
    private final RealmResults<E> source;
    private final Group root = new Group(null);
    private Group current = root;
    private boolean pendingOr;
    private boolean pendingNot;
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();
    private String[] distinctFields;
    private long limit = -1;

    RealmQuery(BaseRealm realm, Class<E> clazz) {
        this(realm, clazz, null);
    }

    RealmQuery(BaseRealm realm, Class<E> clazz, RealmResults<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
    }

    // ---- structure ----

    private RealmQuery<E> add(Condition condition) {
        if (pendingNot) {
            Condition inner = condition;
            condition = object -> !inner.test(object);
            pendingNot = false;
        }
        if (pendingOr) {
            current.runs.add(new ArrayList<>());
            pendingOr = false;
        }
        current.runs.get(current.runs.size() - 1).add(condition);
        return this;
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group(current);
        add(group);
        current = group;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (current.parent == null) {
            throw new UnsupportedOperationException("Missing begin group");
        }
        current = current.parent;
        return this;
    }

    public RealmQuery<E> or() {
        pendingOr = true;
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        pendingNot = true;
        return this;
    }

    /** A condition on the field's value(s); through links and lists, true when any value passes. */
    private RealmQuery<E> where(String fieldName, ValueTest test) {
        String[] path = fieldName.split("\\.");
        checkPath(clazz, path);
        return add(object -> {
            for (Object value : values(object, path, 0)) {
                if (test.test(value)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static void checkPath(Class<?> clazz, String[] path) {
        ModelInfo.of(clazz).field(path[0]);
    }

    private static List<Object> values(Object object, String[] path, int index) {
        if (object == null) {
            return Collections.singletonList(null);
        }
        Field field = ModelInfo.of(object.getClass()).field(path[index]);
        Object value = ModelInfo.get(field, object);
        if (index == path.length - 1) {
            if (value instanceof RealmList && path.length > 1) {
                return new ArrayList<>((RealmList<?>) value);
            }
            return Collections.singletonList(value);
        }
        if (value instanceof RealmList) {
            List<Object> all = new ArrayList<>();
            for (Object element : (RealmList<?>) value) {
                all.addAll(values(element, path, index + 1));
            }
            return all;
        }
        return values(value, path, index + 1);
    }

    // ---- value comparison ----

    static boolean valuesEqual(Object a, Object b, Case casing) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b) == 0;
        }
        if (a instanceof String && b instanceof String) {
            return casing == Case.INSENSITIVE ? ((String) a).equalsIgnoreCase((String) b) : a.equals(b);
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).getTime() == ((Date) b).getTime();
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a.equals(b);
    }

    private static int compareNumbers(Number a, Number b) {
        boolean integral = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
        return integral ? Long.compare(a.longValue(), b.longValue()) : Double.compare(a.doubleValue(), b.doubleValue());
    }

    /** Orders two stored values, null first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b);
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }

    private static Integer order(Object value, Object bound) {
        if (value == null || bound == null) {
            return null;
        }
        return compareValues(value, bound);
    }

    private static String fold(String s, Case casing) {
        return casing == Case.INSENSITIVE ? s.toLowerCase(Locale.ROOT) : s;
    }

    // ---- equalTo / notEqualTo ----

    private RealmQuery<E> equal(String fieldName, Object value, Case casing) {
        return where(fieldName, v -> valuesEqual(v, value, casing));
    }

    private RealmQuery<E> notEqual(String fieldName, Object value, Case casing) {
        return where(fieldName, v -> !valuesEqual(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return equal(fieldName, value, casing);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, byte[] value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return notEqual(fieldName, value, casing);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Byte value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, byte[] value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Short value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Double value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Float value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Date value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    // ---- in ----

    private RealmQuery<E> anyOf(String fieldName, Object[] values, Case casing) {
        if (values == null || values.length == 0) {
            // nothing can match an empty set
            return add(object -> false);
        }
        return where(fieldName, v -> {
            for (Object candidate : values) {
                if (valuesEqual(v, candidate, casing)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return anyOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        return anyOf(fieldName, values, casing);
    }

    public RealmQuery<E> in(String fieldName, Byte[] values) {
        return anyOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Short[] values) {
        return anyOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return anyOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return anyOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Double[] values) {
        return anyOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Float[] values) {
        return anyOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Boolean[] values) {
        return anyOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Date[] values) {
        return anyOf(fieldName, values, Case.SENSITIVE);
    }

    // ---- ordering comparisons ----

    private RealmQuery<E> compare(String fieldName, Object bound, int sign, boolean orEqual) {
        return where(fieldName, v -> {
            Integer c = order(v, bound);
            return c != null && (c * sign > 0 || (orEqual && c == 0));
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, float value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, float value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, float value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, float value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, -1, true);
    }

    private RealmQuery<E> range(String fieldName, Object from, Object to) {
        return where(fieldName, v -> {
            Integer low = order(v, from);
            Integer high = order(v, to);
            return low != null && high != null && low >= 0 && high <= 0;
        });
    }

    public RealmQuery<E> between(String fieldName, int from, int to) {
        return range(fieldName, from, to);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return range(fieldName, from, to);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return range(fieldName, from, to);
    }

    public RealmQuery<E> between(String fieldName, float from, float to) {
        return range(fieldName, from, to);
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return range(fieldName, from, to);
    }

    // ---- strings, null and emptiness ----

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return where(fieldName, v -> v instanceof String && value != null
                && fold((String) v, casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return where(fieldName, v -> v instanceof String && value != null
                && fold((String) v, casing).startsWith(fold(value, casing)));
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return endsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        return where(fieldName, v -> v instanceof String && value != null
                && fold((String) v, casing).endsWith(fold(value, casing)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return where(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return where(fieldName, v -> v != null);
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return add(object -> {
            for (Object v : values(object, fieldName.split("\\."), 0)) {
                if (!isEmptyValue(v)) {
                    return false;
                }
            }
            return true;
        });
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        not();
        return isEmpty(fieldName);
    }

    private static boolean isEmptyValue(Object v) {
        return v == null || (v instanceof String && ((String) v).isEmpty())
                || (v instanceof byte[] && ((byte[]) v).length == 0)
                || (v instanceof List && ((List<?>) v).isEmpty());
    }

    // ---- sort, distinct, limit ----

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[] {fieldName}, new Sort[] {sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[] {fieldName1, fieldName2}, new Sort[] {sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (String fieldName : fieldNames) {
            checkPath(clazz, fieldName.split("\\."));
        }
        sortFields.addAll(Arrays.asList(fieldNames));
        this.sortOrders.addAll(Arrays.asList(sortOrders));
        return this;
    }

    public RealmQuery<E> distinct(String firstFieldName, String... remainingFieldNames) {
        String[] all = new String[remainingFieldNames.length + 1];
        all[0] = firstFieldName;
        System.arraycopy(remainingFieldNames, 0, all, 1, remainingFieldNames.length);
        for (String fieldName : all) {
            checkPath(clazz, fieldName.split("\\."));
        }
        distinctFields = all;
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    // ---- running ----

    private List<E> run() {
        realm.checkIfValid();
        List<E> candidates;
        if (source != null) {
            candidates = new ArrayList<>();
            for (E object : source) {
                if (!RealmStore.isDeleted(object)) {
                    candidates.add(object);
                }
            }
        } else {
            candidates = realm.store.all(clazz);
        }
        List<E> result = new ArrayList<>();
        for (E object : candidates) {
            if (root.test(object)) {
                result.add(object);
            }
        }
        if (!sortFields.isEmpty()) {
            result.sort(comparator(sortFields.toArray(new String[0]), sortOrders.toArray(new Sort[0])));
        }
        if (distinctFields != null) {
            Set<List<Object>> seen = new HashSet<>();
            List<E> unique = new ArrayList<>();
            for (E object : result) {
                List<Object> key = new ArrayList<>();
                for (String fieldName : distinctFields) {
                    Object v = values(object, fieldName.split("\\."), 0).get(0);
                    key.add(v instanceof byte[] ? Arrays.toString((byte[]) v) : v);
                }
                if (seen.add(key)) {
                    unique.add(object);
                }
            }
            result = unique;
        }
        if (limit > 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return result;
    }

    static <T> Comparator<T> comparator(String[] fieldNames, Sort[] sortOrders) {
        return (a, b) -> {
            for (int i = 0; i < fieldNames.length; i++) {
                String[] path = fieldNames[i].split("\\.");
                int c = compareValues(values(a, path, 0).get(0), values(b, path, 0).get(0));
                if (c != 0) {
                    return sortOrders[i] == Sort.DESCENDING ? -c : c;
                }
            }
            return 0;
        };
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, run());
    }

    public E findFirst() {
        List<E> result = run();
        return result.isEmpty() ? null : result.get(0);
    }

    public long count() {
        return run().size();
    }

    private List<Number> numbers(String fieldName) {
        String[] path = fieldName.split("\\.");
        checkPath(clazz, path);
        List<Number> numbers = new ArrayList<>();
        for (E object : run()) {
            for (Object v : values(object, path, 0)) {
                if (v instanceof Number) {
                    numbers.add((Number) v);
                } else if (v != null) {
                    throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
                }
            }
        }
        return numbers;
    }

    /** The greatest value of a numeric field, null when no object has one. */
    public Number max(String fieldName) {
        Number best = null;
        for (Number n : numbers(fieldName)) {
            if (best == null || compareNumbers(n, best) > 0) {
                best = n;
            }
        }
        return best;
    }

    /** The smallest value of a numeric field, null when no object has one. */
    public Number min(String fieldName) {
        Number best = null;
        for (Number n : numbers(fieldName)) {
            if (best == null || compareNumbers(n, best) < 0) {
                best = n;
            }
        }
        return best;
    }

    /** The sum of a numeric field: a Long for whole-number fields, else a Double. */
    public Number sum(String fieldName) {
        long whole = 0;
        double fraction = 0;
        boolean integral = true;
        for (Number n : numbers(fieldName)) {
            if (n instanceof Double || n instanceof Float) {
                integral = false;
                fraction += n.doubleValue();
            } else {
                whole += n.longValue();
            }
        }
        return integral ? (Number) whole : (Number) (whole + fraction);
    }

    public double average(String fieldName) {
        List<Number> numbers = numbers(fieldName);
        if (numbers.isEmpty()) {
            return 0;
        }
        double total = 0;
        for (Number n : numbers) {
            total += n.doubleValue();
        }
        return total / numbers.size();
    }

    public boolean isValid() {
        return !realm.isClosed();
    }
}
