/*
 * Fetches the user's phone and cash-record data with an asynchronous GET and passes the raw
 * response body to a RequestCallBack as text. An empty body is reported as a failure, so onSuccess
 * only ever receives non-empty text; with a null callback the request still runs but its result is
 * dropped.
 */
package com.quasalia.ui.withdrawal.model;

import android.content.Context;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.ui.withdrawal.contracts.AccWithdrawalContract;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AccWithdrawalModel implements AccWithdrawalContract.IWithdrawalModel{

    private Context context;

    public AccWithdrawalModel(Context context) {
        this.context = context;
    }

    @Override
    public void requestData(final RequestCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().queryUserPhoneAndCashRecord(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode,  Header[] headers, byte[] responseBody, Throwable error) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }

            @Override
            public void onSuccess(int statusCode,  Header[] headers, byte[] responseBody) {

                // A successful reply with an empty body is treated like a transport failure and
                // sent to onFail; non-empty bytes are decoded with the platform default charset.
                if(TextFormatUtils.isBytesNotEmpty(responseBody)){
                    if (callBack != null) {
                        callBack.onSuccess(new String(responseBody));
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }

            }
        });
    }
}
