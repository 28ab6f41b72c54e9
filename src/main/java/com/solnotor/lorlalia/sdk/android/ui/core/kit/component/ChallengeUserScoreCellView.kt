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
import com.solnotor.lorlalia.kinectivefitnessclub.R.id as CellResIds
import com.solnotor.lorlalia.kinectivefitnessclub.R.color as Colors
import com.solnotor.lorlalia.kinectivefitnessclub.R.layout as LayoutRes
import com.solnotor.lorlalia.kinectivefitnessclub.R.styleable as StyleableIds

class ChallengeUserScoreCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CellView(context, attrs, defStyle) {

    override var type: Cell.Type = Cell.Type.CHALLENGE_USER_SCORE_CELL
    override var item: CellItem? = null

    init {
        LayoutInflater.from(context)
            .inflate(LayoutRes.layoutChallengeUserScoreCellRes, this, true)

        if (attrs != null) {
            val typedArray = context
                .obtainStyledAttributes(
                    attrs, StyleableIds.challengeUserScoreCellStyleable, 0, 0
                )

            val widthPercent = typedArray.getInt(
                StyleableIds.challengeUserScoreCellStyleable_scoreCellWidthPercent, -1
            )
            val id = typedArray.getString(StyleableIds.challengeUserScoreCellStyleable_scoreCellId)
            val name = typedArray.getString(StyleableIds.challengeUserScoreCellStyleable_scoreCellName)
            val image = typedArray.getString(StyleableIds.challengeUserScoreCellStyleable_scoreCellImage)
            val rank = typedArray.getInt(StyleableIds.challengeUserScoreCellStyleable_scoreCellRank, -1)
            val scoreName = typedArray.getString(StyleableIds.challengeUserScoreCellStyleable_scoreCellScoreName)
            // The score value is read from the same attribute as the score name
            val body = typedArray.getString(StyleableIds.challengeUserScoreCellStyleable_scoreCellScoreName)
            val color = typedArray.getColor(
                StyleableIds.challengeUserScoreCellStyleable_scoreCellColor,
                ContextCompat.getColor(context, Colors.cellColorRes)
            )

            // bindUserScore returns this, so setColor runs after binding and tints the score tag
            // with the attribute color or the cell color resource.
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

            // The TypedArray must be recycled after all reads; reading it after this line is
            // invalid.
            typedArray.recycle()
        }
    }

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

    fun setColor(color: Int) {
        val colorButton = findViewById<LorlaLiaTextView>(CellResIds.scoreNameTag)
        // SRC_IN keeps the background shape and replaces its colour with the given one.
        colorButton.background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setAccentColor(color: Int) {
        val rankButton = findViewById<LorlaLiaTextView>(CellResIds.rank)
        rankButton.background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        val borderImage = findViewById<RelativeLayout>(CellResIds.borderImage)
        borderImage.background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setRank(rank: Int) {
        val rankButton = findViewById<LorlaLiaTextView>(CellResIds.rank)
        rankButton.text = rank.toString()
    }

    fun setScoreName(scoreName: CharSequence) {
        val colorButton = findViewById<LorlaLiaTextView>(CellResIds.scoreNameTag)
        colorButton.text = scoreName
    }

    /**
     * Clamps to 0..100 before applying, e.g. 150 becomes 100 and -1 becomes 0.
     */
    override fun setWidthPercent(widthPercent: Int) {
        if (widthPercent > 100) {
            findViewById<RelativeLayout>(CellResIds.headerWrapper).applyWidthPercent(100)
        } else if (widthPercent < 0) {
            findViewById<RelativeLayout>(CellResIds.headerWrapper).applyWidthPercent(0)
        } else {
            findViewById<RelativeLayout>(CellResIds.headerWrapper).applyWidthPercent(widthPercent)
        }
    }

    override fun bindItem(item: CellItem): ChallengeUserScoreCellView {
        super.bindItem(item)
        if (item.rank != null) {
            setRank(item.rank)
        }
        // An empty or null info leaves the score tag text as it was, not cleared.
        if (item.info != null && item.info.isNotEmpty()) {
            setScoreName(item.info)
        }
        // The accent tint is applied only for a highlighted item; an unhighlighted rebind does not
        // remove an earlier tint.
        if (item.highlighted == true) {
            setAccentColor(item.accentColor)
        }
        return this
    }

    companion object
}
