package qrscan

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.network.ResourceObserver
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.features.scan.ScanViewModel

/**
 * Base scan fragment: once attached, it takes the activity's [ScanViewModel] and loads the user profile.
 */
abstract class BaseScanFragment : Fragment() {
    protected var scanViewModel: ScanViewModel? = null
        private set
    protected var userProfile: UserProfile? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The view model is scoped to the activity, so every scan fragment in the same activity
        // shares one instance and its state.
        scanViewModel = ViewModelProvider(requireActivity()).get(ScanViewModel::class.java)
        // The observer is tied to this fragment's lifecycle, so the callback stops once the
        // fragment is destroyed.
        scanViewModel!!.loadUserProfile(context).observe(this, object : ResourceObserver<UserProfile>() {
            override fun onSuccess(data: UserProfile) {
                // The profile is stored before the hook runs, so subclasses can read userProfile
                // inside onUserProfileLoaded.
                userProfile = data
                onUserProfileLoaded()
            }
        })
    }

    /**
     * Runs on each successful profile load; it does nothing by default.
     */
    protected open fun onUserProfileLoaded() {}

    /** The host shows this scan: codes read from now on are handled. */
    open fun enableScanning() {}

    /** The host hides this scan: codes read are dropped. */
    open fun disableScanning() {}
}
