/*
 * Keeps one lazily created instance whose session id is the millisecond time of the first
 * getSessionId call, returned as a decimal string. reset zeroes that time so the next call starts
 * a new id.
 */
package com.oblatia.common.apm.util;

public class SessionId {
	private static SessionId instance;
	private long sessionTime;

	public static SessionId getInstance()  {

        if (instance == null)  {
            instance = new SessionId();
        }
        return instance;
    }

    /**
     * 获取 sessionId
     *
     * @return
     */
    public String getSessionId()  {

        if (sessionTime == 0)  {
            sessionTime = System.currentTimeMillis();
        }
        return sessionTime + "";
    }

    public void reset()  {
        sessionTime = 0;
        LogUtil.e("session Id  reset");
    }
}
