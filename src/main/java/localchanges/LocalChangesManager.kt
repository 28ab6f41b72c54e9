/*
 * A process-wide publish/subscribe hub keyed by action name. A class registers for actions and
 * gets back one LiveData; sendChanges posts a LocalChange to every LiveData registered for that
 * action; the unregister calls remove entries by the class's full name. Every access to the map is
 * synchronized on it, and postValue lets senders run on any thread.
 */
package localchanges

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object LocalChangesManager {

    private const val TAG = "LocalChangesManager"

    /**
     * Maps each action to its (class name, LiveData) pairs. One registration adds the same
     * LiveData under each of its actions, and registering twice adds duplicate pairs.
     */
    private val observers =
        mutableMapOf<String, MutableList<Pair<String, MutableLiveData<LocalChange>>>>()

    fun registerForChanges(id: Class<*>, actions: List<String>): LiveData<LocalChange> {
        if (actions.isEmpty()) {
            throw IllegalArgumentException("Actions cannot be empty")
        }
        Log.d(TAG, "registerForChanges id ${id.simpleName} actions $actions")
        val liveData = MutableLiveData<LocalChange>()
        synchronized(observers) {
            actions.forEach {
                val registeredObservers = observers.getOrPut(it) {
                    mutableListOf()
                }
                registeredObservers.add(Pair(id.name, liveData))
            }
        }
        return liveData
    }

    fun registerForActions(id: Class<*>, vararg actions: String): LiveData<LocalChange> {
        return registerForChanges(id, actions.toList())
    }

    fun sendChanges(action: String, payload: Any? = null) {
        Log.d(TAG, "sendChanges action $action")
        synchronized(observers) {
            // All receivers of one send share a timestamp and each gets its own LocalChange. With
            // no registrations for the action, nothing happens. postValue delivers on the main
            // thread, so quick successive posts may reach observers only as the latest value.
            val timestamp = System.currentTimeMillis()
            observers[action]?.forEach {
                it.second.postValue(LocalChange(action, timestamp, payload))
            }
        }
    }

    fun unregisterForChanges(id: Class<*>) {
        Log.d(TAG, "registerForChanges id ${id.simpleName}")
        synchronized(observers) {
            // Every observer registered by this class is removed from every action; observers of
            // other classes stay.
            observers.values.forEach { current ->
                current.removeAll { it.first == id.name }
            }
        }
    }

    fun unregisterFromActions(id: Class<*>, actions: List<String>) {
        if (actions.isEmpty()) {
            return
        }
        Log.d(TAG, "registerForChanges id ${id.simpleName} actions $actions")
        synchronized(observers) {
            actions.forEach { action ->
                observers[action]?.also {
                    // Only the first pair for this class is removed under each action, so a class
                    // that registered twice keeps one. Emptied lists stay in the map.
                    it.firstOrNull { it.first == id.name }?.let { pair ->
                        it.remove(pair)
                    }
                }
            }
        }
    }

    fun unregisterFromActions(id: Class<*>, vararg actions: String) {
        unregisterFromActions(id, actions.toList())
    }
}
