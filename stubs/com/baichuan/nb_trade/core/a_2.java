// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
// Named as the files call it: the trade SDK's state, kept here (init state and the channel of the next trade).
package com.baichuan.nb_trade.core;

public class a_2 {
    public static final int INIT_NONE = 0, INIT_SUCCESS = 1, INIT_FAILED = 2;
    static int initState = INIT_NONE;
    private static String channelType, channelName;

    public static int getInitState() {
        return initState;
    }

    public static void setChannel(String type, String name) {
        channelType = type;
        channelName = name;
    }
}
