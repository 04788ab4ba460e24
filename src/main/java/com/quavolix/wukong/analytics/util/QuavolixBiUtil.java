/*
 * Builds the keys that tie an exposed view to its page. It also reads page names from views,
 * checks the build year and parses the params portion of a request string. createViewOnlyKey
 * resolves the owning page from the config first, then from the view's activity or the fragment
 * that contains it. It hands a QuavolixViewKeyResult to the callback.
 */
package com.quavolix.wukong.analytics.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixViewKeyResult;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.util.DilutionsParamsUtil;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.segment.ISegment;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class QuavolixBiUtil {

    private static final String TAG = "QuavolixBiUtil";

    /**
     * The key is the prefix "<hash>;" followed by the event name, for example "123;click". Either
     * input being empty gives an empty key.
     */
    public static String createViewKey(String contextHashCode, String eventName) {
        if (StringUtils.isEmpty(contextHashCode) || StringUtils.isEmpty(eventName)) {
            return "";
        }

        return String.format("%s%s", createViewPrefix(contextHashCode), eventName);
    }

    /**
     * The result goes through the callback, possibly after a 100 ms delay; nothing is returned.
     * When useSyncApi is true, one delayed retry is allowed.
     */
    public static void createViewOnlyKey(final View view, final QuavolixBiConfig config,
                                         final CommomCallBack callBack, final boolean useSyncApi) {
        try {
            if (view == null || view.getContext() == null) {
                BILogUtil.e(TAG, "context is null don't add expose this view");
                return;
            }

            Fragment fragment = config.getFragment();
            Activity activity = config.getActivity();
            ISegment iSegment = config.getSegment();

            // 优先使用配置中的fragment、activity或segment
            if (fragment != null || activity != null || iSegment != null) {
                final Object oparams = fragment != null ? fragment : activity != null ? activity : iSegment;
                final QuavolixViewKeyResult result = new QuavolixViewKeyResult();
                result.parentHashCode = oparams.hashCode() + "";
                result.viewKey = createViewKey(result.parentHashCode, config.getEventname());
                result.viewHashCode = view.hashCode() + "";
                // The activity hash comes from the configured activity, or else from the host
                // activity of the fragment or segment. It is an empty string when none is
                // available.
                if (activity != null) {
                    result.activityHashCode = activity.hashCode() + "";
                } else if (fragment != null && fragment.getActivity() != null) {
                    result.activityHashCode = fragment.getActivity().hashCode() + "";
                } else if (iSegment != null && iSegment.getActivity() != null) {
                    result.activityHashCode = iSegment.getActivity().hashCode() + "";
                } else {
                    result.activityHashCode = "";
                }
                result.pageName = oparams.getClass().getSimpleName();
                callBack.onResult(result);
                return;
            }

            Context context = view.getContext();

            // context不是Activity时，改用当前的Activity
            if (context != null && !(context instanceof Activity)) {
                Activity nowActivityContext = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
                if (nowActivityContext != null) {
                    context = nowActivityContext;
                }

            }

            String contextHashCode = context.hashCode() + "";
            String tagPageName = context.getClass().getSimpleName();

            // Only FrameworkActivity contexts search their fragments; any other context keys the
            // view to the context itself.
            if (context instanceof FrameworkActivity) {
                List<Fragment> fragments = ((FrameworkActivity) context).getSupportFragmentManager().getFragments();
                // With no fragments, the activity is both the parent and the activity hash, and
                // viewHashCode is filled in.
                if (fragments == null || fragments.size() == 0) {
                    if (callBack != null && StringUtils.isNotEmpty(context.hashCode() + "")) {
                        final QuavolixViewKeyResult result = new QuavolixViewKeyResult();
                        result.parentHashCode = contextHashCode;
                        result.viewKey = createViewKey(contextHashCode, config.getEventname());
                        result.viewHashCode = view.hashCode() + "";
                        result.activityHashCode = contextHashCode;
                        result.pageName = tagPageName;
                        callBack.onResult(result);
                    }
                    return;
                }
                View findView = null;
                // Matches by view id, not by identity. It falls back to the id of the first child,
                // and the first fragment whose view tree holds a matching id becomes the parent.
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment1 = fragments.get(i);
                    if (fragment1 == null || fragment1.getView() == null) {
                        continue;
                    }
                    findView = fragment1.getView().findViewById(view.getId());
                    if (findView == null && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
                        findView = fragment1.getView().findViewById(((ViewGroup) view).getChildAt(0).getId());
                    }
                    if (findView != null) {
                        contextHashCode = fragment1.hashCode() + "";
                        break;
                    }
                }
                // No fragment found: the first attempt retries once after 100 ms with useSyncApi
                // false. A second miss falls through to the activity's hash. The Handler uses the
                // calling thread's looper.
                if (findView == null) {
                    if (useSyncApi) {
                        // 未找到所属fragment，延迟重试一次
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                createViewOnlyKey(view, config, callBack, false);
                            }
                        }, 100);
                        return;
                    } else {
                        LogUtils.m(TAG, "view don't find parent(activity or fragment) , will instand of activity context hashcode : " + config.getEventname());
                    }
                }
            }


            // parentHashCode receives contextHashCode, which is the fragment's hashcode when one
            // was found; activityHashCode is the context's own. viewHashCode is not set on this
            // path.
            if (callBack != null && StringUtils.isNotEmpty(context.hashCode() + "")) {
                final QuavolixViewKeyResult result = new QuavolixViewKeyResult();
                result.parentHashCode = contextHashCode;
                result.viewKey = createViewKey(contextHashCode, config.getEventname());
                result.pageName = tagPageName;
                result.activityHashCode = context.hashCode() + "";
                callBack.onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends ";" as the separator between the page hash and the event name.
     */
    public static String createViewPrefix(String contextHashCode) {
        return String.format("%s;", contextHashCode);
    }

    /**
     * Unwraps one level only; a base context that is itself a wrapper gives null.
     */
    public static Activity getActivityFromContextWrapper(ContextWrapper contextWrapper) {
        if (contextWrapper == null) {
            return null;
        }

        Context context = contextWrapper.getBaseContext();
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * -1 when the view, its context or an activity within one wrapper level is missing.
     */
    public static int getActivityHashCode(View view) {
        if (view == null) {
            return -1;
        }

        Context context = view.getContext();
        if (context == null) {
            return -1;
        }

        int activityHashCode = -1;
        if (context instanceof Activity) {
            activityHashCode = context.hashCode();
        } else if (context instanceof ContextWrapper) {
            Context srcContext = ((ContextWrapper) context).getBaseContext();
            if (srcContext instanceof Activity) {
                activityHashCode = srcContext.hashCode();
            }
        }
        return activityHashCode;
    }

    /**
     * 从view中获取界面名称
     *
     * @param view
     * @return
     */
    public static String getPageName(View view) {
        // Climbs parent views while the context is the Application, looking for a view that
        // carries an activity context.
        while (view.getContext() instanceof Application && view.getParent() != null && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Context context = view.getContext();
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = getActivityFromContextWrapper((ContextWrapper) context);
        }
        String pageName = "";
        if (activity != null) {
            // FrameworkActivity supplies its own page name; other activities use the simple class
            // name.
            if (activity instanceof FrameworkActivity) {
                pageName = ((FrameworkActivity) activity).getPageName();
            } else {
                pageName = activity.getClass().getSimpleName();
            }
        }
        // The main page's name is replaced by the extra channel value from ChannelUtil.
        if (TextUtils.equals(ChannelUtil.getMainPageName(), pageName)) {
            pageName = ChannelUtil.getExtraChannel();
        }
        return pageName;
    }

    /**
     * 系统编译时间是否在2016年以前
     */
    public static boolean isOldPhone() {
        try {
            // Build.TIME is the build timestamp in milliseconds. A year before 2016 gives true; a
            // failure gives false.
            Calendar tempcal = (Calendar) Calendar.getInstance().clone();
            tempcal.setTimeInMillis(Build.TIME);
            int year = tempcal.get(Calendar.YEAR);
            Log.i("QuavolixBiUtil","出厂日期为：" + tempcal.getTime().toLocaleString() + ":" + year);
            if (year < 2016) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param dataStr http request 参数链接
     * @return
     */
    public static HashMap<String, Object> parseDataMap(String dataStr) {
        try {
            if (StringUtils.isNull(dataStr)) {
                return new HashMap<>();
            }
            String paramsStr = null;

            // Takes the text after the first "params=". If "params=" appears again, only the part
            // before that second occurrence is kept.
            String[] split = dataStr.split("params=");
            if (split != null && split.length > 1) {
                paramsStr = split[1];
            }
            if (StringUtils.isEmpty(paramsStr)) {
                return new HashMap<>();
            }
            // The params text is decoded, then parsed as JSON; listed keys are removed before the
            // map is returned.
            paramsStr = DilutionsParamsUtil.decode(paramsStr);
            JSONObject jsonObject = JSON.parseObject(paramsStr);
            // 移除不需要上报的字段
            jsonObject.remove("pageParams");
            jsonObject.remove("topParams");
            jsonObject.remove("url");
            jsonObject.remove("apiurl");
            jsonObject.remove("h5_player_url");
            // Returns the JSON object's own backing map. Any failure along the way yields a new
            // empty map.
            HashMap<String, Object> map = (HashMap) jsonObject.getInnerMap();
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * Falls back to defaultPageName when no page name can be resolved from the view.
     */
    public static String getPageName(View view, String defaultPageName){
        String pageName = getPageName(view);
        if (!TextUtils.isEmpty(pageName)) {
            return pageName;
        }
        return defaultPageName;
    }
}
