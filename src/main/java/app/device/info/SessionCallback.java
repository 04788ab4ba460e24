package app.device.info;

import java.util.Map;

/** The SDK's session as its callers drive it. */
interface SessionCallback {
    interface Listener {
        void reportEvent(String event);

        String getToken();

        void setState(int state);

        Map<String, String> parseParams(String str, byte[] data);

        void setSessionId(String str);

        void setUserId(String str);

        void setAppId(String str);
    }
}
