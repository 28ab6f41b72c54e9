package app.auth;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads and writes the auth token through another app's content provider, at ITEM_URI.
 */
public class AuthTokenStore {

    public final static Uri ITEM_URI = Uri.parse("content://com.solnotor.android.wow.lorlalia.AUTHORITY/item");


    /**
     * Returns the "AuthToken" column of the first row, or null when the cursor is empty.
     */
    public static String readAuthToken(Context context) {
        String authToken = null;

        ContentResolver resolver = context.getContentResolver();

        // The query result is used without a null check, so a provider that is missing or does not
        // answer makes cursor.close throw.
        Cursor cursor = resolver.query(ITEM_URI, new String[]{"AuthToken"}, null, null, null);
        try {
            if (cursor.moveToNext()) {
                authToken = cursor.getString(cursor.getColumnIndex("AuthToken"));
            }
        } finally {
            cursor.close();
        }

        return authToken;
    }

    /**
     * Updates every row the provider matches for ITEM_URI, because no selection is given. No row
     * is inserted if none exists.
     */
    public static void writeAuthToken(Context context, String authToken) {
        ContentResolver resolver = context.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("AuthToken", authToken);
        resolver.update(ITEM_URI, values, null, null);
    }

}
