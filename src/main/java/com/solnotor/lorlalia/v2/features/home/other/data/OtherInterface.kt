/*
 * Declares the contract for a BaseView component that supplies a list of menu entries as LiveData
 * of Resource2, handles clicks by string id and logs out. It also builds notification settings
 * entries, tracks dismissed cards and receives permission results. Entries are Item values that
 * nest through items, so one Item can group children. The companion constants are string values
 * that can serve as Item ids.
 */
package com.solnotor.lorlalia.v2.features.home.other.data

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import app.network.Resource2
import reflection.BaseView

interface OtherInterface : BaseView {

    /**
     * Ids are plain strings compared by value, so two constants with the same text could not be
     * told apart.
     */
    companion object {
        const val MEMBERSHIP = "membership"
        const val FAQ = "faq"
        const val TERMS = "terms"
        const val PRIVACY_POLICY = "privacyPolicy"
        const val LEGAL = "legal"
        const val CREDIT = "credit"
        const val COMPLAINTS = "complaints"
        const val CANCELLATION_POLICY = "cancellationPolicy"
        const val VERSION = "version"
        const val LOCATION = "location"
        const val MUSIC = "music"
        const val OUTDOOR = "outdoor"
        const val HEART_RATE = "heartRate"

        /**
         * PUSH and EMAIL are short group ids, while their per-topic keys share one prefix per
         * channel.
         */
        const val PUSH = "push"
        const val PUSH_APPOINTMENTS = "mwc_pushnotification_appointment"
        const val PUSH_CLASSES = "mwc_pushnotification_classes"
        const val PUSH_CHALLENGES = "mwc_pushnotification_challenges"
        const val PUSH_COACH = "mwc_pushnotification_coaches"
        const val PUSH_PERSONAL_RECORDS = "mwc_pushnotification_personalrecord"

        const val EMAIL = "email"
        const val EMAIL_APPOINTMENTS = "mwc_emailnotification_appointment"
        const val EMAIL_CLASSES = "mwc_emailnotification_classes"
        const val EMAIL_CHALLENGES = "mwc_emailnotification_challenges"
        const val EMAIL_COACH = "mwc_emailnotification_coaches"
        const val EMAIL_PERSONAL_RECORDS = "mwc_emailnotification_personalrecord"
        const val EMAIL_WEEKLY = "mwc_weekly_notification_email"

        const val SUBSCRIPTIONS = "subscriptions"
        const val SETTINGS = "settings"
        const val CALENDAR = "calendar"
        const val MY_CLUBS = "myClubs"
        const val NOTIFICATIONS = "notificationsSettings"
        const val LOGOUT = "logout"
        const val FEEDBACK = "feedback"
        const val ABOUT = "about"
        const val SALES_CONDITIONS = "salesConditions"
        const val RECORDS = "records"
        const val SAMSUNG_CONNECT = "samsungConnect"

        const val PRIVACY_SHORTCUT = "privacy_shortcut"
        const val THIRD_PARTIES = "thirdPartiBes"
    }

    /**
     * Type sets what kind of entry an Item is. An Item built without a type is ITEM.
     */
    enum class Type {
        ITEM, BUTTON, IMAGE, SWITCH, TITLE, TEXT, CARD, CARD_FULL
    }

    /**
     * An icon of 0 holds no resource, since Android never assigns 0 as a resource id. The items
     * default is evaluated on each construction, so Items never share a child list. Data class
     * equality compares nested items too.
     */
    data class Item(
        val id: String,
        val icon: Int = 0,
        val title: String,
        val content: String = "",
        val action: String = "",
        val type: Type = Type.ITEM,
        val items: List<Item> = mutableListOf()
    )

    override fun onCreate(context: Context)
    /**
     * Observers receive a Resource2 wrapping the whole entry list, not single entries.
     */
    fun getOther(activity: AppCompatActivity): LiveData<Resource2<List<Item>>>
    fun performLogout(activity: AppCompatActivity)
    fun onOtherItemClicked(activity: AppCompatActivity, id: String)
    /**
     * Returns a MutableList, so the caller may add or remove entries before use.
     */
    fun getItemForNotificationsSettings(context: Context): MutableList<Item>
    /**
     * Works with isCardDismiss: both identify the card by the same id string.
     */
    fun onCardDismiss(context: Context, view: View, id: String)
    fun isCardDismiss(context: Context, id: String): Boolean
    /**
     * Takes the same arguments as the activity permission callback, plus a Context.
     */
    fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )
}
