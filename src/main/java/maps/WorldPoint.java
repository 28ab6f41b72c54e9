/*
 * Deprecated Point subclass that holds the world coordinates MercatorProjection.toWorldPoint
 * returns.
 */
package maps;

import com.google.maps.android.geometry.Point;

@Deprecated
public class WorldPoint extends Point {

    public WorldPoint(double x, double y) {
        super(x, y);
    }
}
