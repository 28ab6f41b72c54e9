/*
 * Declares the two callbacks, onRefresh and onFinished, that a heart-rate load listener
 * implements.
 */
package heartrate;

public interface HeartRateLoadListener {

    void onRefresh();

    void onFinished();

}
