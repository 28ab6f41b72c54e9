/*
 * Callback a permission requester invokes with the request code once answered.
 */
package app.fitness

interface PermissionResultListener {
    fun  onRequestResult(requestCode : Int)
}
