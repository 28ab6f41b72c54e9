/*
 * Runs an account-merge flow in which the signed-in user swipes through one card per facility
 * membership and marks each as yes or no. On create it loads the saved account and user id, asks
 * the AccountViewModel for membership records and turns them into cards through populateCards and
 * convertToCard. Each yes or no tap records the choice in selections, restyles the card through
 * updateCard and either advances to the next card after a delay or, once every card has a choice,
 * enables the primary button. onConfirm sends the ids and choices as two parallel lists to
 * mergeAccounts and finishes with RESULT_OK on success.
 */
package com.solnotor.lorlalia.sdk.android.login.ui.features.mergeaccount

import android.accounts.Account
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.auth.AccountHelper
import app.cardswipe.CardSwipeBaseActivity
import app.ext.withAlpha
import app.login3.AccountViewModel
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.resources.StringRes
import com.solnotor.lorlalia.sdk.android.core.model.FacilityMember
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.login.ui.features.mergeaccount.cardswipe.model.CardData
import java.text.SimpleDateFormat
import java.util.Locale

class MergeAccountActivity : CardSwipeBaseActivity() {

    /**
     * Number of distinct cards decided at least once; compared with selections.size to tell when
     * every card has an answer.
     */
    private var selectedCount = 0
    /**
     * Card id to choice: null means undecided, true means yes and false means no; its insertion
     * order later fixes the order of the lists sent to mergeAccounts.
     */
    private var selections = mutableMapOf<String, Boolean?>()
    /**
     * Kept as one Runnable instance so that each delayed advance posts the same object.
     */
    private val deferredCheck = Runnable { runPendingCheck() }

    private fun runPendingCheck() {
        showNextPage()
    }

    override fun onNegativeClicked(cardData: CardData) {
        // The count rises only on a card's first decision, so switching a card from yes to no
        // leaves it unchanged.
        if (selections[cardData.id] == null) {
            selectedCount++
        }
        selections[cardData.id] = false
        // A copy of the card is restyled: it gets the accent colour at half alpha, and the no
        // button shows its selected text with its icon cleared.
        val cd = CardData(cardData)
            .setHighlightColor(withAlpha(ContextCompat.getColor(this, R.color.accent), 0.5F))
            .setPositiveButtonText(getString(R.string.merge_card_yes))
            .setNegativeButtonIconResource(0)
            .setNegativeButtonText(getString(R.string.merge_card_no_selected))
        updateCard(cd)
        scheduleCheck()
    }

    private fun scheduleCheck() {
        // With 3 cards and 2 decided, 2 < 3, so the next card appears after 400 ms; at 3 of 3
        // nothing is posted and confirm becomes available.
        if (selectedCount < selections.size) {
            window.decorView.postDelayed(deferredCheck, 400L)
        } else {
            setPrimaryButtonEnabled(true)
        }
    }

    override fun onPositiveClicked(cardData: CardData) {
        if (selections[cardData.id] == null) {
            selectedCount++
        }
        selections[cardData.id] = true
        // Mirrors the no case, but uses the full-strength accent and clears the yes button's icon.
        val cd = CardData(cardData)
            .setHighlightColor(ContextCompat.getColor(this, R.color.accent))
            .setPositiveButtonText(getString(R.string.merge_card_yes_selected))
            .setNegativeButtonText(getString(R.string.merge_card_no))
            .setPositiveButtonIconResource(0)
        updateCard(cd)
        scheduleCheck()
    }

    override fun onRevealed() {
        setTitles()
    }

    private fun setTitles() {
        findViewById<LorlaLiaTextView>(R.id.reveal_title).text = getString(R.string.merge_account_title)
        findViewById<LorlaLiaTextView>(R.id.reveal_subtitle).text = getString(R.string.merge_account_subtitle)
    }

    private lateinit var viewModel: AccountViewModel
    private lateinit var account: Account
    private lateinit var userId: String

    private fun populateCards(list: List<FacilityMember>) {
        val cards = mutableListOf<CardData>()
        // A fresh map drops the choices from earlier loads; every card starts as undecided (null).
        selections = mutableMapOf()
        list.forEach {
            val cd = it.convertToCard()
            cards += cd
            // Keyed by userId, the same value convertToCard sets as the card id, so tap callbacks
            // find their entry.
            selections[it.userId] = null
        }
        setCards(cards)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTranslucentStatusBar()

        account = AccountHelper.getSavedAccount(this)
        userId = AccountHelper.getUserId(this, account)

        findViewById<LorlaLiaTextView>(R.id.title).text = getString(R.string.merge_account_title)

        val tvOldEmail: TextView = findViewById<LorlaLiaTextView>(R.id.old_email)
        tvOldEmail.text = getString(R.string.merge_account_old_email, account.name)

        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)

        viewModel.getUserRecords(this, account, userId)
            .observe(this, object : ResourceObserver<List<FacilityMember>>() {
                override fun onError(data: List<FacilityMember>?, message: String) {
                    showDialog(getString(R.string.common_error), getString(R.string.common_generic_error), null)
                }

                override fun onSuccess(data: List<FacilityMember>) {
                    if (data.isEmpty()) {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    // Confirm stays disabled until every card has a choice.
                    setPrimaryButtonEnabled(false)
                    populateCards(data)
                }
            })
    }

    private fun showDialog(title: String, message: String, callback: Callback?) {
        // Cancelable is false, so the user has to tap OK; the callback runs only if one was given.
        AlertDialog.Builder(this, StringRes.appNameString)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.common_ok)) { _, _ -> callback?.onPositiveClick() }
            .setCancelable(false)
            .create()
            .show()
    }

    private interface Callback {
        fun onPositiveClick()
    }

    override fun onConfirm() {
        setPrimaryButtonEnabled(false)
        setLoading(true)

        val merged = mutableListOf<Boolean>()
        val memberShipIds = mutableListOf<String>()
        selections.forEach {
            // Undecided cards (null) are sent as false, and index i of both lists refers to the
            // same card.
            merged += it.value ?: false
            memberShipIds += it.key
        }
        viewModel.mergeAccounts(
            this,
            account,
            userId,
            memberShipIds,
            merged
        ).observe(this, object : ResourceObserver<Boolean>() {
            // On failure the button and loading state are restored so the user can retry; the
            // activity stays open with RESULT_CANCELED set.
            override fun onError(data: Boolean?, message: String) {
                setPrimaryButtonEnabled(true)
                setLoading(false)
                setResult(Activity.RESULT_CANCELED)
            }

            override fun onSuccess(data: Boolean) {
                setPrimaryButtonEnabled(true)
                setLoading(false)
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    /**
     * The id comes from the member's userId; the date renders like "March 05, 2021 at 02:30 PM" in
     * the device locale.
     */
    private fun FacilityMember.convertToCard() = CardData()
        .setId(userId)
        .setImageUrl(pictureUrl)
        .setBackgroundColor(Color.parseColor("#f3f3f3"))
        .setTitle("$firstName $lastName")
        .setLogoUrl(facilityLogo)
        .setSubtitle(facilityName)
        .setDescription(
            getString(R.string.merge_card_member_since,
                SimpleDateFormat("MMMM dd',' yyyy 'at' hh:mm a", Locale.getDefault()).format(memberSince)
            )
        )
        .setPositiveButtonText(getString(R.string.merge_card_yes))
        .setNegativeButtonText(getString(R.string.merge_card_no))
        .setPositiveButtonVisible(true)
        .setNegativeButtonVisible(true)

    companion object {
        // When requestCode is null, 412 is used as the request code.
        fun start(from: Activity, requestCode: Int?) {
            from.startActivityForResult(
                Intent(
                    from,
                    MergeAccountActivity::class.java
                ), requestCode ?: 412
            )
        }
    }

}
