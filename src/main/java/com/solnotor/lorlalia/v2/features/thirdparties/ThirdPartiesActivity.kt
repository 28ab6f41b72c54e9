/*
 * Hosts the third-party account screen, which puts fragments inside a NestedScrollView under a
 * toolbar and a loading view. Two LiveData streams from ThirdPartiesViewModel drive it: the
 * loading stream shows or hides the loading view, and the scroll-offset stream scrolls to a
 * position derived from the fragmentContainer's view. Activity results are passed on by hand to
 * the lifestyle and other-apps fragments when they are present. Every resume scrolls the page back
 * to the top, resetting any earlier offset.
 */
package com.solnotor.lorlalia.v2.features.thirdparties

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ext.makeGone
import app.ext.makeVisible
import thirdparty.ThirdPartiesViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import com.solnotor.lorlalia.v2.features.thirdparties.apps.ThirdPartiesAppsFragment
import com.solnotor.lorlalia.v2.features.thirdparties.lifestyle.ThirdPartiesLifestyleFragment
import kotlin.math.roundToInt

class ThirdPartiesActivity : BaseActivity() {

    /**
     * Created lazily on first access, which happens in onCreate once the activity can serve as a
     * ViewModelStoreOwner.
     */
    private val viewModel: ThirdPartiesViewModel by lazy {
        ViewModelProvider(this).get(ThirdPartiesViewModel::class.java)
    }

    companion object {
        /**
         * The intent carries no extras, because the screen reads nothing from it.
         */
        fun start(activity: Context) {
            activity.startActivity(Intent(activity, ThirdPartiesActivity::class.java))
        }

        /**
         * Only explicit true or false change visibility, and a null value leaves the loading view
         * as it is.
         */
        private fun onLoadingChanged(activity: ThirdPartiesActivity, loading: Boolean?) {
            if (loading == true) {
                makeVisible(activity.findViewById<LorlaLiaLoadingView>(R.id.loadingView))
            } else if (loading == false) {
                makeGone(activity.findViewById<LorlaLiaLoadingView>(R.id.loadingView))
            }
        }

        /**
         * The target is the container fragment's view y plus both pair values, rounded; for
         * example y 200 with (40.4, 15.3) gives 255.7, so it scrolls to 256. It throws if no
         * fragment is in fragmentContainer, or if the pair is null while the view exists.
         */
        private fun scrollToOffset(activity: ThirdPartiesActivity, l: Pair<Float, Float>?) {
            val itemView =
                (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer))!!.view
            if (itemView != null) {
                val offset = (itemView.y + l!!.first + l.second).roundToInt()
                activity.findViewById<NestedScrollView>(R.id.scrollView)
                    .smoothScrollTo(0, offset)
            }
        }
    }

    /**
     * Each fragment is looked up by id and skipped through the safe call when absent, so results
     * reach only the fragments currently present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        (findFragmentById(R.id.lifestyle_fragment) as ThirdPartiesLifestyleFragment?)?.onActivityResult(
            requestCode,
            resultCode,
            intent
        )
        (findFragmentById(R.id.otherapps_fragment) as ThirdPartiesAppsFragment?)?.onActivityResult(
            requestCode,
            resultCode,
            intent
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_parties)
        setupToolbarWithAppColor(
            findViewById<Toolbar>(R.id.toolbar),
            setTextColor = true,
            tintIcons = true,
            showHomeButton = true
        )
        supportActionBar?.setTitle(R.string.third_parties_title_account)
        // The same reference serves as lifecycle owner for both observers and as the target passed
        // to the companion helpers.
        val activity = this
        viewModel.loading().observe(activity) { t -> onLoadingChanged(activity, t) }
        viewModel.scrollOffset().observe(activity) { t -> scrollToOffset(activity, t) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button behaves like the system back button here.
        if (android.R.id.home == item.itemId) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, 0)
    }
}
