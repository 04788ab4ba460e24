/*
 * Runs after a sync. It notifies the calendar module and UserSyncManager, then posts an
 * AccountEvent and a SyncFinishedEvent, then decides where the user goes next. If quick setting is
 * not skipped and the calendar stub's identify model equals its NORMAL value, the identity screen
 * opens. Otherwise, when bEnterMain is set, the main activity is restored. For a
 * mainPositionIfBackToMain from 0 to 4, a matching action is then dispatched 500 ms later on the
 * main looper. The two-argument constructor leaves the position at -1, so that delayed dispatch
 * never happens.
 */
package com.velmefen.seeyou.ui.activity.user.sync;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.protocol.AccountToCalendarStub;
import com.velmefen.seeyou.account.protocol.SeeyouToAccountStub;
import com.velmefen.seeyou.ui.activity.user.controller.UserSyncManager;
import com.velmefen.seeyou.ui.activity.user.login.LoginConfig;
import com.velmefen.seeyou.ui.activity.user.login.LoginConfigController;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.oblatia.app.common.event.SyncFinishedEvent;
import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class OnSyncSuccess implements onSyncListener, Serializable {

    /**
     * Forwarded unchanged into the AccountEvent posted on success.
     */
    private int loginType;
    private static final String TAG = "OnSyncSuccess";
    public OnSyncSuccess(boolean bEnterMain, int loginType) {
        this.bEnterMain = bEnterMain;
        this.loginType = loginType;
    }

    @Override
    public void clearSyncCalendar() {
        // Delegates straight to the calendar stub resolved through ProtocolInterpreter; this class
        // holds no calendar state itself.
        ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).clearSyncCalendar();
    }

    @Override
    public void onSyncSuccess(final Activity activity) {
        LogUtils.log(TAG, "同步成功");
        try {
            // The calendar module is told first, before UserSyncManager and the event bus
            // listeners.
            ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).onSyncSuccess();
            UserSyncManager.getInstance().notifySyncSuccess();
            // Event code 2 carries the loginType given to the constructor.
            EventBus.getDefault().post(new AccountEvent(2,loginType));
            EventBus.getDefault().post(new SyncFinishedEvent());
            Context applicationContext = AppContextHolder.getContext();
            boolean skipQuickSetting = AccountPreferences.getInstance(applicationContext)
                    .isSkipQuickSetting();
            AccountToCalendarStub accountToCalendarStub = ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class);
            // Despite the name, this is true when the identify model equals the NORMAL value.
            boolean hadOtherModelIdentity = accountToCalendarStub.getIdentifyModelValue() == accountToCalendarStub.getIdentifyModelValue_NORMAL();

            LoginConfig config = LoginConfigController.Companion.getInstanceLazy().getConfig();
            // This is the negation of config.isEnterMainNewUser; a null config gives false.
            boolean isNewUserAndNeedIdentify =  (config!=null)?!config.isEnterMainNewUser:false;
            // The identity screen takes precedence: on this branch bEnterMain and
            // mainPositionIfBackToMain are ignored.
            if (!skipQuickSetting && hadOtherModelIdentity) {
                LogUtils.log(TAG,"进入身份选择界面");
                ProtocolInterpreter.getDefault().create(SeeyouToAccountStub.class).toIDentifyActivity(applicationContext,
                        isNewUserAndNeedIdentify);
            } else {
                LogUtils.log(TAG,"进入首页:"+bEnterMain+" mainPositionIfBackToMain:"+mainPositionIfBackToMain);
                if (bEnterMain) {
                    ProtocolInterpreter.getDefault().create(SeeyouToAccountStub.class).backToMainActivity(AppContextHolder.getContext());
                    // Called right after asking for the main activity, so that start uses no enter
                    // animation and this activity slides out to the bottom.
                    activity.overridePendingTransition(R.anim.activity_animation_none, R.anim.activity_bottom_out);
                    // The default of -1 skips the dispatch. A value above 4 posts a runnable that
                    // matches no case and does nothing.
                    if (mainPositionIfBackToMain >= 0) {
                        // Posted to the main looper so the dispatch runs on the UI thread, 500 ms
                        // after the main activity was requested.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 根据 mainPositionIfBackToMain 分发对应的动作
                                switch (mainPositionIfBackToMain) {
                                    case 0:
                                        ActionDispatcher.getInstance().dispatch(-4060,null);
                                        break;
                                    case 1:
                                        ActionDispatcher.getInstance().dispatch(-102,null);
                                        break;
                                    case 2:
                                        ActionDispatcher.getInstance().dispatch(-105,null);
                                        break;
                                    case 3:
                                        ActionDispatcher.getInstance().dispatch(-138,null);
                                        break;
                                    case 4:
                                        ActionDispatcher.getInstance().dispatch(-106,null);
                                        break;
                                }
                            }
                        },500);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the chain is printed and swallowed, so the remaining steps,
            // including navigation, are skipped with no report to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Use this constructor when a main-screen action should follow the return to the main
     * activity.
     */
    public OnSyncSuccess(boolean bEnterMain, int mainPositionIfBackToMain, int loginType) {
        this.bEnterMain = bEnterMain;
        this.mainPositionIfBackToMain = mainPositionIfBackToMain;
        this.loginType = loginType;
    }

    private boolean bEnterMain;
    /**
     * -1 means no follow-up action.
     */
    private int mainPositionIfBackToMain = -1;
}
