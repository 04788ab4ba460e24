package com.valdanor.pinduoduo.oaid.interfaces;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

/**
 * ROM detection. getName, getVersion and getEmuiVersion are nullable, so callers must check for
 * null before parsing or comparing the returned strings.
 */
@Keep
public interface IRomOsUtil {
    /**
     * 是否是小米机型
     *
     * @return 是否是小米机型
     */
    boolean isMiui();

    /**
     * 是否是华为机型
     *
     * @return 是否是华为机型
     */
    boolean isEmui();

    /**
     * 是否是OPPO机型
     *
     * @return 是否是OPPO机型
     */
    boolean isOppo();

    /**
     * 是否是VIVO机型
     *
     * @return 是否是VIVO机型
     */
    boolean isVivo();

    /**
     * 是否是魅族机型
     *
     * @return 是否是魅族机型
     */
    boolean isFlyme();

    /**
     * 获取UI名称
     *
     * @return ui名称
     */
    @Nullable
    String getName();

    /**
     * 获取UI版本号码
     *
     * @return ui版本号码
     */
    @Nullable
    String getVersion();

    /**
     * 获取华为EMUI版本号
     *
     * @return emui版本号
     */
    @Nullable
    String getEmuiVersion();

    /**
     * 是否是荣耀手机
     *
     * @return 是否是荣耀手机
     */
    boolean isHonerManufacture();
}
