/*
 * Shows the user's profile as a form that starts read-only, becomes editable from the menu's edit
 * item, and is sent back through UserViewModel when saved. Data flows from getUserProfile into
 * bindProfile, which fills the fields. Pickers, list dialogs and child activities write their
 * choices straight into the shared profile object, and saveProfile copies the text fields into it
 * before the update. The hasChanges flag decides whether the save item really saves or only leaves
 * edit mode. The editable flag is passed back into loadProfile, so a reload during editing does
 * not overwrite the user's input.
 */
package com.solnotor.lorlalia.v2.features.user.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsTracker
import app.base.BaseActivity
import bottompicker.DatePickerDialog
import bottompicker.PickerListener
import localchanges.LocalChangesManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.GenderTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes
import com.solnotor.lorlalia.sdk.android.core.widget.BezelImageView
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaEditText
import com.solnotor.lorlalia.sdk.android.login.ui.utils.ImageSources
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.isValidEmail
import com.solnotor.lorlalia.v2.utils.extension.openCustomTab
import com.solnotor.lorlalia.v2.utils.extension.setSwitchTint
import com.solnotor.sdk.theme.widget.SolnotorImageView
import app.dialogs.ListDialogFragment
import app.ext.getDimenPx
import app.ext.makeGone
import app.ext.isCustomLoginDomain
import app.ext.makeVisible
import app.format.ValueFormatter
import app.ui.forms.genderFromLabel
import app.ui.forms.genderLabel
import app.ui.forms.imageSourceLabel
import app.ui.forms.measurementSystemLabel
import image.ImageLoader
import imagepicker.ImageSourceActions
import imagepicker.ImageSourceCallback
import java.util.Calendar
import java.util.Date
import app.model.Language
import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo
import app.network.ResourceObserver
import app.ui.ThemeStyler
import app.viewmodel.UserViewModel
import com.solnotor.lorlalia.v2.features.user.profile.SelectLanguageActivity
import com.solnotor.lorlalia.v2.features.user.profile.SelectPrivacyActivity
import com.solnotor.lorlalia.v2.features.user.profile.SelectTimeZoneActivity

/**
 * Serves as both binder and callback for the three list dialogs it opens, which are told apart by
 * their tags "dialog_gender", "dialog_unit" and "dialog_image".
 */
class NewProfileActivity : BaseActivity(), ListDialogFragment.ListItemBinder,
    ListDialogFragment.ListDialogCallback {

    companion object {
        /**
         * Takes no extras; the profile is always loaded from the view model in onCreate.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, NewProfileActivity::class.java)
        }
    }

    /**
     * Created in setupToolbar, and it also receives the activity and permission results that this
     * activity forwards to it.
     */
    private var imagePicker: ImageSourceActions? = null
    /**
     * Holds the first profile that was bound. Later loads copy only privacy into it, so edits made
     * here survive a reload. This is the object that saveProfile finally sends.
     */
    private var profile: UserProfile? = null
    /**
     * Holds the image picked most recently. It is uploaded with the profile and returned as the
     * result data once a save succeeds.
     */
    private var imageUri: Uri? = null
    /**
     * Set by text edits, pickers, the marketing switch and a new image. cancelEdit clears it. It
     * makes the save item either save or just leave edit mode.
     */
    private var hasChanges = false
    /**
     * Mirrors the last value passed to setEditable and is reused as the onlyRefresh flag when
     * reloading.
     */
    private var editable = false
    private val viewModel: UserViewModel by lazy {
        ViewModelProvider(this)[UserViewModel::class.java]
    }
    /**
     * Filled asynchronously. The refresh functions show nothing until both this list and the
     * profile exist, so whichever arrives second fills the field.
     */
    private var languages: List<Language> = emptyList()
    private var timeZones: List<TimeZoneInfo> = emptyList()
    /**
     * Holds the fields that setEditable enables or disables and that saveProfile checks for blank
     * text.
     */
    private val editFields = mutableListOf<EditText>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_profile)
        setupToolbar()
        setupRowClickListeners(isCustomLoginDomain())
        // Both lists are observed for success only, so a failed load leaves the language and time
        // zone fields showing whatever text they already had.
        viewModel.getAvailableLanguages(this).observe(this, object : ResourceObserver<List<Language>>() {
            override fun onSuccess(data: List<Language>) {
                languages = data
                refreshLanguageField()
            }
        })
        viewModel.getAvailableTimeZones(this)
            .observe(this, object : ResourceObserver<List<TimeZoneInfo>>() {
                override fun onSuccess(data: List<TimeZoneInfo>) {
                    timeZones = data
                    refreshTimeZoneText()
                }
            })
        // Passing editable means a pull-to-refresh made while editing copies only privacy and
        // keeps the unsaved input; setEditable also turns swipe off during editing.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { loadProfile(editable) }
        // With false, the first successful load binds every field and leaves the form read-only.
        loadProfile(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)
        val menuEdit = menu.findItem(R.id.edit_profile)
        val menuSave = menu.findItem(R.id.save_profile)
        // When nothing changed, the save item acts like cancel and leaves edit mode without a
        // network call.
        menuSave?.setOnMenuItemClickListener { item ->
            if (hasChanges) saveProfile(menuEdit, menuSave) else cancelEdit(
                menuEdit,
                menuSave
            )
            true
        }
        // The arguments are swapped on purpose: updateMenuItems shows its first argument and hides
        // its second. So save becomes visible and edit is hidden. The listener returns true only
        // if both items exist.
        menuEdit?.setOnMenuItemClickListener {
            setEditable(true)
            // while editing, the save item is shown and the edit item hidden
            updateMenuItems(menuSave, menuEdit)
        }
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Validates the form, copies the text fields into profile and uploads it together with
     * imageUri. The spinner and editability then follow the update's loading, error and result
     * states.
     */
    private fun saveProfile(menuEdit: MenuItem?, menuSave: MenuItem?) {
        LocalChangesManager.sendChanges("change_profile_picture")
        var isValid = true
        // Every listed field except phone must be non-blank. Each blank one gets an error and asks
        // for focus, so focus ends on the last failing field.
        editFields.forEach {
            // the phone number is the only optional field
            if (it != findViewById<LorlaLiaEditText>(R.id.phoneInput)) {
                val valid = it.text.isNullOrBlank()
                if (valid) {
                    it.error = getString(R.string.auth_invalid_field)
                    it.requestFocus()
                    isValid = false
                }
            }
        }
        val contactEmailView = findViewById<LorlaLiaEditText>(R.id.emailInput)
        // This check runs even when the email field already failed as blank, and because it comes
        // last, focus goes to the email field.
        if (!contactEmailView.text.toString().isValidEmail()) {
            contactEmailView.error = getString(R.string.auth_invalid_email)
            contactEmailView.requestFocus()
            isValid = false
        }
        if (isValid) {
            // Birth date, gender, measurement system, language and time zone were already written
            // into profile by their pickers. Here only the free-text fields and the marketing
            // switch are copied.
            profile?.apply {
                email = findViewById<LorlaLiaEditText>(R.id.emailInput).text.toString()
                firstName = findViewById<LorlaLiaEditText>(R.id.firstNameInput).text.toString()
                findViewById<LorlaLiaEditText>(R.id.genderInput).text?.toString()?.apply {
                    // The label is turned back into a gender value. When genderFromLabel gives
                    // null, the gender already in profile is kept.
                    genderFromLabel(this@NewProfileActivity, this)?.apply {
                        gender = this
                    }
                }
                lastName = findViewById<LorlaLiaEditText>(R.id.lastNameInput).text.toString()
                nickName = findViewById<LorlaLiaEditText>(R.id.nickNameInput).text.toString()
                phoneNumber = findViewById<LorlaLiaEditText>(R.id.phoneInput).text.toString()
                setMarketingActivities(findViewById<Switch>(R.id.switchMarketingPolicies).isChecked)
            }
            // Requires profile to have been bound by loadProfile first; otherwise the non-null
            // assertion throws.
            viewModel.updateProfile(this, profile!!, imageUri)
                .observe(this, object : ResourceObserver<Boolean>() {
                    override fun onSuccess(data: Boolean) {
                        onResult(data)
                    }

                    // Locks the form while the upload runs, so the user cannot change fields in
                    // the meantime.
                    override fun onLoading() {
                        setEditable(false)
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
                    }

                    // Re-enables editing so the user can retry. hasChanges stays set, so pressing
                    // save again sends the profile again.
                    override fun onError(data: Boolean?, message: String) {
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                        setEditable(true)
                        Toast.makeText(
                            this@NewProfileActivity,
                            R.string.common_generic_error,
                            Toast.LENGTH_SHORT
                        ).show()

                    }

                    // A false result is treated like an error. A true result leaves edit mode and
                    // sets RESULT_OK with the new image URI, or a null URI if no image was picked,
                    // for the caller.
                    fun onResult(data: Boolean) {
                        if (data) {
                            cancelEdit(menuEdit, menuSave)
                            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                            val returnIntent = Intent()
                            returnIntent.data = imageUri
                            setResult(Activity.RESULT_OK, returnIntent)
                        } else {
                            onError(false, "")
                        }
                    }

                })
        }
    }

    /**
     * Switches between edit and read mode. Disabled fields are dimmed to half opacity, the
     * edit-mode container and image tap follow the flag, and swipe refresh works only outside edit
     * mode.
     */
    private fun setEditable(edit: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = !edit
        editFields.forEach {
            it.isEnabled = edit
            it.isClickable = edit
            it.alpha = if (edit) 1f else 0.5f
        }
        findViewById<FrameLayout>(R.id.editModeContainer).apply {
            if (edit) makeVisible() else makeGone()
        }
        findViewById<BezelImageView>(R.id.imageProfile).isClickable = edit
        findViewById<Switch>(R.id.switchMarketingPolicies).apply {
            this.isEnabled = edit
            alpha = if (edit) 1f else 0.5f
        }
        this.editable = edit
    }

    /**
     * Each call registers a new observer on the view model's profile LiveData. onlyRefresh is
     * handed on to bindProfile to decide how much to rebind.
     */
    private fun loadProfile(onlyRefresh: Boolean) {
        viewModel.getUserProfile(this)
            .observe(this, object : ResourceObserver<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    bindProfile(data, onlyRefresh)
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                }

                override fun onLoading() {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
                }

                // When the error still carries data, such as a cached profile, it is bound as if
                // the load had succeeded. Only without data does showPageLoading run.
                override fun onError(data: UserProfile?, message: String) {
                    if (data != null) {
                        onSuccess(data)
                    }else{
                        showPageLoading()
                    }
                }

            })
    }

    /**
     * Clears pending changes, locks the form and shows edit while hiding save. It returns true
     * only when both menu items exist.
     */
    fun cancelEdit(menuEdit: MenuItem?, menuSave: MenuItem?): Boolean {
        hasChanges = false
        setEditable(false)
        return updateMenuItems(menuEdit, menuSave)
    }

    /**
     * Shows the native name of the language whose id matches profile.languageId. It does nothing
     * when the list or profile is missing or when no language matches.
     */
    private fun refreshLanguageField() {
        if (languages.isEmpty())
            return
        profile?.languageId?.let { languageId ->
            this.languages.find { it.languageId == languageId }?.let { language ->
                findViewById<LorlaLiaEditText>(R.id.languageInput).setText(language.nativeName)
            }
        }
    }

    private fun refreshTimeZoneText() {
        if (timeZones.isEmpty())
            return
        // Time zones are matched by their timeZoneId against the profile's timeZoneId and shown as their
        // name, as the time zone list shows them.
        profile?.timeZoneId?.let { timeZoneId ->
            timeZones.find { it.timeZoneId == timeZoneId }?.let { timeZone ->
                findViewById<LorlaLiaEditText>(R.id.timeZoneInput).setText(timeZone.name)
            }
        }
    }

    /**
     * For a custom login domain, the change-username row opens the configured URL, or is hidden
     * when that string is blank, and the export and delete rows are hidden. Otherwise all three
     * rows open the website's account settings page.
     */
    private fun setupRowClickListeners(isCustomLoginDomain: Boolean) {
        if (isCustomLoginDomain) {
            val urlChangeUsername = getString(R.string.third_party_change_username_url)
            if (urlChangeUsername.isBlank()) findViewById<RelativeLayout>(R.id.changeUsername).makeGone()
            else findViewById<RelativeLayout>(R.id.changeUsername).setOnClickListener {
                AnalyticsTracker.requireInstance().logEvent("tappedOnProfileChangeUsername")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlChangeUsername))
                // The browser intent is started only when some app can handle it; otherwise the
                // tap does nothing beyond the analytics event.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
            findViewById<RelativeLayout>(R.id.exportProfile).makeGone()
            findViewById<RelativeLayout>(R.id.deleteProfile).makeGone()
        } else {
            findViewById<RelativeLayout>(R.id.changeUsername).setOnClickListener {
                AnalyticsTracker.requireInstance().logEvent("tappedOnProfileChangeUsername")
                openAccountSettings()
            }
            findViewById<RelativeLayout>(R.id.exportProfile).setOnClickListener {
                AnalyticsTracker.requireInstance().logEvent("tappedOnProfileExportData")
                openAccountSettings()
            }
            findViewById<RelativeLayout>(R.id.deleteProfile).setOnClickListener {
                AnalyticsTracker.requireInstance().logEvent("tappedOnProfileDeleteAccount")
                openAccountSettings()
            }
        }
    }

    /**
     * Builds the page address by appending a fixed path to the website address string resource.
     */
    private fun openAccountSettings() {
        openCustomTab(
            this.getString(R.string.lorlalia_website_address) + "/cloud/UserSettings/AccountSettings"
        )
    }

    /**
     * Wires the pickers for each field. The list dialogs report back through onStringItemSelected
     * or onParcelableItemSelected by tag, and the child activities report back through
     * onActivityResult by request code. Calling this again replaces the earlier listeners, because
     * each view keeps only one click listener.
     */
    private fun bindFieldClickListeners() {
        findViewById<LorlaLiaEditText>(R.id.languageInput).setOnClickListener({
            AnalyticsTracker.requireInstance().logEvent("changedProfileLanguage")
            // The current id, or 0 when unknown, is passed so the selection screen can mark it.
            // Request codes 105, 106 and 107 are matched in onActivityResult.
            startActivityForResult(
                SelectLanguageActivity.createIntent(this, profile?.languageId ?: 0),
                105
            )
        })
        findViewById<LorlaLiaEditText>(R.id.timeZoneInput).setOnClickListener({
            startActivityForResult(
                SelectTimeZoneActivity.createIntent(this, profile?.timeZoneId ?: 0),
                106
            )
        })
        findViewById<RelativeLayout>(R.id.privacyRow).setOnClickListener({
            startActivityForResult(SelectPrivacyActivity.createIntent(this), 107)
        })
        // Item ids are the enum constants' toString values. bindStringItem turns them into labels,
        // and onStringItemSelected parses them back with valueOf.
        findViewById<LorlaLiaEditText>(R.id.measurementInput).setOnClickListener({
            ListDialogFragment.newStringDialogNoTitle(
                true, arrayListOf(
                    MeasurementSystemTypes.Metric.toString(),
                    MeasurementSystemTypes.UsStandard.toString()
                ), R.layout.listitem_gender
            ).show(supportFragmentManager, "dialog_unit")
        })
        findViewById<LorlaLiaEditText>(R.id.genderInput).setOnClickListener({
            ListDialogFragment.newStringDialogNoTitle(
                true, arrayListOf(
                    GenderTypes.F.toString(),
                    GenderTypes.M.toString(),
                    GenderTypes.O.toString()
                ), R.layout.listitem_gender
            ).show(supportFragmentManager, "dialog_gender")
        })
        findViewById<BezelImageView>(R.id.imageProfile).setOnClickListener {
            // When there is no picture yet and the login domain is not custom, an explanation
            // dialog with a privacy-policy link comes first. The image source list opens only
            // after OK.
            if (profile?.pictureUrl.isNullOrBlank() && !isCustomLoginDomain()) {
                MaterialDialog(this).show {
                    lifecycleOwner(this@NewProfileActivity)
                    title(R.string.auth_account_information)
                    message(R.string.auth_user_image_message)
                    val button = Button(context)
                    button.text = getString(R.string.privacy_policy)
                    button.isAllCaps = true
                    button.background = null
                    button.gravity = Gravity.END
                    button.setTextColor(
                        this@NewProfileActivity.getMainColorForApp(
                        )
                    )
                    // Lets the link text shrink from 14sp down to 8sp in 1sp steps so that it fits
                    // on its single line.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        button,
                        8,
                        14,
                        1,
                        TypedValue.COMPLEX_UNIT_SP
                    )
                    val dialogWindowPadding = button.getDimenPx(R.dimen.md_dialog_frame_margin_horizontal)
                    button.setPadding(
                        dialogWindowPadding,
                        button.getDimenPx(R.dimen.md_dialog_frame_margin_vertical_less),
                        dialogWindowPadding,
                        0
                    )
                    button.setOnClickListener { onPrivacyPolicyClicked() }
                    button.maxLines = 1
                    customView(view = button)
                    positiveButton(R.string.common_ok) { showImagePicker() }
                    negativeButton(R.string.common_cancel)
                }

            } else {
                showImagePicker()
            }
        }
        // The date is written into profile only when it differs, and only then is hasChanges set.
        // DatePickerListener also writes the formatted date into the field, which triggers that
        // field's text watcher as well.
        findViewById<LorlaLiaEditText>(R.id.birthDateInput).setOnClickListener {
            showBirthdayPicker(
                (it as LorlaLiaEditText),
                object : OnDateSelectedListener {
                    override fun onDateSelected(date: Date, textView: TextView) {
                        if (profile?.birthDate != date) {
                            hasChanges = true
                            profile?.birthDate = date
                        }
                    }
                },
                if (profile?.birthDate != null) Calendar.getInstance()
                    .apply { time = profile?.birthDate!! } else null
            )
        }
        findViewById<SolnotorImageView>(R.id.contactEmailInfo).setOnClickListener {
            MaterialDialog(this).show {
                lifecycleOwner(this@NewProfileActivity)
                message(R.string.profile_contact_email_message)
                positiveButton(R.string.common_ok)
            }
        }
    }

    private fun onPrivacyPolicyClicked(){
        val privacyUrl = getString(R.string.login_signup_policy_url_privacy)
        openCustomTab(privacyUrl)
    }

    /**
     * Requires profile to be set. A blank URL leaves whatever image the view already shows.
     */
    private fun loadProfileImage() {
        if (profile!!.pictureUrl.isNotBlank()) {
            ImageLoader.loadUrl(
                findViewById(
                    R.id.imageProfile
                ), profile!!.pictureUrl
            )
        }
    }

    /**
     * Besides setting up the toolbar, this creates imagePicker, so it must run before any image
     * tap or any forwarded result.
     */
    private fun setupToolbar() {
        val themey = ThemeStyler(this)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        findViewById<Toolbar>(R.id.toolbar).navigationIcon?.setTint(
            ContextCompat.getColor(
                this@NewProfileActivity,
                R.color.tg_theme_toolbar_icon_color
            )
        )
        supportActionBar?.title = getString(R.string.edit_profile)
        imagePicker = ImageSourceActions(this, object : ImageSourceCallback {
            // Shows a preview at once and keeps the URI for upload; nothing is sent until
            // saveProfile runs.
            override fun onImageReady(imageUri: Uri) {
                ImageLoader.loadUrl(findViewById(R.id.imageProfile), imageUri.toString())
                this@NewProfileActivity.hasChanges = true
                this@NewProfileActivity.imageUri = imageUri
            }

            override fun onError() {
                Toast.makeText(this@NewProfileActivity, getString(R.string.common_error), Toast.LENGTH_SHORT).show()
            }
        }).withThemeColor(
            themey.mainColor
        )
    }

    /**
     * Limits the birth date to ages between 16 and 120 years and starts at selectedDate, or at the
     * latest allowed date when selectedDate is null.
     */
    fun showBirthdayPicker(
        birthdayField: EditText,
        listener: OnDateSelectedListener?,
        selectedDate: Calendar?
    ) {
        // Exactly 16 years before today. For example, a user cannot pick any day later than
        // today's date minus 16 years.
        val maxDate = Calendar.getInstance().apply {
            add(Calendar.YEAR, -16)
        }
        // Goes back 120 years and then moves to the first day of that year. If the current year is
        // Y, the earliest date is 1 January of Y-120.
        val minDate = Calendar.getInstance().apply {
            add(Calendar.YEAR, -120)
            set(Calendar.DAY_OF_YEAR, 1)
        }
        DatePickerDialog(
            context = birthdayField.context,
            listener9 = DatePickerListener(listener, birthdayField),
            selected = selectedDate ?: maxDate,
            minDate = minDate,
            maxDate = maxDate
        ).apply {
            setOnShowListener { setTitle(getString(R.string.auth_birthday_placeholder)) }
        }.show()
    }

    /**
     * The item layout is shared with the gender dialog, and the labels come from
     * bindParcelableItem under the tag "dialog_image".
     */
    private fun showImagePicker() {
        val sources = arrayListOf(ImageSources.Camera, ImageSources.Gallery)
        ListDialogFragment.newParcelableDialogNoTitle(
            true, sources,
            R.layout.listitem_gender
        ).show(supportFragmentManager, "dialog_image")
    }

    /**
     * The first call stores userProfile as profile. Later calls copy only privacy into it and,
     * when onlyRefresh is true, stop there. Otherwise every field is filled again from
     * userProfile.
     */
    private fun bindProfile(userProfile: UserProfile, onlyRefresh: Boolean) {
        if (profile === null)
            profile = userProfile
        else {
            profile?.privacy = userProfile.privacy
            if (onlyRefresh) return
        }
        loadProfileImage()
        // These are set again on every full bind so the listeners read the current profile.
        bindFieldClickListeners()
        refreshLanguageField()
        refreshTimeZoneText()
        findViewById<LorlaLiaEditText>(R.id.emailInput).setText(userProfile.email)
        findViewById<LorlaLiaEditText>(R.id.firstNameInput).setText(userProfile.firstName)
        findViewById<LorlaLiaEditText>(R.id.lastNameInput).setText(userProfile.lastName)
        findViewById<LorlaLiaEditText>(R.id.nickNameInput).setText(userProfile.nickName)
        findViewById<LorlaLiaEditText>(R.id.birthDateInput).setText(
            ValueFormatter.formatDate(
                this,
                userProfile.birthDate
            )
        )
        findViewById<LorlaLiaEditText>(R.id.genderInput).setText(
            genderLabel(
                this,
                userProfile.gender
            )
        )
        findViewById<LorlaLiaEditText>(R.id.measurementInput).setText(
            measurementSystemLabel(
                this,
                userProfile.measurementSystem
            )
        )
        findViewById<LorlaLiaEditText>(R.id.phoneInput).setText(userProfile.phoneNumber)
        // Fields are collected only after their text is set, so the watchers below capture the
        // bound values.
        editFields.addAll(
            listOf(
                findViewById(R.id.emailInput),
                findViewById(R.id.firstNameInput),
                findViewById(R.id.lastNameInput),
                findViewById(R.id.nickNameInput),
                findViewById(R.id.birthDateInput),
                findViewById(R.id.genderInput),
                findViewById(R.id.measurementInput),
                findViewById(R.id.phoneInput),
                findViewById(R.id.languageInput),
                findViewById(R.id.timeZoneInput)
            )
        )
        editFields.forEach {
            it.addTextChangedListener(object : TextWatcher {
                // Taken once, when the watcher is created, so it holds the text just bound rather
                // than the text before each keystroke.
                val previousText = it.text.toString()
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // only a non-blank text that differs from the bound one counts as a change
                    if (s?.toString() != previousText && !s.isNullOrBlank())
                        this@NewProfileActivity.hasChanges = true
                }
            })
        }
        // The marketing row is shown only outside custom login domains, and saveProfile still
        // reads the switch in either case.
        if (isCustomLoginDomain()) {
            findViewById<RelativeLayout>(R.id.marketingRow)?.apply {
                makeGone()
            }
        } else {
            findViewById<RelativeLayout>(R.id.marketingRow)?.apply {
                makeVisible()
            }
            findViewById<Switch>(R.id.switchMarketingPolicies).apply {
                isChecked = userProfile.isMarketingActivities
                // The listener is attached after isChecked is set, so binding the stored value
                // does not count as a change.
                setOnCheckedChangeListener { _, _ ->
                    this@NewProfileActivity.hasChanges = true
                }
            }
            findViewById<Switch>(R.id.switchMarketingPolicies).setSwitchTint()
        }
        // The form ends read-only after a normal load. It is editable only when a first bind
        // happened through a refresh made while editing.
        setEditable(onlyRefresh)
    }

    /**
     * The id must be a constant name of the enum chosen by the tag, because valueOf throws for an
     * unknown name, including the empty string used for null.
     */
    override fun bindStringItem(tag: String?, view: View?, id: String?) {
        view?.findViewById<TextView?>(R.id.txtText)?.text = when (tag) {
            "dialog_gender" -> genderLabel(
                this@NewProfileActivity,
                GenderTypes.valueOf(id ?: "")
            )
            "dialog_unit" -> measurementSystemLabel(
                this@NewProfileActivity,
                MeasurementSystemTypes.valueOf(id ?: "")
            )
            else -> ""
        }
    }

    /**
     * Only image-source items are expected here; the cast fails if another parcelable type is
     * passed under "dialog_image".
     */
    override fun bindParcelableItem(tag: String?, view: View?, parcelable: Parcelable?) {
        view?.findViewById<TextView?>(R.id.txtText)?.text = when (tag) {
            "dialog_image" -> {
                val imageSource = parcelable as ImageSources
                imageSourceLabel(this@NewProfileActivity, imageSource)
            }
            else -> ""
        }
    }

    /**
     * Logs which source was chosen and then lets imagePicker open it. The result later arrives
     * through onActivityResult and onImageReady.
     */
    override fun onParcelableItemSelected(tag: String?, payload: Bundle?, parcelable: Parcelable?) {
        when (tag) {
            "dialog_image" -> {
                val imageSource = parcelable as ImageSources
                when (imageSource) {
                    ImageSources.Gallery -> {
                        AnalyticsTracker.requireInstance().logEventWithParams(
                            "changedProfilePicture",
                            mapOf("inputType" to "gallery")
                        )
                        imagePicker?.openGallery()
                    }

                    ImageSources.Camera -> {
                        AnalyticsTracker.requireInstance().logEventWithParams(
                            "changedProfilePicture",
                            mapOf("inputType" to "camera")
                        )
                        imagePicker?.openCamera()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Only a cancelled image-source dialog is logged; cancelling the gender or unit dialog has no
     * effect.
     */
    override fun onDialogCancel(tag: String?, payload: Bundle?) {
        when (tag) {
            "dialog_image" -> AnalyticsTracker.requireInstance().logEventWithParams(
                "changedProfilePicture",
                mapOf("inputType" to "cancel")
            )
        }
    }

    /**
     * The new value is stored in profile and shown in its field only when it differs from the
     * current one, so choosing the same item again does not set hasChanges.
     */
    override fun onStringItemSelected(tag: String?, payload: Bundle?, id: String?) {
        when (tag) {
            "dialog_gender" -> {
                val gender = GenderTypes.valueOf(id ?: "")
                if (profile?.gender != gender) {
                    hasChanges = true
                    profile?.gender = gender
                    findViewById<LorlaLiaEditText>(R.id.genderInput).setText(
                        genderLabel(
                            this,
                            gender
                        )
                    )
                }
            }
            "dialog_unit" -> {
                val measurement = MeasurementSystemTypes.valueOf(id ?: "")
                if (profile?.measurementSystem != measurement) {
                    hasChanges = true
                    profile?.measurementSystem = measurement
                    findViewById<LorlaLiaEditText>(R.id.measurementInput).setText(
                        measurementSystemLabel(
                            this,
                            measurement
                        )
                    )
                }
            }
        }
    }

    /**
     * imagePicker sees every result before the RESULT_OK filter, so it also gets cancelled camera
     * or gallery results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker?.handleActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK)
            return
        when (requestCode) {
            105 -> {
                // A missing extra gives -1, and only positive ids are accepted. Nothing changes if
                // the language list has not loaded yet or has no matching id.
                val languageId: Int? = data?.getIntExtra("id", -1)
                if (languages.isNotEmpty() && languageId != null && languageId > 0) {
                    languages.firstOrNull { it.languageId == languageId }?.let { language ->
                        if (profile?.languageId != language.languageId) {
                            hasChanges = true
                            profile?.languageId = language.languageId
                            findViewById<LorlaLiaEditText>(R.id.languageInput).setText(language.nativeName)
                        }
                    }
                }
            }
            106 -> {
                // Uses the same "id" extra as the language result but matches it against time zone
                // timeZoneId values.
                val languageId: Int? = data?.getIntExtra("id", -1)
                if (timeZones.isNotEmpty() && languageId != null && languageId > 0) {
                    timeZones.firstOrNull { it.timeZoneId == languageId }?.let { language ->
                        if (profile?.timeZoneId != language.timeZoneId) {
                            hasChanges = true
                            profile?.timeZoneId = language.timeZoneId
                            findViewById<LorlaLiaEditText>(R.id.timeZoneInput)
                                .setText(language.name)
                        }
                    }
                }
            }
            // The privacy screen's changes are not returned in the intent, so the profile is
            // reloaded. While editing, only privacy is copied in and the user's unsaved edits
            // stay.
            107 -> {
                if (resultCode == Activity.RESULT_OK) loadProfile(editable)
            }
        }
    }


    /**
     * Shows the first item and hides the second. Each item that exists adds 1, so the result is
     * true only when both exist: 1 + 1 = 2, while one null item gives 1 and false.
     */
    private fun updateMenuItems(menuEdit: MenuItem?, menuSave: MenuItem?): Boolean {
        var api = 0
        api += menuEdit?.let {
            it.isVisible = true
            1
        } ?: 0
        api += menuSave?.let {
            it.isVisible = false
            1
        } ?: 0
        return api == 2
    }

    /**
     * Forwarded so imagePicker can continue its camera or gallery request after the user answers
     * the permission prompt.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imagePicker?.handlePermissionsResult(requestCode, grantResults)
    }

    interface OnDateSelectedListener {
        fun onDateSelected(date: Date, textView: TextView)
    }
}

/**
 * Adapts the bottom date picker to OnDateSelectedListener. On selection it notifies the listener
 * first and then shows the date in the field using the device's long date format.
 */
class DatePickerListener(
    private val listener: NewProfileActivity.OnDateSelectedListener?,
    private val field: EditText
) :
    PickerListener {
    override fun onSelected(calendar: Calendar) {
        listener?.onDateSelected(calendar.time, field)
        field.setText(
            DateFormat.getLongDateFormat(field.context)
                .format(calendar.time)
        )
    }

    override fun onChanged(calendar: Calendar) {

    }

}
