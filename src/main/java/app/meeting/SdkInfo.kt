/*
 * Reports a hard-coded SDK version string through the VersionHolder companion object.
 */
package app.meeting

class SdkInfo {
    companion object VersionHolder {
        @Suppress("unused")
        fun getVersion(): String {
            return "0.13.0"
        }
    }
}
