package camera;

import android.hardware.Camera;
import android.util.Log;

import com.google.zxing.client.android.camera.open.CameraFacing;

/**
 * Tries to open a camera, returning an {@link OpenCamera}.
 * 
 */
public final class CameraOpener {

  private static final String TAG = "u9.b";

  /**
   * Opens the requested camera with {@link Camera#open(int)}, if one exists.
   * 
   * @param requestedId
   *          camera ID of the camera to use. A negative value means "no preference"
   * @return handle to {@link OpenCamera} that was opened
   */
  public static OpenCamera open(int requestedId) {
    // Returns null when the device reports no cameras.
    int numCameras = Camera.getNumberOfCameras();
    if (numCameras == 0) {
      Log.w(TAG, "No cameras!");
      return null;
    }

    // A negative ID means no preference, so the loop below picks the first back-facing camera.
    boolean explicitRequest = requestedId >= 0;

    int index;
    Camera.CameraInfo cameraInfo = null;
    if (!explicitRequest) {
      index = 0;
      while (index < numCameras) {
        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(index, cameraInfo);
        // The facing value is used as an index into CameraFacing.values(), so the enum order must
        // line up with it.
        if (CameraFacing.values()[cameraInfo.facing] == CameraFacing.BACK) {
          break;
        }
        index++;
      }
    } else {
      index = requestedId;
      // Only query cameras that exist; a missing one is reported below
      if (index < numCameras) {
        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(index, cameraInfo);
      }
    }

    Camera camera;
    // If the scan found no back camera, index equals numCameras. The fallback then opens camera 0
    // and rereads its info so facing and orientation match.
    if (index < numCameras) {
      Log.i(TAG, "Opening camera #" + index);
      camera = Camera.open(index);
    } else {
      if (explicitRequest) {
        Log.w(TAG, "Requested camera does not exist: " + requestedId);
        camera = null;
      } else {
        Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
        camera = Camera.open(0);
        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(0, cameraInfo);
      }
    }

    // Only a missing explicit camera reaches here as null; on every other path cameraInfo has been
    // filled.
    if (camera == null) {
      return null;
    }
    return new OpenCamera(index, camera, CameraFacing.values()[cameraInfo.facing],
        cameraInfo.orientation);
  }

}
