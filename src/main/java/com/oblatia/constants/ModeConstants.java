package com.oblatia.constants;

/**
 * Plain int codes; nothing here restricts callers to these two values.
 */
public class ModeConstants {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
}
