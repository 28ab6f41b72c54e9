/*
 * Exposes methods to page JavaScript and forwards each one to the listener, parsing the saved
 * result from JSON first.
 */
package app.assessment

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import survey.SurveyResponse

class AssessmentBridge(
    private val listener: AssessmentListener
) {

    @JavascriptInterface
    fun saveAssessmentResult(message: String) {
        // Gson returns null for empty input, and the listener is then skipped.
        Gson().fromJson(message, SurveyResponse::class.java)?.let {
            listener.onAssessmentSaved(it)
        }
    }

    @JavascriptInterface
    fun savingAssessment() {
        listener.onSavingAssessment()
    }

    interface AssessmentListener {
        fun onAssessmentSaved(response: SurveyResponse)

        fun onSavingAssessment()
    }
}
