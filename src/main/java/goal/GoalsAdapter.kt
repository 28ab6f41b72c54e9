package goal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.training.model.SpecificGoal2
import imageloader.loadImage

/** The specific goals of the wellness target: picture, name and abstract; a tap picks the goal. */
class GoalsAdapter(
    private val goals: List<SpecificGoal2>,
    private val listener: (SpecificGoal2) -> Unit
) : RecyclerView.Adapter<GoalsAdapter.GoalHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GoalHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.listitem_specific_goal, parent, false)
    )

    override fun onBindViewHolder(holder: GoalHolder, position: Int) {
        val goal = goals[position]
        holder.itemView.findViewWithTag<ImageView>("binding_1").loadImage(goal.picture, R.drawable.placeholder)
        holder.itemView.findViewWithTag<TextView>("binding_2").text = goal.name
        holder.itemView.findViewWithTag<TextView>("binding_3").text = goal.abstract
        holder.itemView.setOnClickListener { listener(goal) }
    }

    override fun getItemCount() = goals.size

    class GoalHolder(view: View) : RecyclerView.ViewHolder(view)
}
