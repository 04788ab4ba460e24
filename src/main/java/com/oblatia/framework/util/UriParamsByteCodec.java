package com.oblatia.framework.util;

/** The protocol params' Base64 (ByteCodec) under the name that the uri params helpers use. */
public class UriParamsByteCodec extends ByteCodec {
    public static byte[] decodeBytes(byte[] data) {
        return decode(data);
    }
}
