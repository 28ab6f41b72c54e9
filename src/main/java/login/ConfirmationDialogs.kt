package login

import app.login.EmailInfoFragment
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment

/**
 * How the e-mail confirmation works, for the address [email]; its back button calls [onBack].
 */
object ConfirmationDialogs {
    fun show(email: String, onBack: () -> Unit): AuthBaseFragment = EmailInfoFragment.create(email, onBack)
}
