/*
 * Fetches the signed-in user's profile with the me request and writes its fields into account
 * preferences. refreshUserInfoAndNotify runs the request as a background network task. Its
 * completion callback stores the fields through saveUserInfo, optionally pushes the account's mode
 * to the identity controller, then calls fixLastPeriodEnd on the calendar stub. saveUserInfo also
 * dispatches the VIP state, posts an event, and caches the raw JSON per login type.
 * requestRandomAvatar uses the same request only to store the avatar, while fetchUserFields calls
 * it synchronously and returns the chosen fields as a map.
 */
package com.velmefen.seeyou.account.controller;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.protocol.AccountToCalendarStub;
import com.velmefen.seeyou.common.CallBack;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.quavolix.calendar.model.BabyModel;
import com.oblatia.app.common.event.NamedEvent;
import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 所有有关个人信息的相关操作都放在这里
 */
public class UserInfoController {

    private final static String TAG = "UserInfoController";

    public static final String AVATAR_STATE = "avatar_state";//头像状态
    public static final String SCREEN_NAME_STATE = "screen_name_state";//昵称状态
    public static final String SCREEN_NAME = "screen_name";//昵称

    public static final int DEFAULT_FLAG = 1;

    private static class InstanceHolder {
        private static UserInfoController INSTANCE = new UserInfoController();
    }

    private UserInfoController() {
    }

    public static UserInfoController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The current user's login type. It keys the cached profile JSON and the stored user type, so
     * each login type keeps its own copy.
     */
    private int getUserMode() {
        return UserController.getInstance().getLoginType(AppContextHolder.getContext());
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo(Context context) {
        refreshUserInfoAndNotify(context, false);
    }

    /**
     * 刷新用户信息
     *
     * @param isSwitchTo 是否是切换账号或mode
     */
    public void refreshUserInfoAndNotify(Context context, final boolean isSwitchTo) {
        final Context ct = context.getApplicationContext();
        UserController uc = UserController.getInstance();
        // When offline or logged out, nothing is requested, no callback runs, and stored values
        // stay as they were.
        if (NetworkUtils.isNetworkAvailable(ct)) {
            if (!uc.isLoggedIn(context))
                return;
            ThreadUtil.addBackgroundNetworkTask(ct, new ThreadUtil.ITasker() {

                @Override
                public Object onExcute() {
                    return AccountManager.getInstance().requestMe(context);
                }

                @Override
                public void onFinish(Object result) {
                    // A null result, or one whose isSuccess is false, leaves preferences
                    // unchanged. Any parse exception is caught and logged.
                    if (result == null)
                        return;
                    try {
                        HttpResult httpResult = (HttpResult) result;
                        if (httpResult.isSuccess()) {
                            JSONObject infoJson = new JSONObject(httpResult.getResult().toString());
                            LogUtils.info(TAG, "me接口 setUserName saveUserInfoAndNotifyOutside");
                            saveUserInfo(context, infoJson);
                            if (isSwitchTo){//账号和身份切换的时候才需要处理
                                notifyPeriodMode(infoJson);
                            }
                            // This call runs on every successful refresh, switch or not, after the
                            // profile has been saved.
                            ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).fixLastPeriodEnd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Passes the current local mode, the server's mode (0 when absent) and fromApp to
     * IdentityFixController. For mode 3, setMode waits for the baby list loaded through the
     * calendar stub; any other mode gets an empty list at once.
     */
    private void notifyPeriodMode(JSONObject infoJson){
        final int mode = infoJson.optInt("mode");
        // The local mode is read before the asynchronous baby load starts, so setMode receives the
        // mode that was active when the response arrived.
        final int userMode = BizHelper.getInstance().getMode();
        final String fromApp = infoJson.optString("fromApp");
        if (mode == 3) {// 模式 3 需要先加载宝宝列表
            ProtocolInterpreter.getDefault().create(AccountToCalendarStub.class).loadBabyList(new CallBack<List<BabyModel>>() {
                @Override
                public void call(List<BabyModel> babies) {
                    com.oblatia.period.base.controller.IdentityFixController.getInstance().setMode(userMode, mode, fromApp, babies);
                }
            });
        } else {
            com.oblatia.period.base.controller.IdentityFixController.getInstance().setMode(userMode, mode, fromApp, new ArrayList<BabyModel>());
        }

    }

    /**
     * 请求随机头像
     */
    public void requestRandomAvatar(Context context) {
        // Runs the me request without a network or login check. On success it marks the random
        // avatar as requested, stores the returned avatar (empty when absent), then dispatches
        // action -40800.
        final Context ct = context;
        UserController uc = UserController.getInstance();
        ThreadUtil.addBackgroundNetworkTask(ct, new ThreadUtil.ITasker() {

            @Override
            public Object onExcute() {
                return AccountManager.getInstance().requestMe(context);
            }

            @Override
            public void onFinish(Object result) {
                if (result == null)
                    return;
                try {
                    HttpResult httpResult = (HttpResult) result;
                    if (httpResult.isSuccess()) {
                        // The flag is set before the JSON is parsed, so it stays set even if
                        // parsing then fails.
                        AccountPreferences.getInstance(context).setHasQuestRandomAvatar(true);
                        JSONObject infoJson = new JSONObject(httpResult.getResult().toString());
                        LogUtils.info(TAG, "me接口 requestUserRandomAvatar");
                        String avatar = infoJson.optString("avatar");
                        AccountPreferences.getInstance(context).setMyHeadPic(avatar);
                        ActionDispatcher.getInstance().dispatch(-40800, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

	/**
	 * Stores the whole response under "me_" plus the login type, for example "me_2" for type 2, so
	 * one login type's cache does not overwrite another's.
	 */
	private void cacheUserInfo(JSONObject infoJson) {
    	Context context = AppContextHolder.getContext();
		new PreferenceStore(context).putString("me_" + getUserMode(), infoJson.toString());
	}

    /**
     * Fields read with optInt, optBoolean or optString fall back to 0, false or empty when
     * missing, and those defaults overwrite the stored values. Height, location, birthday, cycle
     * and duration are guarded, so a missing value keeps the old one. Any exception stops the
     * remaining writes and skips the dispatch, the event and the cache.
     */
    private void saveUserInfo(Context context, JSONObject infoJson) {

        try {
            int rank = infoJson.optInt("isvip");
            int ranking = infoJson.optInt("userrank");
            int actdays = infoJson.optInt("actdays");
            int user_type = infoJson.optInt("user_type");
            boolean isMpVip = infoJson.optBoolean("is_mp_vip");
            String birthday = infoJson.optString("birthday");
            boolean vipTypeYellow = infoJson.optBoolean("vip_type_yellow");
            boolean vipTypeBlue = infoJson.optBoolean("vip_type_blue");
            final String sn_name = com.oblatia.app.common.util.StringUtils.optString(infoJson,SCREEN_NAME);
            // 保存排名
            AccountPreferences ap = AccountPreferences.getInstance(context);
            ap.setUserRank(ranking);
            // 活跃天数
            ap.setActDays(actdays);
            // Only a positive parsed height is saved; a non-positive result keeps the stored
            // height.
            float height = com.oblatia.sdk.core.StringUtils.getFloat(infoJson.optString("height"));
            if (height > 0) {
                ap.setMyHeight(height);
            }
            boolean isMarried = infoJson.optBoolean("is_married");
            ap.setMyMarry(isMarried);
            String location = infoJson.optString("location");//定位城市
            if (!StringUtils.isNull(location)) {
                ap.setMycCity(location);
            }
            // has() guards these two keys, so an absent key keeps the stored cycle and duration
            // instead of writing 0.
            if (infoJson.has("menstrual_cycle")) {
            	int circle = infoJson.optInt("menstrual_cycle");
            	ap.setPeriodCircle(circle);
            }

            if (infoJson.has("duration_of_menstruation")) {
            	int duration = infoJson.optInt("duration_of_menstruation");
            	ap.setPeriodDuration(duration);
            }
            // The same screen name fills both the circle nickname and the user's name.
            ap.setCircleNickName(sn_name);
            ap.setMyName(sn_name);
            LogUtils.info(TAG, "setUserName:" + sn_name);

            ap.putBoolean2("is_mp_vip", isMpVip);
            ap.setVipTypeYellow(vipTypeYellow);
            ap.setVipTypeBlue(vipTypeBlue);
            // The user type is stored per login type, using the same suffix as the cache key.
            ap.putInt("user_oblatia_account" + getUserMode(), user_type);

            if (!StringUtils.isNull(birthday)) {
                ap.saveBirthday(birthday);
            }
            // An isvip above 0 means VIP: 1 or 2 gives true, while 0 or a missing key gives false.
            // The same boolean is dispatched below.
            ap.setVip(rank > 0);
            // When identification is present, the phone, nation code and masked phone are
            // overwritten, with empty strings for missing subkeys.
            if (infoJson.has("identification")) {
                JSONObject identification = infoJson.optJSONObject("identification");
                ap.setIdentificationPhone(identification.optString("phone"));
                ap.setIdentificationNationCode(identification.optString("nation_code"));
                ap.setIdentificationPhoneMask(identification.optString("phone_mask"));
            }
            // Sent after every preference write, so listeners reacting to it find the new values
            // already stored.
            ActionDispatcher.getInstance().dispatch(-1060002, rank > 0);
            EventBus.getDefault().post(new NamedEvent("account_get_me"));
            cacheUserInfo(infoJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     */
    @WorkerThread
    @Nullable
    public Map<String, Object> fetchUserFields(Map<String, Class> fields) {
        // Blocks on the me request. Returns null when the request fails, fields is null or empty,
        // or parsing the response throws. Otherwise only Integer and String entries are filled:
        // {mode: Integer} with mode absent yields {mode: 0}, while a Boolean entry is left out.
        Map<String, Object> map = null;
        try {
            HttpResult httpResult = AccountManager.getInstance().requestMe(AppContextHolder.getContext());
            if (httpResult != null && httpResult.isSuccess()) {
                JSONObject response = new JSONObject(httpResult.getResult().toString());
                if (fields != null && !fields.isEmpty()) {
                    map = new HashMap<>();
                    for (Map.Entry<String, Class> entry : fields.entrySet()) {
                        Object value = null;
                        String key = entry.getKey();
                        Class type = entry.getValue();
                        if (type == Integer.class) {
                            value = response.optInt(key);
                        } else if (type == String.class) {
                            value = response.optString(key);
                        }
                        if (value != null) {
                            map.put(key, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


}
