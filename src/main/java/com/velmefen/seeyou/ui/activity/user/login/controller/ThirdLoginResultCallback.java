/*
 * Receives the protocol-agreement result for one clicked icon, and on true reports that icon's
 * statistics and starts the matching third-party login. It reads the controller's loginType and
 * enableStats, and the static isDelayedLogin flag, when the result arrives.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.text.TextUtils;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.util.EventTracker;
import com.velmefen.seeyou.account.util.LoginWayTracker;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.event.EventStatistics;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.statistics.StatisticsAgent;

class ThirdLoginResultCallback implements CommomCallBack {
    /**
     * viewId is the clicked icon's id, captured by handleViewClick when the callback was created.
     */
    final LoginThirdController controller;
    final int viewId;

    ThirdLoginResultCallback(LoginThirdController controller, int viewId) {
        this.controller = controller;
        this.viewId = viewId;
    }

    @Override
    public void onResult(Object obj) {
        // obj must be a Boolean: false does nothing, and null throws on unboxing.
        if ((boolean) obj) {
            // QQ_ZONE is the default, so an id matching none of the three icons still starts a QQ
            // login with no stats names set.
            ShareType action = ShareType.QQ_ZONE;
            String event = "";
            String statsEvent = "";
            int id = viewId;
            if (id == R.id.login_iv_qq) {
                if (controller.loginType == 1) {
                    event = "dl-qqdl";
                } else if (controller.loginType == 2) {
                    event = "zc-QQ";
                } else if (controller.loginType == 6) {
                    EventStatistics.getInstance().logEvent(AppContextHolder.getContext(), "b_zcdlfs", -323, "QQ");
                }
                LoginWayTracker.reportCheckLogin(1);
                if (!LoginThirdController.isDelayedLogin) {
                    // 即刻弹出
                    statsEvent = "dlycfa_qq";
                } else {
                    // 登录后弹出
                    statsEvent = "dlydfa_qq";
                }
            } else if (id == R.id.login_iv_wechat) {
                // Example: with loginType 5 this icon sets event a_wxdl, reports check-login code
                // 5 and uses WX_FRIENDS. With loginType 6 it logs through EventStatistics instead,
                // and that log ignores enableStats.
                if (controller.loginType == 1) {
                    event = "dl-wxdl";
                } else if (controller.loginType == 2) {
                    event = "zc-wx";
                } else if (controller.loginType == 5) {
                    event = "a_wxdl";
                } else if (controller.loginType == 6) {
                    EventStatistics.getInstance().logEvent(AppContextHolder.getContext(), "b_zcdlfs", -323, "微信");
                }
                action = ShareType.WX_FRIENDS;
                LoginWayTracker.reportCheckLogin(5);
                if (!LoginThirdController.isDelayedLogin) {
                    // 即刻弹出
                    statsEvent = "dlycfa_wx";
                } else {
                    // 登录后弹出
                    statsEvent = "dlydfa_wx";
                }
            } else if (id == R.id.login_iv_sina) {
                if (controller.loginType == 1) {
                    event = "dl-wbdl";
                } else if (controller.loginType == 2) {
                    event = "zc-wb";
                } else if (controller.loginType == 6) {
                    EventStatistics.getInstance().logEvent(AppContextHolder.getContext(), "b_zcdlfs", -323, "微博");
                }
                action = ShareType.SINA;
                LoginWayTracker.reportCheckLogin(2);
                if (!LoginThirdController.isDelayedLogin) {
                    // 即刻弹出
                    statsEvent = "dlycfa_wb";
                } else {
                    // 登录后弹出
                    statsEvent = "dlydfa_wb";
                }
            }

            // Each report is skipped when enableStats is false or the branch left its name empty,
            // as loginType 3 does for event.
            if (!TextUtils.isEmpty(event) && controller.enableStats) {
                StatisticsAgent.onEvent(controller.context, event);
            }
            // 统计即刻登录
            if (!TextUtils.isEmpty(statsEvent) && controller.enableStats) {
                EventTracker.reportEvent("2", statsEvent);
            }
            if (LoginThirdController.isDelayedLogin && controller.enableStats) {
                // 统计延迟登录
                EventTracker.reportEvent("2", "lyh_gddlfs");
            }
            // Goes through startThirdLogin, so the network and install checks still apply after
            // agreement.
            controller.loginByShare(action);
        }
    }
}
