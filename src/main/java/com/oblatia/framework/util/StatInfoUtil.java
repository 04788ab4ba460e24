package com.oblatia.framework.util;

import org.json.JSONObject;

/**
 * Additions to the statistics info that requests carry: interceptors, and the client version's
 * statistics id (sent as "statid").
 */
public class StatInfoUtil {

    public interface StatInfoInterceptor extends ChannelUtil.IStatInfoInterceptor {
    }

    private static volatile String versionStatId;
    private static boolean registered;

    public static void setInterceptor(StatInfoInterceptor interceptor) {
        ChannelUtil.addInterceptor(interceptor);
    }

    public static synchronized void setVersionStatId(String id) {
        versionStatId = id;
        if (!registered) {
            registered = true;
            ChannelUtil.addInterceptor(new ChannelUtil.IStatInfoInterceptor() {
                @Override
                public JSONObject intercept(JSONObject object) {
                    try {
                        if (object != null && versionStatId != null) {
                            object.put("statid", versionStatId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return object;
                }
            });
        }
    }
}
