/*
 * Shows an informational message with the user's email address and a back control. The companion
 * create stores the email in the arguments bundle and keeps the back lambda on the instance. When
 * the view is created, onViewCreated reads the email back into the formatted message and wires the
 * back view to that lambda.
 */
package app.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment

/**
 * Fragment che mostra un messaggio informativo con l'indirizzo email dell'utente.
 */
class EmailInfoFragment : AuthBaseFragment() {

    override val background: AuthBaseFragment.Background
        get() = AuthBaseFragment.Background.BACKGROUND_C
    override val layoutResId: Int
        get() = 0
    override fun isSocialLoginEnabled(): Boolean
        = false
    override fun isEmailLoginEnabled(): Boolean
        = false
    override val titleResId: Int
        get() = 0

    /**
     * Only create assigns this, because the setter is private; while it is null, tapping back does
     * nothing.
     */
    var onBack: (() -> Unit)? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.emailInfo, container, false)

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.back).setOnClickListener { onBack?.invoke() }
        // If the arguments or the key are missing, this falls back to an empty string, so the
        // message is still formatted.
        val email = arguments?.getString("email") ?: ""
        view.findViewById<TextView>(R.id.message).text = getString(R.string.emailInfoMessage, email)
    }

    companion object {

        /**
         * Creates an instance of [EmailInfoFragment].
         *
         * @param email String
         * @param onBack Lambda eseguita alla pressione del pulsante per tornare indietro.
         * @return [EmailInfoFragment]
         */
        internal fun create(email: String, onBack: () -> Unit) = EmailInfoFragment().apply {
            this.onBack = onBack
            // The key "email" must match the one read in onViewCreated.
            arguments = Bundle().apply {
                putString("email", email)
            }
        }
    }
}
