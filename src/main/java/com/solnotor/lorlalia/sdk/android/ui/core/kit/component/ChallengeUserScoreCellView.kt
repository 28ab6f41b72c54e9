/*
 * Shows a user's rank, nickname, score value and a tinted score-name tag as a CellView that can be
 * set up from XML attributes or from code. Both routes build a CellItem and pass it to bindItem.
 * bindItem lets the parent bind the shared fields, then fills in the rank and score name and
 * applies the accent colour. The colour setters tint backgrounds that already exist in the
 * inflated layout, so inflation in init must come before any setter runs.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.component

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import app.ext.setWidthPercent as applyWidthPercent
import model.CellItem
import com.solnotor.lorlalia.kinectivefitnessclub.R

class ChallengeUserScoreCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CellView(context, attrs, defStyle) {

    override var type: Cell.Type = Cell.Type.CHALLENGE_USER_SCORE_CELL
    override var item: CellItem? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layoutChallengeUserScoreCellRes, this, true)

        // Attributes are read only when the view is created from XML; a view built in code stays
        // unbound until bindUserScore or bindItem is called.
        if (attrs != null) {
            val typedArray = context
                .obtainStyledAttributes(
                    attrs, R.styleable.challengeUserScoreCellStyleable, 0, 0
                )

            val widthPercent = typedArray.getInt(
                R.styleable.challengeUserScoreCellStyleable_scoreCellWidthPercent, -1
            )
            val id = typedArray.getString(R.styleable.challengeUserScoreCellStyleable_scoreCellId)
            val name = typedArray.getString(R.styleable.challengeUserScoreCellStyleable_scoreCellName)
            val image = typedArray.getString(R.styleable.challengeUserScoreCellStyleable_scoreCellImage)
            val rank = typedArray.getInt(R.styleable.challengeUserScoreCellStyleable_scoreCellRank, -1)
            val scoreName = typedArray.getString(R.styleable.challengeUserScoreCellStyleable_scoreCellScoreName)
            // The score value is read from the same attribute as the score name
            val body = typedArray.getString(R.styleable.challengeUserScoreCellStyleable_scoreCellScoreName)
            val color = typedArray.getColor(
                R.styleable.challengeUserScoreCellStyleable_scoreCellColor,
                ContextCompat.getColor(context, R.color.cellColorRes)
            )

            // Widths outside 10..100 become -1, so 5 or 120 pass on as -1 while 50 stays 50.
            // bindUserScore returns the view so that setColor can chain onto it.
            this.bindUserScore(
                id = id ?: "defaultId",
                imageUrl = image ?: "",
                rank = rank,
                nickname = name ?: "",
                scoreValue = body ?: "",
                scoreName = scoreName ?: "",
                listener = null,
                widthPercent = if (widthPercent !in 10..100) -1 else widthPercent
            ).setColor(color)

            // Recycling returns the TypedArray to its pool, so every attribute must already have
            // been read before this point.
            typedArray.recycle()
        }
    }

    /**
     * Maps the user fields onto generic CellItem slots: nickname to title, score value to
     * subtitle, score name to info, listener to icon and width percent to width. It returns this
     * for chaining.
     */
    fun bindUserScore(
        id: String,
        imageUrl: String,
        rank: Int,
        nickname: String,
        scoreValue: String?,
        scoreName: String?,
        listener: Cell.ClickListener?,
        widthPercent: Int?
    ): ChallengeUserScoreCellView {
        this.bindItem(
            CellItem(
                id = id,
                imageUrl = imageUrl,
                title = nickname,
                subtitle = scoreValue,
                icon = listener,
                width = widthPercent,
                info = scoreName,
                rank = rank
            )
        )
        return this
    }

    /**
     * SRC_IN keeps the shape and alpha of the tag's background drawable and replaces its pixels
     * with color.
     */
    fun setColor(color: Int) {
        val colorButton = findViewById<LorlaLiaTextView>(R.id.scoreNameTag)
        colorButton.background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * The rank badge and the image border get the same tint, applied with the same SRC_IN mode.
     */
    fun setAccentColor(color: Int) {
        val rankButton = findViewById<LorlaLiaTextView>(R.id.rank)
        rankButton.background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        val borderImage = findViewById<RelativeLayout>(R.id.borderImage)
        borderImage.background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setRank(rank: Int) {
        val rankButton = findViewById<LorlaLiaTextView>(R.id.rank)
        rankButton.text = rank.toString()
    }

    fun setScoreName(scoreName: CharSequence) {
        val colorButton = findViewById<LorlaLiaTextView>(R.id.scoreNameTag)
        colorButton.text = scoreName
    }

    /**
     * Clamps to 0..100 before resizing the header wrapper: 150 becomes 100, -5 becomes 0, and 40
     * stays 40.
     */
    override fun setWidthPercent(widthPercent: Int) {
        if (widthPercent > 100) {
            findViewById<RelativeLayout>(R.id.headerWrapper).applyWidthPercent(100)
        } else if (widthPercent < 0) {
            findViewById<RelativeLayout>(R.id.headerWrapper).applyWidthPercent(0)
        } else {
            findViewById<RelativeLayout>(R.id.headerWrapper).applyWidthPercent(widthPercent)
        }
    }

    /**
     * The parent binds the shared fields first. After that, only present values overwrite the
     * view, so a null rank, a null or empty score name, or a highlighted flag that is false or
     * null leaves the current display in place.
     */
    override fun bindItem(item: CellItem): ChallengeUserScoreCellView {
        super.bindItem(item)
        if (item.rank != null) {
            setRank(item.rank)
        }
        if (item.info != null && item.info.isNotEmpty()) {
            setScoreName(item.info)
        }
        if (item.highlighted == true) {
            setAccentColor(item.accentColor)
        }
        return this
    }

    companion object
}
