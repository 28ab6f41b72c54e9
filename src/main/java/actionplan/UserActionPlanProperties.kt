package actionplan

import com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan
import java.util.Date

// The names the action plan screens read a UserActionPlan by (the model keeps its fields private
// behind get functions).
val UserActionPlan.title: String get() = getName()
val UserActionPlan.notes: String get() = getNotes()
val UserActionPlan.dueDate: Date? get() = getDate()
val UserActionPlan.timesDone: Int get() = getTimesDone()
val UserActionPlan.type: UserActionPlan.UserActionType get() = getType()
val UserActionPlan.actionId: String get() = getId()
val UserActionPlan.serverId: String get() = getServerId()
