/*
 * Base for commands that serialize to bytes. padRight fits a string to exactly n characters by
 * cutting it or adding spaces; for example, ("Kg", 4) gives "Kg  ".
 */
package app.protocol;

public abstract class CommandBase {

    public abstract byte[] serialize();

    public static String padRight(String s, int n) {
        StringBuilder name = new StringBuilder(s);
        if (s.length() > n) {
            name.setLength(n);
        } else if (s.length() < n) {
            for (int i = s.length(); i <= n - 1; i++) {
                name.append(" ");
            }
        }
        return name.toString();
    }
}
