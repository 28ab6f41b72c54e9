/*
 * Holds a heart-rate reading together with an int color value; both fields are public and start at
 * zero.
 */
package app.data2;

public class HrDeviceState {
    public int heartRate;

    public int color;
}
