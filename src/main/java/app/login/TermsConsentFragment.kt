/*
 * Shows a terms switch, a marketing switch and a text with policy links, and submits the consent
 * through the shared WelcomeViewModel. The continue button is enabled only while the terms switch
 * is on. The factory used decides the submit path through "fromUserModel". With a UserModel, the
 * consent flags and country are written into that model and sent with updateProfile. Otherwise
 * fetchToken gets the marketing switch and the termsAccepted argument. Either request's result
 * only re-enables the fields and resets the button.
 */
package app.login

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.network.Resource2
import app.resources.ColorRes
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.ui.forms.setBrandedText
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.core.model.UserModel
import com.solnotor.lorlalia.sdk.android.login.ui.features.AuthBaseFragment
import androidx.browser.customtabs.CustomTabsIntent
import java.util.Locale

class TermsConsentFragment : AuthBaseFragment() {

    companion object Factory {
        /**
         * The flag is kept in the arguments, so it survives the fragment being recreated. The flag
         * passed here is the one sent on submit, not the live switch state.
         */
        fun newInstance(termsAccepted: Boolean): TermsConsentFragment {
            return TermsConsentFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("termsAccepted", termsAccepted)
                    // Sends submit down the fetchToken branch. No "user" is stored, so user stays
                    // null.
                    putBoolean("fromUserModel", false)
                }
            }
        }

        /**
         * The fragment keeps this reference in its arguments and mutates it in place on submit.
         */
        fun newInstanceWithUser(userModel: UserModel): TermsConsentFragment {
            return TermsConsentFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("user", userModel)
                    // Sends submit down the updateProfile branch. "termsAccepted" is not stored
                    // and reads back as false.
                    putBoolean("fromUserModel", true)
                }
            }
        }
    }

    private lateinit var viewModel: WelcomeViewModel
    /**
     * Non-null only when built by newInstanceWithUser, and the same object is edited on submit.
     */
    private var user: UserModel? = null
    /**
     * The argument flag sent to fetchToken. submitConsent has a local of the same name that holds
     * the live switch state instead.
     */
    private var termsAccepted: Boolean = false
    private var fromUserModel: Boolean = false
    /**
     * Filled in onCreateView, then handed to the continue animation and re-enabled in onResume and
     * after each result.
     */
    private var checkableViews: List<View?> = ArrayList()

    override val layoutResId: Int get() = 0
    override val titleResId: Int get() = R.string.title_terms_consent
    override fun isEmailLoginEnabled(): Boolean = true
    override fun isSocialLoginEnabled(): Boolean = view?.findViewById<RoundButton>(R.id.button_continue)?.isLoading() ?: false
    override val background: Background get() = Background.BACKGROUND_C

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast yields null when the "user" key is absent, rather than throwing.
        user = arguments?.getSerializable("user") as UserModel?
        termsAccepted = arguments?.getBoolean("termsAccepted") ?: false
        fromUserModel = arguments?.getBoolean("fromUserModel") ?: false
        viewModel = ViewModelProvider(requireActivity()).get(WelcomeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_terms_consent, container, false)
        checkableViews = listOf(
            view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_terms),
            view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_marketing),
            view.findViewById<LorlaLiaTextView>(R.id.text_privacy_links)
        )

        setupPrivacyLinks(view)

        // The button state starts from the switch's initial checked state, and the listener below
        // keeps it in step afterwards.
        view.findViewById<RoundButton>(R.id.button_continue).setEnabledAlpha(view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_terms).isChecked, initializing = false)

        view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_terms).setOnCheckedChangeListener { _, checked ->
            view.findViewById<RoundButton>(R.id.button_continue).setEnabledAlpha(checked, initializing = false)
        }

        setBrandedText(view.findViewById<RoundButton>(R.id.button_continue))
        view.findViewById<RoundButton>(R.id.button_continue).applyButtonStyle()

        // submitConsent runs right after the animation starts, reading the switches as they are at
        // click time.
        view.findViewById<RoundButton>(R.id.button_continue).setOnClickListener { button ->
            (button as RoundButton).startContinueAnimation(checkableViews, false)
            submitConsent()
        }

        return view
    }

    /**
     * Builds the policy text by putting the two href strings into the privacy_links HTML, then
     * uses those hrefs as markers. Each link whose URL equals one of them is replaced by a click
     * handler that opens a separate page resource in a Custom Tab tinted with the accent color.
     * Links with any other URL keep their plain URLSpan.
     */
    private fun setupPrivacyLinks(view: View) {
        val privacyHref = getString(R.string.policy_url_privacy)
        val conditionsHref = getString(R.string.policy_url_conditions)
        val fullText = String.format(getString(R.string.privacy_links), privacyHref, conditionsHref)

        val textView = view.findViewById<LorlaLiaTextView>(R.id.text_privacy_links)
        // Html.fromHtml with a mode flag needs API 24 (N), so older devices use the one-argument
        // form.
        val spannable = SpannableStringBuilder(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(fullText, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(fullText)
        )

        // Swap the placeholder link spans for clickable spans that open the matching policy page
        val spans = spannable.getSpans(0, fullText.length, URLSpan::class.java)
        for (urlSpan in spans) {
            // Matching is by exact string equality, so a URL that differs from both hrefs in any
            // character falls to the else branch and stays a plain link.
            val span = when (urlSpan.url.toString()) {
                privacyHref -> object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Does nothing if the fragment is no longer attached when the link is
                        // tapped.
                        context?.let { ctx ->
                            CustomTabsIntent.Builder()
                                .setToolbarColor(androidx.core.content.ContextCompat.getColor(ctx, ColorRes.accentColor))
                                .build()
                                .launchUrl(ctx, Uri.parse(ctx.getString(R.string.privacy_page_url)))
                        }
                    }
                }
                conditionsHref -> object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        context?.let { ctx ->
                            CustomTabsIntent.Builder()
                                .setToolbarColor(androidx.core.content.ContextCompat.getColor(ctx, ColorRes.accentColor))
                                .build()
                                .launchUrl(ctx, Uri.parse(ctx.getString(R.string.conditions_page_url)))
                        }
                    }
                }
                else -> null
            }
            if (span != null) {
                // The new span copies the old span's start, end and flags so it covers the same
                // text. The old one is then removed so only the new handler acts on a tap.
                spannable.setSpan(span, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), spannable.getSpanFlags(urlSpan))
                spannable.removeSpan(urlSpan)
            }
        }

        textView.text = spannable
        // Without LinkMovementMethod the text view does not pass taps to the ClickableSpans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onResume() {
        super.onResume()
        // On every resume the switches and link text are made enabled and clickable again,
        // whatever state they were left in.
        checkableViews.forEach { it?.isEnabled = true; it?.isClickable = true }
    }

    private fun submitConsent() {
        // Called only from the continue click, so the view exists.
        val view  = view!!
        val termsAccepted = view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_terms).isChecked
        // With terms off, nothing is sent.
        if (!termsAccepted) return

        val marketingAccepted = view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_marketing).isChecked

        if (fromUserModel) {
            // With no user in the arguments, the submit stops here without a request.
            val user = user ?: return
            // Both consent fields take the terms switch value, which is always true at this point
            // because false returned above.
            user.acceptSensitiveDataProcessing = termsAccepted
            user.acceptPolicyTermCondition = termsAccepted
            user.acceptMarketingTermCondition = marketingAccepted

            // The country part of the device's default locale, for example "US" for en-US.
            val country = Locale.getDefault().country
            user.isoCountryCode = country

            context?.let {
                // Observing with viewLifecycleOwner drops the observer once the view is destroyed.
                viewModel.updateProfile(it, user).observe(viewLifecycleOwner) { result ->
                    updateContinueButton(result)
                }
            }
        } else {
            context?.let {
                // Example: built with newInstance(false), the user turns both switches on, and the
                // call gets marketing true and terms false from this.termsAccepted.
                viewModel.fetchToken(it, marketingAccepted, this.termsAccepted).observe(viewLifecycleOwner) { result ->
                    updateContinueButton(result)
                }
            }
        }
    }

    private fun ignoreResult(result: Resource2<*>) {
        // Result is not used
    }

    /**
     * The result is not inspected: success and failure both re-enable the checkable views and
     * reset the button.
     */
    private fun updateContinueButton(result: Resource2<*>) {
        val continueButton = requireView().findViewById<RoundButton>(R.id.button_continue)
        continueButton.enableFieldsAndResetButton(checkableViews)
    }
}
