/*
 * Single-method contract for loading data asynchronously with request params and reporting the
 * result through a RequestCallBack.
 */
package com.quasalia.ui.assistant.model;

import android.content.Context;

import com.talvotix.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

public interface IBaseModel {

    void fetchData(Context context,RequestParams params, RequestCallBack callBack);

}
