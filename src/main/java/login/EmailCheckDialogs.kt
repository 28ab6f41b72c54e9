package login

import app.login.ConfirmEmailFragment
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment

/**
 * The screen shown after sign-up: the new member is asked to confirm the e-mail address. "Continue"
 * goes on later ([onLater]); the tips link opens the explanation of the confirmation ([onChange]).
 */
object EmailCheckDialogs {
    fun show(email: String, onLater: () -> Unit, onChange: () -> Unit): AuthBaseFragment =
        ConfirmEmailFragment.create(email, onContinue = onLater, onShowTips = onChange)
}
