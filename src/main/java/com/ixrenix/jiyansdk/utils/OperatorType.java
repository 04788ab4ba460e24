package com.ixrenix.jiyansdk.utils;

/** The mobile carriers: as numbers (NetworkInfo), as short names, and as a type to switch on. */
public class OperatorType {
    public enum Type { CMCC, CUCC, CTCC, UNKNOWN }

    public static final int UNKNOWN = 0;
    public static final int CMCC = 1;
    public static final int CUCC = 2;
    public static final int CTCC = 3;

    public static String getString(int operator) {
        switch (operator) {
            case CMCC: return "CM";
            case CUCC: return "CU";
            case CTCC: return "CT";
            default: return "";
        }
    }

    public static Type getOperatorType(String name) {
        if ("CM".equals(name)) return Type.CMCC;
        if ("CU".equals(name)) return Type.CUCC;
        if ("CT".equals(name)) return Type.CTCC;
        return Type.UNKNOWN;
    }
}
