package app.ext

import android.content.SharedPreferences

/**
 * Modifies a stored String set with the provided function and then stores
 * the changes again
 *
 * @return the result of [action]
 */
fun <T> SharedPreferences.modifyStringSet(
    key: String,
    defValues: Set<String>,
    action: (HashSet<String>) -> T
): T {
    // Copied because the set returned by getStringSet must not be modified in place.
    val set = HashSet(getStringSet(key, defValues) as Set<String>)
    val result = action(set)

    with(edit()) {
        // Stores the copy even when action left it unchanged.
        putStringSet(key, set)
        apply()
    }

    return result
}

/**
 * Returns true when the string was not already in the set.
 */
fun SharedPreferences.addToStringSet(key: String, string: String, defValues: Set<String> = emptySet()): Boolean =
    modifyStringSet(key, defValues) { it.add(string) }

/**
 * Returns true when the string was present and removed.
 */
fun SharedPreferences.removeFromStringSet(key: String, string: String, defValues: Set<String> = emptySet()): Boolean =
    modifyStringSet(key, defValues) { it.remove(string) }
