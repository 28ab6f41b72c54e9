/*
 * Pairs one beacon with a counter that starts at 1 and rises by one on each advance call; the
 * beacon itself never changes.
 */
package app.ble.frame;

import app.ble.BeaconInfo;

public class SequenceTracker {

    private final BeaconInfo device;
    private int sequence;

    public SequenceTracker(BeaconInfo device) {
        this.device = device;
        this.sequence = 1;
    }

    public void advance() {
        sequence++;
    }

    public BeaconInfo getDevice() {
        return device;
    }

    public int getSequence() {
        return sequence;
    }
}
