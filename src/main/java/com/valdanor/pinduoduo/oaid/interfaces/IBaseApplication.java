package com.valdanor.pinduoduo.oaid.interfaces;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

/**
 * 获取上下文信息
 */
@Keep
public interface IBaseApplication {
    /**
     * 获取上下文信息
     *
     * @return 上下文信息
     */
    @Nullable
    Context getContext();

}
