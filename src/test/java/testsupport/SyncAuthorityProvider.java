package testsupport;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The content provider side of a sync authority: Android hands a sync adapter a client of the
 * authority's provider; the app's adapters don't read from it, so it holds nothing.
 */
public class SyncAuthorityProvider extends ContentProvider {

    /** A client of an (empty) provider installed for the given authority, as the sync manager passes it. */
    public static ContentProviderClient clientFor(Context context, String authority) {
        Robolectric.setupContentProvider(SyncAuthorityProvider.class, authority);
        return context.getContentResolver().acquireContentProviderClient(authority);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
