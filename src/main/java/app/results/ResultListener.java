/*
 * Declares a single callback that receives an integer result code.
 */
package app.results;

public interface ResultListener {
    public void onResult(int resultCode);
}
