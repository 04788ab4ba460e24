/*
 * A password screen for the phone number passed in the intent, which posts that number, the
 * password, the channel, the platform and a signature to the login URL. initializeData reads the
 * intent extras. initializeViews wires the text watcher that turns the finish button on and off,
 * the show-password checkbox and the rule link. onClick checks the trimmed password and calls
 * setPassword. When the server answers with rt == 1, the success handler stores the token and user
 * id, resets the ad state, starts services and syncs data. It then picks the next screen from the
 * "come_from" value.
 */
package com.quasalia.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.utils.AdClickHandler;
import com.quasalia.receiver.DeviceReceiverManager;
import com.quasalia.service.ServiceBroadcaster;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.auth.AuthManager;
import com.quasalia.ui.account.api.AccountApi;
import com.quasalia.utils.AdCacheManager;
import com.quasalia.utils.AppBootstrapper;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.DataSyncUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.PasswordChecker;
import com.quasalia.utils.SignatureUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.TokenUtil;
import com.talvotix.entity.Result;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

/**
 * 输入密码,设置密码页面
 */
public class SetPwdActivity extends AbsFragmentActivity implements TextWatcher, View.OnClickListener
{
    /**
     * Patch hook read by every PatchProxy.proxy guard in this class; when an installed patch makes
     * PatchProxy report the call as supported, the guarded method returns before running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Session mSession;
    /**
     * From the "phone_number" extra; it is sent as the username and is the first value signed in
     * setPassword, and stays null when the intent carries no extras.
     */
    private String phoneNum;
    /**
     * Holds the last password text read by the visibility toggle or by onClick; setPassword reads
     * its own local copy from etPwd instead.
     */
    private String password;
    private ImageView mTopBarBack;
    private TextView mTopBarText;
    private EditText etPwd;
    private Button btnFinish;
    private CheckBox cbIsVisible;
    /**
     * From the "come_from" extra; after a successful login it chooses the follow-up branch, and
     * null always falls through to the plain MainActivity branch.
     */
    private String comFrom;
    /**
     * Only used as the last argument of the register-guide reportEvent call.
     */
    private String origin;
    /**
     * Static callback, notified through onFinish only in the "login_come_from_h5" branch and only
     * when it is non-null.
     */
    public static AccountLoginActivity.ILoginResult mILoginResult;

    @Override
    public void setContentView()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.activity_set_pwd);
    }

    @Override
    public void prepareData()
    {
    }

    @Override
    public void initializeData()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSession = Session.newInstance(this);
        // Extras are read only when a bundle exists; otherwise phoneNum, comFrom and origin all
        // stay null.
        if(getIntent()!= null && getIntent().getExtras()!= null) {
            phoneNum = getIntent().getStringExtra("phone_number");
            comFrom = getIntent().getStringExtra("come_from");
            origin = getIntent().getStringExtra("origin");
        }
    }

    @Override
    public void initializeViews()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initilizeTopBar();
        etPwd = (EditText) findViewById(R.id.etPwd);
        btnFinish = (Button) findViewById(R.id.btnFinish);
        cbIsVisible = (CheckBox) findViewById(R.id.cbIsVisible);

        // Finish starts disabled, and onTextChanged turns it on once the field holds any text.
        btnFinish.setEnabled(false);
        etPwd.addTextChangedListener(this);
        btnFinish.setOnClickListener(this);
        cbIsVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2696, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// The current text is read again so that the caret can be put after its last
				// character once the transformation changes; for "abc123" the selection goes to
				// index 6.
				password = etPwd.getText().toString();
				// Checked shows the characters as typed through HideReturnsTransformationMethod,
				// and unchecked masks them through PasswordTransformationMethod.
				if (cbIsVisible.isChecked()) {
					etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				if (StringUtil.isNotEmpty(password)) {
					etPwd.setSelection(password.length());
				}
			}
		});
        btnFinish.setEnabled(false);

        mRegisterRule = (TextView)findViewById(R.id.mRegisterRule);
        // The label text comes from AppSettingUtil formatting the register_rule2 string with the
        // app name; a tap on it reaches onClick, which opens the rule page.
        mRegisterRule.setText(""+ AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.register_rule2)));
        mRegisterRule.setOnClickListener(this);

		// Opens the soft keyboard on the password field as soon as the views are ready.
		KeyboardUtil.showKeyboard(this, etPwd, true);
    }
	private TextView mRegisterRule;

    private void initilizeTopBar()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTopBarBack = (ImageView) findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);
        mTopBarText = (TextView) findViewById(R.id.mTopBarText);
        mTopBarText.setText(getResources().getString(R.string.set_password_hint));
    }

    @Override
    public void onClick(View v) {
		// If AnnaReceiver.onMethodEnter returns true, the call goes to onIntercept and nothing
		// else runs; every later return path reports onMethodExit.
		if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.SetPwdActivity", this, "onClick", new Object[]{v}, "V")) {
			AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.SetPwdActivity", this, "onClick", new Object[]{v}, "V");
			return;
		}
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2692, new Class[]{View.class}, Void.TYPE).isSupported) {
			AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.SetPwdActivity", this, "onClick", new Object[]{v}, "V");
			return;
		}
        switch(v.getId())
        {
            case R.id.mTopBarBack:
				// The keyboard is hidden before finishing so that it does not stay open over the
				// previous screen.
				if(KeyboardUtil.isKeyboardShowing(this, etPwd)){
					KeyboardUtil.hideKeyboard(this, etPwd, true);
				}
                finish();
                break;
            case R.id.btnFinish:
                // The trimmed text is checked, so a field of spaces counts as empty here and shows
                // the set_password_unempty toast.
                password = etPwd.getText().toString().trim();
                if(TextUtils.isEmpty(password))
                {
                    ToastUtil.getInstance(this).showShort(getResources().getString(R.string.set_password_unempty));
                    AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.SetPwdActivity", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // After trimming, the password must be 6 to 25 characters long and pass
                // PasswordChecker.isValid: "abc12" (5 chars) is rejected at once, while a
                // 6-character value goes on to the checker.
                if(password.length( )<6 || password.length( ) >25 || !PasswordChecker.isValid(password))
                {
                    ToastUtil.getInstance(this).showShort(getResources().getString(R.string.setpwd_illegal_tip));
                    AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.SetPwdActivity", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                setPassword();
                break;
			case R.id.mRegisterRule: //注册条款
				JumpUtil.openRegisterRule(this);
				break;
        }
        AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.SetPwdActivity", this, "onClick", new Object[]{v}, "V");
    }

    /**
     * 注册操作
     */
    private void setPassword()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no network the method returns without sending anything.
        boolean isNetConnected = NetUtil.isNetworkAvailable(this, true);
        if (!isNetConnected) {
            return;
        }
        // A local copy read again from etPwd, so the value sent is the text onClick just checked.
        String password = etPwd.getText().toString().trim();
        String channelId = ChannelUtil.getChannel(this);
        if (StringUtil.isNotEmpty(password)) {
            final String loginUrl = AccountApi.getInstance().getLoginUrl();
            String versionName = SignatureUtil.getPrefix() + Session.newInstance(this).getVersionName();
            // The signature covers the phone number, the prefixed version name, the password and
            // the channel in this order; the version name is signed but not sent as a parameter,
            // and any change to this list or its order changes the signature.
            List<String> paramList = new ArrayList<String>();
            paramList.add(phoneNum);
            paramList.add(versionName);
            paramList.add(password);
            paramList.add(channelId);
            String signature = SignatureUtil.sign(paramList);
            RequestParams requestParams = new RequestParams();
            requestParams.put("username", phoneNum);
            requestParams.put("password", password);
            requestParams.put("channel", channelId);
            requestParams.put("Platform", AppSettingUtil.getInstance().getAppPlatform());
            requestParams.put("signature", signature);
            HttpClientUtil.getInstance().post(this, loginUrl, requestParams, new AsyncHttpResponseHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, response}, this, changeQuickRedirect, false, 2697, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    // An empty body, an empty string or a body that does not parse into a Result
                    // ends the handler silently, with no toast.
                    if (StringUtil.isNotEmpty(response) == false)
                        return;
                    String jsonString = new String(response);
                    if (StringUtil.isNotEmpty(jsonString) == false)
                        return;
                    LogUtil.log("onSuccess:" + statusCode);
                    Result result = JsonUtil.fromJson(jsonString, Result.class);
                    if (null == result)
                        return;
                    int rt = result.getRt();
                    String msg = result.getMsg();
                    // The server message is toasted for every parsed result, but only rt == 1 goes
                    // on to the login steps.
                    ToastUtil.getInstance(SetPwdActivity.this).showShort(msg);
                    if (rt == 1) {
						// 执行鉴权
						AuthManager.getInstance().authenticate(mContext, new AuthManager.AuthCallback() {
							@Override
							public void onResult(boolean isValid) {
								//授权结果返回
							}
						});
                        // The token is stored only when it is non-empty, while the user id is
                        // always written.
                        String token = result.getToken();
                        String userId = result.getUserId();
						mSession.setUserId(userId);
                        if (StringUtil.isNotEmpty(token)) {
                            mSession.setToken(token);
                        }
                        if (StringUtil.isNotEmpty(userId)) {
                            mSession.setUserId(userId);
                        }
						// Ad state is reset before the ad service starts again: reload flag off,
						// pop ad id -1, the "DialogAd" and "DialogBackImg" files in the files dir
						// deleted, and AdCacheManager cleared.
						Session.newInstance(SetPwdActivity.this).setIsReLoadAd(false);
						Session.newInstance(SetPwdActivity.this).setPopAdId(-1);
						File postId = new File(getFilesDir() , "DialogAd");
						postId.delete();
						File postImg = new File(getFilesDir() , "DialogBackImg");
						postImg.delete();
						AdCacheManager.getInstance().clear();
						ServiceBroadcaster.startService(mActivity , ServiceBroadcaster.TYPE_AD , ServiceBroadcaster.KEY_AD , ServiceBroadcaster.VALUE_AD);
                        // The reload broadcast is sent only when comFrom is set and is not
                        // "new_register_guide".
                        if (comFrom != null && !comFrom.equals("new_register_guide")) {
                            Intent reloadIntent = new Intent();
                            reloadIntent.setFlags(reloadIntent.FLAG_ACTIVITY_NEW_TASK);
                            reloadIntent.setAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
                            SetPwdActivity.this.sendBroadcast(reloadIntent);
                        }
						// These steps (device receiver, token sync, device service, cache clear,
						// bootstrap, refresh event, data sync) run on every successful login,
						// before the branch on comFrom.
						DeviceReceiverManager.getInstance(SetPwdActivity.this).register();
						TokenUtil.syncToken(SetPwdActivity.this,token);
                        ServiceBroadcaster.startService(mActivity ,ServiceBroadcaster.TYPE_DEVICE ,ServiceBroadcaster.KEY_DEVICE ,ServiceBroadcaster.VALUE_DEVICE);
                        //登录成功清除cache数据
                        Session.newInstance(SetPwdActivity.this).cleanAllCacheData();
                        AppBootstrapper.getInstance().init(SetPwdActivity.this);
						//发出刷新超高返第一页数据
						EventBusHelper.getInstance().post("event_bus_key_refresh_chao_gao_fan_first_page");
						//登录成功后调用同步数据方法
						DataSyncUtil.loginDataSync(SetPwdActivity.this);
                        // Full-screen ad entry: the three account screens' instances are passed to
                        // finishExtra, then the stored full-screen ad link is handled with its
                        // wake-up settings, and this screen closes.
                        if (comFrom != null && comFrom.equals("fullAd")) {
                            LinkedList<Activity> keptActList = new LinkedList<Activity>();
                            keptActList.add(AccountLoginActivity.getInstance());
                            keptActList.add(RegisterActivity.getInstance());
                            keptActList.add(SendVerificationCodeActivity.getInstance());
                            QuasaliaApplication.getInstance().finishExtra(keptActList);
                            int mwUniqueId = mSession.getFullScreenWakeUpType();
                            boolean isOpenTaoBaoUrl = mSession.getFullScreenWakeUpTb();
                            int mwType = mSession.getFullScreenWakeUpClient();
                            AdClickHandler.getInstance().handleAdClick(mActivity, mSession.getFullGreenAdHrefUrl(), "fullAd", isOpenTaoBaoUrl, mwUniqueId);
                            finish();
                        } else if (comFrom != null && comFrom.equals("popAd")) {
                            boolean isOpenTaoBaoUrl = mSession.getPopAdWakeUpTb();
                            int mwUniqueId = mSession.getPopAdWakeUpType();
                            int mwType = mSession.getPopAdWakeUpClientType();
                            AdClickHandler.getInstance().handleAdClick(mActivity, mSession.getPopAdHrefUrl(), "popAd", isOpenTaoBaoUrl, mwUniqueId);
                            finish();
                        } else if (comFrom != null && comFrom.equals("new_register_guide")) {
                            // A register guide id of 0 is reported as "1"; any other id is
                            // reported as its own value.
                            if(mSession.getRegisterGuideId() == 0){
                                AccountApi.getInstance().reportEvent(AccountApi.EVENT_REGISTER_GUIDE, mSession.getUserId(), "1", "", "introbanner", "", "click", origin);
                            }else{
                                AccountApi.getInstance().reportEvent(AccountApi.EVENT_REGISTER_GUIDE, mSession.getUserId(), String.valueOf(mSession.getRegisterGuideId()), "", "introbanner", "", "click", origin);

                            }
                            // MainActivity is started as single-top with come_from attached, and
                            // then finishAll and finish close the rest of the stack.
                            Intent mainIntent = new Intent(SetPwdActivity.this,MainActivity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mainIntent.putExtra("come_from", comFrom);
                            startActivity(mainIntent);
                            QuasaliaApplication.getInstance().finishAll();
                            finish();
                        } else if (comFrom != null && "login_come_from_h5".equals(comFrom)){
							// 关闭进度
							stopProgress();
							if(mILoginResult != null){
								mILoginResult.onFinish();
							}
							LinkedList<Activity> keptActList = new LinkedList<Activity>();
							keptActList.add(AccountLoginActivity.getInstance());
							keptActList.add(RegisterActivity.getInstance());
							keptActList.add(SendVerificationCodeActivity.getInstance());
							QuasaliaApplication.getInstance().finishExtra(keptActList);
							finish();
						} else {
                            // Default route, null comFrom included: MainActivity starts single-top
                            // and only this screen finishes.
                            Intent mainIntent = new Intent(SetPwdActivity.this,MainActivity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mainIntent.putExtra("come_from", comFrom);
                            startActivity(mainIntent);
                            finish();
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, changeQuickRedirect, false, 2698, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    // A failed request is only logged, with no toast, and the finish button stays
                    // enabled for a retry.
                    StringUtil.logWithBytes("onFailure:",responseBody);
                }

            });
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 2694, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any non-empty text turns the button on, whitespace included; for "   " the button is
        // enabled, but onClick trims it to empty and rejects it.
        if(StringUtil.isNotEmpty(s.toString()))
        {
            btnFinish.setEnabled(true);
        }
        else
        {
            btnFinish.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    /**
     * 提交设备ID
     */
    private void submitDeviceId()
    {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The push alias "push-v1-" plus the user id is set only when a user id is stored; the tab
        // broadcast and the device service start either way.
        if(StringUtil.isNotEmpty(mSession.getUserId())) {
            //在这里统一设置用户ID
            MiPushClient.setAlias(this, "push-v1-" + mSession.getUserId() , null);
        }
        Intent isHasMessageIntent = new Intent();
        isHasMessageIntent.setFlags(isHasMessageIntent.FLAG_ACTIVITY_NEW_TASK);
        isHasMessageIntent.setAction("com.quasalia.android.MAIN_ABOUT_TAB");
        SetPwdActivity.this.sendBroadcast(isHasMessageIntent);
        ServiceBroadcaster.startService(mActivity ,ServiceBroadcaster.TYPE_DEVICE ,ServiceBroadcaster.KEY_DEVICE ,ServiceBroadcaster.VALUE_DEVICE);

    }

}
