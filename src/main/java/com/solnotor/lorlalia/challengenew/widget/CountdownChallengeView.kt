/*
 * Specialises CountDownWidget with its own countdown layout, returns false from shouldLayoutCells,
 * and lets callers set a title text inside that layout.
 */
package com.solnotor.lorlalia.challengenew.widget

import android.content.Context
import android.util.AttributeSet
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.widget.CountDownWidget
import com.solnotor.sdk.theme.widget.SolnotorTextView

class CountdownChallengeView(context: Context, attrs: AttributeSet?) : CountDownWidget(context, attrs) {
	override fun shouldLayoutCells() = false

	override fun getLayoutResourceId(): Int =
		R.layout.view_countdown_challenge

	fun setTitle(title: String) {
		findViewById<SolnotorTextView>(R.id.countdownTitleText).text = title
	}
}
