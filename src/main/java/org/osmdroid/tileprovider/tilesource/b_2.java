package org.osmdroid.tileprovider.tilesource;

import org.osmdroid.tileprovider.tilesource.TileSourcePolicy;

import java.util.concurrent.Semaphore;

/**
 * Tile source with several base urls and an optional limit on concurrent downloads.
 */
public abstract class b_2 extends BitmapTileSourceBase {	
	
	/**
	 * Base urls; may be null or empty, in which case k returns an empty string.
	 */
	private final String[] h;

	/**
	 * Null when throttling is off; j and n then return at once.
	 */
	private final Semaphore i;

	private final TileSourcePolicy j;



	
	public b_2(final String aName, final int aZoomMinLevel, final int aZoomMaxLevel, final int aTileSizePixels, final String aImageFilenameEnding, final String[] aBaseUrl) {
		this(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl, null);
	}

	/**
	 * Waits for a free download slot, if downloads are throttled
	 */
	public void j() throws InterruptedException {
		// Without a semaphore there is no limit, so there is nothing to wait for.
		if (i==null)
			return;
		// Blocks until a slot is free; every successful acquire needs a matching n call.
		i.acquire();
	}

	/**
	 * Picks a random base url, or an empty string if there is none
	 */
	public String k() {
		// A random pick spreads requests over all base urls.
		return (h != null && h.length > 0) ?
				h[random.nextInt(h.length)] :
				"";
	}

	public TileSourcePolicy l() {
		return j;
	}

	/**
	 * Frees a download slot taken by {@link #j()}
	 */
	public void n() {
		if (i==null)
			return;
		i.release();
	}

	/**
	 * Uses default TileSourcePolicy, so throttling depends on their default maximum.
	 */
	public b_2(final String aName, final int aZoomMinLevel, final int aZoomMaxLevel, final int aTileSizePixels, final String aImageFilenameEnding, final String[] aBaseUrl, final String aCopyright){
		this(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl, aCopyright, new TileSourcePolicy());
	}

	public b_2(final String aName,
			final int aZoomMinLevel,
			final int aZoomMaxLevel,
			final int aTileSizePixels,
			final String aImageFilenameEnding,
			final String[] aBaseUrl,
			final String aCopyright,
			final TileSourcePolicy throttleSettings) {
		super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aCopyright);
		this.h=aBaseUrl;
		this.j=throttleSettings;
		// A limit of zero or below turns throttling off; the fair semaphore serves waiters in
		// arrival order.
		if (throttleSettings.getMaxConcurrent()>0)
			this.i = new Semaphore(throttleSettings.getMaxConcurrent(), true);
		else
			this.i=null;
	}

	/**
	 * Builds the download url for the given tile index.
	 */
	public abstract String m(long pMapTileIndex);


}
