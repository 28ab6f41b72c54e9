/*
 * Default predicate for combineLiveData3: true only when all three arguments are non-null.
 */
package app.client

internal object NonNullPredicate3 : Function3<Any?, Any?, Any?, Boolean> {
    override fun invoke(a: Any?, b: Any?, c: Any?) = a != null && b != null && c != null
}
