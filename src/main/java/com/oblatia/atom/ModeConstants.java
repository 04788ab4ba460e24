/*
 * Values for TaskConfig.mode. TaskConfig defaults to MODE_NEW.
 */
package com.oblatia.atom;

public class ModeConstants {
    public static final String MODE_NEW = "new";
    public static final String MODE_MERGE = "merge";
}
