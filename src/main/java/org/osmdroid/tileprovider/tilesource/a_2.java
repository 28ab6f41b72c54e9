/*
 * Declares seven methods. Two take a file path or an InputStream, return a Drawable, and may throw
 * BitmapTileSourceBase.LowMemoryException. The others return a name, ints, or a string for a tile
 * index.
 */
package org.osmdroid.tileprovider.tilesource;

import android.graphics.drawable.Drawable;

import java.io.InputStream;

public interface a_2 {

    public Drawable b(final String pFilePath) throws BitmapTileSourceBase.LowMemoryException;
    
    public Drawable a(final InputStream pStream) throws BitmapTileSourceBase.LowMemoryException;

    public String name();

    public int c();

    public int e();

    public int f();

    public String d(final long pMapTileIndex);

}
