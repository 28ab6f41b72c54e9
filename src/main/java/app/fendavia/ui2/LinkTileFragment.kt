/*
 * Builds one home-screen tile that shows an image with optional header, title and subtitle text,
 * and opens a link when tapped. The factory packs all tile data into the fragment's arguments
 * bundle, and onCreateView reads it back to fill a PictureInfoView, hiding each text view whose
 * value is blank. How a tap opens the link depends on the stored auth type. A simple type opens an
 * in-app web view, and an SSO type first asks SsoViewModel for a URL and opens that in a custom
 * tab. Any other type hands the URL to openUrl, and whole-tile clicks and button clicks run the
 * same branches.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsTracker
import app.base.BaseActivity
import app.ext.makeGone
import app.network.ResourceObserver
import app.sso.SsoViewModel
import com.solnotor.lorlalia.v2.features.facility.webview.FacilityWebViewActivity
import com.solnotor.lorlalia.v2.features.home.shared.PictureInfoView
import com.solnotor.lorlalia.v2.utils.extension.openCustomTab
import com.solnotor.lorlalia.v2.utils.extension.openUrl
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.fendavia.base.BaseFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import loading.dismissCommonLoading
import loading.showCommonLoading

class LinkTileFragment : BaseFragment<Void>() {

    /**
     * Stores every parameter under a fixed string key. onCreateView must read back the same keys,
     * including "auth_type" for the authType parameter, or the value silently falls back to its
     * default.
     */
    companion object LinkTileFactory {
        fun create(id: String, url: String, header: String, title:String, content:String, image:String, authType: String): LinkTileFragment {
            return LinkTileFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                    putString("url", url)
                    putString("header", header)
                    putString("title", title)
                    putString("content", content)
                    putString("image", image)
                    putString("auth_type", authType)
                }
            }
        }
    }

    /**
     * Obtained through viewModels, so the instance is scoped to this fragment and kept across
     * configuration changes.
     */
    private val viewModel by viewModels<SsoViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The locals start empty so a fragment created without arguments still builds a tile, with
        // every text view hidden and an empty image and URL.
        var header = ""
        var title = ""
        var content = ""
        var image = ""
        var url = ""
        var authType = ""
        arguments?.let {
            // The two-argument getString returns "" when the key is absent or holds null, so the
            // blank checks below need no null handling.
            header = it.getString("header", "")
            title = it.getString("title", "")
            content = it.getString("content", "")
            image = it.getString("image", "")
            url = it.getString("url", "")
            // Only a missing or null auth_type falls back to TYPE_AUTH_NONE. That value matches no
            // named case in the click handlers and so goes to the openUrl branch.
            authType = it.getString("auth_type") ?: "TYPE_AUTH_NONE"
        }

        val ctx = requireContext()
        val pictureInfoView = PictureInfoView(ctx).apply {
            setImage(image)
            // isBlank treats whitespace-only text as empty, so a header of "  " hides the view
            // instead of showing spaces.
            if(header.isBlank()) {
                findViewById<SolnotorTextView>(R.id.header).makeGone()
            } else {
                findViewById<SolnotorTextView>(R.id.header).text = header
            }
            // No button label is set for this tile, so the button is hidden
            val buttonText = ""
            if(buttonText.isBlank()) {
                findViewById<SolnotorButton>(R.id.button).makeGone()
            } else {
                findViewById<SolnotorButton>(R.id.button).text = buttonText
            }
            if(title.isBlank()) {
                findViewById<SolnotorTextView>(R.id.title).makeGone()
            } else {
                findViewById<SolnotorTextView>(R.id.title).text = title
            }
            if(content.isBlank()) {
                findViewById<SolnotorTextView>(R.id.subtitle).makeGone()
            } else {
                findViewById<SolnotorTextView>(R.id.subtitle).text = content
            }
            // Tapping anywhere on the tile dispatches on the exact auth type string. The match is
            // case-sensitive, so "type_auth_sso" lands in the else branch.
            setOnClickListener {
                when(authType) {
                    "TYPE_AUTH_SIMPLE" -> {
                        // Both authenticated types log the same member-portal event keyed by the
                        // tile title, so the event alone does not tell simple taps from SSO taps.
                        AnalyticsTracker.requireInstance().logEventWithParams(
                            "viewMemberPortalTile", mapOf(Pair("name", title))
                        )
                        startActivity(
                            FacilityWebViewActivity.createIntent(
                                requireActivity(), url, title
                            )
                        )
                    }
                    "TYPE_AUTH_SSO" -> {
                        AnalyticsTracker.requireInstance().logEventWithParams(
                            "viewMemberPortalTile", mapOf(Pair("name", title))
                        )
                        // The SSO address is resolved asynchronously. The observer is tied to the
                        // activity's lifecycle, which drives the loading, error and success
                        // callbacks below.
                        viewModel.loadSsoUrl(requireActivity(), url).observe(
                            requireActivity(),
                            object : ResourceObserver<String>() {
                                override fun onLoading() {
                                    requireActivity().showCommonLoading()
                                }

                                // The loading indicator shown in onLoading is dismissed here,
                                // and the only recovery attempted is the activity's unauthorized
                                // check.
                                override fun onError(description: String?, message: String) {
                                    requireActivity().dismissCommonLoading()
                                    (requireActivity() as? BaseActivity)?.checkUnauthorized()
                                }

                                // This url parameter shadows the tile's url, so the custom tab
                                // opens the address resolved by the view model, not the original
                                // tile URL.
                                override fun onSuccess(url: String) {
                                    Log.d("LinkFragment", "loading")
                                    requireActivity().dismissCommonLoading()
                                    requireActivity().openCustomTab(url, true)
                                }
                            }
                        )
                    }
                    else -> {
                        AnalyticsTracker.requireInstance().logEventWithParams(
                            "viewCustomTile", mapOf(Pair("name", title))
                        )
                        // Covers TYPE_AUTH_NONE and any unrecognized auth type: the raw tile URL
                        // is opened directly, with no SSO lookup or in-app web view.
                        requireActivity().openUrl(url)
                    }
                }

            }
            // This listener fires only while the button is visible, since an empty label hides it
            // above. It repeats the tile's three branches for the same auth types.
            findViewById<SolnotorButton>(R.id.button).setOnClickListener {
                when(authType) {
                    "TYPE_AUTH_SIMPLE" -> {
                        AnalyticsTracker.requireInstance().logEventWithParams(
                            "viewMemberPortalTile", mapOf(Pair("name", title))
                        )
                        startActivity(
                            FacilityWebViewActivity.createIntent(
                                requireActivity(), url, title
                            )
                        )
                    }
                    "TYPE_AUTH_SSO" -> {
                        AnalyticsTracker.requireInstance().logEventWithParams(
                            "viewMemberPortalTile", mapOf(Pair("name", title))
                        )
                        viewModel.loadSsoUrl(requireActivity(), url).observe(
                            requireActivity(),
                            object : ResourceObserver<String>() {
                                override fun onLoading() {
                                    requireActivity().showCommonLoading()
                                }

                                override fun onError(description: String?, message: String) {
                                    (requireActivity() as? BaseActivity)?.checkUnauthorized()
                                }

                                override fun onSuccess(url: String) {
                                    Log.d("LinkFragment", "loading")
                                    requireActivity().dismissCommonLoading()
                                    requireActivity().openCustomTab(url, true)
                                }
                            }
                        )
                    }
                    else -> {
                        AnalyticsTracker.requireInstance().logEventWithParams(
                            "viewCustomTile", mapOf(Pair("name", title))
                        )
                        requireActivity().openUrl(url)
                    }
                }
            }
        }
        // Theming runs after all text, visibility and listeners are set, so it applies to the
        // finished tile view.
        if(shouldApplyTheme()) {
            applyTheme(pictureInfoView)
        }

        // The programmatically built tile becomes the fragment's root view, in place of an
        // inflated layout.
        return pictureInfoView
    }
}
