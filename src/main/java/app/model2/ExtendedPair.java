/*
 * Adds one more int, extra, to the pair of values inherited from PairHolder.
 */
package app.model2;

public class ExtendedPair extends PairHolder {

    private int extra;

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }
}
