package com.valdanor.pinduoduo.oaid.interfaces;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

/**
 * Integer parsing helper, loaded through ImplLoader by NumberUtils.instance().
 */
@Keep
public interface INumberUtils {
    /**
     * 解析字符串到成整型
     *
     * @param str          字符串
     * @param defaultValue 默认值
     * @return 返回解析结果
     */
    int parseInt(@Nullable String str, int defaultValue);
}
