/*
 * Four fixed int constants grouped in a final class with no behavior or state.
 */
package heartrate.support;

public final class IconIds 
{
   public static final int iconHeart = 2131231366;
   public static final int iconRun = 2131231495;
   public static final int iconWarning = 2131231518;
   public static final int iconOk = 2131231579;
}
