/*
 * Maps an FtpRequired to its isRequired flag, treating null as false.
 */
package app.calendar4

import com.solnotor.lorlalia.sdk.android.apis.client.workout.model.FtpRequired

object FtpRequiredMapper: (FtpRequired) -> Boolean {
    override fun invoke(ftpRequired: FtpRequired): Boolean {
        return ftpRequired.isRequired ?: false
    }
}
