/*
 * Sends the user's settings to the server on a background thread and reports the outcome to an
 * optional listener on completion. The constructor fixes which payload to send. doInBackground
 * skips the request unless the user is logged in or needs to log in again, then builds either a
 * one-field screen-name body or a full profile body from AccountPreferences and period settings.
 * onPostExecute sends a 200–399 result to the listener's onSuccess. Any other result goes to
 * onFailure, and status 13 additionally posts an event, dispatches an action and resets the
 * calendar sync count.
 */
package com.velmefen.seeyou.ui.activity.user.controller.sync;

import android.annotation.SuppressLint;
import android.content.Context;

import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.util.PasswordValidator;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.protocol.AccountToCalendarStub;
import com.velmefen.seeyou.account.protocol.ISyncUiCallback;
import com.velmefen.seeyou.ui.activity.user.controller.UserSyncManager;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.task.AsyncTaskParallel;
import com.oblatia.app.common.event.NamedEvent;
import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SyncUserConfigTask extends AsyncTaskParallel<String, Void, HttpResult> {
    private static final String TAG = "SyncUserConfig2ServerTask";
    /**
     * Taken from AppContextHolder in the constructor rather than from the caller, and reused for
     * preferences, login checks, the request and the sync-count reset.
     */
    @SuppressLint({"StaticFieldLeak"})
    private Context context;
    private UserSyncManager.ISyncListener listener;
    /**
     * Selects the request body: 1 sends only the screen name passed as the first execute argument,
     * and any other value sends the full profile.
     */
    private int type;

    public SyncUserConfigTask(UserSyncManager.ISyncListener iSyncListener, int type) {
        this.context = AppContextHolder.getContext();
        this.type = type;
        this.listener = iSyncListener;
    }

    /**
     * A failing put is only logged, so the object returned may be empty.
     */
    private JSONObject buildScreenNameParams(String screenName) {
        JSONObject json = new JSONObject();
        try {
            json.put("screen_name", screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Collects the profile from AccountPreferences in one try block, so an exception stops further
     * keys from being added but the partly filled object is still returned and sent.
     */
    private JSONObject buildUserProfile(Context context) {
        String qq;
        JSONObject json = new JSONObject();
        AccountPreferences preferences = AccountPreferences.getInstance(context);
        try {
            json.put("hospital_city_id", preferences.getMycHospitalCityId());
            json.put("hospital_id", preferences.getMycHospitalId());
            json.put("menstrual_cycle", preferences.getPeriodCircle());
            // birthday is sent only when non-empty and birth_year only when positive, so a birth
            // year of 0 is left out.
            if (!StringUtils.isNull(preferences.getMyBirthday())) {
                json.put("birthday", preferences.getMyBirthday());
            }
            int birthYear = preferences.getBirthYear();
            if (birthYear > 0) {
                json.put("birth_year", birthYear);
            }
            json.put("height", preferences.getMyHeight());
            json.put("is_married", preferences.isMyMarry());
            json.put("location", preferences.getMycCity());
            String userQq = preferences.getUserQq();
            // A null value, or one PasswordValidator.isNone accepts, is sent as an empty string,
            // so the server receives "qq": "" rather than no key; contact_email below follows the
            // same rule.
            if (StringUtils.isNull(userQq) || PasswordValidator.isNone(userQq)) {
                qq = "";
            } else {
                qq = preferences.getUserQq();
            }
            json.put("qq", qq);
            String userEmail = preferences.getUserEmail();
            if (StringUtils.isNull(userEmail) || PasswordValidator.isNone(userEmail)) {
                json.put("contact_email", "");
            } else {
                json.put("contact_email", preferences.getUserEmail());
            }
            // Period fields are appended last, into the same object.
            putPeriodConfig(context, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Reads the due date and period duration through the ISyncUiCallback protocol and the mode
     * from BizHelper; duedate is added only when mode is 1 and the callback returned a non-null
     * value.
     */
    private void putPeriodConfig(Context context, JSONObject json) {
        try {
            ISyncUiCallback iSyncUiCallback = ProtocolInterpreter.getDefault().create(ISyncUiCallback.class);
            String hotlinessDay = iSyncUiCallback.getYuchanqi();
            int periodLocationDuration = iSyncUiCallback.getPeriodLocationDuration(context);
            int mode = BizHelper.getInstance().getMode();
            json.put("mode", mode);
            json.put("duration_of_menstruation", periodLocationDuration);
            if (1 == mode && hotlinessDay != null) {
                json.put("duedate", hotlinessDay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        UserController userController = UserController.getInstance();
        // The request is made only if the user is logged in or needs to log in again; otherwise
        // null is passed on to onPostExecute.
        if (!userController.isLoggedIn(this.context) && !userController.needsReLogin(this.context)) {
            return null;
        }
        // With type 1, params must hold at least one element or this throws.
        JSONObject json = this.type == 1 ? buildScreenNameParams(params[0]) : buildUserProfile(this.context);
        return AccountManager.getInstance().syncUserConfig(this.context, json);
    }

    @Override
    protected void onPostExecute(HttpResult httpResult) {
        super.onPostExecute(httpResult);
        int statusCode;
        // The method returns early only after onSuccess has run; every other path reaches the
        // failure log and the listener's onFailure.
        if (HttpResult.isSuccess(httpResult)) {
            statusCode = httpResult.getStatusCode();
            if (statusCode >= 200 && statusCode < 400) {
                LogUtils.s(TAG, "-->同步用户资料成功");
                String result = httpResult.getResult().toString();
                UserSyncManager.ISyncListener iSyncListener = this.listener;
                if (iSyncListener != null) {
                    iSyncListener.onSuccess(result);
                    return;
                }
            }
        } else {
            // -1 is never 13, so a result rejected by isSuccess skips the status-13 handling
            // below.
            statusCode = -1;
        }
        LogUtils.s(TAG, "-->同步用户资料失败");
        UserSyncManager.ISyncListener iSyncListener = this.listener;
        if (iSyncListener != null) {
            iSyncListener.onFailure(httpResult);
        }
        // Reached only for a result that passes isSuccess but has status 13: it broadcasts
        // account_sync_fail, dispatches action -888 and resets the calendar sync count.
        if (statusCode == 13) {
            EventBus.getDefault().post(new NamedEvent("account_sync_fail"));
            ActionDispatcher.getInstance().dispatch(-888, "");
            ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).resetSyncCount(this.context);
        }
    }
}
