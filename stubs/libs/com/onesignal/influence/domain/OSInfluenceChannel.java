// Stand-in for OneSignal (com.onesignal): the channel an influence (a notification or an in-app
// message) came through.
package com.onesignal.influence.domain;

public enum OSInfluenceChannel {
    IAM("iam"),
    NOTIFICATION("notification");

    private final String nameValue;

    OSInfluenceChannel(String nameValue) {
        this.nameValue = nameValue;
    }

    public boolean equalsName(String otherName) {
        return nameValue.equals(otherName);
    }

    @Override
    public String toString() {
        return nameValue;
    }

    /** The channel with this name; NOTIFICATION when the name is unknown or null. */
    public static OSInfluenceChannel fromString(String value) {
        if (value != null && !value.isEmpty()) {
            for (OSInfluenceChannel type : values()) {
                if (type.equalsName(value)) {
                    return type;
                }
            }
        }
        return NOTIFICATION;
    }
}
