/*
 * Converts between the app's Coordinate and the Maps LatLng in both directions, and turns any
 * Drawable into a BitmapDescriptor usable as a map marker icon.
 */
package app.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import geo.Coordinate

//******************************************************************************
// Extensions
//******************************************************************************
fun LatLng.toCoordinate() = Coordinate(latitude, longitude)

fun Coordinate.toLatLng() = LatLng(latitude, longitude)

fun Drawable.toBitmapDescriptor(): BitmapDescriptor {
    // Needs a drawable with positive intrinsic width and height, since createBitmap rejects zero
    // or negative sizes; the bounds make the drawable fill the whole bitmap drawn below.
    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
