/*
 * Supplies one CardFragment per CardData to a state pager and records each created fragment by
 * position. setCards replaces the list and refreshes the pager. updateCard finds a card by
 * equality and pushes the new data into the fragment stored at that position.
 */
package app.cardswipe

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.solnotor.lorlalia.sdk.android.login.ui.features.mergeaccount.cardswipe.model.CardData

/*
 * Adapter for ViewPager and FragmentPager
 */
class CardPagerAdapter(fragmentManager: FragmentManager, private val listener: CardFragment.CardActionListener) : FragmentStatePagerAdapter(fragmentManager) {

    private var cards: MutableList<CardData> = mutableListOf()
    private val fragments = SparseArray<CardFragment>()

    override fun getCount() = cards.size

    override fun getItem(position: Int): Fragment = CardFragment.newInstance(cards[position]).also {
        it.setActionListener(listener)
        fragments.put(position, it)
    }

    fun setCards(cards: MutableList<CardData>) {
        this.cards = cards
        notifyDataSetChanged()
    }

    fun updateCard(cardData: CardData) {
        // Matching uses equals; with no match nothing changes.
        val position = cards.indexOfFirst { it == cardData }
        if (position != -1) {
            cards[position] = cardData
            fragments[position]?.setCardData(cardData)
        }
    }

}
