/*
 * Serializes exercise settings, a player, coach and tg token, a duration and two hex blocks into a
 * version-4 byte command. The constructor just keeps its arguments. serialize concatenates, in
 * order: version, tag, type, level, an optional region byte, a 32-byte unit name, enabled, weight,
 * sets, the three tokens with one-byte lengths, a two-byte duration, and the flags and payload
 * blocks with two-byte lengths. Each field is found only by its position, so the order of these
 * appends is the format itself.
 */
package app.protocol;

import app.nfc.ExerciseDetails;
import nfc.util.ArrayUtils;
import nfc.util.HexUtils;

import java.io.UnsupportedEncodingException;

public class ExtendedCommandV4 extends CommandBase {

    private ExerciseDetails settings;
    private int type;
    private String playerToken;
    private String coachToken;
    private String tgToken;
    private Integer duration;
    private String flags;
    private String payload;
    private boolean includeSource;
    /**
     * Written as the first byte, ahead of the tag.
     */
    private int protocolVersion = 4;

    public ExtendedCommandV4(ExerciseDetails settings, int type,
                             String playerToken, String coachToken, String tgToken,
                             Integer duration, String flags, String payload, boolean includeSource) {
        this.settings = settings;
        this.type = type;
        this.playerToken = playerToken;
        this.coachToken = coachToken;
        this.tgToken = tgToken;
        this.duration = duration;
        this.flags = flags;
        this.payload = payload;

        // includeSource only decides whether a region byte follows the level: 0 for US standard, 1
        // otherwise.
        this.includeSource = includeSource;
    }

    @Override
    public byte[] serialize() {

        /* ----- Header ----- */
        byte[] data = HexUtils.hexToBytes(String.format("%02x", this.protocolVersion));  //Version

        data = ArrayUtils.concat(data, HexUtils.hexToBytes(settings.getTag().replace("-", "")));  //Tag

        data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", this.type)));  //Type

        // Level is written as two hex digits, so it stays one field wide only for values 0 to 255.
        data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", settings.getLevel())));  //Level

        if (this.includeSource) {
            //Region
            data = ArrayUtils.concat(data,
                    HexUtils.hexToBytes(String.format("%02x", settings.getMeasurementSystem().isUsStandard() ? 0 : 1)));
        }

        //Exercise Unit
        String unitName = this.padRight(this.settings.getUnit(), 32);
        try {
            // US-ASCII is a charset every Java platform must support, so this catch is not
            // expected to run.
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

        //playerToken
        try {
            // The length is written as two hex digits, so a token over 255 bytes widens the
            // prefix; for example, a 10-byte token gets the prefix "0a".
            byte[] valuesBytes = playerToken.getBytes("US-ASCII");
            data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", valuesBytes.length)));
            data = ArrayUtils.concat(data, valuesBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //coachToken
        try {
            byte[] valuesBytes = coachToken.getBytes("US-ASCII");
            data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", valuesBytes.length)));
            data = ArrayUtils.concat(data, valuesBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //tgToken
        try {
            byte[] valuesBytes = tgToken.getBytes("US-ASCII");
            data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", valuesBytes.length)));
            data = ArrayUtils.concat(data, valuesBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /*----- Extended Parameters -----*/

        //Duration
        data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%04x", this.duration)));

        //flags
        data = ArrayUtils.concat(data,
                HexUtils.hexToBytes(String.format("%04x", this.flags.length() / 2)));
        // flags is hex text. Its prefix is the byte count, length()/2, in four digits, so "01ff"
        // gives "0002".
        data = ArrayUtils.concat(data,
                HexUtils.hexToBytes(this.flags));

        //payload
        data = ArrayUtils.concat(data,
                HexUtils.hexToBytes(String.format("%04x", this.payload.length() / 2)));
        // payload ends the command and follows the same rule; for example, 300 hex digits give the
        // prefix "0096".
        data = ArrayUtils.concat(data,
                HexUtils.hexToBytes(this.payload));

        return data;
    }
}
