/*
 * Two attribute resource id constants, inlined wherever they are read.
 */
package app.theme.view;

/**
 * Attribute resource ids.
 */
public final class ProgressAttrIds {

    public static final int progressStyle = 2130969012;
    public static final int progressColor = 2130969952;
    
}
