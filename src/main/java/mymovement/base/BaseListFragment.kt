/*
 * Base for home list fragments that need MyMovementInterface. It takes the interface from
 * AppComponents in onCreate and exposes it through several equivalent accessors. Its nullable key
 * lists are mapped to empty lists for the base class hooks.
 */
package mymovement.base

import android.os.Bundle
import android.view.View
import app.home2.BaseHomeFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.mymovement.data.MyMovementInterface
import reflection.AppComponents

abstract class BaseListFragment<T>: BaseHomeFragment<T>() {

    /**
     * This is null until onCreate runs and is only set there.
     */
    protected var myMovement: MyMovementInterface? = null
        private set

    protected val movementInterface: MyMovementInterface?
        get() = myMovement

    protected fun movementInterface(): MyMovementInterface? = myMovement

    protected fun getMyMovementInterface(): MyMovementInterface? = myMovement

    /** The local change actions the tile follows. */
    open val localChangeKeys: List<String>?
        get() = null

    /** The local broadcast actions the tile follows. */
    open val broadcastActions: List<String>?
        get() = null

    /**
     * A null key list from subclasses becomes an empty list for the base class; the same holds for
     * broadcastActionList below.
     */
    override fun changeKeys(): List<String> = localChangeKeys ?: emptyList()

    override fun broadcastActionList(): List<String> = broadcastActions ?: emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {

        // It is assigned before super.onCreate, so it is already set while the base class's
        // onCreate runs.
        myMovement = AppComponents.getMyMovementInterface(requireActivity())
        super.onCreate(savedInstanceState)
    }

    protected fun applyBottomPadding(view: View) {

        // Sets the top padding to the dimension and sets left, right and bottom to zero.
        view.setPadding(0, resources.getDimensionPixelSize(R.dimen.v2_fendavia_bottom_space_s), 0, 0)
    }
}
