/*
 * Shows one info card from a layout, with a title, body text, a rounded background image and an
 * optional dismiss icon, all read from the arguments Bundle that newInstance fills. onCreateView
 * reads those arguments once, keeps the id in infoId, and sends two kinds of tap to getFendaVia()
 * with that id: the dismiss icon reports a dismissal and the card itself reports an action click.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ext.makeGone
import app.fendavia.base.BaseFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.AspectRatioImageView
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorTextView
import com.solnotor.lorlalia.v2.utils.extension.loadResource
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class InfoActionFragment : BaseFragment<Void>() {

    /**
     * Kept as a field so both click listeners read the id set in onCreateView; it stays empty when
     * no arguments were given.
     */
    private var infoId = ""

    companion object {
        /**
         * Callers must pass dismiss = false to hide the close icon.
         */
        fun newInstance(id: String, title: String, content: String, imageBackground: Int, dismiss: Boolean = true) = InfoActionFragment().apply {
            arguments = Bundle().also {
                it.putString("id", id)
                it.putString("title", title)
                it.putString("content", content)
                it.putInt("image_background", imageBackground)
                it.putBoolean("dismiss", dismiss)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Stays true when arguments are null, so a card built without newInstance still shows a
        // working dismiss icon.
        var dismiss = true

        val view = inflater.inflate(R.layout.fragment_info_action, container, false).apply {
            arguments?.let {
                infoId = it.getString("id", "")
                dismiss = it.getBoolean("dismiss", true)
                findViewById<SolnotorTextView>(R.id.title).text = it.getString("title", "")
                findViewById<SolnotorTextView>(R.id.content).text = it.getString("content", "")
                // The corner radius comes from the theme's medium spacing, with a margin of zero;
                // a missing image_background key reads as 0.
                findViewById<AspectRatioImageView>(R.id.cell_image).loadResource(
                    it.getInt("image_background"),
                    listOf(RoundedCornersTransformation(SolnotorTheme.getOrCreate(requireContext()).mediumSpacing.toInt(), 0))
                )
            }

            if (dismiss) {
                findViewById<ImageView>(R.id.dismiss).setOnClickListener {
                    getFendaVia()?.onInfoActionDismissClicked(requireContext(), infoId)
                }
            } else {
                findViewById<ImageView>(R.id.dismiss).makeGone()
            }

            // Taps on the card report an action click, while the dismiss icon handles its own
            // taps; nothing happens when getFendaVia() returns null.
            setOnClickListener {
                getFendaVia()?.onInfoActionClicked(requireActivity(), infoId)
            }
        }

        return view
    }
}
