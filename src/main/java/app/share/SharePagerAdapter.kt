package app.share

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The pages of the share sheet: the activity's own picture (when the arguments carry one) and a
 * page where the member picks a photo of their own. Each page shows the activity's summary and the
 * inspirational line over its picture; [currentFragment] is the page on screen, the one shared.
 */
class SharePagerAdapter(fm: FragmentManager, private val extras: Bundle, private val inspirational: String) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val hasActivityImage = !extras.getString("EXTRA_ACTIVITY_IMAGE").isNullOrBlank()

    var currentFragment: SharePageFragment? = null
        private set

    override fun getCount(): Int = if (hasActivityImage) 2 else 1

    override fun getItem(position: Int): Fragment =
        SharePageFragment.newInstance(extras, inspirational, pickPhoto = !hasActivityImage || position == 1)

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        currentFragment = item as? SharePageFragment
    }
}
