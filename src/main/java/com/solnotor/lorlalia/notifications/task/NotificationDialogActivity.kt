/*
 * Shows a task dialog built from a JSON notification payload and closes when the dialog does.
 * createIntent stores type 1 and the JSON string. onCreate checks the type, then Gson parses the
 * JSON into a NotificationTaskModel. That model becomes a UserTask, which TaskDialog shows. A
 * wrong type or a failed parse leads to finishWithError instead.
 */
package com.solnotor.lorlalia.notifications.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import com.google.gson.Gson
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.notifications.task.models.NotificationTaskModel
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UserTask
import calendar.task.TaskDialog

class NotificationDialogActivity : BaseActivity() {

    /**
     * Assigned only in onCreate after a successful parse, and showNotificationDialog reads it, so
     * that call must come after the assignment.
     */
    private lateinit var model: NotificationTaskModel

    private fun showNotificationDialog() {
        val taskOk = buildUserTask(model)
        // The close callback finishes the activity, so the activity lasts only as long as the
        // dialog.
        TaskDialog.show(supportFragmentManager, taskOk, model.topic) {
            finish()
        }
    }

    /**
     * Fields are passed by position. Start and end are the Date values of the model's calendars,
     * facilityName is passed rather than getAddress(), and fields the payload lacks are null.
     */
    private fun buildUserTask(model: NotificationTaskModel): UserTask {
        return UserTask(
            model.taskId,
            model.taskName,
            model.getStartDate().time,
            model.getEndDate().time,
            model.facilityName,
            null,
            model.staffName,
            model.staffPicture,
            null,
            null,
            null,
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_dialog)
        // A missing EXTRA_TYPE defaults to 1, so such an intent is still parsed. Only an explicit
        // other value is rejected.
        if(intent.getIntExtra("EXTRA_TYPE", 1) == 1) {
            val data = intent.getStringExtra("EXTRA_JSON_DATA")
            try {
                // Malformed JSON throws here, and the catch routes it to finishWithError.
                model = Gson().fromJson(data, NotificationTaskModel::class.java)
                showNotificationDialog()
            }
            catch(ex: Exception) {
                ex.printStackTrace()
                finishWithError()
            }
        }
        else {
            finishWithError()
        }

    }

    companion object {

        /**
         * This builder always sets type 1, which matches the check in onCreate.
         */
        fun createIntent(context: Context, json: String): Intent {
            return Intent(context, NotificationDialogActivity::class.java)
                .putExtra("EXTRA_TYPE", 1)
                .putExtra("EXTRA_JSON_DATA", json)
        }

        fun start(context: Context, json: String) {
            context.startActivity(createIntent(context, json))
        }
    }

}
