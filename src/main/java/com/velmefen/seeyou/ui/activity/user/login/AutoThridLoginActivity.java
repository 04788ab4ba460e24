/*
 * Runs a third-party login again for the account type passed in the launching Intent, and sets no
 * layout of its own. onCreate reads the extras, builds a LoginThirdController and immediately
 * calls doThirdLogin, which maps the type string to a ShareType and starts the login through the
 * controller. An unknown type or a cancelled login finishes the activity and, unless an extra
 * turns it off, opens LoginActivity. An AccountEvent delivered by EventBus can also close it, and
 * onDestroy releases both the controller and the EventBus registration.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginThirdController;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.ui.statusbar.StatusBarController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoThridLoginActivity extends Activity {

    public static final String KEY_LAST_LOGIN_AVATAR = "last_login_avatar";
    public static final String KEY_LAST_LOGIN_PHONE = "last_login_phone";
    public static final String KEY_LAST_LOGIN_TYPE = "last_login_type";
    public static final String KEY_ENTER_LOGIN_IFCANCLE = "enter_login_ifcancle";
    /**
     * Expected to be "sina", "qq" or "wechat"; any other value, including a missing extra, ends in
     * the fallback path of doThirdLogin.
     */
    private String lastLoginType;
    /**
     * Defaults to true, so the login screen opens after a cancel unless the caller passes false
     * explicitly.
     */
    private boolean enterLoginIfCancel;
    private String lastLoginPhone;//上次登录的手机号
    private String lastLoginAvatar;//上次登录的头像

    private LoginThirdController loginController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be requested before the window has content, which is why it comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //状态栏
        StatusBarController.getInstance().setupStatusBar(this);

        lastLoginType = getIntent().getStringExtra(KEY_LAST_LOGIN_TYPE);
        enterLoginIfCancel = getIntent().getBooleanExtra(KEY_ENTER_LOGIN_IFCANCLE, true);
        lastLoginPhone = getIntent().getStringExtra(KEY_LAST_LOGIN_PHONE);
        lastLoginAvatar = getIntent().getStringExtra(KEY_LAST_LOGIN_AVATAR);

        // Created before doThirdLogin because that method calls it at once; onResume and onDestroy
        // also assume it is set.
        loginController = new LoginThirdController(this);
        doThirdLogin();
    }

    private void startLoginActivity() {
        if (!enterLoginIfCancel) {
            return;
        }
        // The application context is used here because the activity has usually just been
        // finished.
        LoginActivity.startLogin(AppContextHolder.getContext());
    }

    private void doThirdLogin() {
        try {
            ShareType shareType = null;
            if ("sina".equals(lastLoginType)) {
                shareType = ShareType.SINA;
            } else if ("qq".equals(lastLoginType)) {
                shareType = ShareType.QQ_ZONE;
            } else if ("wechat".equals(lastLoginType)) {
                shareType = ShareType.WX_FRIENDS;
            }
            if (shareType != null) {
                loginController.loginByShareWithCallback(shareType, new LoginController.ThirdLoginCallback() {
                    // Left empty; on success this activity is closed by onAccountEvent instead.
                    @Override
                    public void onComplete() {
                    }
                    @Override
                    public void onCancel() {
                        finish();
                        startLoginActivity();
                    }
                });
            } else {
                finish();
                startLoginActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        // Only what == 1 closes the activity; any other value is ignored.
        switch (event.what) {
            case 1:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginController.dismissLoadingDelayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginController.unregister();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to SocialService so that third-party screens started during the
        // login can report back through it.
        SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
