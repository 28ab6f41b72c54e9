/*
 * Shows a survey card filled from the arguments; tapping it shows a loading dialog and runs
 * SurveyConfigLoader through a WorkManager. The loader checks with the user service whether a
 * survey is prescribed for the selected facility and, if so, fetches a short-living token into the
 * SurveyConfig. When the result comes back, a config with hasSurvey starts SurveyActivity for
 * result, and a RESULT_OK from it asks the host to refresh. The running job follows the fragment's
 * pause and resume.
 */
package app.fendavia.ui2

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import app.usersync.SolnotorWorkRunnable
import app.work.TaskState
import app.work.WorkManager
import app.auth.AccountHelper
import app.request.RequestFactory
import app.user2.UserClient
import preferences.PreferenceStore
import com.solnotor.lorlalia.dialogs.MwLoadingDialogFullscreen
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.service.application.input.FacilityTokenRequest
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.survey.SurveyActivity
import com.solnotor.lorlalia.survey.model.SurveyConfig
import app.fendavia.base.BaseFragment
import constants.FacilityConstants
import image.ImageLoader

class SurveyFragment : BaseFragment<Void?>() {

    /**
     * Holds the latest job so onPause and onResume can pause and resume it; each tap replaces it,
     * and onDestroy clears it.
     */
    private var surveyRequest: WorkManager? = null

    private fun onRootClick(view: View) {
        loadSurvey()
    }

    /**
     * The result can arrive after the fragment has been detached, and the require calls below
     * would then throw, so it returns early.
     */
    private fun onSurveyConfigLoaded(result: TaskState<SurveyConfig?>) {
        if (!isAdded || activity == null) {
            return
        }
        // The dialog is dismissed before the result is checked, so it closes on every outcome,
        // including a null value.
        MwLoadingDialogFullscreen.dismissExisting(childFragmentManager)
        // The loader sets value before any network call, so it is normally not null; hasSurvey is
        // set only when the prescribed-survey check succeeds and the token call returns without
        // throwing.
        if (result.value != null) {
            val config = result.value
            if (config?.hasSurvey == true) {
                val context = requireContext()
                val intent = SurveyActivity.newIntent(context, config)
                // Request code 111 has to match the check in onActivityResult.
                startActivityForResult(intent, 111)
            } else {
                PreferenceStore(requireContext()).save(FacilityConstants.SELECTED_FACILITY_ID, FacilityConstants.SELECTED_FACILITY_ID)
                Toast.makeText(requireContext(), R.string.survey_not_available, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Each call shows the loading dialog and creates a new WorkManager, dropping the reference to
     * any earlier one. The callback's result is cast to the nullable config type that
     * onSurveyConfigLoaded expects.
     */
    fun loadSurvey() {
        MwLoadingDialogFullscreen.showCustom(childFragmentManager)
        surveyRequest = WorkManager(requireActivity())
        surveyRequest?.enqueue(SurveyConfigLoader()) { result ->
            @Suppress("UNCHECKED_CAST") onSurveyConfigLoaded(result as TaskState<SurveyConfig?>)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a survey that finished with RESULT_OK for request 111 triggers the host refresh; a
        // cancelled survey does nothing.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            val fai = getFendaViaInterface()
            if (fai != null) {
                fai.onRefresh(requireContext())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_survey, container, false)
        arguments?.let { args ->
            view.findViewById<LorlaLiaTextView>(R.id.title).text = args.getString("header", "")
            view.findViewById<LorlaLiaTextView>(R.id.survey_title).text = args.getString("title", "")
            view.findViewById<LorlaLiaTextView>(R.id.survey_content).text = args.getString("content", "")
            // The image is read without a default, so both a missing and a blank value load the
            // placeholder.
            val image = args.getString("image")
            if (image.isNullOrBlank()) {
                ImageLoader.loadPlaceholder(
                    view.findViewById<ImageView>(R.id.background_image),
                    R.drawable.place_holder_card_image
                )
            } else {
                ImageLoader.loadUrl(view.findViewById<ImageView>(R.id.background_image), image)
            }
            args.getString("id", "")
        }

        // The whole card acts as the trigger for loading the survey.
        view.setOnClickListener(this::onRootClick)

        if (isStyleEnabled) {
            applyStyle(view)
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        surveyRequest = null
    }

    override fun onPause() {
        super.onPause()
        // The safe call covers the time before the first tap, when no job exists yet.
        surveyRequest?.pause()
    }

    override fun onResume() {
        super.onResume()
        surveyRequest?.resume()
    }

    class SurveyConfigLoader : SolnotorWorkRunnable<SurveyConfig>() {
        /**
         * The config, holding only userId, is stored in the result before the network calls, so
         * the callback gets a config even when they fail. Any exception, including a
         * NullPointerException from a null context, is printed and leaves the config as it is at
         * that point.
         */
        override fun runWithAccount(account: Account, userId: String, context: Context?, result: TaskState<SurveyConfig>) {
            val authToken = AccountHelper.getAuthToken(context, account)
            val config = SurveyConfig()
            config.userId = userId
            result.value = config
            try {
                val request = UserClient.getOrCreate(context!!.getString(R.string.assessment_service_address))
                        .apply {
                            setAppId("YOUR_APP_ID")
                            setAppClient("professional")
                            setAuthorization(authToken)
                        }
                        .userRequest
                        .hasPrescribedSurvey(FacilityConstants.SELECTED_FACILITY_ID).execute()
                // A token is requested only for a successful response whose body data has
                // hasPrescribedSurvey true; every other case leaves the config without a token and
                // without hasSurvey.
                if (request.isSuccessful) {
                    request.body()?.data?.let { prescribedSurvey ->
                        if (prescribedSurvey.hasPrescribedSurvey) {
                            RequestFactory.getInstance(context)
                                .createAppRequest(account)
                                .generateProfessionalShortLivingToken(
                                    FacilityTokenRequest()
                                        .setFacilityId(FacilityConstants.SELECTED_FACILITY_ID)
                                        .setToken(authToken)
                                )?.data?.shortLivingToken.let {
                                    // let runs even when the token is null, so whenever the token
                                    // call returns without throwing, hasSurvey and templateId are
                                    // set and a null token becomes an empty string.
                                    config.token = it.orEmpty()
                                    config.hasSurvey = prescribedSurvey.hasPrescribedSurvey
                                    config.templateId = prescribedSurvey.templateId
                                }
                        }
                    }
                }
            } catch (io: Exception) {
                io.printStackTrace()
            }
        }
    }

    /**
     * Stores the five strings under the keys that onCreateView reads.
     */
    companion object Factory {
        fun create(
            id: String,
            header: String,
            title: String,
            content: String,
            image: String
        ): SurveyFragment {
            val fragment = SurveyFragment()
            fragment.arguments = Bundle().apply {
                putString("id", id)
                putString("header", header)
                putString("title", title)
                putString("content", content)
                putString("image", image)
            }

            return fragment
        }
    }
}
