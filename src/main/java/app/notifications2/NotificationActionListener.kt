/*
 * Callbacks for tapping a notification row and for its two swipe actions.
 */
package app.notifications2

interface NotificationActionListener {
    fun onItemClick(id: String, macrotopic: String, microtopic: String, position: Int)
    fun onSwipe(id: String, position: Int)
    fun onSwipeRead(id : String, position: Int)
}
