/*
 * Mutable DataValue wrapping a single int, which stays 0 until setValue is called.
 */
package app.model2;

import app.model.DataValue;

public class SingleValue implements DataValue {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
