package device;

import java.nio.charset.StandardCharsets;

/**
 * The body encoding of the install request: each byte XORed with the repeating key, which the
 * install service applies again to read the body.
 */
public final class PayloadScrambler {
    private static final byte[] KEY = "ykinstall".getBytes(StandardCharsets.US_ASCII);

    public static byte[] scramble(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }
}
