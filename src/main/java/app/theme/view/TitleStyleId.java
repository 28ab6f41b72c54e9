package app.theme.view;

/**
 * Resource id constant.
 */
public final class TitleStyleId {

    /**
     * Must match the generated style id exactly; a stale value resolves to another style.
     */
    public static final int titleStyle = 2131034140;
    
}
