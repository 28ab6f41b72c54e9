/*
 * Carries one task's output value, tag and status to its callback.
 */
package app.work

class TaskState<T> {
    val status = ResultStatus()
    var value: T? = null
    var tag: String = ""
}
