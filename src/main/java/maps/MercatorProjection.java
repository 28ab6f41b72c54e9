/*
 * Converts between LatLng and Web Mercator coordinates in a square world whose side is worldSize,
 * with toWorldPoint and toLatLng as inverses. Longitude maps linearly to x. Latitude maps through
 * the logarithmic Mercator stretch to y, which grows southward.
 */
package maps;

import static java.lang.Math.PI;
import static java.lang.Math.atan;
import static java.lang.Math.exp;
import static java.lang.Math.toDegrees;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.geometry.Point;

public class MercatorProjection {

    final double worldSize;

    public MercatorProjection(double worldSize)
    {
        this.worldSize = worldSize;
    }

    public LatLng toLatLng(Point point)
    {
        // For example, x = worldSize / 2 gives xPercent 0, so longitude 0.
        double xPercent = point.x / worldSize - 0.5;
        double lng = xPercent * 360;
        double yPercent = 0.5 -  point.y / worldSize;
        double latExp = exp(-yPercent * 2 * PI);
        double lat = toDegrees(2 * atan(latExp));
        lat = 90.0 - lat;
        return new LatLng(lat , lng);
    }


    public WorldPoint toWorldPoint(LatLng latLng)
    {
        double x = 0.5 + latLng.longitude/360.0;
        double lat = Math.toRadians(latLng.latitude);
        // At latitude 0 the log term is 0, so y is 0.5 and the point sits at the world's vertical
        // centre.
        double y =  (-1 / (2 * PI)) * 0.5 * Math.log( (1 + Math.sin(lat)) / (1 - Math.sin(lat)) ) + 0.5;
        return new WorldPoint(x * worldSize, y *worldSize);
    }

}
