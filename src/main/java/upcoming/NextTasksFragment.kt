package upcoming

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.DateUtils2
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import calendar.task.TaskDialog
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UserTask
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import reflection.AppComponents

/**
 * The "tasks" section of My Movement's upcoming tile: the member's next appointments with the
 * club's staff, in a row of cards; a tap shows the task. The section is hidden when there is none.
 */
class NextTasksFragment : Fragment(R.layout.fragment_next_event) {

    private val adapter = TaskAdapter { task -> TaskDialog.show(childFragmentManager, task) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.next_event_list)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        loadNextTasks(false)
    }

    fun loadNextTasks(forceRefresh: Boolean) {
        val movement = AppComponents.getMyMovementInterface(requireActivity())
        movement.getNextTasks(requireContext(), forceRefresh).observe(viewLifecycleOwner, object : ResourceObserver<List<UserTask>>() {
            override fun onLoading() {
                view?.makeGone()
            }

            override fun onSuccess(data: List<UserTask>) {
                showTasks(data)
            }

            override fun onError(data: List<UserTask>?, message: String) {
                showTasks(data ?: emptyList())
            }
        })
    }

    private fun showTasks(tasks: List<UserTask>) {
        if (tasks.isEmpty()) view?.makeGone() else view?.makeVisible()
        adapter.items = tasks
    }

    private class TaskAdapter(private val onClick: (UserTask) -> Unit) : RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {

        var items: List<UserTask> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TaskViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_next_class, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
            val task = items[position]
            val context = holder.itemView.context
            holder.itemView.findViewById<LorlaLiaTextView>(R.id.class_name).text = task.name ?: ""
            holder.itemView.findViewById<LorlaLiaTextView>(R.id.class_date).text =
                task.actualizedStartDateTime?.let { DateUtils2.format(it, "EE',' dd MMM") } ?: ""
            holder.itemView.findViewById<LorlaLiaTextView>(R.id.class_hours).text =
                task.actualizedStartDateTime?.let { DateFormat.getTimeFormat(context).format(it) } ?: ""
            holder.itemView.findViewById<LorlaLiaTextView>(R.id.class_room).text = task.staffName ?: task.facilityName ?: ""
            holder.itemView.setOnClickListener { onClick(task) }
        }

        class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
