/*
 * Predicate that returns true for any Boolean argument.
 */
package io

object AlwaysTruePredicate : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean {
        return true
    }
}
