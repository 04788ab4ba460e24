package com.syrora.ui.message.view;

import com.syrora.ui.message.entity.MessageSwitchGetBean;
import com.syrora.ui.message.entity.MessageSwitchSetBean;

/** A group's not-disturb switch; result is the loading state (4 no network, 3 failed, 2 has data). */
public interface IMessageSettingView {
    void showGetMessageSwitchView(MessageSwitchGetBean bean, int result);

    void showSetMessageSwitchView(MessageSwitchSetBean bean, int result);
}
