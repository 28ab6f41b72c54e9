package nfc.util;

/**
 * Utility class for array handling.
 *
 */
public class ArrayUtils
{
    /**
     * Returns the concatenation of two byte arrays.
     *
     * @param leftArray acts as the left piece in the concatenation
     * @param rightArray acts as the right piece in the concatenation
     * @return the concatenation of two byte arrays as a new byte[], or null if both are empty
     */
    public static byte[] concat(byte[] leftArray, byte[] rightArray) {
        // Both arrays must be non-null. For example, lengths 3 and 2 give a 5-byte result with the
        // right array starting at offset 3.
        final int totalLength = leftArray.length + rightArray.length;
        byte[] result = null;
        // When both arrays are empty the result is null rather than a zero-length array.
        if (totalLength > 0) {
            result = new byte[totalLength];
            for (int i = 0; i < leftArray.length; i++) {
                result[i] = leftArray[i];
            }
            for (int i = 0; i < rightArray.length; i++) {
                result[leftArray.length + i] = rightArray[i];
            }
        }
        return result;
    }
}
