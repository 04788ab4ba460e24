package com.qiyukf.unicorn.util;

import java.util.Collection;

public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
