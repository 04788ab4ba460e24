package com.syrora.ui.message.view;

import com.syrora.ui.message.entity.MessageGroupInfoEntity;

/** The message groups page; status is the loading state (4 no network, 3 failed, 1 empty, 2 has data). */
public interface IMainMessageView {
    void showMessageGroup(MessageGroupInfoEntity entity, int status);
}
