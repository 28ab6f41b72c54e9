/*
 * Turns a style constant into a small case number by indexing an int array with the constant's
 * ordinal; for example, Large maps to 3. The array is sized from values().length, so each style
 * has a slot, and any style the static block does not assign keeps Java's default of 0.
 */
package app.theme.view;

import com.solnotor.sdk.theme.SolnotorStyle;

/**
 * Maps the ordinals of {@link SolnotorStyle.Style} to the case numbers used when switching over a style.
 */
public final class StyleSwitchMap {
    /**
     * Slots are found through ordinal() when the class loads, so the mapping follows the constant
     * names even if the enum's declaration order differs from these case numbers.
     */
    public static final int[] $SwitchMap$com$solnotor$sdk$theme$SolnotorStyle$Style = new int[SolnotorStyle.Style.values().length];

    static {
        $SwitchMap$com$solnotor$sdk$theme$SolnotorStyle$Style[SolnotorStyle.Style.Extra2.ordinal()] = 1;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorStyle$Style[SolnotorStyle.Style.Extra.ordinal()] = 2;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorStyle$Style[SolnotorStyle.Style.Large.ordinal()] = 3;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorStyle$Style[SolnotorStyle.Style.Standard.ordinal()] = 4;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorStyle$Style[SolnotorStyle.Style.StandardBold.ordinal()] = 5;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorStyle$Style[SolnotorStyle.Style.Small.ordinal()] = 6;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorStyle$Style[SolnotorStyle.Style.SmallBold.ordinal()] = 7;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorStyle$Style[SolnotorStyle.Style.Tiny.ordinal()] = 8;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorStyle$Style[SolnotorStyle.Style.TinyBold.ordinal()] = 9;
    }
}
