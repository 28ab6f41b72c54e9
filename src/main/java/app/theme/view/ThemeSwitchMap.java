/*
 * Converts theme type and corner type constants into case numbers through two int arrays indexed
 * by ordinal. The static block fills the Type table with 1 through 31 in listing order and the
 * CornerType table with 1 through 3; for example, Subtitle yields 4 and Image yields 2. Both
 * tables are sized from values().length during class initialization, so every constant owns a
 * slot, and a constant left unassigned reads 0.
 */
package app.theme.view;

import com.solnotor.sdk.theme.SolnotorTheme;

/**
 * Maps the ordinals of {@link SolnotorTheme.Type} and {@link SolnotorTheme.CornerType}
 * to the case numbers used when switching over them.
 */
public final class ThemeSwitchMap {
    /**
     * Each slot is located through ordinal() when the class loads, so the numbers stay bound to
     * the names regardless of the order in which the enum declares its constants.
     */
    public static final int[] $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type = new int[SolnotorTheme.Type.values().length];
    /**
     * Declared without an initializer and assigned inside the static block after the Type table is
     * filled; because it is a final field, it must be assigned exactly once there.
     */
    public static final int[] $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$CornerType;

    static {
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.Background.ordinal()] = 1;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.Icon.ordinal()] = 2;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.Title.ordinal()] = 3;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.Subtitle.ordinal()] = 4;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ImageTitle.ordinal()] = 5;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ImageSubtitle.ordinal()] = 6;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.OverlayBackground.ordinal()] = 7;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.OverlayTitle.ordinal()] = 8;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.OverlayIcon.ordinal()] = 9;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemSelectedBackground.ordinal()] = 10;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemSelectedTitle.ordinal()] = 11;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemSelectedIcon.ordinal()] = 12;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemUnselectedBackground.ordinal()] = 13;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemUnselectedTitle.ordinal()] = 14;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemUnselectedIcon.ordinal()] = 15;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemBackground.ordinal()] = 16;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemTitle.ordinal()] = 17;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemSubtitle.ordinal()] = 18;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemIcon.ordinal()] = 19;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.Button.ordinal()] = 20;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ToolbarBackground.ordinal()] = 21;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ToolbarTitle.ordinal()] = 22;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ToolbarIcon.ordinal()] = 23;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemDisabledBackground.ordinal()] = 24;
        // ItemDisabledCorner gets 25 and ItemEnabledCorner gets 29, placed between the background
        // and title entries of their groups, so the disabled group spans 24 to 27 and the enabled
        // group spans 28 to 31.
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemDisabledCorner.ordinal()] = 25;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemDisabledTitle.ordinal()] = 26;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemDisabledIcon.ordinal()] = 27;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemEnabledBackground.ordinal()] = 28;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemEnabledCorner.ordinal()] = 29;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemEnabledTitle.ordinal()] = 30;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$Type[SolnotorTheme.Type.ItemEnabledIcon.ordinal()] = 31;
        // Numbering restarts at 1 for the corner table and is independent of the Type table, so
        // Button maps to 20 there but to 3 here.
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$CornerType = new int[SolnotorTheme.CornerType.values().length];
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$CornerType[SolnotorTheme.CornerType.Item.ordinal()] = 1;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$CornerType[SolnotorTheme.CornerType.Image.ordinal()] = 2;
        $SwitchMap$com$solnotor$sdk$theme$SolnotorTheme$CornerType[SolnotorTheme.CornerType.Button.ordinal()] = 3;
    }
}
