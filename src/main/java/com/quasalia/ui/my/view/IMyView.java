/*
 * Callbacks a view implements to show user info and the message-count info.
 */
package com.quasalia.ui.my.view;

import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.ui.message.entity.MessageInfoEntity;

public interface IMyView {
    void updateMyView(UserInfo userInfo);
    void showMsgCountInfo(MessageInfoEntity messageInfoEntity);
}
