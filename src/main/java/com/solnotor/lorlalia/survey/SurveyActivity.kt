/*
 * Hosts a web-based survey page in a WebView and bridges it to native code. onCreate restores the
 * SurveyConfig, configures the WebView, registers an AssessmentBridge under the script name
 * "Android" and loads the survey URL. When the page finishes loading, the config values are passed
 * into the page by calling its newAssessment function. The activity is handed to AssessmentBridge
 * as its listener, so it gets onSavingAssessment, which shows a fullscreen loading dialog, and
 * onAssessmentSaved, which closes the dialog and either finishes with RESULT_OK or shows an error.
 */
package com.solnotor.lorlalia.survey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.assessment.AssessmentBridge
import app.assessment.SurveyStore
import app.base.BaseActivity
import com.solnotor.lorlalia.dialogs.MwLoadingDialogFullscreen
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.survey.model.SurveyConfig
import constants.FacilityConstants
import survey.SurveyResponse

class SurveyActivity : BaseActivity(), AssessmentBridge.AssessmentListener {

    override fun onSavingAssessment() {
        MwLoadingDialogFullscreen.showCustom(this)
    }

    /**
     * Runs after every page load, so a reload or in-page navigation calls newAssessment again with
     * the same values, and the page title becomes the toolbar title.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            showPageLoading()
            findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
            supportActionBar?.title = view.title
            // Hands the survey parameters to the page's script
            findViewById<WebView>(R.id.webView).evaluateJavascript(
                "newAssessment" +
                    "('${surveyConfig?.userId}', " +
                    "'${surveyConfig?.templateId}', " +
                    "'LorlaliaApp', " +
                    "'${surveyConfig?.token}');",
                ::logAssessment
            )
        }

        private fun logAssessment(value: String) {
            Log.d("SurveryActivity", "newAssessment => $value")
        }
    }

    /**
     * Never null once onCreate has gone past its early return, which is what the later uses in the
     * page callback and in onAssessmentSaved depend on.
     */
    private var surveyConfig: SurveyConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survery)
        setupToolbarWithAppColor(findViewById(R.id.toolbar), true, true, true)
        supportActionBar?.title = ""

        // The intent extra wins over saved state; the Intent survives recreation, so the Bundle
        // copy is only read when the intent has no config.
        surveyConfig = intent.getParcelableExtra("survey_config") ?: savedInstanceState?.getParcelable("survey_config")
        if (surveyConfig == null) {
            finish()
            return
        }

        val webView: WebView = findViewById(R.id.webView)
        webView.settings?.apply {
            javaScriptEnabled = true
            loadsImagesAutomatically = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = false
            databaseEnabled = true
            domStorageEnabled = true
        }

        webView.webViewClient = webViewClient
        // The page's script reaches the bridge as the global object named Android; this has to be
        // registered before loadUrl so the first page can see it.
        webView.addJavascriptInterface(AssessmentBridge(this), "Android")

        webView.loadUrl("${getString(R.string.pro_lorlalia_website_address)}/public/survey")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the config across process death under the same key that onCreate reads.
        outState.putParcelable("survey_config", surveyConfig)
    }

    companion object {
        /**
         * The config is nullable here, but onCreate finishes at once when no config arrives.
         */
        fun newIntent(context: Context, surveyConfig: SurveyConfig?): Intent {
            return Intent(context, SurveyActivity::class.java).putExtra("survey_config", surveyConfig)
        }
    }

    override fun onAssessmentSaved(response: SurveyResponse) {
        MwLoadingDialogFullscreen.dismissIfCreated(this)
        // If a response is neither success nor failure, the dialog is still dismissed but nothing
        // else happens and the activity stays open.
        when {
            response.isSuccess -> {
                Toast.makeText(this, R.string.survey_success, Toast.LENGTH_SHORT).show()
                // The !! holds because onCreate finishes whenever surveyConfig is null; the
                // selected facility constant is stored against this user.
                SurveyStore(this).saveFacility(surveyConfig!!.userId, FacilityConstants.SELECTED_FACILITY_ID)
                setResult(Activity.RESULT_OK)
                finish()
            }
            response.isFailed -> {
                Toast.makeText(this, R.string.common_generic_error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
