package app.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment

/**
 * Fragment che mostra il messaggio per la conferma dell'indirizzo email e attende la conferma
 * da parte dell'utente.
 */
class ConfirmEmailFragment internal constructor() : AuthBaseFragment() {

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
     * Callbacks live only in fields, not in arguments. A fragment the system recreates after a
     * configuration change or process death has both set to null, so its taps do nothing.
     */
    private var onContinue: (() -> Unit)? = null
    private var onShowTips: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.confirmEmail, container, false)

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RoundButton>(R.id.buttonContinue).applyButtonStyle()
        view.findViewById<RoundButton>(R.id.buttonContinue).setOnClickListener { onContinue?.invoke() }
        // The key must match the one written in create. A missing bundle or key shows an empty
        // address instead of crashing.
        val email = arguments?.getString("email") ?: ""
        view.findViewById<TextView>(R.id.message).text = getString(R.string.confirmEmailMessage, email)
        view.findViewById<TextView>(R.id.showTips).apply {
            setOnClickListener { onShowTips?.invoke() }
        }
    }

    companion object {

        /**
         * Creates an instance of [ConfirmEmailFragment].
         *
         * @param email [String] email mostrata nel messaggio.
         * @param onContinue Lambda eseguita alla pressione del pulsante per continuare.
         * @param onShowTips Lambda eseguita alla pressione del testo dei suggerimenti.
         * @return [ConfirmEmailFragment]
         */
        fun create(
            email: String,
            onContinue: () -> Unit,
            onShowTips: () -> Unit
        ) = ConfirmEmailFragment().also {
            // The email goes in arguments so it survives fragment recreation, unlike the two
            // callbacks.
            it.arguments = Bundle().apply {
                putString("email", email)
            }
            it.onContinue = onContinue
            it.onShowTips = onShowTips
        }
    }
}
