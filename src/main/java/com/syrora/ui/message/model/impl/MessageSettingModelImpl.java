/*
 * Stateless pass-through for message switch settings. setMessageSwitch sends a type and status,
 * getMessageSwitch sends only a type, and each hands its listener to the matching call on the
 * shared request manager.
 */
package com.syrora.ui.message.model.impl;

import com.talvotix.http.ResponseListener;
import com.syrora.http.FhApiRequestManager;
import com.syrora.ui.message.entity.MessageSwitchGetBean;
import com.syrora.ui.message.entity.MessageSwitchSetBean;
import com.syrora.ui.message.model.IMessageSettingModel;

public class MessageSettingModelImpl implements IMessageSettingModel {

    @Override
    public void setMessageSwitch(int type, int status, ResponseListener<MessageSwitchSetBean> listener) {
        // The write goes through getMessageSwitchSet, whose argument order matches this method's.
        FhApiRequestManager.getSharedInstance().getMessageSwitchSet(type, status, listener);
    }

    @Override
    public void getMessageSwitch(int type, ResponseListener<MessageSwitchGetBean> listener) {
        FhApiRequestManager.getSharedInstance().getMessageSwitchGet(type, listener);
    }
}
