package app.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.solnotor.lorlalia.v2.features.shared.AutoClearedValueActivity
import com.solnotor.lorlalia.v2.features.shared.AutoClearedValueFragment

/**
 * Creates an [AutoClearedValueActivity] bound to this activity.
 */
fun <T : Any> AppCompatActivity.autoClearedActivity(): AutoClearedValueActivity<T> {
    return AutoClearedValueActivity(this)
}

/**
 * Creates an [AutoClearedValueFragment] bound to this fragment.
 */
fun <T : Any> Fragment.autoClearedFragment(): AutoClearedValueFragment<T> {
    // T cannot be inferred from any argument, so it comes from the call site or the expected type.
    return AutoClearedValueFragment(this)
}
