package app.errors

import android.content.Context
import app.payment.PaymentHelper
import app.result.Result

/**
 * The call forms `ErrorMessages.x(...)` the calendar screens use for a failed permission check:
 * the error code the server sent, and the text shown for it.
 */
object ErrorMessages {

    fun <T> errorMessageOf(result: Result<T>): String? = result.errorMessageOf()

    /** Null for a code with no message of its own, so the dialog falls back to its generic text. */
    fun getErrorMessage(context: Context, error: String?): String? = PaymentHelper.getErrorMessage(context, error)
}
