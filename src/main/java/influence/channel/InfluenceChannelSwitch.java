package influence.channel;

import com.onesignal.influence.domain.OSInfluenceChannel;

// Maps each influence channel to the case index used when switching on it.
public final class InfluenceChannelSwitch {
    /**
     * Indexed by channel ordinal and sized to all channels; channels not set below keep 0, which
     * matches no case.
     */
    public static final int[] $SwitchMap$com$onesignal$influence$domain$OSInfluenceChannel = new int[OSInfluenceChannel.values().length];

    static {
        // Case numbers start at 1, so 0 can mean unmapped.
        $SwitchMap$com$onesignal$influence$domain$OSInfluenceChannel[OSInfluenceChannel.NOTIFICATION.ordinal()] = 1;
        $SwitchMap$com$onesignal$influence$domain$OSInfluenceChannel[OSInfluenceChannel.IAM.ordinal()] = 2;
    }
}
