/*
 * Keeps, per login type, how many times the nickname may be changed each month and how many
 * changes remain, and shows them as a hint in a TextView. requestRemainTimes fetches both numbers
 * on a background task and stores them in an MmkvStore together with a flag. decrementNowCount
 * lowers the stored remaining count locally. showModifyTip reads the flag: until a server response
 * has been stored it shows a fixed limit of 3, and after that the stored limit and remaining
 * count, with each number coloured red_b.
 */
package com.velmefen.seeyou.ui.activity.user.nickname;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.storage.MmkvStore;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;

import org.json.JSONObject;

/**
 * 昵称管理类
 */
public class NickNameManager {

    private static final String TAG = "NickNameManager";

    private static NickNameManager instance;
    private MmkvStore spHelper;

    /**
     * Lazily creates the single instance on first use, with no synchronization around the null
     * check.
     */
    public static NickNameManager getInstance() {
        if (instance == null) {
            instance = new NickNameManager();
        }
        return instance;
    }

    /**
     * 最大可尝试次数
     */
    private int getMaxCount(Context context) {
        int maxCount = getSpHelper(context).getInt2("maxcount", 0);
        return maxCount;
    }

    private MmkvStore getSpHelper(Context context) {
        // The store name is chosen from the login type at the first call, for example
        // "nickname_sp_" plus that type, and the same store is reused on later calls.
        if (spHelper == null) {
            spHelper = new MmkvStore(context, "nickname_sp_" + UserController.getInstance().getLoginType(context));
        }
        return spHelper;
    }

    /**
     * 目前剩余的次数
     */
    private int getNowCount(Context context) {
        int nowCount = getSpHelper(context).getInt2("nowcount", 0);
        return nowCount;
    }

    /**
     * 是否获取的服务器的数据
     */
    private boolean isGetServerData(Context context) {
        // Stays false until requestRemainTimes has stored a valid response, and showModifyTip uses
        // it to pick between the fixed text and the stored counts.
        return getSpHelper(context).getBoolean2("isGetServerData", false);
    }

    private void setGetServerData(Context context, boolean flag) {
        getSpHelper(context).putBoolean3("isGetServerData", flag);
    }

    /**
     * 设置最大可尝试次数
     */
    private void setMaxCount(Context context, int count) {
        getSpHelper(context).putInt2("maxcount", count);
    }

    /**
     * 设置目前剩余的次数
     */
    private void setNowCount(Context context, int count) {
        getSpHelper(context).putInt2("nowcount", count);
    }

    /**
     * 使剩余次数减一
     */
    public void decrementNowCount(Context context) {
        int nowCount = getNowCount(context);
        // Clamps at zero, so calling this with a count of 0 leaves the stored value unchanged.
        if (nowCount > 0) {
            setNowCount(context, nowCount - 1);
        }
    }

    /**
     * 从服务器获取可以修改昵称的剩余次数
     */
    public void requestRemainTimes(final Context context) {
        // The request runs on the "opt" task rather than the caller's thread, and the stored
        // values only change once it completes.
        TaskManager.getInstance().submitRunnable("opt", new Runnable() {
            @Override
            public void run() {
                try {
                    String apiHost = "https://users.example";
                    apiHost = HostConfig.fixHostForEnv(apiHost);
                    new JSONObject();
                    HttpResponse httpResult = HttpManager.createSimple(apiHost, null).newRequestBuilder()
                            .method("GET")
                            .path("/v3/profile/update_times")
                            .param("screen_name_origin", 1)
                            .build().execute();
                    boolean isSucess = httpResult.isSuccess();
                    if (isSucess) {
                        String result = httpResult.getBody();
                        LogUtils.log(TAG, "获取成功:" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        JSONObject screenName = dataObject.optJSONObject("screen_name");
                        // optInt returns 0 for a missing key. A missing "data" or "screen_name"
                        // object throws inside the try, and nothing is stored in that case.
                        int remain_times = screenName.optInt("remain_times");
                        int times = screenName.optInt("times");
                        // Negative values are rejected, so only a pair in which both numbers are
                        // zero or more sets the flag and both counts.
                        if (remain_times >= 0 && times >= 0) {
                            setGetServerData(context, true);
                            setMaxCount(context, times);
                            setNowCount(context, remain_times);
                        }
                    } else {
                        LogUtils.log(TAG, "获取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示修改昵称的次数
     */
    public void showModifyTip(Context context, TextView tvTip) {
        try {
            if (!isGetServerData(context)) {
				String maxCount="3";
                String text = "昵称每月只能修改" + maxCount + "次";
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red_b));
                // The eight-character prefix puts the limit at index 8, so for "3" the span covers
                // 8 to 9.
                spannableString.setSpan(foregroundColorSpan, 8, 8 + maxCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTip.setText(spannableString);
            } else {
                String maxCount = getMaxCount(context) + "";
                String nowCount = getNowCount(context) + "";
                String text = "昵称每月只能修改" + maxCount + "次，本月剩余" + nowCount + "次";
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red_b));
                spannableString.setSpan(foregroundColorSpan, 8, 8 + maxCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Skips the limit and the six characters between the two numbers. With times 5 and
                // remain_times 2, nowIndex is 8 + 1 + 6 = 15, which is the position of "2", and
                // the span covers 15 to 16.
                int nowIndex = 8 + maxCount.length() + 6;
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.red_b));
                spannableString.setSpan(foregroundColorSpan2, nowIndex, nowIndex + nowCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                tvTip.setText(spannableString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
