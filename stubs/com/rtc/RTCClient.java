// Stand-in for the RTC socket client (a native client of the maker's message server, which can't be had here): it
// keeps its settings, but login and sending fail with -1, so nothing is connected.
package com.rtc;

public class RTCClient {
    private RTCListener listener;
    private byte[] cache = new byte[0];
    private String host;
    private int port;
    private long sn;

    public void initJniEnv(RTCListener l) { listener = l; }
    public void init(byte[] syncCache, int[] flags) { if (syncCache != null) cache = syncCache; }
    public void setVersion(String version) { }
    public void setClientVersion(String version) { }
    public void setKeepAliveInterval(int millis) { }
    public void setDeviceType(int type) { }
    public void setCid(String cid, String extra) { }
    public void setServerAddress(String serverHost, int serverPort) { host = serverHost; port = serverPort; }
    public void setHeader(String[] headers) { }
    public int login() { return -1; }
    public int clientDisconnect() { return 0; }
    public int sendMessage(String message) { return -1; }
    public String decrypt(String message) { return ""; }
    public String getDT() { return ""; }
    public synchronized long getSN() { return ++sn; }
    public String virtualUserToken(String token, String uid, long toUid) { return ""; }
    public byte[] getCache() { return cache; }
    public int kvs_setValue(String key, byte[] value, long ttlSeconds) { return -1; }
    public void kvs_forceSync() { }
}
