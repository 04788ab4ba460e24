/*
 * Keeps one process-wide x/y point in static fields; reset sets both back to zero.
 */
package com.quasalia.common;

public class CoordinateHolder {
    public static int pointX;
    public static int pointY;

    public static void setPoint(int x, int y) {
        pointX = x;
        pointY = y;
    }

    public static void reset() {
        pointX = 0;
        pointY = 0;
    }
}
