package com.oblatia.framework.biz.ui.traveler;

import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that sibling apps share for a union login: the ones that arrived (kept in this run,
 * newest last), and this app's own account (its config) that it sends back when a sibling asks.
 */
public class TravelerAccountManager {
    public static final String ACTION_ARRIVED = "com.velmefen.quavolix.arrived";
    private static final String PREFS = "traveler", KEY_ENABLED = "traveler_enabled";
    private static final TravelerAccountManager instance = new TravelerAccountManager();
    private final List<TravelerInfo> arrived = new ArrayList<>();
    private final TravelerConfig travelerConfig = new TravelerConfig();

    private TravelerAccountManager() {
        travelerConfig.setAccountType(AccountType.PHONE);
    }

    public static TravelerAccountManager getInstance() {
        return instance;
    }

    /** The union login is on unless the setting turns it off. */
    public boolean isTravelerEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true);
    }

    public TravelerConfig getTravelerConfig() {
        return travelerConfig;
    }

    /**
     * A sibling's broadcast: when it asks for a reply, info holds this app's account and goes back
     * to the sibling's package; otherwise it is the sibling's account and is kept.
     */
    public synchronized void onTravelerArrived(Context context, Intent intent, TravelerInfo info) {
        if (info.isNeedReply()) {
            if (info.getPacakgeName() == null || info.getToken() == null) return;
            Intent reply = new Intent(ACTION_ARRIVED);
            reply.setPackage(info.getPacakgeName());
            reply.putExtra("APPNAME", info.getAppName());
            reply.putExtra("ACCOUNTTYPE", info.getAccountType());
            reply.putExtra("ACCOUNTNAME", info.getAccountName());
            reply.putExtra("AVATAR", info.getAvatar());
            reply.putExtra("USERID", info.getUserId());
            reply.putExtra("TOKEN", info.getToken());
            reply.putExtra("PACKAGENAME", context.getPackageName());
            reply.putExtra("NEEDREPLY", false);
            context.sendBroadcast(reply);
        } else {
            arrived.add(info);
        }
    }

    /** The newest arrived account that was the sibling's last login, or null. */
    public synchronized TravelerInfo getLastLoginInfo() {
        TravelerInfo last = null;
        for (TravelerInfo info : arrived) {
            if (info.isLastLoginData() && (last == null || info.getLastLoginTime() >= last.getLastLoginTime())) last = info;
        }
        return last;
    }

    /** The newest arrived account, or null. */
    public synchronized TravelerInfo getOtherLoginInfo() {
        return arrived.isEmpty() ? null : arrived.get(arrived.size() - 1);
    }

    /** Forgets the arrived accounts of that account or app name. */
    public synchronized void remove(String name) {
        for (int i = arrived.size() - 1; i >= 0; i--) {
            TravelerInfo info = arrived.get(i);
            if (name != null && (name.equals(info.getAccountName()) || name.equals(info.getAppName()))) arrived.remove(i);
        }
    }
}
