/*
 * Three consecutive int constants in a final class with no behavior.
 */
package app.loading;

public final class DimenIds 
{
   public static final int smallSpacing = 2131165570;
   public static final int mediumSpacing = 2131165571;
   public static final int largeSpacing = 2131165572;
}
