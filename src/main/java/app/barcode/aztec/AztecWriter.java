/*
 * Encodes a string as an Aztec symbol and scales it onto a canvas at least as large as the
 * requested size, centered and using whole-pixel modules. The hint-taking encode picks the
 * charset, error-correction percent and layer count. encodeBytes checks the format and runs the
 * encoder, and renderMatrix does the scaling.
 */
package app.barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

public final class AztecWriter implements Writer {
    /**
     * The format is checked before any bytes are encoded, so a non-Aztec format throws without
     * doing any encoding work. The string is turned into bytes with the chosen charset first.
     */
    private static BitMatrix encodeBytes(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {
        if (format == BarcodeFormat.AZTEC) {
            return renderMatrix(Encoder.encode(contents.getBytes(charset), eccPercent, layers), width, height);
        }
        throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        // Without hints the defaults are ISO-8859-1 bytes, 33 percent error correction and 0
        // layers. Hint values are read through toString, so a bad charset name makes
        // Charset.forName throw, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeBytes(contents, format, width, height, charset, eccPercent, layers);
    }

    private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
        BitMatrix matrix = aztec.getMatrix();
        if (matrix != null) {
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            int outputWidth = Math.max(width, matrixWidth);
            int outputHeight = Math.max(height, matrixHeight);
            // The scale is the largest whole factor that fits both ways, and the leftover space is
            // split as padding. Example: a 15x15 symbol on 100x80 gives multiple min(6, 5) = 5, a
            // 75x75 image, left padding 12 and top padding 2. A request smaller than the symbol
            // gives output of the symbol's own size with multiple 1.
            int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
            int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
            int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;
            BitMatrix output = new BitMatrix(outputWidth, outputHeight);
            int inputY = 0;
            for (int outputY = topPadding; inputY < matrixHeight; outputY += multiple) {
                int inputX = 0;
                for (int outputX = leftPadding; inputX < matrixWidth; outputX += multiple) {
                    if (matrix.get(inputX, inputY)) {
                        output.setRegion(outputX, outputY, multiple, multiple);
                    }
                    inputX++;
                }
                inputY++;
            }
            return output;
        }
        throw new IllegalStateException();
    }
}
