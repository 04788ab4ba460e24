package com.valdanor.pinduoduo.oaid.interfaces;

import android.support.annotation.Keep;

/**
 * 获取应用相应信息
 */
@Keep
public interface IAppBuildInfo {
    /**
     * 是否是Debug环境
     *
     * @return boolean
     */
    boolean isDEBUG();
}
