package com.quasalia.ui.message.interfaces;

import com.quasalia.ui.message.entity.MessageInfoDetailEntity;

/**
 *
 * 消息中心二级列表view接口回调
 *
 */
public interface IMessageDetailView {

    /**
     * resultCode 1 when rt is 1, 2 on other rt or request failure, 3 when offline; the entity may
     * be null.
     */
    void updateMessageList(MessageInfoDetailEntity messageInfoDetailEntity, int resultCode);
}
