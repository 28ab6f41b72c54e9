/*
 * Base screen for a pager of cards, a primary button, a toolbar action and a reveal button;
 * subclasses implement onConfirm and onRevealed and act as the CardActionListener for every card.
 * onCreate creates the adapter, so setCards, updateCard and the paging methods must be called only
 * after it. The pager starts with swiping off, a small X rotation and content_layout invisible.
 * Tapping reveal animates the pager back to no rotation and no offset; when the animation ends,
 * swiping is enabled, the info layout is hidden and onRevealed is called. The primary button and
 * the toolbar action both call onConfirm.
 */
package app.cardswipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar

import app.ext.makeGone
import app.ext.makeVisible
import app.resources.DimenRes
import com.solnotor.lorlalia.kinectivefitnessclub.R

import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.login.ui.features.mergeaccount.cardswipe.model.CardData
import com.solnotor.lorlalia.sdk.android.login.ui.features.mergeaccount.cardswipe.utils.NoSwipeViewPager

import ui.base.BaseActivity

abstract class CardSwipeBaseActivity : BaseActivity(), CardFragment.CardActionListener {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CardPagerAdapter

    fun setPrimaryButtonEnabled(isEnabled: Boolean) {
        findViewById<RoundButton>(R.id.primary_button)!!.isEnabled = isEnabled
        findViewById<LorlaLiaTextView>(R.id.text_toolbar_action)!!.isEnabled = isEnabled
        // The toolbar action is dimmed to 30% opacity while disabled.
        findViewById<LorlaLiaTextView>(R.id.text_toolbar_action)!!.alpha = if (isEnabled) 1.0f else 0.3f
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks touches on the whole window, so setLoading(false) must follow to
     * make the screen usable again.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            findViewById<ProgressBar>(R.id.loading_toolbar_action).makeVisible()
            findViewById<LorlaLiaTextView>(R.id.text_toolbar_action).makeGone()
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            findViewById<ProgressBar>(R.id.loading_toolbar_action).makeGone()
            findViewById<LorlaLiaTextView>(R.id.text_toolbar_action).makeVisible()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * The bounds check is left to goToPage, so this returns false on the last card.
     */
    fun showNextPage(): Boolean {
        val pager: NoSwipeViewPager = findViewById(R.id.card_pager)
        return goToPage(pager.currentItem + 1)
    }

    fun goToPage(position: Int): Boolean {
        // With 3 cards, position 3 or -1 returns false and the pager does not move.
        if (position < 0 || position >= adapter.count) return false

        val pager: NoSwipeViewPager = findViewById(R.id.card_pager)
        pager.setCurrentItem(position, true)
        return true
    }

    /**
     * Setter cards to the viewpager
     * @param cards a list of all cards we want to show. The cards order should be respected
     */
    fun setCards(cards: List<CardData>) {
        // A copy is handed over, so later changes to the caller's list do not reach the adapter.
        adapter.setCards(cards.toMutableList())
    }

    fun updateCard(cardData: CardData) {
        adapter.updateCard(cardData)
    }

    /**
     * Primary button callback
     */
    abstract fun onConfirm()

    /**
     * Reveal content callback
     */
    abstract fun onRevealed()

    private fun onPrimaryButtonClick(view: View) {
        onConfirm()
    }

    /**
     * The toolbar action triggers the same callback as the primary button.
     */
    private fun onSecondaryButtonClick(view: View) {
        onConfirm()
    }

    private fun onRevealInfoClick(view: View) {
        findViewById<NoSwipeViewPager>(R.id.card_pager)
                .animate()
                .translationX(0f)
                .rotationX(0f)
                .setDuration(350)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    // Swiping is turned on only after the animation has finished.
                    override fun onAnimationEnd(animation: Animator) {
                        onRevealed()
                        findViewById<NoSwipeViewPager>(R.id.card_pager).setEnabledSwipe(true)
                        findViewById<LinearLayout>(R.id.info_layout).makeGone()
                    }
                })
                .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_swipe)

        findViewById<RoundButton>(R.id.primary_button).setOnClickListener { v: View ->
            onPrimaryButtonClick(v)
        }

        // The toolbar action is looked up first, so its listener is set only when the layout has
        // that view.
        if (null != findViewById<LorlaLiaTextView>(R.id.text_toolbar_action)) {
            findViewById<LorlaLiaTextView>(R.id.text_toolbar_action).setOnClickListener { v: View ->
                onSecondaryButtonClick(v)
            }
        }

        findViewById<RoundButton>(R.id.reveal_button).setOnClickListener { v: View -> onRevealInfoClick(v) }

        val fragmentManager = supportFragmentManager

        adapter = CardPagerAdapter(fragmentManager, this)

        // INVISIBLE keeps the layout's space while hiding it.
        findViewById<LinearLayout>(R.id.content_layout).visibility = View.INVISIBLE
        findViewById<NoSwipeViewPager>(R.id.card_pager).setEnabledSwipe(false)
        findViewById<NoSwipeViewPager>(R.id.card_pager).adapter = adapter
        // Keeps up to four pages on each side of the current one attached.
        findViewById<NoSwipeViewPager>(R.id.card_pager).offscreenPageLimit = 4
        findViewById<NoSwipeViewPager>(R.id.card_pager).setCurrentItem(0, false)
        // Tilted by 1.25 degrees until the reveal animation brings rotationX back to 0.
        findViewById<NoSwipeViewPager>(R.id.card_pager).rotationX = 1.25f
        findViewById<NoSwipeViewPager>(R.id.card_pager).pageMargin = resources.getDimensionPixelOffset(DimenRes.marginSmall)
    }

    override fun setTitle(titleRes: Int) {
        findViewById<LorlaLiaTextView>(R.id.title_text).setText(titleRes)
    }
}
