/*
 * Builds a compound row of five workout properties (exercises, calories, duration, level, moves)
 * from an inflated layout; each property is an icon and a text inside its own layout. The
 * constructor reads five visibility flags and one color from XML attributes, records each
 * icon/text pair, applies the flags and the tint, and only then attaches the inflated content.
 * After that, callers fill the texts through the setText methods, toggle rows through the
 * setVisible methods and recolor all pairs through setTint. Every method looks its views up by id
 * on each call.
 */
package com.solnotor.lorlalia.v2.features.shared.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import app.ext.getThemeColor

class WorkoutPropertyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching, so the whole tree can be set up first; it is added as this
     * view's only child at the end of init.
     */
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.view_workout_property, this, false)
    /**
     * Holds the icon/text pairs in the order exercises, calories, duration, level, moves. Only
     * setTint reads this list, so a pair left out of it keeps its layout color.
     */
    private val properties = ArrayList<Pair<ImageView, LorlaLiaTextView>>()

    init {

        // The getColor and getBoolean indexes are positions in the
        // R.styleable.WorkoutPropertyView array. Reordering that array silently swaps which
        // attribute each flag reads.
        val t =
            context.obtainStyledAttributes(attrs, R.styleable.WorkoutPropertyView, defStyleAttr, defStyleAttr)
        // Falls back to the theme accent color when attribute 5 is unset; setTint below applies
        // this one color to every icon and text.
        val color = t.getColor(5, getThemeColor(R.color.accent_colour))

        // Each flag defaults to true, so a row is shown unless its attribute is explicitly false.
        val isExercisesVisible = t.getBoolean(2, true)
        val isCaloriesVisible = t.getBoolean(0, true)
        val isDurationVisible = t.getBoolean(1, true)
        val isLevelVisible = t.getBoolean(3, true)
        val isMovesVisible = t.getBoolean(4, true)

        properties.add(
            Pair(
                contentView.findViewById<ImageView>(R.id.exercisesIcon),
                contentView.findViewById<LorlaLiaTextView>(R.id.exercisesText)
            )
        )
        setExercisesVisible(isExercisesVisible)

        properties.add(
            Pair(
                contentView.findViewById<ImageView>(R.id.caloriesIcon),
                contentView.findViewById<LorlaLiaTextView>(R.id.caloriesText)
            )
        )
        setCaloriesVisible(isCaloriesVisible)

        properties.add(
            Pair(
                contentView.findViewById<ImageView>(R.id.durationIcon),
                contentView.findViewById<LorlaLiaTextView>(R.id.durationText)
            )
        )
        setDurationVisible(isDurationVisible)

        properties.add(
            Pair(
                contentView.findViewById<ImageView>(R.id.levelIcon),
                contentView.findViewById<LorlaLiaTextView>(R.id.levelText)
            )
        )
        setLevelVisible(isLevelVisible)

        properties.add(
            Pair(
                contentView.findViewById<ImageView>(R.id.movesIcon),
                contentView.findViewById<LorlaLiaTextView>(R.id.movesText)
            )
        )
        setMovesVisible(isMovesVisible)

        // Must run after all five pairs are added, because setTint only recolors what properties
        // holds when it is called.
        setTint(color)

        addView(contentView)
        // Recycled only after every attribute has been read; t must not be read after this.
        t.recycle()
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden row takes no space in the layout.
     */
    fun setCaloriesVisible(isVisible: Boolean) {
        contentView.findViewById<LinearLayout>(R.id.caloriesLayout).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    fun setDurationVisible(isVisible: Boolean) {
        contentView.findViewById<LinearLayout>(R.id.durationLayout).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    fun setExercisesVisible(isVisible: Boolean) {
        contentView.findViewById<LinearLayout>(R.id.exercisesLayout).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    fun setLevelVisible(isVisible: Boolean) {
        contentView.findViewById<LinearLayout>(R.id.levelLayout).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Replaces only the drawable; the color filter set by setTint stays on the ImageView, so the
     * new icon is still tinted.
     */
    fun setLevelIcon(@DrawableRes icon: Int) {
        contentView.findViewById<ImageView>(R.id.levelIcon).setImageResource(icon)
    }

    fun setMovesVisible(isVisible: Boolean) {
        contentView.findViewById<LinearLayout>(R.id.movesLayout).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * An empty string hides the row, but a non-empty value never shows it again. After
     * setTextCalories("") a later setTextCalories("250") updates the text while the row stays GONE
     * until setCaloriesVisible(true). The other setText methods follow the same rule.
     */
    fun setTextCalories(value: String) {
        contentView.findViewById<LorlaLiaTextView>(R.id.caloriesText).text = value
        if (value.isEmpty()) {
            contentView.findViewById<LinearLayout>(R.id.caloriesLayout).visibility =
                View.GONE
        }
    }

    fun setTextDuration(value: String) {
        contentView.findViewById<LorlaLiaTextView>(R.id.durationText).text = value
        if (value.isEmpty()) {
            contentView.findViewById<LinearLayout>(R.id.durationLayout).visibility =
                View.GONE
        }
    }

    fun setTextExercisesNumber(value: String) {
        contentView.findViewById<LorlaLiaTextView>(R.id.exercisesText).text = value
        if (value.isEmpty()) {
            contentView.findViewById<LinearLayout>(R.id.exercisesLayout).visibility =
                View.GONE
        }
    }

    fun setTextLevel(value: String) {
        contentView.findViewById<LorlaLiaTextView>(R.id.levelText).text = value
        if (value.isEmpty()) {
            contentView.findViewById<LinearLayout>(R.id.levelLayout).visibility =
                View.GONE
        }
    }

    fun setTextMoves(value: String) {
        contentView.findViewById<LorlaLiaTextView>(R.id.movesText).text = value
        if (value.isEmpty()) {
            contentView.findViewById<LinearLayout>(R.id.movesLayout).visibility =
                View.GONE
        }
    }

    fun setTint(@ColorInt color: Int) {
        for (item in properties) {
            // SRC_IN keeps the icon's alpha shape and replaces its colors with the given color, so
            // the icon and its text end up the same solid color.
            item.first.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            item.second.setTextColor(color)
        }
    }

}
