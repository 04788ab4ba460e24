package com.oblatia.common.apm.controller;

/** The APM switches and upload settings that the server's config sets (see ApmConfigLoader). */
public class Config {
    /** Test environment: reports go to the test server. */
    public static volatile boolean debug = false;
    /** Upload over TCP (server channel 2) instead of HTTP. */
    public static volatile boolean useTcp = false;

    private static final Config INSTANCE = new Config();

    public static Config getInstance() { return INSTANCE; }

    private volatile boolean enable, enableHttp, enableWebView, enableDb, enableUi;
    private volatile String token;
    private volatile int interval;
    /** The server's upload channel, the records per upload and the slow-SQL threshold in ms. */
    public volatile int channel, uploads, sqlmin;

    public boolean isEnable() { return enable; }
    public void setEnable(boolean v) { enable = v; }
    public boolean isEnableHttp() { return enableHttp; }
    public void setEnableHttp(boolean v) { enableHttp = v; }
    public boolean isEnableWebView() { return enableWebView; }
    public void setEnableWebView(boolean v) { enableWebView = v; }
    public boolean isEnableDb() { return enableDb; }
    public void setEnableDb(boolean v) { enableDb = v; }
    public boolean isEnableUi() { return enableUi; }
    public void setEnableUi(boolean v) { enableUi = v; }
    public String getToken() { return token; }
    public void setToken(String v) { token = v; }
    /** The upload interval in ms. */
    public int getInterval() { return interval; }
    public void setInterval(int v) { interval = v; }
}
