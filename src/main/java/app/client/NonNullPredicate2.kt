/*
 * Default predicate for combineLiveData2: true only when both arguments are non-null.
 */
package app.client

internal object NonNullPredicate2 : Function2<Any?, Any?, Boolean> {
    override fun invoke(a: Any?, b: Any?) = a != null && b != null
}
