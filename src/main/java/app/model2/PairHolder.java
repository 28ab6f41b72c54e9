/*
 * Mutable DataValue holding two int values; both start at 0 until their setters are called, and
 * any int is accepted.
 */
package app.model2;

import app.model.DataValue;

public class PairHolder implements DataValue {

    private int first;
    private int second;

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }
}
