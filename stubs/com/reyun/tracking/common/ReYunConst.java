// Stand-in for the Reyun tracking SDK's settings (analytics; not served by a registry): a is its debug switch, named
// as the files call it.
package com.reyun.tracking.common;

public class ReYunConst {
    public static boolean a;
}
