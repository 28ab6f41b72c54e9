/*
 * Time zone record in which windowsId and baseUtcOffset may be null.
 */
package app.model

data class TimeZone(val timeZoneId: Int, val name: String, val windowsId: String?, val baseUtcOffset: Int?)
