/*
 * Contract for reading and writing a message switch chosen by an int type, with each result passed
 * to the given ResponseListener.
 */
package com.syrora.ui.message.model;

import com.talvotix.http.ResponseListener;
import com.syrora.ui.message.entity.MessageSwitchGetBean;
import com.syrora.ui.message.entity.MessageSwitchSetBean;

public interface IMessageSettingModel {

    void setMessageSwitch(int type, int status, ResponseListener<MessageSwitchSetBean> listener);
    void getMessageSwitch(int type, ResponseListener<MessageSwitchGetBean> listener);

}
