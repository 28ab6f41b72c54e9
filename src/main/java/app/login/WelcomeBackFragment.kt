/*
 * Tells the user an existing account was found and offers two actions. Continue asks the shared
 * WelcomeViewModel to remove that account and discards the result. Create account calls back to
 * the host activity. The account comes from the "account" argument, read in onCreate and required
 * by onCreateView. The host must implement WelcomeBackListener, which onAttach checks, and the
 * reference is dropped in onDetach.
 */
package app.login

import android.accounts.Account
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.network.Resource2
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment

class WelcomeBackFragment : AuthBaseFragment() {

    /**
     * Implemented by the host activity and called when the create-account text is tapped.
     */
    interface WelcomeBackListener {
        fun onWelcomeBackConfirmed()
    }

    companion object Factory {
        fun newInstance(account: Account): WelcomeBackFragment {
            return WelcomeBackFragment().apply {
                // The account goes in arguments so it survives recreation, unlike a field set
                // directly on the instance.
                arguments = Bundle().apply {
                    putParcelable("account", account)
                }
            }
        }
    }

    private lateinit var viewModel: WelcomeViewModel
    private var account: Account? = null
    /**
     * Set in onAttach and cleared in onDetach, so it is null only while the fragment is detached.
     */
    private var listener: WelcomeBackListener? = null

    override val layoutResId: Int get() = 0
    override val titleResId: Int get() = 0
    override fun isEmailLoginEnabled(): Boolean = false
    override fun isSocialLoginEnabled(): Boolean = false
    override val background: Background get() = Background.BACKGROUND_C

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that lacks the interface throws at once, instead of failing later on
        // a tap.
        listener = context as? WelcomeBackListener
            ?: throw RuntimeException("$context must implement WelcomeBackListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity scope gives the same view model instance as the other login fragments in that
        // activity.
        viewModel = ViewModelProvider(activity!!).get(WelcomeViewModel::class.java)
        account = arguments?.getParcelable("account")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_welcome_back, container, false)
        // Throws if the fragment was made without the "account" argument. The account name fills
        // the format string.
        view.findViewById<LorlaLiaTextView>(R.id.text_foundAccount).text = getString(R.string.found_account_format, account!!.name)
        view.findViewById<RoundButton>(R.id.button_continue_foundAccount).setOnClickListener(::onFoundAccountClicked)
        view.findViewById<LorlaLiaTextView>(R.id.text_create_account).setOnClickListener(::onCreateAccountClicked)
        view.findViewById<LorlaLiaTextView>(R.id.text_create_account).applyTextStyle()
        view.findViewById<LorlaLiaTextView>(R.id.text_foundAccount).applyTextStyle()
        view.findViewById<RoundButton>(R.id.button_continue_foundAccount).applyButtonStyle()
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Keeps the fragment from holding the activity after detaching, and a later notifyListener
        // call does nothing.
        listener = null
    }

    /**
     * The unused View parameter lets this be passed as a click listener method reference.
     */
    private fun onFoundAccountClicked(view: View) {
        signIn()
    }

    private fun onCreateAccountClicked(view: View) {
        notifyListener()
    }

    private fun notifyListener() {
        listener?.onWelcomeBackConfirmed()
    }

    private fun signIn() {
        // Observed with viewLifecycleOwner, so the observer ends with the view. The result is
        // discarded and nothing on screen changes.
        viewModel.removeAccount(context!!, account!!).observe(viewLifecycleOwner) { result ->
            ignoreResult(result)
        }
    }

    private fun ignoreResult(result: Resource2<*>) {
        // Result is not used
    }
}
