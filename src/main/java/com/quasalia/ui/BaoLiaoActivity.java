/*
 * Lets the user submit a product link with a reason, posts both to the server and closes on
 * success. The two trimmed EditText values drive everything. The shared textWatcher enables the
 * top-bar submit label only when both are non-empty, submit() checks them again and posts them,
 * and confirmExit() uses them to decide whether leaving needs a confirmation dialog. The submit
 * label is disabled while a request is in flight and re-enabled if the request fails. Every close
 * path goes through the overridden finish(), and onDestroy dismisses a confirmation dialog that is
 * still showing.
 */
package com.quasalia.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.config.ApiConfig;
import com.quasalia.entity.Result;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class BaoLiaoActivity extends AbsActivity implements View.OnClickListener {
    private EditText linkEdit;
    private EditText reasonEdit;
    private TextView submitView;
    private boolean isPosting;
    /**
     * Kept so that onDestroy can dismiss a confirmation dialog that is still showing when the
     * activity goes away.
     */
    private Dialog exitDialog;//退出提示框
    private TextView topBarBack, topBarRight, topBarTitle;//顶栏返回、title、右侧按钮
    /**
     * Root of the subtree that hideSoftInput walks in initView.
     */
    private View linEditView;//软键盘隐藏
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bao_liao);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {

    }

    /**
     * textWatcher is already non-null here, because field initializers run at construction, before
     * this method. Attaching the same watcher to both inputs means an edit to either one
     * recomputes the submit state.
     */
    @Override
    protected void initView() {
        initTopBar();//顶部bar
        linEditView = findViewById(R.id.mLinEdit);
        hideSoftInput(linEditView);// 任意点击可以关闭输入框
        linEditView.setOnClickListener(this);
        linkEdit = (EditText) findViewById(R.id.mEtProductLink);
        reasonEdit = (EditText)findViewById(R.id.mEtProductReason);
        submitView = (TextView) findViewById(R.id.mTvProductBaoliao);
        submitView.setOnClickListener(this);
        isPosting = false;
        linkEdit.addTextChangedListener(textWatcher);
        reasonEdit.addTextChangedListener(textWatcher);
    }
    /***
     * 顶部bar
     */
    private void initTopBar() {
        // The right-hand label acts as the submit button. It starts disabled with the inactive
        // colour, and only the text watcher or a failed request turns it on.
        topBarBack = (TextView)findViewById(R.id.mTopBarBack);
        topBarBack.setText(getResources().getString(R.string.cancel));
        topBarBack.setOnClickListener(this);
        topBarRight = (TextView)findViewById(R.id.mTopBarRight);
        topBarRight.setText(getString(R.string.submit));
        topBarRight.setTextColor(getResources().getColor(R.color.baoliao_tijiao));
        topBarRight.setEnabled(false);//设置成false失效不能点击
        topBarRight.setOnClickListener(this);
        topBarTitle = (TextView)findViewById(R.id.mTopBarText);
        topBarTitle.setText(getResources().getString(R.string.wantbaoliao));
    }
    @Override
    public void onClick(View v) {
        // Only the submit and cancel labels have cases here. A click from any other view
        // registered with this listener, such as linEditView or submitView, matches no case and
        // does nothing.
        switch (v.getId()){
            case R.id.mTopBarRight:
                submit();
                break;
            case R.id.mTopBarBack:
                confirmExit();
                break;
        }
    }

    /**
     * Walks the view tree depth-first. Every view that is not an EditText gets a touch listener
     * that hides the keyboard, so touching outside the inputs dismisses it. EditTexts are skipped,
     * so touching them does not hide the keyboard. The listener returns false, so the touch is not
     * consumed and the view's own click or scroll handling still runs. Any touch listener already
     * set on these views is replaced.
     */
    public void hideSoftInput(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    KeyboardUtil.hideKeyboard(BaoLiaoActivity.this);
                    return false;
                }
            });
        }
        // A ViewGroup has already received its own listener from the first check before its
        // children are visited.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                hideSoftInput(innerView);
            }
        }
    }


    /**
     * 提交爆料
     */
    private void submit() {
        // Both values are trimmed, so input made only of spaces counts as empty, matching the text
        // watcher's rule.
        String productLink = linkEdit.getText().toString().trim();
        String productReason = reasonEdit.getText().toString().trim();

        // The link is checked first, so when both fields are empty only the link message is shown.
        if(TextUtils.isEmpty(productLink)){
            ToastUtil.getInstance(this).show("商品链接不能为空");
        }else if(TextUtils.isEmpty(productReason)){
            ToastUtil.getInstance(this).show("特价详情不能为空");
        }else {
            // After these three calls the label is dimmed to the half-white colour and disabled,
            // so a second tap cannot post again while this request runs.
            topBarRight.setEnabled(true);
            topBarRight.setTextColor(getResources().getColor(R.color.white_50));
            topBarRight.setEnabled(false);
            // If this check reports no network, nothing is posted.
            if (NetUtil.isNetworkAvailable(this, true)) {
                String tbUrl = ApiConfig.getInstance().getBaoLiaoUrl();
                RequestParams params = new RequestParams();
                // Only link and content carry user input; title, privilege and mall are sent as
                // empty strings.
                params.put("link", productLink);
                params.put("title", "");
                params.put("privilege", "");
                params.put("mall", "");
                params.put("content", productReason);
                HttpManager.getInstance().post(this, tbUrl, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        topBarRight.setTextColor(getResources().getColor(R.color.white));
                        topBarRight.setEnabled(true);
                        ToastUtil.getInstance(BaoLiaoActivity.this).show("爆料失败");
                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        // The body is decoded with the platform default charset. An empty body, an
                        // empty string or a null parse result leaves the screen unchanged with no
                        // message.
                        if (StringUtil.hasContent(responseBody)) {
                            String result = new String(responseBody);
                            if (StringUtil.isNotEmpty(result)) {
                                LogUtil.debug("onSuccess:" + result);
                                Result info = JsonUtil.fromJson(result, Result.class);
                                if (info != null) {
                                    int rt = info.getRt();
                                    String msg = info.getMsg();
                                    // An rt of 1 means the post was accepted: a toast is shown and
                                    // the activity closes through finish(). Any other rt shows the
                                    // server's msg and keeps the form open.
                                    if (rt == 1) {
                                        topBarRight.setEnabled(true);
                                        ToastUtil.getInstance(BaoLiaoActivity.this).show("爆料成功");
                                        BaoLiaoActivity.this.finish();
                                    } else {
                                        ToastUtil.getInstance(BaoLiaoActivity.this).show(msg);
                                    }

                                }
                            }
                        }
                    }
                });
            }
        }
    }
    @Override
    public void finish() {
            super.finish();
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the system does not close the activity directly and
        // confirmExit decides instead. All other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes at once when both trimmed fields are empty. Otherwise it asks for confirmation, and
     * only the confirm button finishes the activity; cancel leaves it open with its input.
     */
    public void confirmExit() {
        String productLink = linkEdit.getText().toString().trim();
        String productReason = reasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(productLink) && TextUtils.isEmpty(productReason)) {
            finish();
        }else{
            exitDialog = DialogUtil.showConfirmDialog(BaoLiaoActivity.this, "      确定放弃此次爆料？     ",
                    "", "确定", "取消", new DialogUtil.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }, new DialogUtil.OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    }, true);
        }

    }
    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing so it does not outlive this activity, then
        // clears the reference.
        super.onDestroy();
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        }
    }
    /**
     * Shared by both inputs. afterTextChanged ignores which field changed and re-reads both, so
     * either edit gives the same result. Example: link "abc" with reason "  " trims the reason to
     * empty, so submit stays disabled. Typing any non-space character into the reason then enables
     * it with the white colour.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            String linkUrl = linkEdit.getText().toString().trim();
            String reasonMessage = reasonEdit.getText().toString().trim();
            if (TextUtils.isEmpty(linkUrl)||TextUtils.isEmpty(reasonMessage)) {
                topBarRight.setTextColor(getResources().getColor(R.color.baoliao_tijiao));
                topBarRight.setEnabled(false);
            } else {
                topBarRight.setTextColor(getResources().getColor(R.color.white));
                topBarRight.setEnabled(true);
            }
        }
    };
}
