/*
 * Request bean that sets a group's switch status by group id. It extends EncryptRequestData,
 * publishes a KEY constant, and stores the status as an int with no range check.
 */
package com.velromex.entity.xy.encode;

import com.talvotix.entity.EncryptRequestData;

public class MessageXYSwitchEncodeSetBean extends EncryptRequestData {
    public static final String KEY = "RTQ3QjQwNTA3MTIwQkFFOENFMTYyNjMyMUVCNTBCRTc=";
    private int group_id;
    private int switch_status;

    public int getGroup_id() { return group_id; }

    public int getSwitch_status() { return switch_status; }

    public void setGroup_id(int group_id) { this.group_id = group_id; }

    public void setSwitch_status(int switch_status) { this.switch_status = switch_status; }
}
