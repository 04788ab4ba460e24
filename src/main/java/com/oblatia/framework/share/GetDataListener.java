package com.oblatia.framework.share;

import java.util.Map;

/** Outcome of a platform user-info request; platform is the ShareType code. */
public interface GetDataListener {
    void onStart();

    void onSuccess(int platform, Map<String, String> data);

    void onCancle();

    void onError(int code, String msg);
}
