/*
 * Serializes exercise settings, three tokens, a duration and two hex blocks into a version-2 byte
 * command. The constructor only stores its arguments. serialize then appends fields with
 * ArrayUtils.concat in a fixed order: version, tag, type, level, an optional region byte, a
 * 32-byte unit name, enabled, weight, sets, the tokens, duration and the two blocks. Duration uses
 * %04x, so 90 becomes "005a". A reader finds each field by its position, so reordering or resizing
 * any field changes the format.
 */
package app.protocol;

import app.nfc.ExerciseDetails;
import nfc.util.ArrayUtils;
import nfc.util.HexUtils;

import java.io.UnsupportedEncodingException;

public class ExtendedCommandV2 extends CommandBase {

    private ExerciseDetails settings;
    private int type;
    private String token;
    private String customToken;
    private String playlistToken;
    private Integer duration;
    private String metadata;
    private String source;
    /**
     * When this is false the region byte is left out, so every later field starts one byte
     * earlier.
     */
    private boolean includeSource;
    private int protocolVersion = 2;

    public ExtendedCommandV2(ExerciseDetails settings, int type,
                             String token, String customToken, String playlistToken,
                             Integer duration, String metadata, String source, boolean includeSource) {
        this.settings = settings;
        this.type = type;
        this.token = token;
        this.customToken = customToken;
        this.playlistToken = playlistToken;
        this.duration = duration;
        this.metadata = metadata;
        this.source = source;

        this.includeSource = includeSource;
    }

    @Override
    public byte[] serialize() {

        /* ----- Header ----- */
        byte[] data = HexUtils.hexToBytes(String.format("%02x", this.protocolVersion));  //Version

        // Dashes are removed so only hex digits reach hexToBytes; for example, "0a-1b" becomes
        // "0a1b".
        data = ArrayUtils.concat(data, HexUtils.hexToBytes(settings.getTag().replace("-", "")));  //Tag

        // %02x gives two hex digits only for values 0 to 255. Larger values give more digits and a
        // negative int gives eight, which widens the field.
        data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", this.type)));  //Type

        data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", settings.getLevel())));  //Level

        if (this.includeSource) {
            //Region
            data = ArrayUtils.concat(data,
                    HexUtils.hexToBytes(String.format("%02x", settings.getMeasurementSystem().isUsStandard() ? 0 : 1)));
        }

        //Exercise Unit
        String unitName = this.padRight(this.settings.getUnit(), 32);
        try {
            // After padRight, this is 32 bytes when the unit is plain ASCII text.
            byte[] unitNameBytes = unitName.getBytes("US-ASCII");
            data = ArrayUtils.concat(data, unitNameBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /* ---- Exercise Info ----- */

        //Enabled
        data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", settings.isEnabled() ? 1 : 0)));

        //Weight
        data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", (int) settings.getWeight())));

        //Sets
        data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", settings.getSets())));

        //Token
        try {
            // Each token is written as its length in two hex digits, then its ASCII bytes; for
            // example, "abc" gives "03" followed by 0x61 0x62 0x63. A null token throws
            // NullPointerException, which this catch does not handle.
            byte[] valuesBytes = token.getBytes("US-ASCII");
            data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", valuesBytes.length)));
            data = ArrayUtils.concat(data, valuesBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //Token
        try {
            byte[] valuesBytes = customToken.getBytes("US-ASCII");
            data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", valuesBytes.length)));
            data = ArrayUtils.concat(data, valuesBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //Token
        try {
            byte[] valuesBytes = playlistToken.getBytes("US-ASCII");
            data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", valuesBytes.length)));
            data = ArrayUtils.concat(data, valuesBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /*----- Extended Parameters -----*/

        //Duration
        data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%04x", this.duration)));

        //Metadata
        data = ArrayUtils.concat(data,
                HexUtils.hexToBytes(String.format("%04x", this.metadata.length() / 2)));
        // metadata must already be hex text. Its prefix counts bytes as length()/2 in four digits,
        // so "0a1b2c" gives "0003", and an odd length is rounded down.
        data = ArrayUtils.concat(data,
                HexUtils.hexToBytes(this.metadata));

        //Name
        data = ArrayUtils.concat(data,
                HexUtils.hexToBytes(String.format("%04x", this.source.length() / 2)));
        data = ArrayUtils.concat(data,
                HexUtils.hexToBytes(this.source));

        return data;
    }
}
