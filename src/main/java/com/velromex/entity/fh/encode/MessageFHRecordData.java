/*
 * Carries a message type and a long timestamp as request data on top of EncryptRequestData, and
 * publishes a KEY constant. The class is Serializable, and its fixed serialVersionUID ties
 * serialized instances to this field layout.
 */
package com.velromex.entity.fh.encode;

import com.talvotix.entity.EncryptRequestData;

import java.io.Serializable;

public class MessageFHRecordData extends EncryptRequestData implements Serializable {

    public static final String KEY = "T1RjeVJUSTFOMFZDT1RkRE5FRkRSalpGUmtWRE5UTTJOMFV3TWpFelJEVT0=";
    private static final long serialVersionUID = 3013864527601207818L;
    private int MessageType;
    private long timeStamp;

    public int getMessageType() { return MessageType; }

    public long getTimeStamp() { return timeStamp; }

    public void setMessageType(int messageType) { MessageType = messageType; }

    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
}
