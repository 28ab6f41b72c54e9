/*
 * Three fixed int constants, not consecutive, with no behavior.
 */
package app.loading;

public final class StringIds 
{
   public static final int titleStyle = 2131887619;
   public static final int bodyStyle = 2131887624;
   public static final int captionStyle = 2131887631;
}
