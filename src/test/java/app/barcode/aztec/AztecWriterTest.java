package app.barcode.aztec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

/** The Aztec code drawn for a member's code: scaled into the asked size; other formats are refused. */
public class AztecWriterTest {

    @Test
    public void drawsTheCodeAtTheAskedSize() {
        BitMatrix small = new AztecWriter().encode("u-1001", BarcodeFormat.AZTEC, 0, 0);
        BitMatrix big = new AztecWriter().encode("u-1001", BarcodeFormat.AZTEC, 200, 200);
        assertEquals(200, big.getWidth());
        assertEquals(200, big.getHeight());
        assertTrue(small.getWidth() < 200);
        int scale = 200 / small.getWidth();
        int pad = (200 - small.getWidth() * scale) / 2;
        assertEquals(small.get(0, 0), big.get(pad, pad));
    }

    @Test
    public void refusesAnotherFormat() {
        assertThrows(IllegalArgumentException.class,
                () -> new AztecWriter().encode("u-1001", BarcodeFormat.QR_CODE, 100, 100));
    }
}
