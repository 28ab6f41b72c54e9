/*
 * One fixed int constant; the class has no other members.
 */
package app.loading;

public final class StringIds2 
{
   public static final int appLabel = 2131951878;
}
