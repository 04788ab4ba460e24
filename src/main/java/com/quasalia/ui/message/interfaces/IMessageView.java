package com.quasalia.ui.message.interfaces;

import com.quasalia.ui.message.entity.MessageInfoEntity;

/**
 *
 * 消息中心一级列表view接口回调
 *
 */
public interface IMessageView {

    /**
     * resultCode 1 when rt is 1, 2 on other rt or request failure, 3 when offline; entity may be
     * null.
     */
    void updateMessageInfo(MessageInfoEntity messageInfoEntity, int resultCode);

    void updateRedDots(int resultCode);
}
