/*
 * Manages the phone-binding step that follows a login, together with the dialogs, toasts and
 * tracking around it. bindPhoneAndLogin installs the new login token, keeps the previous access
 * token in a static field and in preferences, and opens the binding screen. That screen's callback
 * then either completes the login or restores the old token and posts an AccountEvent. A static
 * flag blocks a second binding flow until the first one reports back, and needsPhoneBinding
 * decides whether the flow applies at all.
 */
package com.velmefen.seeyou.ui.binding.phone;

import android.app.Activity;
import android.content.Context;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.account.protocol.AccountToMineStub;
import com.velmefen.seeyou.ui.activity.my.binding.BindUiConfig;
import com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity;
import com.velmefen.seeyou.ui.activity.user.controller.AuthRefreshStats;
import com.velmefen.seeyou.ui.activity.user.controller.RefreshTokenController;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.oblatia.app.common.door.DoorSettingsController;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.http.InterceptorRules;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindingPhoneHelper {
    /**
     * Holds the previous access token while binding runs; the error path restores it and then
     * resets it to "".
     */
    public static String tempToken = "";
    /**
     * Set when a binding flow starts and cleared only in the binding screen's success or error
     * callback; until one of those runs, bindPhoneAndLogin returns at once.
     */
    private static boolean bindingInProgress;

    /**
     * Adds nine response codes to the ignore list in InterceptorRules; restoreBindingErrors
     * removes the same nine, so the two lists have to change together.
     */
    public static void ignoreBindingErrors() {
        InterceptorRules.addIgnoredCode(11001300);
        InterceptorRules.addIgnoredCode(11001303);
        InterceptorRules.addIgnoredCode(11001304);
        InterceptorRules.addIgnoredCode(11001305);
        InterceptorRules.addIgnoredCode(11001505);
        InterceptorRules.addIgnoredCode(11001406);
        InterceptorRules.addIgnoredCode(11001405);
        InterceptorRules.addIgnoredCode(11001407);
        InterceptorRules.addIgnoredCode(11001506);
    }

    /**
     * Undoes ignoreBindingErrors by removing the same nine codes in the same order.
     */
    public static void restoreBindingErrors() {
        InterceptorRules.removeIgnoredCode(11001300);
        InterceptorRules.removeIgnoredCode(11001303);
        InterceptorRules.removeIgnoredCode(11001304);
        InterceptorRules.removeIgnoredCode(11001305);
        InterceptorRules.removeIgnoredCode(11001505);
        InterceptorRules.removeIgnoredCode(11001406);
        InterceptorRules.removeIgnoredCode(11001405);
        InterceptorRules.removeIgnoredCode(11001407);
        InterceptorRules.removeIgnoredCode(11001506);
    }

    public static void bindPhoneAndLogin(final Context context, final AccountPreferences accountPreferences, String loginJson, final int loginType, final Callback callback) {
        // Returns at once while another binding flow is still open, so repeated calls do nothing.
        if (bindingInProgress) {
            return;
        }
        bindingInProgress = true;
        // Malformed JSON or a failing token call is only logged, and the binding screen still
        // opens below; if parsing fails before tempToken is assigned, its earlier value is what
        // the error path restores.
        try {
            JSONObject json = new JSONObject(loginJson);
            String token = json.optString("authentication_token");
            // keep the current token so it can be restored if binding fails
            tempToken = UserController.getInstance().getAccessToken(context);
            accountPreferences.putString("token_temp", tempToken);
            String refreshToken = json.optString("refresh_token");
            AuthRefreshStats.getInstance().reportRefreshEnd(token, refreshToken, 1, 4);
            // Installs the new login token in place of the old one; onError puts tempToken back.
            ConfigPreferences.getInstance(context).setUserIdToken(token);
            RefreshTokenController.getInstance().saveTokens(json, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False while the binding screen is open; either callback sets it back to true.
        accountPreferences.setHasWalkBingPhone(false);
        BindUiConfig bindUiConfig = new BindUiConfig();
        bindUiConfig.from = 3;
        bindUiConfig.loginType = loginType;
        // Both callbacks clear bindingInProgress as their last step, after their other work.
        BindingPhoneActivity.start(context, bindUiConfig, new TaskCallback() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                accountPreferences.setHasWalkBingPhone(true);
                // The callback is invoked without a null check, so callers must pass a non-null
                // one.
                callback.call();
                BindingPhoneHelper.bindingInProgress = false;
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                accountPreferences.setHasWalkBingPhone(true);
                // Restores the access token captured before the swap and then clears it, so the
                // next flow starts with "".
                ConfigPreferences.getInstance(context).setUserIdToken(BindingPhoneHelper.tempToken);
                BindingPhoneHelper.tempToken = "";
                // Posts an AccountEvent with code 1 to the default EventBus after the token has
                // been restored.
                AccountEvent accountEvent = new AccountEvent(1);
                EventBus.getDefault().post(accountEvent);
                BindingPhoneHelper.bindingInProgress = false;
            }
        });
    }

    /**
     * True only when the OthLoginBindingPhone door setting equals 1 and the login JSON yields no
     * phone number; the JSON is parsed even when the setting is off.
     */
    public static boolean needsPhoneBinding(Context context, String loginJson) {
        boolean bindingRequired = DoorSettingsController.getInstance().getOthLoginBindingPhone(context) == 1;
        String phoneNumber = parsePhoneNumber(loginJson);
        return bindingRequired && StringUtils.isNull(phoneNumber);
    }

    /**
     * Returns user.phone_number from the login JSON. Invalid JSON, a missing user, or a user value
     * that is not an object all give "", and optString also returns "" when phone_number is
     * absent.
     */
    public static String parsePhoneNumber(String json) {
        String phoneNumber = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("user")) {
                phoneNumber = jsonObject.getJSONObject("user").optString("phone_number");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phoneNumber;
    }

    public static void openBindingPhoneDetail() {
        // Opens the binding detail page through the AccountToMineStub protocol, passing 0.
        ProtocolInterpreter.getDefault().create(AccountToMineStub.class).enterBindingPhoneDetailActivity(0);
    }

    /**
     * Shows a single-button dialog with no title; both click handlers are empty, and tapping
     * outside does not dismiss it.
     */
    public static void showAlertDialog(Activity activity, String message) {
        XiuAlertDialog xiuAlertDialog = new XiuAlertDialog(activity, null, message);
        xiuAlertDialog.setCanceledOnTouchOutside(false);
        xiuAlertDialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onCancle() {
            }

            @Override
            public void onOk() {
            }
        });
        xiuAlertDialog.showOneButton();
        xiuAlertDialog.show();
    }

    public static void setDialogButtonsRed(XiuAlertDialog xiuAlertDialog) {
        if (xiuAlertDialog != null) {
            // Colours both buttons with the skin's red_a colour; a null dialog is ignored.
            int color = SkinManager.getInstance().getColor(R.color.red_a);
            xiuAlertDialog.setButtonOkTextColor(color);
            xiuAlertDialog.setButtonCancelTextColor(color);
        }
    }

    public static void showNoNetworkToast() {
        ToastUtils.showToastResSafely(AppContextHolder.getContext(), R.string.no_network_toast_tip);
    }

    public static void showBindingErrorDialog() {
        // A dialog needs an activity to host it, so nothing is shown when the page tracker reports
        // no top activity.
        Activity topActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        if (topActivity == null) {
            return;
        }
        XiuAlertDialog xiuAlertDialog = new XiuAlertDialog(topActivity, topActivity.getString(R.string.binding_phone_error_title), topActivity.getString(R.string.binding_phone_error_content));
        xiuAlertDialog.setOnCancelListener(null);
        xiuAlertDialog.setCanceledOnTouchOutside(false);
        xiuAlertDialog.setButtonOkText(topActivity.getString(R.string.binding_phone_i_know));
        // The cancel button becomes the feedback button: onCancle below opens the feedback page
        // and records event zcdl_bdsjh_wyss with action 2, while the OK button does nothing.
        xiuAlertDialog.setButtonCancelText(topActivity.getString(R.string.binding_phone_feed_back));
        xiuAlertDialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
            }

            @Override
            public void onCancle() {
                QuavolixDilutions.getInstance().openPath("oblatia:///find/account/feedback");
                BindingPhoneHelper.trackBindingEvent("zcdl_bdsjh_wyss", 2);
            }
        });
        xiuAlertDialog.show();
    }

    /**
     * Sends the event name and action in a map to GaController under the "/event" path.
     */
    public static void trackBindingEvent(String event, int action) {
        HashMap hashMap = new HashMap();
        hashMap.put("event", event);
        hashMap.put("action", action);
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", hashMap);
    }
}
