package app.ble;

/**
 * onDeviceFound accepts any BeaconInfo, while the callback receives T. Each implementation decides
 * how found devices are narrowed to T before reporting.
 */
public interface BleScanner<T extends BeaconInfo> {

    /**
     * Register wanted callback
     *
     * @param scanCallback bt scan callback
     */
    void setCallback(ScanCallback<T> scanCallback);

    /**
     * Handle new bt device found
     *
     * @param beaconInfo new device data
     */
    void onDeviceFound(BeaconInfo beaconInfo);

    /**
     * Start the scanning
     */
    void start();

    /**
     * Stop the scanning
     */
    void stop();

    /**
     * Update listener for the scan
     *
     * @param <T> beacon info class
     */
    interface ScanCallback<T extends BeaconInfo> {

        /**
         * Called when a new beacon scan result is ready
         *
         * @param beaconInfo Scanned device data
         */
        void onScanResult(T beaconInfo);
    }

}
