package thirdparty

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the third-parties screen and its fragments: the fragments post whether they are loading
 * and where the screen should scroll to (the list's y and the offset of the tapped row), the screen
 * shows the loading view and scrolls.
 */
class ThirdPartiesViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    val scrollOffset = MutableLiveData<Pair<Float, Float>>()

    fun loading(): LiveData<Boolean> = loading

    fun scrollOffset(): LiveData<Pair<Float, Float>> = scrollOffset
}
