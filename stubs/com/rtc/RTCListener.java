// Stand-in for the RTC socket client's listener (a native client of the maker's message server; not served).
package com.rtc;

public interface RTCListener {
    void handleMessage(String message);

    void onKvsEvent(int event, String key, byte[] data);
}
