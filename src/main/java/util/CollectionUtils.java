package util;

import java.util.Collection;

/**
 * Small checks over collections (written from its callers).
 */
public final class CollectionUtils {

    public interface Predicate<T> {
        boolean test(T item);
    }

    private CollectionUtils() {
    }

    /**
     * Whether any item of the collection meets the predicate; a null or empty collection has none.
     */
    public static <T> boolean anyMatch(Collection<T> items, Predicate<T> predicate) {
        if (items == null) {
            return false;
        }
        for (T item : items) {
            if (predicate.test(item)) {
                return true;
            }
        }
        return false;
    }
}
