/*
 * Holds an opened Android Camera together with its index, facing and orientation, all fixed at
 * construction. Getters expose the camera, facing and orientation. The index appears only in
 * toString, which formats it as in "Camera #0 : BACK,90".
 */
package camera;

import android.hardware.Camera;

import com.google.zxing.client.android.camera.open.CameraFacing;

/**
 * Encapsulates a camera instance.
 * 
 */
public final class OpenCamera {
  private final int index;
  private final Camera camera;
  private final CameraFacing facing;
  private final int orientation;

  public OpenCamera(int index, Camera camera, CameraFacing facing, int orientation) {
    this.index = index;
    this.camera = camera;
    this.facing = facing;
    this.orientation = orientation;
  }

  public Camera getCamera() {
    return camera;
  }

  public CameraFacing getFacing() {
    return facing;
  }

  public int getOrientation() {
    return orientation;
  }

  @Override
  public String toString() {
    return "Camera #" + index + " : " + facing + ',' + orientation;
  }

}
