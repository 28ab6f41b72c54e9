/*
 * Shows one user action-plan entry as a FastAdapter list row and reports completions to a
 * listener. The Factory wraps each UserActionPlan in an item whose identifier mixes the action id
 * with its completion count. FastAdapter inflates item_actionplan, builds a ViewHolder and calls
 * bindView, which fills the text, picks the type icon and decides whether the done button shows an
 * image. Taps on that button go to ActionPlanListener.onActionDone, and unbindView drops the click
 * handler when the row is released.
 */
package actionplan

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import app.ext.DateUtils2
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan
import com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan.UserActionType
import constants.FacilityConstants
import java.util.Calendar

class ActionPlanItem(
    var actionPlan: UserActionPlan,
    val listener: ActionPlanListener
) :
    AbstractItem<ActionPlanItem, ActionPlanItem.ViewHolder>() {

    override fun getType(): Int {
        return R.id.fastadapter_actionplanitem_id
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_actionplan
    }

    override fun getViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : FastAdapter.ViewHolder<ActionPlanItem>(view) {
        private val iconView: ImageView = itemView.findViewById(R.id.actionplan_icon)
        private val typeView: LorlaLiaTextView = itemView.findViewById(R.id.actionplan_type)
        private val nameView: LorlaLiaTextView = itemView.findViewById(R.id.actionplan_name)
        private val notesView: LorlaLiaTextView = itemView.findViewById(R.id.actionplan_notes)
        private val doneButton: ImageButton = itemView.findViewById(R.id.actionplan_done)

        /**
         * Each bind sets the texts, tint, button image and type icon again, so a reused row does
         * not show the previous item's values.
         */
        override fun bindView(item: ActionPlanItem, payloads: List<Any>) {
            nameView.text = item.actionPlan.title
            notesView.text = item.actionPlan.notes
            doneButton.setColorFilter(if (FacilityConstants.customColorEnabled) FacilityConstants.customColor else ContextCompat.getColor(
                itemView.context,
                R.color.main_colour
            ))
            val todayDate = DateUtils2.truncateTime(Calendar.getInstance().time)
            // With no due date the button gets no image.
            if (item.actionPlan.dueDate == null) {
                doneButton.setImageDrawable(null)
            } else {
                val todoDate = DateUtils2.truncateTime(item.actionPlan.dueDate!!)
                // A due date that is not after today shows the check icon, drawn filled once
                // timesDone is above zero. A future due date shows no image.
                if (todoDate.compareTo(todayDate) <= 0) {
                    doneButton.setImageResource(if (item.actionPlan.timesDone > 0) R.drawable.ic_checked_round else R.drawable.ic_check_round)
                    doneButton.setOnClickListener {
                        item.listener.onActionDone(item.actionPlan)
                        // This reads timesDone again after the listener runs, so the icon changes
                        // only if the listener updated this same UserActionPlan object.
                        doneButton.setImageResource(if (item.actionPlan.timesDone > 0) R.drawable.ic_checked_round else R.drawable.ic_check_round)

                    }
                } else {
                    doneButton.setImageDrawable(null)
                }
            }

            // Any other type value falls back to the placeholder icon and an empty label.
            when (item.actionPlan.type) {
                UserActionType.Movement -> {
                    iconView.setImageResource(R.drawable.ic_movement)
                    typeView.text = itemView.context.getString(R.string.coach_actionplan_Movement)
                }
                UserActionType.Nutrition -> {
                    iconView.setImageResource(R.drawable.ic_nutrition)
                    typeView.text = itemView.context.getString(R.string.coach_actionplan_Nutrition)
                }
                UserActionType.Social -> {
                    iconView.setImageResource(R.drawable.ic_social)
                    typeView.text = itemView.context.getString(R.string.coach_actionplan_Social)
                }
                else -> {
                    iconView.setImageResource(R.drawable.placeholder_20)
                    typeView.text = ""
                }
            }

        }


        /**
         * Clearing the handler stops a reused row from reporting taps for the item it showed
         * before.
         */
        override fun unbindView(item: ActionPlanItem) {
            doneButton.setOnClickListener(null)
        }

    }

    companion object Factory {
        fun createList(
            data: List<UserActionPlan>,
            listener: ActionPlanListener
        ): List<ActionPlanItem> {
            return data.map { create(it, listener) }
        }

        fun create(data: UserActionPlan, listener: ActionPlanListener): ActionPlanItem {
            // Adding timesDone changes the identifier when the action is completed. For example, a
            // hashCode of 500 with timesDone 1 gives 501, so the adapter sees a completed entry as
            // a different item.
            return ActionPlanItem(data, listener).withIdentifier(data.actionId.hashCode().toLong() + data.timesDone)
        }
    }

    /**
     * Called with the row's UserActionPlan when its done button is tapped.
     */
    interface ActionPlanListener {
        fun onActionDone(actionPlan: UserActionPlan)
    }
}
