/*
 * Single query telling callers whether the code runs in the Titan process.
 */
package com.valdanor.pinduoduo.oaid.interfaces;

import android.support.annotation.Keep;

@Keep
public interface IRuntimeInfo {
    /**
     * 是否是Titan进程
     *
     * @return boolean
     */
    boolean isTitanProcess();

}
