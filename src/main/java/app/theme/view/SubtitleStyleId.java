package app.theme.view;

/**
 * Resource id constant.
 */
public final class SubtitleStyleId {

    /**
     * Must match the generated style id exactly; a stale value resolves to another style.
     */
    public static final int subtitleStyle = 2131888427;
    
}
