package app.more

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsTracker
import app.ext.makeVisible
import app.network.ResourceObserver
import app.playservices.ScreenUtils
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.v2.features.home.other.data.OtherInterface
import com.solnotor.lorlalia.v2.features.notifications.NotificationsActivity
import com.solnotor.lorlalia.v2.features.shared.widget.SolnotorToolbar
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import reflection.AppComponents
import java.util.Locale

/**
 * The home's "More" tab: the menu the app's [OtherInterface] builds (account, records, settings,
 * feedback, about, cards), each row handed back to it when tapped, and the notification centre
 * from the toolbar's bell.
 */
class MoreFragment : Fragment() {

    private var otherInterface: OtherInterface? = null

    private val itemsObserver = object : ResourceObserver<List<OtherInterface.Item>>() {
        override fun onLoading() {
            view?.findViewById<SwipeRefreshLayout>(R.id.swrLayout)?.isRefreshing = true
        }

        override fun onSuccess(data: List<OtherInterface.Item>) {
            renderItems(data)
        }

        override fun onError(data: List<OtherInterface.Item>?, message: String) {
            renderItems(data ?: emptyList())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_more, container, false)
        view.findViewById<SolnotorToolbar>(R.id.toolbar).apply {
            setTitle(getString(R.string.more_title))
            addIconResource(R.drawable.ic_bell_new, R.id.toolbar_action_notifications)
            setOnLorlaLiaToolbarListener(object : SolnotorToolbar.EmptyToolbarActionListener() {
                override fun onItemClick(actionId: Int) {
                    if (actionId == R.id.toolbar_action_notifications) {
                        AnalyticsTracker.requireInstance().logEvent("tappedOnNotifications")
                        NotificationsActivity.start(requireActivity())
                    }
                }
            })
        }
        // The spinner only shows loading; the menu is rebuilt when the tab is shown again.
        view.findViewById<SwipeRefreshLayout>(R.id.swrLayout).isEnabled = false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        val other = AppComponents.getOtherInterface(activity)
        otherInterface = other
        other.getOther(activity).observe(viewLifecycleOwner, itemsObserver)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Coming back to the tab reloads the menu: a club switch or a payment can change it.
        if (!hidden && view != null) {
            val activity = requireActivity() as AppCompatActivity
            otherInterface?.getOther(activity)?.observe(viewLifecycleOwner, itemsObserver)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        otherInterface?.onRequestPermissionsResult(requireContext(), requestCode, permissions, grantResults)
    }

    private fun onItemClicked(item: OtherInterface.Item) {
        otherInterface?.onOtherItemClicked(requireActivity() as AppCompatActivity, item.id)
    }

    private fun renderItems(items: List<OtherInterface.Item>) {
        val root = view ?: return
        root.findViewById<SwipeRefreshLayout>(R.id.swrLayout).isRefreshing = false
        val listLayout = root.findViewById<LinearLayout>(R.id.listLayout)
        listLayout.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        val spacing = resources.getDimensionPixelSize(R.dimen.element_spacing)
        items.forEach { item ->
            when (item.type) {
                OtherInterface.Type.BUTTON -> {
                    val button = RoundButton(requireContext())
                    button.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(spacing, spacing, spacing, 0) }
                    button.text = item.title
                    button.setOnClickListener { onItemClicked(item) }
                    listLayout.addView(button)
                }
                OtherInterface.Type.TEXT -> {
                    val textView = SolnotorTextView(requireContext())
                    textView.gravity = Gravity.CENTER
                    textView.text = String.format(
                        Locale.getDefault(),
                        "%s Version %s (%d)",
                        ScreenUtils.getAppName(requireContext()),
                        ScreenUtils.getVersionName(requireContext()),
                        ScreenUtils.getVersionCode(requireContext())
                    )
                    textView.setPadding(spacing, spacing, spacing, spacing)
                    textView.setOnClickListener { onItemClicked(item) }
                    listLayout.addView(textView)
                }
                OtherInterface.Type.TITLE -> {
                    val textView = SolnotorTextView(requireContext())
                    textView.text = item.title
                    textView.setPadding(spacing, spacing, spacing, spacing)
                    listLayout.addView(textView)
                }
                else -> {
                    val row = inflater.inflate(R.layout.item_other, listLayout, false)
                    row.findViewById<SolnotorTextView>(R.id.title).text = item.title
                    if (item.icon != 0) {
                        row.findViewById<SolnotorImageView>(R.id.leftIcon).setImageResource(item.icon)
                    }
                    if (item.content.isNotBlank()) {
                        row.findViewById<SolnotorTextView>(R.id.textSubItemOther).apply {
                            text = item.content
                            makeVisible()
                        }
                    }
                    val rightIcon = row.findViewById<SolnotorImageView>(R.id.iconItemOther)
                    if (item.type == OtherInterface.Type.CARD || item.type == OtherInterface.Type.CARD_FULL) {
                        // A card can be put away; the dismissal is remembered by its id.
                        rightIcon.setImageResource(R.drawable.ic_close)
                        rightIcon.id = R.id.more_card_close
                        rightIcon.setOnClickListener { otherInterface?.onCardDismiss(requireContext(), row, item.id) }
                    } else {
                        rightIcon.setImageResource(R.drawable.ic_arrow_right_new)
                    }
                    row.setOnClickListener { onItemClicked(item) }
                    listLayout.addView(row)
                }
            }
        }
    }
}
