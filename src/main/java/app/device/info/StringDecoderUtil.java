package app.device.info;

import java.nio.charset.StandardCharsets;

/**
 * Stands where the SDK's native string decoder stood: that library is absent, so nothing is
 * decoded here and a string stays as it was written.
 */
final class StringDecoderUtil {
    static byte[] decode(String encoded) {
        return encoded.getBytes(StandardCharsets.UTF_8);
    }
}
