/*
 * Shows one picture card built from six string arguments. When the card or its button is tapped,
 * it launches another app described by a JSON action string. newInstance packs the strings into
 * the fragment's arguments, and onCreateView reads them back, fills a PictureInfoView and hides
 * each text view whose value is blank. On each tap, both click listeners parse the action, open
 * its schemeURL if an installed activity handles it, and otherwise launch packageName or open that
 * package in the store.
 */
package app.fendavia.ui2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fendavia.base.BaseFragment
import app.ext.Logger
import app.ext.makeGone
import app.ext.openAppInStore
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.shared.PictureInfoView
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import org.json.JSONObject

class PictureInfoFragment : BaseFragment<Unit>() {

    companion object {
        /**
         * Each value is stored under a key equal to its parameter name, and onCreateView reads the
         * same six keys, so renaming a key here needs the matching change there.
         */
        fun newInstance(
            id: String,
            header: String,
            title: String,
            description: String,
            image: String,
            action: String
        ): PictureInfoFragment {
            return PictureInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                    putString("header", header)
                    putString("title", title)
                    putString("description", description)
                    putString("image", image)
                    putString("action", action)
                }
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each value starts empty, so a fragment created without arguments still renders, with its
        // text views hidden and the fallback image set.
        var id = ""
        var header = ""
        var title = ""
        var description = ""
        var image = ""
        var action = ""

        arguments?.let {
            // getString with a default returns the empty string when a key is missing or mapped to
            // null, so none of these values is null.
            id = it.getString("id", "")
            header = it.getString("header", "")
            title = it.getString("title", "")
            description = it.getString("description", "")
            image = it.getString("image", "")
            action = it.getString("action", "")
        }

        return PictureInfoView(requireContext()).apply {
            // The given image is set before theming; when it is blank, the fallback below replaces
            // it after applyTheme has run.
            setImage(image)
            if (header.isBlank()) findViewById<SolnotorTextView>(R.id.header).makeGone() else findViewById<SolnotorTextView>(R.id.header).text = header
            if ("".isBlank()) findViewById<SolnotorButton>(R.id.button).makeGone() else findViewById<SolnotorButton>(R.id.button).text = ""
            if (title.isBlank()) findViewById<SolnotorTextView>(R.id.title).makeGone() else findViewById<SolnotorTextView>(R.id.title).text = title
            if (description.isBlank()) findViewById<SolnotorTextView>(R.id.subtitle).makeGone() else findViewById<SolnotorTextView>(R.id.subtitle).text = description
            // The whole card and its button each get a listener built from the same action,
            // fragment and view.
            setOnClickListener(AppLauncherClickListener(action, this@PictureInfoFragment, this))
            findViewById<SolnotorButton>(R.id.button)
                .setOnClickListener(AppLauncherButtonClickListener(action, this@PictureInfoFragment, this))
            if (shouldApplyTheme()) applyTheme(this)
            // fallback drawable when no image is given
            if (image.isBlank()) setImage(2131230921)
        }
    }

    /**
     * Parses the action JSON on every tap rather than once, so an action that is not a JSON object
     * only fails at click time, where the catch below logs it and nothing opens.
     */
    private class AppLauncherClickListener(private val action: String, private val fragment: PictureInfoFragment, private val view: PictureInfoView) : View.OnClickListener {
        override fun onClick(v: View?) {
            try {
                val jsonData = JSONObject(action)
                val schemeURL = jsonData.optString("schemeURL", "")
                val packageName = jsonData.optString("packageName", "")
                val packageManager = fragment.requireContext().packageManager
                val mAppIntent = Intent(Intent.ACTION_VIEW, Uri.parse(schemeURL))
                // Only when no installed activity resolves the scheme intent does the code fall
                // back to packageName; if packageName is also empty, the tap does nothing.
                val apps = packageManager.queryIntentActivities(mAppIntent, 0)
                if (apps.isNotEmpty()) {
                    fragment.startActivity(mAppIntent)
                } else if (!packageName.isNullOrEmpty()) {
                    val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                    // getLaunchIntentForPackage returns null when the package has no launch
                    // activity (for example when it is not installed), and the elvis branch then
                    // opens the store page for that package instead.
                    launchIntent?.let { fragment.startActivity(launchIntent) } ?: fragment.requireContext().openAppInStore(packageName)
                }
            } catch (e: java.lang.Exception) {
                // Any exception, such as a JSON parse error or a failed startActivity, is logged
                // against the view instead of escaping the click handler.
                Logger.logError(view, "Error AppLauncher, ${e.message}")
            }
        }
    }

    /**
     * Runs the same steps as AppLauncherClickListener for the button, with the same action string.
     */
    private class AppLauncherButtonClickListener(private val action: String, private val fragment: PictureInfoFragment, private val view: PictureInfoView) : View.OnClickListener {
        override fun onClick(v: View?) {
            try {
                val jsonData = JSONObject(action)
                val schemeURL = jsonData.optString("schemeURL", "")
                val packageName = jsonData.optString("packageName", "")
                val packageManager = fragment.requireContext().packageManager
                val mAppIntent = Intent(Intent.ACTION_VIEW, Uri.parse(schemeURL))
                val apps = packageManager.queryIntentActivities(mAppIntent, 0)
                if (apps.isNotEmpty()) {
                    fragment.startActivity(mAppIntent)
                } else if (!packageName.isNullOrEmpty()) {
                    val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                    launchIntent?.let { fragment.startActivity(launchIntent) } ?: fragment.requireContext().openAppInStore(packageName)
                }
            } catch (e: java.lang.Exception) {
                Logger.logError(view, "Error AppLauncher, ${e.message}")
            }
        }
    }
}
