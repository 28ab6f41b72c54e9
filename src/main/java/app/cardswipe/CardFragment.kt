/*
 * Shows one card (background colour, three texts, two icons, a full button and a text-styled
 * action) and passes taps on those two controls to a listener. The card first comes from the
 * arguments bundle written by newInstance and read in onCreateView. It can later be replaced
 * through setCardData, which rebinds the view that already exists. bindCard is the one path that
 * fills the views, and it hands the two actions to bindButton and bindTextView. A global-layout
 * listener on the container sets the card's height once the container has been measured,
 * independent of binding.
 */
package app.cardswipe

import android.app.Activity
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView

import app.exercise.BaseNetworkFragment
import app.resources.DimenRes
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.ui.forms.setBrandedText
import image.IconTransformation
import app.ui.forms.CenteredImageSpan

import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.ui.features.mergeaccount.cardswipe.model.CardData

class CardFragment : BaseNetworkFragment() {

    /**
     * Both callbacks receive the fragment's current cardData, so after setCardData they get the
     * replacement card.
     */
    interface CardActionListener {
        /**
         * Main card button callback
         */
        fun onPositiveClicked(cardData: CardData)

        /**
         * Secondary card button callback
         */
        fun onNegativeClicked(cardData: CardData)
    }

    /**
     * Null until setActionListener is called; taps before then are dropped by the safe calls in
     * the click handlers.
     */
    private var listener: CardActionListener? = null

    /**
     * Starts as an empty CardData; bindCard reads only this field, so whatever is stored here is
     * what the views show.
     */
    private var cardData = CardData()

    companion object {

        // Reads the default display size into a Point and returns its x; bindCard uses it as the
        // target width for the second icon.
        fun getScreenWidth(activity: Activity): Int {
            val display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            return size.x
        }

        // The card travels in the arguments bundle under "request_action", the same key
        // onCreateView reads, so both places must change together.
        fun newInstance(data: CardData): CardFragment {
            val f = CardFragment()
            val args = Bundle()
            args.putParcelable("request_action", data)
            f.arguments = args
            return f
        }

        // Only a prefix test; matching strings are passed as parsed Uri objects instead of plain
        // path strings.
        fun isAndroidResourceUri(uriString: String): Boolean {
            return uriString.startsWith("android.resource://")
        }
    }

    /**
     * Watches the container rather than the card, because the card's height is derived from the
     * container's height, which is known only after layout.
     */
    class CardLayoutListener(private val group: ViewGroup, private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Early passes can report a zero size, so the listener stays registered until both
            // sides are positive, then removes itself so the resize runs once; a 1000 px tall
            // container gives a 900 px card, full width and centred.
            if (0 < group.measuredWidth && 0 < group.measuredHeight) {
                group.viewTreeObserver.removeOnGlobalLayoutListener(this)
                view.findViewById<CardView>(R.id.card_view).layoutParams =
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (0.9 * group.height).toInt(), Gravity.CENTER)
            }
        }
    }

    /**
     * Empty text hides the view with GONE and leaves its other properties as they were; a nonzero
     * drawable adds an image after the text.
     */
    private fun bindTextView(view: LorlaLiaTextView, text: String, drawable: Int, textColor: Int, backgroundColor: Int, strokeSize: Int, isEnabled: Boolean) {
        if (!TextUtils.isEmpty(text)) {
            view.text = if (0 != drawable) buildSpannedText(text, drawable) else text

            view.isEnabled = isEnabled
            view.setTextColor(textColor)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Same empty-text rule as bindTextView; one text colour and stroke size are used for the
     * normal, pressed, disabled and focused looks, and one background for normal and pressed.
     */
    private fun bindButton(button: RoundButton, text: String, drawable: Int, textColor: Int, backgroundColor: Int, strokeSize: Int, isEnabled: Boolean) {
        if (!TextUtils.isEmpty(text)) {
            button.text = if (0 != drawable) buildButtonText(button, text, drawable) else text
            button.setCustomizations(RoundButton
                    .customizations()
                    .textColor(textColor)
                    .pressedTextColor(textColor)
                    .disabledTextColor(textColor)
                    .backgroundColor(backgroundColor)
                    .strokeSize(strokeSize)
                    .pressedStrokeSize(strokeSize)
                    .pressedBackgroundColor(backgroundColor)
                    .disabledStrokeSize(strokeSize)
                    .focusedStrokeSize(strokeSize))
            button.isEnabled = isEnabled
            button.visibility = View.VISIBLE
        } else {
            button.visibility = View.GONE
        }
    }

    /**
     * Gives buttons the same text-plus-image result as text views.
     */
    private fun buildButtonText(button: RoundButton, text: String, drawableId: Int): SpannableStringBuilder =
            buildSpannedText(text, drawableId)

    /**
     * Two spaces are appended and the span covers only the second one (index length+1 to
     * length+2), leaving one space as a gap: "Go" becomes "Go  " with the image on index 3.
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
     */
    private fun buildSpannedText(text: String, @DrawableRes drawableId: Int): SpannableStringBuilder {
        val snIncome = SpannableStringBuilder("$text  ")
        snIncome.setSpan(CenteredImageSpan(context, drawableId), text.length + 1, text.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return snIncome
    }

    /**
     * The view is null when setCardData runs before onCreateView or after the view is gone; then
     * nothing is bound here.
     */
    private fun bindCard(view: View?) {
        if (view == null) return
        view.findViewById<CardView>(R.id.card_view).setCardBackgroundColor(cardData.backgroundColor)
        view.findViewById<LorlaLiaTextView>(R.id.main_text).text = cardData.mainText
        view.findViewById<LorlaLiaTextView>(R.id.main_text).setTextColor(cardData.mainTextColor)
        // An android.resource string is loaded as a Uri, any other non-empty string is passed to
        // Picasso as a path or URL, and an empty one falls back to the placeholder drawable.
        var creator = if (!TextUtils.isEmpty(cardData.mainIcon)) {
            if (isAndroidResourceUri(cardData.mainIcon)) {
                Picasso.with(activity).load(Uri.parse(cardData.mainIcon))
            } else {
                Picasso.with(activity).load(cardData.mainIcon)
            }
        } else {
            Picasso.with(activity).load(R.drawable.placeholder)
        }
        // fit() waits until the ImageView has a size, then centerCrop fills it before
        // IconTransformation runs.
        creator.fit().centerCrop()
                .transform(IconTransformation())
                .into(view.findViewById<ImageView>(R.id.main_icon))
        view.findViewById<LorlaLiaTextView>(R.id.second_text).text = cardData.secondText
        view.findViewById<LorlaLiaTextView>(R.id.second_text).setTextColor(cardData.secondTextColor)
        // Resource URIs are set at once with setImageURI, bypassing Picasso; other sources are
        // resized into a box of screen width by marginLarge, and centerInside keeps the aspect
        // ratio inside it.
        if (!TextUtils.isEmpty(cardData.secondIcon)) {
            view.findViewById<ImageView>(R.id.second_icon).visibility = View.VISIBLE
            if (isAndroidResourceUri(cardData.secondIcon)) {
                view.findViewById<ImageView>(R.id.second_icon).setImageURI(Uri.parse(cardData.secondIcon))
                view.findViewById<ImageView>(R.id.second_icon).scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                Picasso.with(activity)
                        .load(cardData.secondIcon)
                        .resize((getScreenWidth(activity!!)), resources.getDimensionPixelSize(DimenRes.marginLarge))
                        .centerInside()
                        .into(view.findViewById<ImageView>(R.id.second_icon))
            }
        } else {
            // With no second icon the view is hidden. It is shown again when a later card has one.
            view.findViewById<ImageView>(R.id.second_icon).visibility = View.GONE
        }

        view.findViewById<LorlaLiaTextView>(R.id.third_text).text = cardData.thirdText
        view.findViewById<LorlaLiaTextView>(R.id.third_text).setTextColor(cardData.thirdTextColor)

        // The positive action is a RoundButton with full styling; the negative one is a text view,
        // so only its text, drawable, colour and enabled state are applied.
        this.bindButton(view.findViewById(R.id.positive_button), cardData.positiveButtonText, cardData.positiveButtonDrawable, cardData.positiveButtonTextColor, cardData.positiveButtonBackgroundColor, cardData.positiveButtonStrokeSize, cardData.positiveButtonEnabled)
        // Listeners are set again on every bind, replacing the earlier ones.
        view.findViewById<RoundButton>(R.id.positive_button).setOnClickListener { v: View -> onPositiveClick(v) }
        bindTextView(view.findViewById(R.id.negative_button), cardData.negativeButtonText, cardData.negativeButtonDrawable, cardData.negativeButtonTextColor, cardData.negativeButtonBackgroundColor, cardData.negativeButtonStrokeSize, cardData.negativeButtonEnabled)
        view.findViewById<LorlaLiaTextView>(R.id.negative_button).setOnClickListener { v: View -> onNegativeClick(v) }
        // Runs after bindTextView on each bind, so it acts on the text just set.
        view.findViewById<LorlaLiaTextView>(R.id.negative_button).setBrandedText()
    }

    private fun onPositiveClick(view: View) {
        listener?.onPositiveClicked(cardData)
    }

    private fun onNegativeClick(view: View) {
        listener?.onNegativeClicked(cardData)
    }

    fun setActionListener(listener: CardActionListener) {
        this.listener = listener
    }

    /**
     * Stores the card and rebinds right away when the view already exists.
     */
    fun setCardData(cardData: CardData) {
        this.cardData = cardData
        bindCard(view)
    }

    /**
     * Inflates without attaching, then loads the card from arguments; a missing parcelable gives
     * an empty CardData.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_card, container, false)
        arguments?.let {
            val card = it.getParcelable<CardData>("request_action")
            cardData = card ?: CardData()
        }

        // The listener receives the container and the new view so the card can be sized against
        // the pager's height.
        container!!.viewTreeObserver.addOnGlobalLayoutListener(CardLayoutListener(container, view))
        bindCard(view)
        return view
    }
}
