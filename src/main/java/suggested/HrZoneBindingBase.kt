package suggested

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram3
import imageloader.loadImage

/** The suggested programmes list: picture, sessions and name; a tap opens the programme. */
class HrZoneBindingBase(
    val items: ArrayList<TrainingProgram3>,
    private val onClick: (TrainingProgram3) -> Unit
) : RecyclerView.Adapter<HrZoneBindingBase.ProgramHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProgramHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_suggested_program, parent, false)
    )

    override fun onBindViewHolder(holder: ProgramHolder, position: Int) {
        val program = items[position]
        holder.itemView.findViewById<ImageView>(R.id.image).loadImage(program.pictureUrl, R.drawable.placeholder)
        holder.itemView.findViewById<TextView>(R.id.subtitle).text = program.numberOfSessions
        holder.itemView.findViewById<TextView>(R.id.title).text = program.name
        holder.itemView.setOnClickListener { onClick(program) }
    }

    override fun getItemCount() = items.size

    class ProgramHolder(view: View) : RecyclerView.ViewHolder(view)
}
