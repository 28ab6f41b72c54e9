/*
 * Holds the canonical names of ChannelActivity and ChannelComponent as strings, computed once.
 */
package app.names

import influence.channel.ChannelActivity
import influence.channel.ChannelComponent

object ClassNames {
    val activityClassName: String = ChannelActivity::class.java.canonicalName
    val componentClassName: String = ChannelComponent::class.java.canonicalName
}
