/*
 * Mutable BaseValue carrying four independent int fields, first through fourth, each read and
 * written through its own getter and setter, with no validation or shared logic.
 */
package app.model2;

public class QuadValue extends BaseValue {

    private int first;
    private int second;
    /**
     * All four fields default to 0, so an unset field cannot be told apart from a stored zero.
     */
    private int third;
    private int fourth;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getFourth() {
        return fourth;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFourth(int fourth) {
        this.fourth = fourth;
    }
}
