/*
 * Logging contract: one method per severity, each taking tag and message.
 */
package logging

interface Logger {
    fun debug(tag: String, msg: String)
    fun warn(tag: String, msg: String)
    fun verbose(tag: String, msg: String)
    fun info(tag: String, msg: String)
    fun error(tag: String, msg: String)
}
