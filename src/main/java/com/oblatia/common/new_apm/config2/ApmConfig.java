/*
 * Reads monitoring settings from the shared IConfig service through one process-wide instance. A
 * JSON object under the "apm_config" key supplies, in its "list" member, the report interval and
 * two frame thresholds. Four status keys switch monitoring off as a whole or just for crashes, ANR
 * or frames. Every getter falls back to a default when the config is absent, the value is not
 * positive, or reading throws. Only the interval is cached after its first read; the other values
 * are looked up again on every call.
 */
package com.oblatia.common.new_apm.config2;

import android.content.Context;

import com.oblatia.framework.summer.IConfig;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;

import org.json.JSONObject;

public class ApmConfig {
    /**
     * Created on the first getInstance call.
     */
    private static ApmConfig instance;
    /**
     * -1 means the interval has not been read yet; once set it always holds a positive value and
     * is never reset, so later config changes are not seen by getInterval.
     */
    private long cachedInterval = -1;
    /**
     * Status keys: getStatus returning true for one of these means that feature is disabled.
     */
    private final static String disableKey = "apm_config_3_disable";
    private final static String crashDisableKey = "apm_config_3_crash_disable";
    private final static String anrDisableKey = "apm_config_anr_3_disable";
    private final static String frameDisableKey = "apm_config_3_frame_disable";

    private final static String configKey = "apm_config";

    /**
     * 30 * 1000 = 30000 ms, used whenever no positive interval can be read.
     */
    private final static long DEFAULT_INTERVAL = 30 * 1000;//默认间隔时间 ms
    private final static int DEFAULT_MISS_FRAME_COUNT = 15;
    private final static int DEFAULT_FRAME_HAPPEN_COUNT = 2;

    /**
     * Synchronized so two threads making the first call cannot each create an instance.
     */
    public synchronized static ApmConfig getInstance() {
        if (instance == null) {
            instance = new ApmConfig();
        }
        return instance;
    }

    /**
     * Returns the cached value after the first call; otherwise reads "list.interval" from the
     * config and caches either it or the default.
     */
    public long getInterval(Context context) {
        try {
            if (cachedInterval != -1) {
                return cachedInterval;
            }
            IConfig config = ProtocolInterpreter.getDefault().create(IConfig.class);
            JSONObject jsonObject = config.getValue(context, configKey);
            if (jsonObject == null) {
                cachedInterval = DEFAULT_INTERVAL;
            } else {
                // A missing or non-object "list" gives null here, which falls through to the
                // default.
                JSONObject jsonObject1 = jsonObject.optJSONObject("list");
                if (jsonObject1 != null) {
                    // optLong yields 0 for a missing or non-numeric key, which the > 0 check maps
                    // to the default: {"list":{"interval":5000}} gives 5000, while
                    // {"list":{"interval":-1}} or {"list":{}} gives 30000.
                    long interval = jsonObject1.optLong("interval");
                    if (interval > 0) {
                        cachedInterval = interval;
                    } else {
                        cachedInterval = DEFAULT_INTERVAL;
                    }
                } else {
                    cachedInterval = DEFAULT_INTERVAL;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed first read also caches the default, so it is not retried on later calls.
            cachedInterval = DEFAULT_INTERVAL;
        }
        return cachedInterval;
    }

    /**
     * Same lookup as getInterval but uncached: {"list":{"miss_frame_count":20}} gives 20, and a
     * missing, zero or negative value gives 15.
     */
    public int getMissFrameCount(Context context) {
        try {
            IConfig config = ProtocolInterpreter.getDefault().create(IConfig.class);
            JSONObject jsonObject = config.getValue(context, configKey);
            if (jsonObject == null) {
                return DEFAULT_MISS_FRAME_COUNT;
            } else {
                JSONObject jsonObject1 = jsonObject.optJSONObject("list");
                if (jsonObject1 != null) {
                    int missFrame = jsonObject1.optInt("miss_frame_count");
                    if (missFrame > 0) {
                        return missFrame;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MISS_FRAME_COUNT;
    }

    /**
     * Uncached like getMissFrameCount; {"list":{"frame_happen_count":3}} gives 3, and anything not
     * positive gives 2.
     */
    public int getFrameHappenCount(Context context) {
        try {
            IConfig config = ProtocolInterpreter.getDefault().create(IConfig.class);
            JSONObject jsonObject = config.getValue(context, configKey);
            if (jsonObject == null) {
                return DEFAULT_FRAME_HAPPEN_COUNT;
            } else {
                JSONObject jsonObject1 = jsonObject.optJSONObject("list");
                if (jsonObject1 != null) {
                    int frame = jsonObject1.optInt("frame_happen_count");
                    if (frame > 0) {
                        return frame;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_FRAME_HAPPEN_COUNT;
    }

    /**
     * Enabled unless the status for anrDisableKey is true; an exception while reading counts as
     * enabled.
     */
    public boolean isAnrEnabled(Context context) {
        try {
            IConfig config = ProtocolInterpreter.getDefault().create(IConfig.class);
            boolean disable = config.getStatus(context, anrDisableKey);
            if (disable) {
                LogUtils.info("ApmTag", "Config禁用APM ANR");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isApmEnabled(Context context) {
        try {
            IConfig config = ProtocolInterpreter.getDefault().create(IConfig.class);
            boolean disable = config.getStatus(context, disableKey);
            if (disable) {
                LogUtils.info("ApmTag", "Config禁用APM");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isCrashEnabled(Context context) {
        try {
            IConfig config = ProtocolInterpreter.getDefault().create(IConfig.class);
            boolean disable = config.getStatus(context, crashDisableKey);
            if (disable) {
                LogUtils.info("ApmTag", "Config禁用APM CRASH");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Enabled unless frameDisableKey is set, but here an exception while reading returns false, so
     * frame monitoring stays off when the switch cannot be read.
     */
    public boolean isFrameEnabled(Context context) {
        try {
            IConfig config = ProtocolInterpreter.getDefault().create(IConfig.class);
            boolean disable = config.getStatus(context, frameDisableKey);
            if (disable) {
                LogUtils.info("ApmTag", "Config禁用APM Frame");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
