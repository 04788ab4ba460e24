/*
 * Handles a broadcast announcing that another app's account data has arrived and forwards it to
 * TravelerAccountManager. When traveler login is enabled and the action matches, it copies the
 * extras into a new TravelerInfo; if the sender asks for a reply, it replaces the account fields
 * with those of the manager's configuration, then calls onTravelerArrived with the context, the
 * intent and the info. Exceptions raised inside are caught and printed rather than propagated.
 */
package com.oblatia.framework.biz.ui.traveler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.sdk.core.Logger;

/**
 * 广播接收器
 *
 * @deprecated 已废弃
 */
@Deprecated
public class TravelerReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String tag = "TravelerReceiver";
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 12578, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(tag, "-->onReceive:" + intent.getAction());
            this.context = context;
            String action = intent.getAction();
            // Checked before the action, so while disabled every broadcast is dropped without
            // reading its extras.
            if (!TravelerAccountManager.getInstance().isTravelerEnabled(context)) {
                return;
            }

            // A null action makes equals throw, which the catch below absorbs.
            if (action.equals("com.velmefen.quavolix.arrived")) {
                TravelerInfo info = new TravelerInfo();
                info.setAppName(intent.getStringExtra("APPNAME"));
                // A missing ACCOUNTTYPE extra defaults to PHONE's code 1; missing string extras
                // become null, a missing LASTLOGINTIME 0 and missing flags false.
                info.setAccountType(intent
                        .getIntExtra("ACCOUNTTYPE",
                                AccountType.PHONE.value()));// 默认是手机
                info.setAccountName(intent
                        .getStringExtra("ACCOUNTNAME"));
                info.setAvatar(intent.getStringExtra("AVATAR"));
                info.setUserId(intent.getStringExtra("USERID"));
                info.setToken(intent.getStringExtra("TOKEN"));
                info.setNeedReply(intent.getBooleanExtra(
                        "NEEDREPLY", false));
                info.setIsLastLoginData(intent.getBooleanExtra(
                        "ISLASTLOGINDATA", false));// 是否是上次登录的数据
                info.setLastLoginTime(intent.getLongExtra("LASTLOGINTIME", 0));// 最后登录时间
                info.setPacakgeName(intent
                        .getStringExtra("PACKAGENAME"));
                info.setSignature(intent
                        .getStringExtra("SIGNATURE"));

                // With NEEDREPLY the sender's account fields are overwritten by the local ones,
                // while its package name, signature and last-login data are kept; the manager's
                // config and its account type must be non-null here.
                if (info.isNeedReply()) {
                    info.setAppName(TravelerAccountManager.getInstance()
                            .getTravelerConfig().getAppName());
                    info.setAccountName(TravelerAccountManager.getInstance()
                            .getTravelerConfig().getAccountName());
                    info.setAvatar(TravelerAccountManager.getInstance()
                            .getTravelerConfig().getAvatar());
                    info.setUserId(TravelerAccountManager.getInstance()
                            .getTravelerConfig().getUserId());
                    info.setToken(TravelerAccountManager.getInstance()
                            .getTravelerConfig().getToken());
                    // The configured AccountType is turned back into its int code because
                    // TravelerInfo stores the type as an int.
                    info.setAccountType(TravelerAccountManager.getInstance()
                            .getTravelerConfig().getAccountType().value());

                }
                // Runs for the matching action whether or not a reply was requested, and passes
                // the raw intent along with the info.
                TravelerAccountManager.getInstance().onTravelerArrived(context, intent, info);// 广播数据到达
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
