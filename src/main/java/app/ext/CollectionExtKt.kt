package app.ext

fun <E, T : Collection<E>?> T.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/**
 * A null receiver counts as empty.
 */
fun <E, T : Collection<E>?> T?.isNullOrEmpty(): Boolean = if (this == null) true else isEmpty()

// Transforms the elements matching the predicate and drops null results
inline fun <T, R : Any> Iterable<T>.filterAndMap(
    predicate: (T) -> Boolean,
    transform: (T) -> R
): List<R> =
    mapNotNullTo(ArrayList()) { item -> if (predicate(item)) transform(item) else null }
