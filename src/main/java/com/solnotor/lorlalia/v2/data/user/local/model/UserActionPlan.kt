/*
 * Holds one action-plan entry in a data class whose nine private constructor properties have
 * getters and setters, plus isOverdue, which judges age from lastUpdate. Because the properties
 * are vars, equals and hashCode cover all nine, so a setter call can leave an instance unfindable
 * in a HashSet.
 */
package com.solnotor.lorlalia.v2.data.user.local.model

import app.ext.DateUtils2
import java.util.Calendar
import java.util.Date

data class UserActionPlan(
    private var id: String = "",
    private var serverId: String = "",
    private var type: UserActionType = UserActionType.UNDEFINED,
    private var name: String = "",
    private var notes: String = "",
    private var date: Date? = null,
    private var hasToDo: Boolean = true,
    private var timesDone: Int = 0,
    private var lastUpdate: Date? = null
) {

    fun getDate() = date

    fun isHasToDo() = hasToDo

    fun getId() = id

    fun getLastUpdate() = lastUpdate

    fun getName() = name

    fun getNotes() = notes

    fun getServerId() = serverId

    fun getTimesDone() = timesDone

    fun getType() = type

    fun isOverdue(): Boolean {
        if (lastUpdate != null) {
            // The copy keeps DateUtils2.add from touching the stored Date; the result compares the
            // copy, after the add with Calendar.MINUTE and 10, against now.
            val date = Date(lastUpdate!!.time)
            DateUtils2.add(date, Calendar.MINUTE, 10)
            return date.before(Calendar.getInstance().time)
        }
        // A plan that was never updated counts as overdue.
        return true
    }

    fun setDate(date: Date?) {
        this.date = date
    }

    fun setHasToDo(hasToDo: Boolean) {
        this.hasToDo = hasToDo
    }

    fun setId(id: String) {
        this.id = id
    }

    fun setLastUpdate(lastUpdate: Date?) {
        this.lastUpdate = lastUpdate
    }

    fun setName(name: String) {
        this.name = name
    }

    fun setNotes(notes: String) {
        this.notes = notes
    }

    fun setServerId(serverId: String) {
        this.serverId = serverId
    }

    fun setTimesDone(timesDone: Int) {
        this.timesDone = timesDone
    }

    fun setType(type: UserActionType) {
        this.type = type
    }

    enum class UserActionType {
        Movement,
        Nutrition,
        Social,
        UNDEFINED
    }

}
