package com.solnotor.lorlalia.v2.features.coach

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.model.UserCoach
import app.network.ResourceObserver
import coach.CoachViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.features.coach.detail.CoachActivity
import com.solnotor.lorlalia.v2.utils.extension.loadUrlOrPlaceholder

/**
 * The member's coaches (the coach tile's "see all", a coach push without a conversation, the
 * "Coaches" notification): one row per coach with its facility; a row opens the coach's profile.
 */
class CoachesActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context) = Intent(context, CoachesActivity::class.java)
    }

    private val adapter = CoachListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coaches)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.setTitle(R.string.mymovement_coaches)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@CoachesActivity)
            adapter = this@CoachesActivity.adapter
        }
        // Coaches of the selected facility (or chain); without one, all of the member's coaches.
        val coaches = ViewModelProvider(this).get(CoachViewModel::class.java)
        coaches.getUserSummaries(this, true).observe(this, object : ResourceObserver<List<UserCoach>>() {
            override fun onSuccess(data: List<UserCoach>) = showCoaches(data)

            override fun onError(data: List<UserCoach>?, message: String) = showCoaches(data ?: emptyList())
        })
    }

    private fun showCoaches(coaches: List<UserCoach>) {
        adapter.items = coaches
        findViewById<View>(R.id.emptyView).visibility = if (coaches.isEmpty()) View.VISIBLE else View.GONE
    }

    private class CoachListAdapter : RecyclerView.Adapter<CoachListAdapter.CoachViewHolder>() {

        var items: List<UserCoach> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CoachViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coach, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: CoachViewHolder, position: Int) {
            val coach = items[position]
            holder.itemView.findViewById<LorlaLiaTextView>(R.id.coach_name).text = coach.displayFullName
            holder.itemView.findViewById<LorlaLiaTextView>(R.id.coach_facility).text = coach.facilityItem?.getName() ?: ""
            holder.itemView.findViewById<ImageView>(R.id.coach_image).loadUrlOrPlaceholder(coach.thumbPictureUrl, R.drawable.ic_profile_person)
            holder.itemView.setOnClickListener {
                it.context.startActivity(CoachActivity.createIntent(it.context, coach.userId))
            }
        }

        class CoachViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
