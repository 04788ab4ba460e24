package com.lorradex.convert;

import com.lorradex.model.Priority;

/** A caller's priority number: 0 or less low, 1 normal, 2 or more high. */
public class PriorityConverter {
    public static Priority fromValue(int value) {
        return value <= 0 ? Priority.LOW : value == 1 ? Priority.NORMAL : Priority.HIGH;
    }
}
