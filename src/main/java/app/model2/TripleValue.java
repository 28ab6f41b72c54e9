/*
 * Mutable DataValue holding three independent ints, first, second and third; each starts at 0, and
 * the setters store any int without range checks.
 */
package app.model2;

import app.model.DataValue;

public class TripleValue implements DataValue {

    private int first;
    private int second;
    private int third;

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getFirst() {
        return first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFirst(int first) {
        this.first = first;
    }
}
