/*
 * Holds the task payload of a notification as Gson fills it, accepting each key in PascalCase or
 * camelCase. "" and -1 mark values the payload left out. getAddress joins facility name and
 * address, skipping whichever is empty. getStartDate and getEndDate each build a new Calendar from
 * taskDate through FormatUtils.parseDateInt. They set hour and minute only when both are present.
 */
package com.solnotor.lorlalia.notifications.task.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.format.FormatUtils
import java.util.Calendar

/**
 * Keep stops code shrinking from removing or renaming the fields Gson fills by reflection.
 */
@Keep
class NotificationTaskModel {

    @SerializedName("Topic", alternate = ["topic"])
    var topic: String = ""

    @SerializedName("TaskId", alternate = ["taskId"])
    var taskId: String = ""

    @SerializedName("TaskName", alternate = ["taskName"])
    var taskName: String = ""

    @SerializedName("StaffName", alternate = ["staffName"])
    var staffName: String = ""

    @SerializedName("StaffPicture", alternate = ["staffPicture"])
    var staffPicture: String = ""

    @SerializedName("FacilityAddress", alternate = ["facilityAddress"])
    var facilityAddress: String = ""

    @SerializedName("FacilityName", alternate = ["facilityName"])
    var facilityName: String = ""

    /**
     * -1 means the key was absent. An hour or minute left at -1 keeps the getters from overriding
     * the time parseDateInt produced.
     */
    @SerializedName("TaskDate", alternate = ["taskDate"])
    var taskDate: Int = -1

    @SerializedName("TaskStartHour", alternate = ["taskStartHour"])
    var taskStartHour: Int = -1

    @SerializedName("TaskStartMinute", alternate = ["taskStartMinute"])
    var taskStartMinute: Int = -1

    @SerializedName("TaskEndHour", alternate = ["taskEndHour"])
    var taskEndHour: Int = -1

    @SerializedName("TaskEndMinute", alternate = ["taskEndMinute"])
    var taskEndMinute: Int = -1

    /**
     * Get address
     */
    fun getAddress(): String {
        // Example: name "A" and address "B" give "A, B"; name "A" with an empty address gives "A";
        // both empty give "".
        return if(facilityAddress.isEmpty() && facilityName.isEmpty())
            ""
        else if(facilityAddress.isEmpty())
            String.format("%s", facilityName)
        else if(facilityName.isEmpty())
            String.format("%s", facilityAddress)
        else
            String.format("%s, %s", facilityName, facilityAddress)
    }

    /**
     * Get end date
     */
    fun getEndDate(): Calendar {
        val date = FormatUtils.parseDateInt(taskDate)
        // Both values must be set. End hour 18 and minute 30 give 18:30 on taskDate, while seconds
        // and milliseconds stay as parseDateInt left them.
        if(taskEndHour != -1 && taskEndMinute != -1) {
            date.set(Calendar.HOUR_OF_DAY, taskEndHour)
            date.set(Calendar.MINUTE, taskEndMinute)
        }
        return date
    }

    /**
     * Get start date
     */
    fun getStartDate(): Calendar {
        val date = FormatUtils.parseDateInt(taskDate)
        // Same rule as getEndDate, using the start hour and minute. Each call returns a new
        // Calendar, so changing it does not affect later calls.
        if(taskStartHour != -1 && taskStartMinute != -1) {
            date.set(Calendar.HOUR_OF_DAY, taskStartHour)
            date.set(Calendar.MINUTE, taskStartMinute)
        }
        return date
    }

}
