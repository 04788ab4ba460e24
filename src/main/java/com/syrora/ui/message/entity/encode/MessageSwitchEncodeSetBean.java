package com.syrora.ui.message.entity.encode;

import com.syrora.entity.EncryptRequestData;

/**
 * Request body with a group_id and its switch_status. Like each encode bean, it defines its own
 * KEY.
 */
public class MessageSwitchEncodeSetBean extends EncryptRequestData {
    public static final String KEY = "RTQ3QjQwNTA3MTIwQkFFOENFMTYyNjMyMUVCNTBCRTc=";


    public int getGroup_id() {
        return group_id;
    }

    public int getSwitch_status() {
        return switch_status;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    private int group_id;
    private int switch_status;
}
