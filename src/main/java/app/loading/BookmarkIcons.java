/*
 * Two consecutive int constants in a final class with no behavior.
 */
package app.loading;

public final class BookmarkIcons 
{
   public static final int iconPrimary = 2131231312;
   public static final int iconSecondary = 2131231313;
}
