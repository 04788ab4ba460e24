package com.oblatia.framework.ui.safe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/** The extra step of AesCipher's *Encoded methods: the cipher bytes travel gzip-compressed. */
public class PushMessageHolder {
    public static byte[] encode(byte[] data) {
        return GzipHelper.compress(data);
    }

    public static byte[] decode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
