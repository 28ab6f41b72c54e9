/*
 * Shows one node of a menu tree: it loads the item list from OtherInterface, finds the item whose
 * id matches the ITEM_ID intent extra, puts its title in the toolbar and turns its children into
 * views in listLayout, one per item type. If any direct child is a switch, rendering waits until
 * notification settings load through a lazily built UserRepository. Switch states are read from
 * and written to the "data_store" shared preferences, keyed by item id. On pause, any changed
 * switch makes the activity send the preferences back through the same repository. observeSwitches
 * must store prefs and switchInfo before renderItems draws switches, because the switch rows read
 * prefs with !!.
 */
package com.solnotor.lorlalia.v2.features.home.other

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import io.UserRepository
import reflection.AppComponents
import app.ext.getColorRes
import app.ext.getDimenPx
import app.ext.getDimensionPixelSizeRes
import app.ext.isCustomLoginDomain
import app.ext.makeGone
import app.ext.makeVisible
import app.graphics.ColorAlpha
import app.network.ResourceObserver
import app.playservices.ScreenUtils
import app.user.UserService
import app.theme.view.applySolnotorStyle
import app.theme.view.applySolnotorTheme
import app.base.BaseActivity
import app.ui.ThemeStyler
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.features.home.other.data.OtherInterface
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import java.util.Locale
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SettingsActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key holding the id of the item whose children are shown; a missing extra
         * gives null, which is then compared against every item id.
         */
        const val ITEM_ID = "itemId"
    }

    /**
     * Assigned in onCreate; the click handlers built in renderItems read it with !!, and they only
     * exist after onCreate has run.
     */
    private var otherInterface: OtherInterface? = null

    private val swrLayout by lazy { findViewById<SwipeRefreshLayout>(R.id.swrLayout) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val listLayout by lazy { findViewById<LinearLayout>(R.id.listLayout) }
    /**
     * Supplies dimColor for switch tinting, and fillColor and smallSpacing for buttons.
     */
    private val appTheme by lazy { SolnotorTheme.getOrCreate(this) }

    private val itemsListener = object : ResourceObserver<List<OtherInterface.Item>>() {
        override fun onLoading() {
            with(swrLayout) {
                isRefreshing = true
            }
        }

        override fun onSuccess(data: List<OtherInterface.Item>) {
            // The id may match at any depth, so a child several levels down can be opened directly
            // as this screen's root.
            val itemId = intent.getStringExtra(ITEM_ID)
            val item = data.findRecursive { item -> item.id == itemId }
            if (item != null) {
                toolbar.title = item.title
                // Only direct children are checked; a switch nested deeper does not trigger the
                // settings load.
                val switchNavigation = item.items.any { it.type == OtherInterface.Type.SWITCH }
                if (switchNavigation) {
                    observeSwitches(item)
                } else {
                    renderItems(item.items)
                }
            } else {
                // No item has the requested id, so there is nothing to show and the screen closes.
                finish()
            }
        }
    }

    /**
     * Both fields are set by observeSwitches and stay null when the screen has no switches.
     */
    private var prefs: SharedPreferences? = null
    private var switchInfo: OtherInterface.Item? = null

    private var settingsRepository: UserRepository? = null

    /**
     * Returns the cached repository or builds one from the application context and caches it;
     * observeSwitches and onPause share the same instance.
     */
    private fun getUserRepository(context: Context): UserRepository {

        return settingsRepository ?: synchronized(this) {

            val applicationContext = context.applicationContext
            val dataStorage = DataStorage.newInstance(applicationContext)
            val userStorage = UserStorage(applicationContext)
            val remoteDataSource = UserService(applicationContext, AppVersionConfig)

            UserRepository(applicationContext, dataStorage, userStorage, remoteDataSource).also {
                settingsRepository = it
            }
        }
    }

    // Depth-first search through the items and all of their nested items
    fun List<OtherInterface.Item>.findRecursive(predicate: (OtherInterface.Item) -> Boolean): OtherInterface.Item? {
        // Each item is tested before its own children, and earlier siblings are searched
        // completely before later ones, so the first match in depth-first order wins.
        for (item in this) {
            if (predicate(item)) {
                return item
            }
            // Recurses into the children; continue moves on to the next sibling when that subtree
            // has no match. Example: for [A(children B), C] searching for B, A fails, its subtree
            // returns B, and C is never tested.
            val nested = item.items.findRecursive(predicate) ?: continue
            return nested
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setupToolbarWithAppColor(toolbar, true, true, true)
        // lightDarkUtils is lateinit and is used by renderItems to tint switches, so it must be
        // set here before any data can arrive.
        lightDarkUtils = ThemeStyler(this)

        // Disabling stops pull-to-refresh gestures, while isRefreshing still works as a loading
        // indicator set by the observers.
        swrLayout.isEnabled = false

        val oi = AppComponents.getOtherInterface(this)
        oi.getOther(this).observe(this, itemsListener)

        otherInterface = oi
    }

    private fun observeSwitches(switchInfo: OtherInterface.Item) {
        this.switchInfo = switchInfo
        // Opened here so it is ready before switchesListener calls renderItems, whose switch rows
        // read it with !!.
        prefs = getSharedPreferences("data_store", Context.MODE_PRIVATE)
        // The rendering waits for this load to finish, but the returned map is not read by
        // onSuccess; switch states come from prefs.
        return getUserRepository(this).getNotificationSettings(true).observe(this, switchesListener)
    }

    private val switchesListener: ResourceObserver<Map<String, Boolean>> =
        object : ResourceObserver<Map<String, Boolean>>() {
            override fun onLoading() {
                with(swrLayout) {
                    isRefreshing = true
                }
            }

            override fun onSuccess(data: Map<String, Boolean>) {
                val switchInfo = this@SettingsActivity.switchInfo
                // Guards against a result arriving without a stored item; without one there are no
                // rows to draw, so the screen closes.
                if (switchInfo == null) {
                    finish()
                    return
                }
                renderItems(switchInfo.items)
            }
        }

    private lateinit var lightDarkUtils: ThemeStyler
    /**
     * Set by any switch toggle and only ever set to true here, so once changed, every later
     * onPause sends the preferences again.
     */
    private var settingsChanged = false

    /**
     * Stops the spinner and clears listLayout first, so a repeated call replaces the rows instead
     * of appending duplicates. Types not handled below are skipped.
     */
    private fun renderItems(list: List<OtherInterface.Item>) {
        val layoutInflater = LayoutInflater.from(this)
        swrLayout.isRefreshing = false
        val elementSpace = getDimensionPixelSizeRes(R.dimen.element_spacing)
        val elementSpace32 = getDimensionPixelSizeRes(R.dimen.element_spacing_32dp)
        listLayout.removeAllViews()
        list.forEach { item ->
            when (item.type) {
                OtherInterface.Type.ITEM -> {
                    val view = layoutInflater.inflate(R.layout.item_other, listLayout, false)
                    view.findViewById<SolnotorTextView>(R.id.title).text = item.title
                    view.findViewById<SolnotorImageView>(R.id.iconItemOther).apply {
                        setImageResource(R.drawable.ic_arrow_right_new)
                    }
                    // An icon of 0 means none, so the left icon keeps whatever the layout defines.
                    if (item.icon != 0)
                        view.findViewById<SolnotorImageView>(R.id.leftIcon).apply {
                            setImageResource(item.icon)
                        }
                    // A blank subtitle leaves the subtitle view at the layout's own visibility.
                    if (!item.content.isBlank()) {
                        view.findViewById<SolnotorTextView>(R.id.textSubItemOther).text = item.content
                        view.findViewById<SolnotorTextView>(R.id.textSubItemOther).visibility = View.VISIBLE
                    }

                    view.setOnClickListener {
                        otherInterface!!.onOtherItemClicked(this@SettingsActivity, item.id)
                    }
                    listLayout.addView(view)
                }
                OtherInterface.Type.SWITCH -> {
                    val view = layoutInflater.inflate(R.layout.item_other, listLayout, false)
                    view.findViewById<SolnotorTextView>(R.id.title).text = item.title
                    view.findViewById<SolnotorImageView>(R.id.iconItemOther).makeGone()
                    view.findViewById<Switch>(R.id.switchItemOther).makeVisible()
                    view.findViewById<Switch>(R.id.switchItemOther).apply {
                        lightDarkUtils.tintSwitch(this, appTheme.dimColor)
                    }
                    // A switch whose id has never been saved starts unchecked.
                    view.findViewById<Switch>(R.id.switchItemOther).isChecked =
                        prefs!!.getBoolean(item.id, false)
                    view.findViewById<Switch>(R.id.switchItemOther)
                        .setOnCheckedChangeListener { buttonView, isChecked ->
                            prefs!!.edit().putBoolean(item.id, isChecked).apply()
                            settingsChanged = true
                        }

                    listLayout.addView(view)
                }
                OtherInterface.Type.TITLE -> {
                    val textView = SolnotorTextView(this)
                    textView.layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textView.gravity = Gravity.START
                    textView.text = item.title
                    textView.applySolnotorStyle(SolnotorStyle.Style.StandardBold)
                    textView.applySolnotorTheme(SolnotorTheme.Type.Title)
                    textView.setPadding(elementSpace, elementSpace32, elementSpace, elementSpace32)

                    listLayout.addView(textView)
                }
                OtherInterface.Type.TEXT -> {
                    val textView = SolnotorTextView(this)
                    textView.layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textView.gravity = Gravity.CENTER
                    // Ignores item.title and shows the app's name, version name and version code;
                    // for name Foo, version 2.1 and code 57 it shows "Foo Version 2.1 (57)".
                    textView.text = String.format(
                        Locale.getDefault(),
                        "%s Version %s (%d)",
                        ScreenUtils.getAppName(textView.context),
                        ScreenUtils.getVersionName(textView.context),
                        ScreenUtils.getVersionCode(textView.context)
                    )
                    textView.applySolnotorStyle(SolnotorStyle.Style.Small)
                    textView.applySolnotorTheme(SolnotorTheme.Type.Subtitle)
                    textView.setPadding(elementSpace, elementSpace32, elementSpace, elementSpace32)
                    textView.setOnClickListener {
                        otherInterface!!.onOtherItemClicked(this@SettingsActivity, item.id)
                    }
                    listLayout.addView(textView)
                }
                OtherInterface.Type.IMAGE -> {
                    val imageView = ImageView(this)

                    val margin = imageView.getDimenPx(R.dimen.element_spacing_52dp)

                    // Height is margin plus image height plus margin, and the same margin is used
                    // as padding on all sides, leaving exactly the image height for the drawable.
                    // Example: margin 156 px and image 300 px give a 612 px view with a 300 px
                    // image area.
                    val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin + imageView.getDimenPx(R.dimen.other_image_height) + margin)
                    imageView.layoutParams = layoutParams
                    imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    imageView.setPadding(margin, margin, margin, margin)
                    imageView.setImageResource(item.icon)

                    listLayout.addView(imageView)
                }
                OtherInterface.Type.BUTTON -> {
                    val button = RoundButton(this)
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.gravity = Gravity.CENTER
                    // Top margin uses the 32dp spacing and the bottom margin is 0, so stacked
                    // buttons are separated only by their top margins.
                    params.setMargins(
                        elementSpace,
                        elementSpace32,
                        elementSpace,
                        0
                    )
                    button.layoutParams = params
                    button.gravity = Gravity.CENTER
                    button.applySolnotorStyle(SolnotorStyle.Style.TinyBold)
                    button.setOnClickListener {
                        otherInterface!!.onOtherItemClicked(this@SettingsActivity, item.id)
                    }

                    // On a custom login domain, both colours come from the theme's fill colour, so
                    // pressed and normal highlights match. Otherwise they come from the app's main
                    // and accent colour resources.
                    val mainColor = if (button.context.isCustomLoginDomain()) appTheme.fillColor else button.context.getColorRes(
                        R.color.main_colour
                    )
                    val accentColor =
                        if (button.context.isCustomLoginDomain()) appTheme.fillColor else button.context.getColorRes(
                            R.color.accent_colour
                        )

                    button.setCustomizations(
                        RoundButton.builder()
                            .cornerRadius(button.getDimenPx(R.dimen.card_button_round_corner_width))
                            .borderWidth(appTheme.smallSpacing.toInt())
                            .text(item.title)
                            .backgroundColor(mainColor)
                            .backgroundPressedColor(mainColor)
                            .backgroundDisabledColor(ColorAlpha.withAlpha(mainColor, 85))
                            .borderColor(Color.TRANSPARENT)
                            .borderPressedColor(mainColor)
                            .borderDisabledColor(Color.TRANSPARENT)
                            .highlightColor(mainColor)
                            .highlightPressedColor(accentColor)
                            .highlightDisabledColor(ColorAlpha.withAlpha(mainColor, 85))
                            .rippleColor(mainColor)
                            .filled(true)
                    )
                    listLayout.addView(button)
                }
                else -> {
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()

        // Sends the notification preferences only if a switch was toggled during this screen's
        // life. The observer ignores the result and is tied to this activity's lifecycle.
        if (settingsChanged) {
            getUserRepository(this).setNotificationPreferences().observe(
                this,
                object : ResourceObserver<Boolean>() {
                    override fun onSuccess(data: Boolean) {
                        // Nothing to do once the switches are saved
                    }
                })
        }
    }

}
