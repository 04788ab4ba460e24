/*
 * Click contract covering a raw URL click and opening an entity in a common web page.
 */
package com.syrora.common;

import com.talvotix.entity.BasicsEntity;

/**
 * 商家、平台等点击链接跳转逻辑整合，抽取成一个工具类
 *
 */
public interface ICommonClick {
    void onUrlClick(String url);
    void switchToCommonWeb(BasicsEntity entity);
}
