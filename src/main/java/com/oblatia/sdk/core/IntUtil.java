package com.oblatia.sdk.core;

import java.util.Random;

/** Random numbers and int helpers. */
public class IntUtil {
    private static final Random RANDOM = new Random();

    public static int nextInt() { return RANDOM.nextInt(); }
    /** A number from 0 up to bound, bound excluded. */
    public static int randomInt(int bound) { return RANDOM.nextInt(bound); }
    public static int random(int bound) { return RANDOM.nextInt(bound); }
    public static int convert(int value) { return value; }
}
