/*
 * Shows a row made of an embedded view (an image or any supplied view), a title, a subtitle, an
 * optional button, an info box, a caption and a live elapsed-time clock. createWithImage and
 * createEmbedded both build a CellItem and pass it through bindItem, which decides what is shown
 * and hides the empty parts. The clock relies on the handler, timeMillis and tickTask fields.
 * setTimeInMillis starts an ElapsedTimeTicker that rewrites the date text about once a second.
 * onDetachedFromWindow stops it, and onAttachedToWindow starts a fresh one if a clock was started
 * before.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.component

import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.percentOfScreenWidth
import app.ext.setVisibleIf
import java.util.Calendar
import model.CellItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import uikit.ImageLoader

class EmbeddedInfoRowView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CellView(context, attrs, defStyle) {

    override var type: Cell.Type = Cell.Type.EMBEDDED_INFO_ROW
    override var item: CellItem? = null
    // Stays null until setTimeInMillis runs; onAttachedToWindow takes a non-null handler as the
    // sign that a clock was started.
    private var handler: Handler? = null
    // Start of the elapsed interval in wall-clock milliseconds, which the ticker compares against
    // Calendar time.
    private var timeMillis: Long? = null
    // The ticker currently scheduled, kept so it can be removed from the handler before a
    // replacement is posted or when the view detaches.
    private var tickTask: Runnable? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layoutEmbeddedInfoRow, this, true)

        // Only id, name and body come from XML; with an empty image URL, bindItem takes the image
        // from imageRes or the default drawable.
        if (attrs != null) {
            val typedArray = context
                .obtainStyledAttributes(
                    attrs, R.styleable.embeddedInfoRowStyleable, 0, 0
                )
            val id = typedArray.getString(R.styleable.embeddedInfoRowStyleable_rowId)
            val name = typedArray.getString(R.styleable.embeddedInfoRowStyleable_rowName)
            val body = typedArray.getString(R.styleable.embeddedInfoRowStyleable_rowBody)

            this.createWithImage(
                id = id ?: "defaultId",
                imageUrl = "",
                title = name ?: "",
                subtitle = body ?: "",
                listener = null
            )
            typedArray.recycle()
        }
    }

    private fun showSeparator() {
        findViewById<LorlaLiaTextView>(R.id.separator).makeVisible()
    }

    // Binds an image row; every optional field has a default, so callers pass only what they show.
    fun createWithImage(
        id: String,
        imageUrl: String,
        title: String,
        subtitle: String = "",
        listener: Cell.ClickListener? = null,
        button: String? = null,
        info: String? = null,
        timeMillis: Long? = null,
        caption: String? = null
    ): EmbeddedInfoRowView {
        return this.bindItem(
            CellItem(
                id = id,
                imageUrl = imageUrl,
                title = title,
                subtitle = subtitle,
                icon = listener,
                button = button,
                info = info,
                timeMillis = timeMillis,
                caption = caption
            )
        )
    }

    // Works like createWithImage, but the given view fills the embedded frame and takes priority
    // over any image in bindItem.
    fun createEmbedded(
        id: String,
        embeddedView: View,
        title: String,
        subtitle: String = "",
        listener: Cell.ClickListener? = null,
        button: String? = null,
        info: String? = null,
        timeMillis: Long? = null,
        caption: String? = null
    ): EmbeddedInfoRowView {
        return this.bindItem(
            CellItem(
                id = id,
                imageUrl = "",
                title = title,
                subtitle = subtitle,
                icon = listener,
                button = button,
                info = info,
                embeddedView = embeddedView,
                timeMillis = timeMillis,
                caption = caption
            )
        )
    }

    // Splits milliseconds into clock fields and wraps hours at 24. For example, 3,725,000 ms gives
    // 1 h, 2 min, 5 s and shows "01:02:05", while 90,000,000 ms (25 h) shows "01:00:00".
    fun updateElapsedText(elapsedTimeMillis: Long) {
        val timeSeconds = (elapsedTimeMillis / 1000 % 60)
        val timeMinutes = (elapsedTimeMillis / (1000 * 60) % 60)
        val timeHours = (elapsedTimeMillis / (1000 * 60 * 60) % 24)
        val textDate = findViewById<LorlaLiaTextView>(R.id.date)
        textDate.text = String.format(
            "%02d:%02d:%02d",
            timeHours,
            timeMinutes,
            timeSeconds
        )
    }

    // Restarts the clock after a reattach, because onDetachedFromWindow removed the pending tick.
    // The old task is removed first so that two tickers never post together.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val startTime = timeMillis
        if (handler != null && startTime != null) {
            tickTask?.let { handler?.removeCallbacks(it) }
            val newHandler = Handler()
            this.handler = newHandler
            val tickTask = ElapsedTimeTicker(newHandler, startTime)
            newHandler.post(tickTask)
            this.tickTask = tickTask
        }
    }

    // Stops the ticker while the view is detached but keeps handler and timeMillis, so a later
    // attach resumes from the same start time.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (handler != null) {
            tickTask?.let { handler?.removeCallbacks(it) }
        }
    }

    // The caption view is hidden when the text is blank, which includes whitespace-only text.
    fun setCaption(caption: String) {
        findViewById<LorlaLiaTextView>(R.id.caption).run {
            text = caption
            this.setVisibleIf(caption.isNotBlank())
        }
    }

    override fun setImage(imageUrl: String) {
        loadImage(imageUrl, R.drawable.cellDefaultImageRes)
    }

    // Builds a new center-cropped ImageView on each call and swaps it into the embedded frame. An
    // empty URL loads defaultImageRes directly instead of requesting a URL.
    fun loadImage(imageUrl: String, defaultImageRes: Int) {
        ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            if (imageUrl.isNotEmpty()) {
                ImageLoader.loadImageUrl(
                    this,
                    imageUrl, defaultImageRes
                )
            } else {
                ImageLoader.loadImageResource(
                    this,
                    defaultImageRes
                )
            }
            setEmbeddedView(this)
        }
    }

    // Clearing the frame first keeps at most one child in it, so an image and an embedded view
    // replace each other.
    fun setEmbeddedView(embeddedView: View) {
        findViewById<FrameLayout>(R.id.embeddedView).run {
            removeAllViews()
            addView(embeddedView)
        }
    }

    // The lambda passed to the loader also sets the resource on the view directly.
    override fun setImage(imageRes: Int) {
        ImageView(context).apply {
            ImageLoader.loadImageResourceWithCallback(
                this,
                imageRes
            ) {
                setImageResource(imageRes)
            }
            setEmbeddedView(this)
        }
    }

    // infoBox is shared with the clock, which setTimeInMillis also makes visible.
    fun setInfo(text: CharSequence) {
        findViewById<LinearLayout>(R.id.infoBox).makeVisible()
        findViewById<LorlaLiaTextView>(R.id.info).text = text
    }

    // Each call removes the previous task, then creates a new Handler and task, so only one
    // ticker runs at a time.
    fun setTimeInMillis(timeMillis: Long) {
        findViewById<LinearLayout>(R.id.infoBox).makeVisible()
        this.timeMillis = timeMillis
        tickTask?.let { handler?.removeCallbacks(it) }
        val newHandler = Handler()
        this.handler = newHandler
        val tickTask = ElapsedTimeTicker(
            newHandler,
            timeMillis
        )
        newHandler.post(tickTask)
        this.tickTask = tickTask
    }

    // The image source is chosen in order: embedded view, then a non-empty URL, then a non-zero
    // imageRes, then the default drawable. An ActionListener with button text goes to
    // setListenerWithAction and the action icon is hidden; any other listener shows the icon. An
    // empty subtitle or caption hides its view, while an empty title, button or info leaves the
    // current view untouched.
    override fun bindItem(item: CellItem): EmbeddedInfoRowView {
        if (item.icon != null) {
            if (item.icon is Cell.ActionListener && item.button != null) {
                findViewById<ImageView>(R.id.action).makeGone()
                this.setListenerWithAction(
                    item.id,
                    item.button,
                    item.icon,
                    item.imageUrl,
                    item.title,
                    item.subtitle,
                    item.info.toString()
                )
            } else {
                findViewById<ImageView>(R.id.action).makeVisible()
                this.setListener(
                    item.id,
                    item.icon,
                    item.imageUrl,
                    item.title,
                    item.subtitle,
                    item.info.toString()
                )
            }
        }
        val embeddedView = item.embeddedView
        when {
            embeddedView != null -> this.setEmbeddedView(embeddedView)
            item.imageUrl.isNotEmpty() -> this.setImage(item.imageUrl)
            item.imageRes != 0 -> this.setImage(item.imageRes)
            else -> this.setImage(R.drawable.cellDefaultImageRes)
        }
        if (item.title.isNotEmpty()) {
            this.setTitle(item.title)
        }
        if (!item.subtitle.isNullOrEmpty()) {
            this.setSubtitle(item.subtitle)
        } else {
            findViewById<LorlaLiaTextView>(R.id.subtitle).makeGone()
        }
        if (item.button != null && item.button.isNotEmpty()) {
            this.setButton(item.button)
        }
        if (item.timeMillis != null) {
            this.setTimeInMillis(item.timeMillis)
        }
        if (item.info != null && item.info.isNotEmpty()) {
            setInfo(item.info)
            // The separator appears only when both info text and a clock are present.
            if (item.timeMillis != null) {
                this.showSeparator()
            }
        }
        // The width is converted with percentOfScreenWidth and replaces the row's layout params,
        // with the height set to wrap-content.
        if (item.width != null) {
            this.setLayoutParams(
                LinearLayout.LayoutParams(
                    percentOfScreenWidth(item.width),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        if (!item.caption.isNullOrEmpty()) {
            this.setCaption(item.caption)
        } else {
            findViewById<LorlaLiaTextView>(R.id.caption).makeGone()
        }
        return this
    }

    inner class ElapsedTimeTicker(
        private val handler: Handler,
        private val startTime: Long
    ) :
        Runnable {
        /**
         * Elapsed time is measured on the wall clock, while ticks are scheduled on uptime since
         * boot.
         */
        override fun run() {
            val currentTime = Calendar.getInstance().timeInMillis
            val elapsedTime = currentTime - startTime
            updateElapsedText(elapsedTime)
            // Reschedule on the next whole second of uptime
            val uptime = SystemClock.uptimeMillis()
            // For uptime 12,340 the next run is at 13,000; at exactly 13,000 it waits a full
            // second, until 14,000.
            handler.postAtTime(this, uptime + (1000 - uptime % 1000))
        }
    }
}
