package mymovement.base

import android.os.Bundle
import android.view.View
import app.ext.dimenPixelSize
import app.home2.BaseHomeFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.mymovement.data.MyMovementInterface
import reflection.AppComponents

abstract class BaseListFragment<T>: BaseHomeFragment<T>() {

    protected var myMovement: MyMovementInterface? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {

        // Assigned before super.onCreate, so it is already set while the base class's onCreate
        // runs.
        myMovement = AppComponents.getMyMovementInterface(requireActivity())
        super.onCreate(savedInstanceState)
    }

    protected fun applyBottomPadding(view: View) {

        view.setPadding(0, dimenPixelSize(R.dimen.v2_fendavia_bottom_space_s), 0, 0)
    }
}
