/*
 * Holds three scalar int constants, two of them zero, plus two int arrays with two entries and one
 * entry.
 */
package app.loading;

public final class AttrIds 
{
   public static final int attrNone = 0;
   public static final int attrEnabled = 1;
   public static final int attrDefault = 0;
   public static final int[] styleableAttrs = new int[]{2130969155, 2130969156};
   public static final int[] attrGroup = new int[]{2130969154};
}
