package com.oblatia.framework.util;

/** Base64 decoding under this name: see ByteCodec. */
public class DecodeUtils extends ByteCodec {
}
