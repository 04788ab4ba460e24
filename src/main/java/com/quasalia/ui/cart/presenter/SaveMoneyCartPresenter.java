/*
 * Implements the cart contract's presenter by issuing an asynchronous GET for one page of the
 * cart. The raw response text goes to the view's success or failure callback. The page number and
 * refresh flag are captured and echoed back, so the view can tell which request a reply belongs
 * to. The Activity is passed as the request context.
 */
package com.quasalia.ui.cart.presenter;

import android.app.Activity;

import com.quasalia.ui.cart.Contract.ICartContract;
import com.quasalia.ui.login.api.LoginApi;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.EmptyCheckUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class SaveMoneyCartPresenter implements ICartContract.Presenter {
    private Activity activity;
    private ICartContract.View view;

    public SaveMoneyCartPresenter(Activity activity, ICartContract.View view) {
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void loadSaveMoneyCart(final String token, final String ccode, final int pageNo, int pageSize, final boolean isRefresh) {
        // Parameter keys are sent exactly as written, with PageNo and PageSize capitalized.
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("ccode", ccode);
        params.put("PageNo", pageNo);
        params.put("PageSize", pageSize);
        HttpClientUtil.getInstance().get(activity, LoginApi.getShared().sqCartListUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty or absent body becomes an empty string, so the view never receives null
                // response text.
                String response = "";
                if (EmptyCheckUtil.isNotEmpty(responseBody)) {
                    // Decoded with the platform's default charset.
                    response = new String(responseBody);
                }
                view.onGetSaveMoneyCartSuccess(statusCode, response, pageNo, isRefresh);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String response = "";
                if (EmptyCheckUtil.isNotEmpty(responseBody)) {
                    response = new String(responseBody);
                }
                view.onGetSaveMoneyCartFailure(statusCode, response, error, isRefresh);
            }
        });
    }

    @Override
    public void loadGuessYouLike(RequestParams params, int pageType, boolean isRefresh) {

    }
}
