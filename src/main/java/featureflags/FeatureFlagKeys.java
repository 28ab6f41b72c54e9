package featureflags;

import com.solnotor.lorlalia.v2.features.home.other.data.OtherInterface;

/**
 * The user flag keys DataStorage keeps in its preferences, split by the value a key has before the
 * server has sent it. The flags are the notification switches of the More tab's settings
 * (OtherInterface's push and e-mail keys), off until the member turns them on; any other flag the
 * server sends is still stored as it comes.
 */
public final class FeatureFlagKeys {

    public static final String[] DEFAULT_FALSE = {
            OtherInterface.PUSH_CLASSES, OtherInterface.PUSH_COACH, OtherInterface.PUSH_CHALLENGES,
            OtherInterface.PUSH_PERSONAL_RECORDS, OtherInterface.PUSH_APPOINTMENTS,
            OtherInterface.EMAIL_CLASSES, OtherInterface.EMAIL_COACH, OtherInterface.EMAIL_CHALLENGES,
            OtherInterface.EMAIL_PERSONAL_RECORDS, OtherInterface.EMAIL_APPOINTMENTS, OtherInterface.EMAIL_WEEKLY
    };

    public static final String[] DEFAULT_TRUE = {};

    private FeatureFlagKeys() {
    }
}
