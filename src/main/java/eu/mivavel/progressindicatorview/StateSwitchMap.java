package eu.mivavel.progressindicatorview;

/**
 * Maps the ordinals of {@link ProgressIndicatorView.State} to the case numbers used when switching over a state.
 */
public final class StateSwitchMap {
    /**
     * Sized from values() so every ordinal has a slot; constants not assigned below keep 0, which
     * matches no case and falls to the default branch.
     */
    public static final int[] $SwitchMap$eu$mivavel$progressindicatorview$ProgressIndicatorView$State = new int[ProgressIndicatorView.State.values().length];

    static {
        // Case numbers start at 1 so that the default 0 never collides with a real state.
        $SwitchMap$eu$mivavel$progressindicatorview$ProgressIndicatorView$State[ProgressIndicatorView.State.STOP.ordinal()] = 1;
        $SwitchMap$eu$mivavel$progressindicatorview$ProgressIndicatorView$State[ProgressIndicatorView.State.FORWARD.ordinal()] = 2;
        $SwitchMap$eu$mivavel$progressindicatorview$ProgressIndicatorView$State[ProgressIndicatorView.State.BACKWARD.ordinal()] = 3;
    }
}
