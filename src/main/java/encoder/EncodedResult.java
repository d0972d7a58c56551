/*
 * Holds a byte array with a separate length, stored as given. Nothing checks length against
 * bytes.length.
 */
package encoder;

public final class EncodedResult {
    public final int length;

    public final byte[] bytes;

    public EncodedResult(byte[] bytes, int length) {
        this.length = length;
        this.bytes = bytes;
    }
}
