/*
 * Lets the user edit their nickname: the field is prefilled from UserPrefs, and the top-bar save
 * button posts the text to the update-nickname endpoint. On a server rt of 1 the new nickname is
 * saved to UserPrefs and the page closes; any other rt shows a dialog with the accepted format,
 * and an empty field is rejected before any request is sent.
 */
package com.quasalia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.api.UrlConfig;
import com.quasalia.base.AbsActivity;
import com.quasalia.entity.Result;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.DrawableUtil;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.UserPrefs;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.ToastUtil;
import com.quasalia.utils.DialogUtil2;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 昵称修改
 */
public class UserNichenActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Lives inside the included IncSetUserNichen layout, so it is looked up through that
     * container.
     */
    private EditText nichenInput;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_my_set_user_info);
    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void initViews() {
        initTopBar();
        nichenInput = (EditText) findViewById(R.id.IncSetUserNichen).findViewById(R.id.userNichenContext);
        // The cached nickname fills the field only when it is non-empty, otherwise the layout's
        // default stays.
        if (StringUtil.isNotEmpty(UserPrefs.getInstance(this).getUserNick())) {
            nichenInput.setText(UserPrefs.getInstance(this).getUserNick());
        }
    }

    /**
     * top bar 填充
     */
    private void initTopBar() {
        TextView backText = (TextView) findViewById(R.id.mTopBarBack);
        backText.setCompoundDrawables(DrawableUtil.getDrawable(this, R.drawable.btn_topbar_white_back), null, null, null);
        backText.setText("返回");
        // Of the two drawables set, the blue back icon set last is the one shown.
        backText.setCompoundDrawables(DrawableUtil.getDrawable(this, R.drawable.btn_topbar_blue_back), null, null, null);
        backText.setOnClickListener(this);
        TextView nichenText = (TextView) findViewById(R.id.mTopBarText);
        nichenText.setText(getString(R.string.setNichen));
        TextView rightText = (TextView) findViewById(R.id.mTopBarRight);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        rightText.setOnClickListener(this);
    }

    /**
     * 昵称设置点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right-hand 保存 button saves, and the back text closes the page without saving.
            case R.id.mTopBarRight:
                saveNickname();
                break;
            case R.id.mTopBarBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 昵称保存
     */
    private void saveNickname() {
        String url = UrlConfig.getInstance().getUpdateNickUrl();
        final String nickname = nichenInput.getText().toString();
        // Only a non-empty nickname is sent; the length and character rules are left to the
        // server.
        if (StringUtil.isNotEmpty(nickname)) {
            RequestParams params = new RequestParams();
            params.put("UserNick", nickname);
            HttpManager.getInstance().post(this, url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = null;
                    if (StringUtil.hasBytes(responseBody)) {
                        result = new String(responseBody);
                        if (StringUtil.isNotEmpty(result)) {
                            LogUtil.log("onSuccess:" + result);
                            Result returnResult = JsonUtil.fromJson(result, Result.class);
                            if (returnResult != null) {
                                int rt = returnResult.getRt();
                                // rt 1 means accepted: the cached nickname is updated before
                                // finish, so UserInfoActivity shows it on resume.
                                if (rt == 1) {
                                    ToastUtil.getInstance(UserNichenActivity.this).show("保存成功");
                                    UserPrefs.getInstance(UserNichenActivity.this).setUserNick(nickname);
                                    finish();
                                } else{
                                    // Any other rt is treated as an invalid nickname and shows the
                                    // 2 to 10 character rule; the page stays open for another try.
                                    DialogUtil2.showTip(UserNichenActivity.this, "请填写正确的昵称", "2-10个字（中英文、数字、下划线）");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int resultCode, Header[] header, byte[] result, Throwable error) {
                    // Network failures are only logged, with no message to the user.
                    StringUtil.logBytes("onFailure:", result);
                }
            });
        }else{
            // An empty field only shows a toast, and no request is made.
            ToastUtil.getInstance(UserNichenActivity.this).show("请填写正确的昵称");
        }
    }
}
