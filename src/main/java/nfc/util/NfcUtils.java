/*
 * Static helpers for NFC tag data: one wraps raw bytes in an NDEF record, and the others read
 * equipment information out of JSON objects and URL strings. extractId and parseQueryToJson both
 * treat everything after a '?' as the query part, and both return null or an empty object instead
 * of throwing on bad input.
 */
package nfc.util;

import android.nfc.NdefRecord;
import android.text.TextUtils;
import android.util.Log;

import com.solnotor.lorlalia.sdk.android.unity.nfc.service.enums.NfcEquipmentType;

import java.nio.charset.Charset;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NfcUtils
{
    private static final String TAG = "xk.c";

    private static final Charset ASCII = Charset.forName( "US-ASCII" );

    public static NdefRecord createOctetStreamRecord( byte[] data )
    {
        // Uses an empty byte array as the record ID, and ASCII for the MIME type bytes that the
        // record format expects.
        return new NdefRecord( NdefRecord.TNF_MIME_MEDIA , "application/octet-stream".getBytes( ASCII ) , new byte[ 0 ] , data );
    }

    public static String extractId( JSONObject a_json , String a_url )
    {
        String aResult = null;

        if( a_json.has( "http://" + a_url ) )
        {
            try
            {
                final JSONArray aIds = a_json.getJSONArray( "http://" + a_url );
                aResult = aIds.getString( aIds.length() - 1 );
            }
            catch( JSONException ex )
            {
                ex.printStackTrace();
            }
        }
        else if( !TextUtils.isEmpty( a_url ) )
        {
            try
            {
                // Takes the text between the last '/' and the last '?': "a/b/123?x=1" gives "123".
                // With no '?', lastIndexOf returns -1, substring throws, and the warning below is
                // logged.
                aResult = a_url.substring( a_url.lastIndexOf( '/' ) + 1 , a_url.lastIndexOf( '?' ) );
            }
            catch( Exception ex )
            {
                Log.w( TAG , "Invalid ID : " + ex.getMessage() );
                Log.w( TAG , "URL : " + a_url );
            }
        }

        return aResult;
    }

    public static NfcEquipmentType getEquipmentType( JSONObject a_json )
    {
        // "m" marks smart equipment and "et" marks a connected one; a JSON object with "et" but no
        // "m" is still DUMB.
        if( a_json.has( "m" ) )
        {
            // check if it's connected
            if( a_json.has( "et" ) )
            {
                return NfcEquipmentType.CONNECTED;
            }
            else
            {
                return NfcEquipmentType.NOT_CONNECTED;
            }
        }
        else
        {
            return NfcEquipmentType.DUMB;
        }
    }

    public static JSONObject parseQueryToJson( String a_query )
    {
        final JSONObject aResult = new JSONObject();

        if( !TextUtils.isEmpty( a_query ) && a_query.contains( "?" ) )
        {
            final String aQuery = a_query.substring( a_query.indexOf( '?' ) + 1 );

            final StringTokenizer st = new StringTokenizer( aQuery , "&" );

            while( st.hasMoreElements() )
            {
                // Tokens without exactly one value are skipped: "x?a=1&b&c=2=3" gives {"a":"1"},
                // and "a=" splits to one piece. For a repeated key, the later value replaces the
                // earlier one.
                final String aSplit[] = ( st.nextToken().split( "=" ) );
                if( aSplit.length == 2 )
                {
                    try
                    {
                        aResult.put( aSplit[ 0 ] , aSplit[ 1 ] );
                    }
                    catch( JSONException ex )
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return aResult;
    }
}
