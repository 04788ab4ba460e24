/*
 * Lets the user edit their nickname and save it to the server. initializeViews sets up the top bar
 * and fills the edit field from Session. It then asks the server how many changes remain, and that
 * reply enables or disables the save button. Tapping save posts the text through UpdataNichen. On
 * success, UpdataNichen writes the name back into Session, posts a refresh event and closes the
 * screen.
 */
package com.quasalia.ui.account.activity;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.account.model.NickTimes;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.entity.Result;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class UserNichenActivity extends AbsFragmentActivity implements View.OnClickListener {

    /**
     * Top bar save button, assigned in initilizeTopBar and enabled or disabled by the
     * remaining-changes reply.
     */
    private TextView saveNichenTv;
    private EditText mEditUserNichen;
    /**
     * Label showing the monthly total and the remaining changes as colored HTML text.
     */
    private TextView nicktimes;

    @Override
    protected void initializeData() {

    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {
        // Must run before initNickTimes, because that request's callback calls setEnabled on
        // saveNichenTv, which is only assigned here.
        initilizeTopBar();
        mEditUserNichen = this.findViewById(R.id.userNichenContext);
        String nickName = Session.newInstance(this).getUserNick();
        // An empty stored nickname leaves the field as the layout defines it.
        if (TextFormatUtils.isNotEmpty(nickName)) {
            mEditUserNichen.setText(Session.newInstance(this).getUserNick());
        }
        nicktimes = findViewById(R.id.nicktimes);
        initNickTimes(nicktimes);

    }

    /**
     * 保存昵称
     */
    private void UpdataNichen() {
        String url = LoginApi.getShared().setUserNickUrl();
        final String nickName = mEditUserNichen.getText().toString();
        RequestParams params = new RequestParams();
        // An empty field sends no request and only shows a toast asking for a valid nickname.
        if (TextFormatUtils.isNotEmpty(nickName)) {
            params.put("UserNick", nickName);
            HttpClientUtil.getInstance().post(UserNichenActivity.this, url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed request only logs the body; nothing is saved and the screen stays
                    // open.
                    TextFormatUtils.printFailure("onFailure:", responseBody);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    // An empty or missing body becomes null, so every check below is skipped
                    // without any message.
                    String data = TextFormatUtils.hasContent(bytes) == false ? null : new String(bytes);
                    if (TextFormatUtils.isNotEmpty(data)) {
                        LogUtil.debug("onSuccess:" + data);
                        Result resultUser = JsonUtil.fromJson(data, Result.class);
                        if (resultUser != null) {
                            int rt = resultUser.getRt();
                            // rt of 1 means the server accepted the name; otherwise the server
                            // message goes to a dialog.
                            if (rt == 1) {
                                ToastUtil toastUtil = ToastUtil.getInstance(UserNichenActivity.this);
                                String message = resultUser.getMsg();
                                if (TextFormatUtils.isNotEmpty(message)) {
                                    toastUtil.showShort(message);
                                }
                                Session session = Session.newInstance(UserNichenActivity.this);
                                // The new name is stored through setUserNick, set on the UserInfo
                                // converted from the session, and stored again through
                                // setMYNickName.
                                session.setUserNick(nickName);
                                UserInfo userInfo = TypeConvertUtil.safeTypeConvert(session.getUserInfo(), UserInfo.class);
                                if (userInfo != null) {
                                    userInfo.setUserNick(nickName);
                                }
                                session.setMYNickName(nickName);
                                // Sends the session's user info to subscribers of
                                // event_bus_key_refresh_my, then closes this screen.
                                EventBusHelper2.getInstance().postKeyValue("event_bus_key_refresh_my", session.getUserInfo());
                                UserNichenActivity.this.finish();
                            } else {
                                // The dialog is shown only while mActivity is non-null and not
                                // finishing, since the reply can arrive after the screen is gone.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    DialogUtil.createSimpleDialog(mActivity, resultUser.getMsg(), R.color.contents_text, getResources().getString(R.string.ok), R.color.common_main_color, new MaterialDialog.ButtonCallback() {
                                        // The neutral button adds nothing beyond the superclass
                                        // callback, so the screen stays open for another edit.
                                        @Override
                                        public void onNeutral(MaterialDialog dialog) {
                                            super.onNeutral(dialog);

                                        }
                                    }, false).show();
                                }
                            }
                        }
                    }
                }
            });
        } else {
            ToastUtil.getInstance(this).showShort("请填写正确的昵称");
        }
    }

    /**
     * 编辑昵称次数
     *
     * @param context 显示剩余修改次数的控件
     */
    private void initNickTimes(final TextView context) {
        String url = LoginApi.getShared().nickTimesUrl();
        HttpClientUtil.getInstance().post(this, url, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                TextFormatUtils.printFailure("onFailure:", responseBody);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String data = TextFormatUtils.hasContent(bytes) == false ? null : new String(bytes);
                if (TextFormatUtils.isNotEmpty(data)) {
                    LogUtil.debug("onSuccess:" + data);
                    final NickTimes nickTimes = JsonUtil.fromJson(data, NickTimes.class);
                    if (nickTimes != null) {
                        if (nickTimes.getRt() == 1) {
                            // View updates are posted with runOnUiThread instead of being made
                            // directly in the response callback.
                            UserNichenActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // total starts at 0 and lefs falls back to 0 if reading
                                    // throws. For example, if getData() returns null, both show as
                                    // 0 and saving is disabled; if only getLeft throws, the real
                                    // total is kept.
                                    int total = 0;
                                    int lefs;
                                    try {
                                        total = nickTimes.getData().getTotal();
                                        lefs = nickTimes.getData().getLeft();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        lefs = 0;
                                    }
                                    // With total 3 and lefs 1, the label shows the limit of 3 in
                                    // grey, the 1 in red and the closing words in grey.
                                    // Html.fromHtml turns the font tags into styled spans.
                                    String text = "<font color=\"#999999\">每月可修改" + total + "次昵称，本月你还有</font>" + "<font color=\"#ff3444\">" + lefs + "</font>" + "<font color=\"#999999\">次修改机会</font>";
                                    // Saving is allowed only while at least one change is left.
                                    saveNichenTv.setEnabled(lefs > 0 ? true : false);
                                    context.setText(Html.fromHtml(text));
                                }
                            });
                        }
                    }
                }
            }
        });

    }

    /**
     * Both the back arrow and the save text route their clicks to onClick on this activity.
     */
    private void initilizeTopBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.mTopBarBack);
        imgLeft.setOnClickListener(this);
        TextView titleTv = findViewById(R.id.mTopBarText);
        titleTv.setText(getString(R.string.setNichen));
        saveNichenTv = findViewById(R.id.mTopBarRight);
        saveNichenTv.setVisibility(View.VISIBLE);
        saveNichenTv.setText("保存");
        saveNichenTv.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_set_user_info);
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes without saving; the save text starts UpdataNichen.
        int id = v.getId();
        if (id == R.id.mTopBarBack) {
            finish();
        } else if (id == R.id.mTopBarRight) {
            UpdataNichen();
        }
    }
}
