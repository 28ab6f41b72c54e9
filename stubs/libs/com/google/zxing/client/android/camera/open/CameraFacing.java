// Stand-in for the ZXing Android client (com.google.zxing.client.android.camera.open): which way a
// camera faces, in the order of Camera.CameraInfo's CAMERA_FACING_BACK (0) and _FRONT (1).
package com.google.zxing.client.android.camera.open;

public enum CameraFacing {
    BACK,
    FRONT
}
