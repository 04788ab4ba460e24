package com.quasalia.controller;

import com.oblatia.framework.statistics.SendResultCallback;
import com.oblatia.socketsdk.SocketManagerHelper;

/** Sends the analytics events over the app's socket connection. */
public class TcpController {

    private static final TcpController INSTANCE = new TcpController();

    public static TcpController getInstance() {
        return INSTANCE;
    }

    /** The socket's send state (0 when sent) reaches callBack as both ret and status. */
    public void sendMessage(String buffer, int type, SendResultCallback callBack) {
        int state = SocketManagerHelper.getInstance().sendRaw(buffer);
        if (callBack != null) {
            callBack.onSendResult(state, state, type, "", "");
        }
    }
}
