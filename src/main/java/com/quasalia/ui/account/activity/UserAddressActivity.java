package com.quasalia.ui.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.entity.ShippingAddress;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * The user's shipping address: shows the one kept in the session and saves an edited one to the
 * server's address update.
 */
public class UserAddressActivity extends Activity {

    private EditText addressEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addressEdit = new EditText(this);
        addressEdit.setHint("收货地址");
        Object saved = Session.getInstance().getShippingAddress();
        if (saved instanceof ShippingAddress) {
            addressEdit.setText(((ShippingAddress) saved).getCity());
        }
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        root.addView(addressEdit, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(save, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);
    }

    private void save() {
        String address = addressEdit.getText().toString().trim();
        if (!TextFormatUtils.isValidText(address)) {
            ToastUtil.getInstance(this).showShort("请填写收货地址");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", Session.getInstance().getToken());
        params.put("address", address);
        HttpClientUtil.getInstance().post(this, LoginApi.getInstance().updateUserAddressUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ToastUtil.getInstance(UserAddressActivity.this).showShort("保存成功");
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.getInstance(UserAddressActivity.this).showShort("保存失败，请稍后重试");
            }
        });
    }
}
