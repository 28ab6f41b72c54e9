/*
 * Lets the user switch their profile between public and private and saves each change through
 * UserViewModel. onCreate fills in the description texts and the privacy policy link, then loads
 * the profile. bindProfile sets the switch from that profile and attaches a listener that sends
 * each user-made toggle as a profile update. showLoading and showContent swap the content and the
 * loading view around every request, and back navigation is ignored while the content is hidden. A
 * successful save sets RESULT_OK; a failed one shows an alert and flips the switch back.
 */
package com.solnotor.lorlalia.v2.features.user.profile

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ext.isCustomLoginDomain
import app.ext.makeGone
import app.ext.makeVisible
import dialogs.showAlertDialog
import com.solnotor.lorlalia.v2.utils.extension.showErrorDialog
import app.network.ResourceObserver
import app.viewmodel.UserViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.utils.extension.openCustomTab
import com.solnotor.lorlalia.v2.utils.extension.setSwitchTint
import kotlinx.android.synthetic.main.activity_select_privacy.*

class SelectPrivacyActivity : BaseActivity() {

    // Created on first access; ViewModelProvider scoped to this activity keeps the same instance
    // across configuration changes.
    private val viewModel: UserViewModel by lazy { ViewModelProvider(this).get(UserViewModel::class.java) }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SelectPrivacyActivity::class.java)
        }
    }

    // Pairs with showLoading: exactly one of content and loading_view is shown after either call.
    private fun showContent() {
        content.makeVisible()
        loading_view.makeGone()
    }

    private fun showLoading() {
        content.makeGone()
        loading_view.makeVisible()
    }

    private fun bindProfile(profile: UserProfile) {

        // If the switch view is absent nothing is bound, but showContent at the end still ends the
        // loading state.
        privacySwitch?.run {
            setSwitchTint()
            // Set before the listener is attached, so the initial state sends no update.
            isChecked = profile.privacy == UserProfile.Privacy.PUBLIC
            setOnCheckedChangeListener { button, isChecked ->
                if (!button.isPressed) {// ignore programmatic changes, like the revert in onError()
                    return@setOnCheckedChangeListener
                }

                // Changes the profile object captured by this closure, so every later toggle sends
                // that same object with the newest privacy value.
                profile.privacy = if (isChecked) UserProfile.Privacy.PUBLIC else UserProfile.Privacy.PRIVATE

                // Each user toggle starts its own update request and observer; loading hides the
                // content, which also blocks back navigation until the request ends.
                viewModel.updateProfile(this@SelectPrivacyActivity, profile).observe(this@SelectPrivacyActivity, object : ResourceObserver<Boolean>() {

                    override fun onLoading() {
                        showLoading()
                    }

                    override fun onSuccess(data: Boolean) {
                        setResult(RESULT_OK)
                        Toast.makeText(this@SelectPrivacyActivity, R.string.common_saved, Toast.LENGTH_SHORT).show()
                        showContent()
                    }

                    override fun onError(data: Boolean?, message: String) {

                        // An empty server message falls back to the generic error text so the
                        // dialog never has an empty body.
                        showAlertDialog(
                            this@SelectPrivacyActivity,
                            getString(R.string.common_error),
                            message.ifEmpty { getString(R.string.common_error) },
                            getString(R.string.common_ok)
                        )

                        showContent()

                        button.isChecked = !button.isChecked // revert the switch to its previous state
                    }
                })
            }
        }

        // Reached after binding even when the switch is missing, ending the loading view shown by
        // the profile request.
        showContent()
    }

    // Back is ignored whenever the content is not visible, which includes every pending load or
    // save.
    override fun onBackPressed() {
        if (content.visibility == View.VISIBLE) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_privacy)

        setupToolbarWithAppColor(toolbar, true, true, true)

        // Default policy link; custom login domains swap in a different URL and top text.
        var policyUrl = getString(R.string.login_signup_policy_url_privacy)

        if (isCustomLoginDomain(this)) {
            policyUrl = getString(R.string.third_party_privacy_url)
            topDescription.setText(R.string.profile_preferences_top_description_privateProfile)
        } else {
            topDescription.setText(R.string.profile_preferences_top_description_default)
        }

        bottomDescription.apply {
            // The flag-taking fromHtml exists from API 24; older devices fall back to the
            // deprecated one-argument form. Both parse the string after policyUrl has been
            // formatted into it.
            text = (if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(getString(R.string.profile_preferences_bottom_description, policyUrl), Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(getString(R.string.profile_preferences_bottom_description, policyUrl))
            })

            // The whole text view opens the policy URL in a custom tab, independent of any link
            // markup in the parsed text.
            setOnClickListener {
                this@SelectPrivacyActivity.openCustomTab(policyUrl)
            }
        }

        viewModel.getUserProfile(this).observe(this, object : ResourceObserver<UserProfile>() {

            override fun onLoading() {
                showLoading()
            }

            override fun onSuccess(data: UserProfile) {
                bindProfile(data)
            }

            // Cached data delivered with an error is still bound; only a missing profile shows the
            // error dialog.
            override fun onError(data: UserProfile?, message: String) {
                if(data != null) { onSuccess(data) }
                else {
                    showErrorDialog()
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        return if(id == android.R.id.home)  {
            // Routed through onBackPressed so the up arrow is blocked during loading, exactly like
            // the back key.
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

}
