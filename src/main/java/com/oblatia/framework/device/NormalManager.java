/*
 * Runs detector checks once in the background and publishes their outcome as a single encoded
 * string in a shared ValueHolder. The singleton's loadAsync starts a worker thread on the first
 * call only, and every later call returns the same holder, whose flag and data are set only when
 * that thread finishes, so callers must poll it. The thread first fetches a file list from the
 * IDoor protocol value "vf" and hands it to DetectorInfo, then reads the DetectorInfo checks into
 * the result string.
 */
package com.oblatia.framework.device;

import android.content.Context;

import com.oblatia.detector.emulator.DetectorInfo;
import com.oblatia.framework.common.ValueHolder;
import com.oblatia.framework.summer.IDoor;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class NormalManager {

    private static final String TAG = "NormalManager";
    static NormalManager INSTANCE = new NormalManager();
    ValueHolder<String> result = null;
    /**
     * Marks that the worker has been started; volatile so a call from another thread sees the
     * change.
     */
    volatile boolean started = false;

    private NormalManager() {
        result = new ValueHolder<String>();
    }

    public static NormalManager getInstance() {
        return INSTANCE;
    }

    public ValueHolder<String> loadAsync(final Context context) {
        if (started) {
            return result;
        }
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final StringBuffer sb = new StringBuffer();
                    // A failure fetching or parsing the list is printed and skipped, so the checks
                    // below still run with whatever file list DetectorInfo already held.
                    try {
                        JSONObject data = ProtocolInterpreter.getDefault().create(IDoor.class).getValue(context, "vf");
                        if (data != null) {
                            JSONArray mJSONArray = data.getJSONArray("list");
                            if (mJSONArray != null && mJSONArray.length() > 0) {
                                int length = mJSONArray.length();
                                String[] cacheData = new String[length];
                                for (int i = 0; i < length; i++) {
                                    cacheData[i] = mJSONArray.getString(i);
                                }
                                LogUtils.i(TAG, "TEST FILE COUNT : " + length);
                                DetectorInfo.setFileList(cacheData);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each boolean becomes a 1 or 0 digit, with the code placed between them, then
                    // a dash and the summary; for example detected, files, properties and packages
                    // all true, code 3, enabled true and flagged false gives "1111310-" followed
                    // by the summary.
                    sb.append(DetectorInfo.isDetected() ? 1 : 0)
                            .append(DetectorInfo.checker.checkFiles(context) ? 1 : 0)
                            .append(DetectorInfo.checker.checkProperties(context) ? 1 : 0)
                            .append(DetectorInfo.checker.checkPackages(context) ? 1 : 0)
                            .append(DetectorInfo.PublishConstants.getCode())
                            .append(DetectorInfo.PublishConstants.isEnabled() ? 1 : 0)
                            .append(DetectorInfo.flagged ? 1 : 0)
                            .append("-")
                            .append(DetectorInfo.summary);
                    result.setFlag(true);
                    result.setData(sb.toString());
                    LogUtils.i(TAG, result.getData());
                } catch (Exception ex) {
                    LogUtils.error("normal", ex.getLocalizedMessage());
                }
            }
        }).start();
        return result;
    }

}
