/*
 * Builds a short version-2 command from an ExerciseDetails alone. serialize writes version, tag,
 * level, a region byte that is always present, a 32-byte space-padded unit name and the enabled
 * flag. It then writes the source text as a token and an optional label, each behind a two-byte
 * length. There is no type byte and no weight, sets or duration field.
 */
package app.protocol;

import app.nfc.ExerciseDetails;
import nfc.util.ArrayUtils;
import nfc.util.HexUtils;

import java.io.UnsupportedEncodingException;

public class SimpleCommand extends CommandBase {

    private ExerciseDetails settings;
    private String token;
    private int protocolVersion;

    public SimpleCommand(ExerciseDetails settings) {
        this.settings = settings;
        // The token is read once here, so a later change to the settings' source does not reach
        // serialize.
        this.token = settings.getSource();
        this.protocolVersion = 2;
    }

    @Override
    public byte[] serialize() {
        /* ----- Header ----- */
        byte[] data = HexUtils.hexToBytes(String.format("%02x", this.protocolVersion));  //Version

        data = ArrayUtils.concat(data, HexUtils.hexToBytes(settings.getTag().replace("-", "")));  //Tag

        data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", settings.getLevel())));  //Level

        //Region
        data = ArrayUtils.concat(data,
                HexUtils.hexToBytes(String.format("%02x", settings.getMeasurementSystem().isUsStandard() ? 0 : 1)));

        //Exercise Unit
        String unitName = this.padRight(this.settings.getUnit(), 32);
        try {
            byte[] unitNameBytes = unitName.getBytes("US-ASCII");
            data = ArrayUtils.concat(data, unitNameBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /* ---- Exercise Info ----- */

        //Enabled
        data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%02x", settings.isEnabled() ? 1 : 0)));

        try {
            byte[] valuesBytes = this.token.getBytes("US-ASCII");
            // Lengths here use %04x, so "abc" gives "0003" followed by its bytes. A null source
            // throws NullPointerException at the getBytes call above.
            data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%04x", valuesBytes.length)));
            data = ArrayUtils.concat(data, valuesBytes);

            if (settings.hasLabel()) {
                byte[] customNameBytes = settings.getLabel().getBytes("US-ASCII");
                data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%04x", customNameBytes.length)));
                data = ArrayUtils.concat(data, customNameBytes);
            } else {
                // Without a label the field is the length 0000 with no bytes after it, so a label
                // length is always present.
                data = ArrayUtils.concat(data, HexUtils.hexToBytes(String.format("%04x", 0)));
            }
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return data;
    }
}
