/*
 * Runs the registration guide screen: a background banner, a phone-number field and three actions,
 * which are browse without an account, register or log in. Register checks the trimmed number
 * locally, then requestCheckCode signs it and posts it; rt == 1 opens registration and other
 * results become toasts. Keyboard handling goes through the shared handler, and onLayoutChange
 * treats a large drop in the scroll view's bottom as the keyboard opening. The number is saved in
 * onPause and restored in onResume, and two back presses within two seconds exit.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.Result;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.ActionRouter;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppConfig;
import com.quasalia.utils.BitmapFileLoader;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.SignatureUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.ToastUtil;
import com.quasalia.utils.UrlBuilder;
import com.quasalia.utils.UserPrefs;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 登录注册导流页面
 */
public class NewRegisterGuideActivity extends AbsActivity implements View.OnClickListener, View.OnLayoutChangeListener, View.OnTouchListener{
    /**
     * Set in initData; initViews, onResume, onPause and requestCheckCode all read it, so it must
     * be assigned before any of them run.
     */
    private UserPrefs userInfo;
    private EditText phoneInput;
    private Button jumpButton;
    private Button registerButton;
    private TextView loginText;
    private ScrollView scrollView;
    private ImageView bgImage;
    private View bgFrame;
    private View backgroundLayout;
    /**
     * Rebuilt on every onResume and on each full-screen background layout change, then applied to
     * bgImage.
     */
    private FrameLayout.LayoutParams bgLayoutParams;
    /**
     * Main-thread handler used to delay keyboard hiding, navigation, toasts and scrolling relative
     * to the tap that triggered them.
     */
    private Handler handler = new Handler();
    private String phoneNumber;
    /**
     * Created in initViews and sent both with the banner display event and into the registration
     * flow, so both carry the same id.
     */
    String traceId;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_new_register_guide);
    }

    @Override
    protected void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll);
        bgFrame = findViewById(R.id.fl_background);
        backgroundLayout = findViewById(R.id.rl_background);
        bgImage = (ImageView) findViewById(R.id.img_new_register_bg);
        jumpButton = (Button) findViewById(R.id.btn_jump);
        phoneInput = (EditText) findViewById(R.id.et_enter_phone_number);
        registerButton = (Button) findViewById(R.id.btn_register);
        loginText = (TextView) findViewById(R.id.tv_login);
        traceId = UrlBuilder.createTraceId();


        // loadBitmap is called twice, once to test and once to set. With a bitmap the display
        // event reports userInfo.getGuideBannerId(); without one the bundled drawable is shown and
        // "1" is reported instead.
        if (BitmapFileLoader.loadBitmap(this, 6) != null) {
            bgImage.setImageBitmap(BitmapFileLoader.loadBitmap(this, 6));
            //展现
            ApiConfig.getInstance().reportEvent(ApiConfig.PAGE_REGISTER_GUIDE, userInfo.getUserId(), String.valueOf(userInfo.getGuideBannerId()),
                    "", "introbanner", "", "display", traceId);
        } else {
            bgImage.setImageResource(R.drawable.new_reg_guide_bg);
            //展现
            ApiConfig.getInstance().reportEvent(ApiConfig.PAGE_REGISTER_GUIDE, userInfo.getUserId(), "1",
                    "", "introbanner", "", "display", traceId);
        }
        // The activity listens for layout changes on both the background frame and the scroll
        // view; onLayoutChange tells them apart by id.
        bgFrame.addOnLayoutChangeListener(this);
        scrollView.addOnLayoutChangeListener(this);
        backgroundLayout.setOnTouchListener(this);
        phoneInput.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userInfo = UserPrefs.getInstance(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_enter_phone_number:
                // Tapping the field only shows the cursor; a keyboard that then shrinks the scroll
                // view is handled in onLayoutChange.
                phoneInput.setCursorVisible(true);
                break;
            case R.id.btn_jump:
                //先逛逛
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                    }
                }, 100);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsUtil.onEvent(NewRegisterGuideActivity.this, "reguister_guide_stroll", "先逛逛");
                        Intent intent = new Intent(NewRegisterGuideActivity.this, MainActivity.class);
                        intent.putExtra("register_guide", "register_guide");
                        NewRegisterGuideActivity.this.startActivity(intent);
                        // Finishing removes this guide from the back stack, so back from
                        // MainActivity does not return here.
                        NewRegisterGuideActivity.this.finish();
                    }
                }, 400);
                break;
            case R.id.btn_register:
                //注册
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                    }
                }, 100);
                // Cursor and hint are reset at once here; the delayed hideKeyboard repeats the
                // same reset after closing the keyboard.
                phoneInput.setCursorVisible(false);
                phoneInput.setHint(R.string.input_phone_hint);
                // Example: input " 123 " is trimmed to "123". Text that is empty after trimming
                // shows the hint toast for 1500 ms, text failing isValidPhone shows the format
                // toast 400 ms later, and otherwise the request is sent.
                phoneNumber = phoneInput.getText().toString().trim();
                if (StringUtil.isNotEmpty(phoneNumber)) {
                    if (UrlBuilder.isValidPhone(phoneNumber)) {
                        // A tap that ActionRouter reports as a fast repeat is dropped without any
                        // feedback.
                        if (!ActionRouter.isFastClick()) {
                            requestCheckCode(phoneNumber);
                        }

                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.getInstance(NewRegisterGuideActivity.this).show(getResources().getString(R.string.input_phone_format_fault));
                            }
                        }, 400);
                    }
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance(NewRegisterGuideActivity.this).showWithDuration(getResources().getString(R.string.input_phone_hint), 1500);
                        }
                    }, 400);
                }
                break;
            case R.id.tv_login:
                //登录
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                    }
                }, 100);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsUtil.onEvent(NewRegisterGuideActivity.this, "reguister_guide_login", "登录");
                        // Unlike the browse path, this screen is not finished, so returning from
                        // login comes back here.
                        AccountBindHelper.openLogin(NewRegisterGuideActivity.this, false,
                                0, "come_from", "new_register_guide", null);
                    }
                }, 400);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Restores the number saved by onPause; an empty saved value leaves the field untouched.
        if (StringUtil.isNotEmpty(userInfo.getSavedPhone())) {
            phoneInput.setText(userInfo.getSavedPhone());
        }
        // Background height is full screen when ActionRouter says so, else the display height
        // minus the status bar, e.g. 1920 - 72 = 1848 px.
        int statusHeight = DensityUtil.getStatusBarHeight(this);
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        if(ActionRouter.useFullScreenBackground(this)) {
            bgLayoutParams = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }else {
            bgLayoutParams = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, screenHeight - statusHeight);
        }
        bgImage.setLayoutParams(bgLayoutParams);
        KeyboardUtil.resetSoftInput(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Only non-empty text is saved, so clearing the field does not erase an earlier saved
        // number; that number comes back on the next onResume.
        if (StringUtil.isNotEmpty(phoneInput.getText().toString())) {
            userInfo.setSavedPhone(phoneInput.getText().toString());
        }
        super.onPause();
    }


    /**
     * 隐藏键盘，使手机号码未选中状态
     */
    private void hideKeyboard() {
        // Hides the keyboard through the field's window token and puts back the hint that
        // showKeyboardAndScroll cleared.
        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(phoneInput.getWindowToken(),0);
        phoneInput.setCursorVisible(false);
        phoneInput.setHint(R.string.input_phone_hint);
    }

    /**
     * 弹出键盘，滚动到最下方
     */
    private void showKeyboardAndScroll() {
        // The hint is cleared while typing and restored by hideKeyboard; the scroll waits 100 ms
        // so the keyboard's resize of the layout has time to apply first.
        KeyboardUtil.showKeyboard(this, phoneInput, true);
        phoneInput.setCursorVisible(true);
        phoneInput.setHint("");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //将ScrollView滚动到底
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100);
    }

    /**
     * 校验验证码
     */
    protected void requestCheckCode(final String phoneNumber) {
        if (NetUtil.isNetworkAvailable(NewRegisterGuideActivity.this, true)) {
            final String checkCodeUrl = ApiConfig.getInstance().getCheckCodeUrl();
            // The signature covers the phone number, then a nonce joined with the device unique
            // id, in that order; only mobileNo and signature go into the request.
            String random = SignatureUtil.createNonce() + userInfo.getUniqueId();
            List<String> tmpList = new ArrayList<String>();
            tmpList.add(phoneNumber);
            tmpList.add(random);
            String signature = SignatureUtil.sign(tmpList);
            RequestParams params = new RequestParams();
            params.add("mobileNo", phoneNumber);
            params.add("signature", signature);
            LogUtil.log("checkCodeUrl:" + checkCodeUrl);
            // AsyncHttpResponseHandler delivers callbacks by default on the thread that created
            // it, here the UI thread, so toasts and navigation run directly in them.
            HttpManager.getInstance().request(NewRegisterGuideActivity.this, checkCodeUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // An empty body, a body that does not parse or a null Result ends here with no
                    // toast.
                    if (StringUtil.hasData(responseBody)) {
                        String responseString = new String(responseBody);
                        if (StringUtil.isNotEmpty(responseString)) {
                            LogUtil.log("onSuccess:" + responseString);
                            Result resultBean = JsonUtil.fromJson(responseString, Result.class);
                            if (resultBean != null) {
                                // rt == 1 passes the check and opens registration carrying the
                                // same traceId as the banner display event.
                                if (resultBean.getRt() == 1) {
                                    //校验通过，进入注册流程
                                    AccountBindHelper.openRegisterWithTrace(NewRegisterGuideActivity.this,
                                            phoneNumber, "new_register_guide", traceId, null);
                                } else {
                                    String code = resultBean.getCode();
                                    LogUtil.log("code:" + code);
                                    // code is compared as a string: "101" shows the format toast,
                                    // "102" and "103" both show the input_phone_register toast,
                                    // and any other code shows the server's msg.
                                    if (code.equals("101")) {
                                        ToastUtil.getInstance(NewRegisterGuideActivity.this)
                                                .showWithDuration(getResources().getString(R.string.input_phone_format_fault), 1500);
                                    } else if (code.equals("102")) {
                                        ToastUtil.getInstance(NewRegisterGuideActivity.this)
                                                .showWithDuration(getResources().getString(R.string.input_phone_register), 1500);
                                    } else if (code.equals("103")) {
                                        ToastUtil.getInstance(NewRegisterGuideActivity.this)
                                                .showWithDuration(getResources().getString(R.string.input_phone_register), 1500);
                                    } else {
                                        String msg = resultBean.getMsg();
                                        ToastUtil.getInstance(NewRegisterGuideActivity.this).showWithDuration(msg, 1500);
                                    }

                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    StringUtil.logBytes("onFailure:", responseBody);
                    // Every HTTP failure gets the same retry toast, whatever the status code.
                    ToastUtil.getInstance(NewRegisterGuideActivity.this).show("提交失败，请重新发送");
                }
            });

        } else {
            // When isNetworkAvailable reports no network, only the connection toast shows and no
            // request is made.
            ToastUtil.getInstance(NewRegisterGuideActivity.this).show("网络连接失败");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Follows the default Activity order: the user-interaction callback on press, the window's
        // views first, then the activity's own onTouchEvent if none consumed the event.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            onUserInteraction();
        }
        if(getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 0 means no earlier back press; each press outside the 2000 ms window becomes the new
     * reference time.
     */
    long lastBackTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            // Example: presses at t and t+1500 ms finish this screen and call finishAll; presses
            // at t and t+2500 ms only show the tip again, and the second one becomes the
            // reference.
            if (lastBackTime != 0 && currentTime - lastBackTime < 2 * 1000) {
                NewRegisterGuideActivity.this.finish();
                QuasaliaApplication.getInstance().finishAll();
            } else {
                ToastUtil.getInstance(NewRegisterGuideActivity.this).show(AppConfig.getInstance().resolveText(getResources().getString(R.string.exit_app_tip)));
                lastBackTime = currentTime;
            }
            // Back is consumed in both branches, so the default back handling never closes the
            // activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 点击布局隐藏键盘
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.rl_background:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                    }
                }, 100);
                break;
        }
        // Returning false leaves the touch unconsumed, so normal handling goes on after the hide
        // is scheduled.
        return false;
    }

    /**
     * 当键盘弹出/收起时，对应的布局的改变在这里处理
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (v.getId()) {
            case R.id.scroll:
                //键盘弹出时，滚动到最底部
                if(oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > (getWindowManager().getDefaultDisplay().getHeight()/3)) {
                    showKeyboardAndScroll();
                }
                //键盘收起时不做处理
                else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > getWindowManager().getDefaultDisplay().getHeight() / 3) {
                }
                break;
            case R.id.fl_background:
                // In full-screen mode this replaces the MATCH_PARENT params set in onResume with
                // display height minus status bar height on every frame layout; otherwise
                // onResume's size stands.
                if(ActionRouter.useFullScreenBackground(this)) {
                    int statusHeight1 = DensityUtil.getStatusBarHeight(this);
                    int screenHeight1 = getWindowManager().getDefaultDisplay().getHeight();
                    bgLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight1 - statusHeight1);
                    bgImage.setLayoutParams(bgLayoutParams);
                }
                break;
        }
    }


}
