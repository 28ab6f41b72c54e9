/*
 * No-op three-argument callback used as combineLiveData3's default transform.
 */
package app.client

internal object DefaultTransform3 : Function3<Any?, Any?, Any?, Unit> {
    private fun consume(a: Any?, b: Any?, c: Any?) {}
    override fun invoke(a: Any?, b: Any?, c: Any?) = consume(a, b, c)
}
