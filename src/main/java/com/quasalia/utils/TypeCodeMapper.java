package com.quasalia.utils;

/**
 * A tip's channel names the channel code of each use (first to fourth), in that order, split by
 * any character that is no digit ("41,42,43,44"); a channel of one code (the usual "41") serves
 * every use.
 */
public class TypeCodeMapper {

    public static final int TYPE_ID_FIRST = 0;
    public static final int TYPE_ID_SECOND = 1;
    public static final int TYPE_ID_THIRD = 2;
    public static final int TYPE_ID_FOURTH = 3;
    /** The usual channel code. */
    public static final String TYPE_CODE_41 = "41";

    /** The code for the use, or "" without a channel. */
    public static String resolveTypeCode(String channel, int typeId) {
        if (channel == null || channel.trim().isEmpty()) {
            return "";
        }
        String[] codes = channel.trim().split("\\D+");
        if (codes.length == 1) {
            return codes[0];
        }
        return typeId >= 0 && typeId < codes.length ? codes[typeId] : "";
    }
}
