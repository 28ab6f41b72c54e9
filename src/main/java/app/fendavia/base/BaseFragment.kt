package app.fendavia.base

import app.home2.BaseHomeFragment
import com.solnotor.lorlalia.v2.features.home.fendavia.data.FendaViaInterface
import localchanges.LocalChange
import reflection.AppComponents

/**
 * Base of the facility area tiles: a home tile that reaches the facility area through the
 * [FendaViaInterface] the app's factory hands out.
 */
abstract class BaseFragment<T> : BaseHomeFragment<T>() {

    /** The facility area the tile belongs to, or null when the tile is not attached. */
    protected val fendaVia: FendaViaInterface?
        @JvmName("fendaViaOrNull") get() = getFendaViaInterface()

    fun getFendaViaInterface(): FendaViaInterface? =
        activity?.let { AppComponents.getFendaViaInterface(it) }

    fun getFendaVia(): FendaViaInterface? = getFendaViaInterface()

    fun fendaViaInterface(): FendaViaInterface? = getFendaViaInterface()

    /** The local change actions the tile follows. */
    open fun getLocalChangeKeys(): List<String>? = null

    /** Further local change actions, handed to [onLocalChanges]. */
    open fun getActions(): List<String?>? = null

    open fun onLocalChanges(localChange: LocalChange) {}

    /** Loads the tile again, skipping the cache (as a pull to refresh does). */
    fun reload() = refresh(false)

    override fun changeKeys(): List<String> =
        (getLocalChangeKeys() ?: emptyList()) + (getActions()?.filterNotNull() ?: emptyList())

    override fun onLocalChange(localChanges: LocalChange) = onLocalChanges(localChanges)
}
