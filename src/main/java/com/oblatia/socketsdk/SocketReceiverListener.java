package com.oblatia.socketsdk;

/**
 * Gets what the socket service receives: messages, events, sign-in results and sync requests.
 * A listener overrides the forms it needs; the receiver calls onReceiveMessage, onEvent,
 * onLoginResult and onSyncMessage, which hand on to their other names.
 */
public abstract class SocketReceiverListener {
    public void onReceiveMessage(int type, String message, String decodedMessage) { onMessage(type, message); }

    public void onMessage(int status, String response) { }

    public void onEvent(int event, String detail, byte[] data) {
        onKvsEvent(event, detail, data);
        onReceiveBytes(event, detail, data);
    }

    public void onKvsEvent(int event, String key, byte[] data) { }

    public void onReceiveBytes(int type, String data, byte[] bytes) { }

    public void onLoginResult(int status, String message) {
        onStatusChanged(status);
        onStateChanged(status);
    }

    public void onStatusChanged(int status) { }

    public void onStateChanged(int status) { }

    public void onSyncMessage(int topicId) { }

    public void onError(int status, String cmd, String error) { }
}
