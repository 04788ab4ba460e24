/*
 * Request bean that pairs a message type with a do-not-disturb switch value, extends
 * EncryptRequestData and publishes a KEY constant. The switch is stored as an int rather than a
 * boolean, so this class enforces no range on it.
 */
package com.velromex.entity.fh.encode;

import com.talvotix.entity.EncryptRequestData;

public class MessageFHSwitchEncodeSetBean extends EncryptRequestData {
    public static final String KEY = "TURJME5VRTFPRFF6TnpsRVF6WkZSamhGTVVVd05UQTFOVVUzT1VORk1qTT0=";

    private int MessageType;
    private int NoDisturbSwitch;

    public int getMessageType() { return MessageType; }

    public int getNoDisturbSwitch() { return NoDisturbSwitch; }

    public void setMessageType(int messageType) { MessageType = messageType; }

    public void setNoDisturbSwitch(int noDisturbSwitch) { NoDisturbSwitch = noDisturbSwitch; }
}
