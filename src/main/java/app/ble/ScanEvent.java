/*
 * Contract for a scan session: set the ScanSettings and a ScanListener, then start and stop it,
 * and read the collected ScanErrors back through getErrors.
 */
package app.ble;

import com.solnotor.sdk.btlescanner.model.ScanError;
import com.solnotor.sdk.btlescanner.model.ScanSettings;

import java.util.List;

public interface ScanEvent {

    void setSettings(ScanSettings settings);

    List<ScanError> getErrors();

    void setListener(ScanListener scanListener);

    void start();

    void stop();
}
