/*
 * No-op two-argument callback used as combineLiveData2's default transform.
 */
package app.client

internal object DefaultTransform2 : Function2<Any?, Any?, Unit> {
    private fun consume(a: Any?, b: Any?) {}
    override fun invoke(a: Any?, b: Any?) = consume(a, b)
}
