/*
 * Mutable BaseValue carrying two ints, first and second, each 0 until set, with no further
 * behaviour.
 */
package app.model2;

public class PairValue extends BaseValue {

    private int first;
    private int second;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
