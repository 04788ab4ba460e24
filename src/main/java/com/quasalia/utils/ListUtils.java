package com.quasalia.utils;

import java.util.Collection;

public class ListUtils {

    /** The list's size, 0 for none. */
    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
