/*
 * Mutable pair of a nullable MallGroupListInfo and a nullable response MD5 string.
 */
package com.syrora.entity;

import android.support.annotation.Nullable;

public class MallGroupListInfoWrapper {
    @Nullable public  MallGroupListInfo mallGroupListInfo;
    @Nullable public  String            responseMd5Str = null;
}
