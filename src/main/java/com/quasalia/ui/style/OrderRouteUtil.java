/*
 * Static helpers for the order list screens. They map tab labels to request scene codes and
 * analytics event names, sign order query parameters, and route a tap on an order or its return
 * entry to the matching shop app, browser or in-app path. Routing picks a handler from the order's
 * mall identifier or from the form of its URL. For order details it also reports the click and the
 * outbound jump. No state is kept between calls.
 */
package com.quasalia.ui.style;

import android.app.Activity;
import android.content.Context;

import com.quasalia.common.StatsTracker;
import com.quasalia.ui.order.entity.OrderEntity;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.SignUtil;
import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.syrora.controller.ProtocolManager;
import com.library.util.EmptyCheckUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderRouteUtil {


    /**
     * Builds a three-element JSON array text by plain concatenation with no escaping. A null
     * argument becomes the text null, and a value holding a double quote or backslash can make the
     * later JSON parse fail.
     */
    private static String buildJsonArray(String orderNo, String type, String orderTime) {
        String paramsObject = "[\"" + orderNo + "\"" + "," + "\"" + type + "\"" + "," + "\"" + orderTime + "\"" + "]";
        return paramsObject;
    }

    /**
     * Maps a tab label to a scene code; for example "已返还" gives "yf". Any unlisted label keeps
     * "all", and a null label throws NullPointerException, as a switch on a String does.
     */
    public static String toReturnStatusCode(String pagePosition) {
        String scene = "all";
        switch (pagePosition) {
            case "无返还":
                scene = "nullity";
                break;
            case "即将返还":
                scene = "wf";
                break;
            case "已返还":
                scene = "yf";
                break;
        }
        return scene;
    }

    /**
     * Round-trips the three values through JSON to get them as a list and appends the sign key
     * joined with the app version name as a fourth element. It returns SignUtil.sign of that list,
     * or the empty string if parsing fails.
     */
    public static String buildSignedParams(String orderNo, String type, String orderTime) {
        String signedParams = "";
        String Sign = "";
        List<String> arrayLists = new ArrayList<String>();
        try {
            String json = buildJsonArray(orderNo, type, orderTime);
            JSONArray jsonArray = new JSONArray(json);
            // An array parsed from buildJsonArray's output always has three elements, so this
            // branch runs whenever parsing succeeds.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    arrayLists.add(jsonArray.getString(i));
                }
                arrayLists.add(SignUtil.getSignKey() + Session.getInstance().getVersionName());
                Sign = SignUtil.sign(arrayLists);
                signedParams = Sign;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return signedParams;
    }


    // 返回指定事件
    public static String getOrderEventName(String action, String orderStatusDesc) {
        String event = "";
        // Each known tab label maps to a click event when action equals StatsTracker.clickAction,
        // and to the matching _uv event otherwise. Unknown labels return the empty string, and a
        // null label throws.
        switch (orderStatusDesc) {
            case "全部":
                event = StatsTracker.clickAction.equals(action) ? "order_all" : "order_all_uv";
                break;
            case "无返还":
                event = StatsTracker.clickAction.equals(action) ? "order_none" : "order_none_uv";
                break;
            case "即将返还":
                event = StatsTracker.clickAction.equals(action) ? "order_wait" : "order_wait_uv";
                break;
            case "已返还":
                event = StatsTracker.clickAction.equals(action) ? "order_yet" : "order_yet_uv";
                break;
        }
        return event;
    }

    public static void onLoginOpenCart(Activity activity, final String url, final FhAlibcLoginCallback callback) {
        // The cart-refresh flag is posted and the callback is told of success with code 0 before
        // the URL is opened.
        EventBusHelper2.getInstance().postFlag("event_bus_key_fetch_jd_shopping_cart");
        if (callback != null) {
            callback.onSuccess(0);
        }
        openCartUrl(activity, url);

    }

    public static void openCartUrl(Activity activity, String url) {
        // When the JD app is installed, the URL first goes through StringUtils.replaceTokenReg
        // with openjdstat and 1; otherwise it is opened unchanged.
        RouteUtil.openCommonProductWithTip(activity, null, null,
                "come_from_app_cgf_product",
                KeplerUtil.getInstance().hasJdApp() ? StringUtils.replaceTokenReg(url, "openjdstat", "1") : url, "");
    }

    public static void openOrderDetail(Context context, final Activity activity, final OrderEntity order) {
        if (order == null) {
            return;
        }
        // Nothing happens when the detail URL has no text; otherwise the mall identifier picks one
        // of three routes.
        final String processUrl = order.getDetailOperUrl();
        final String merchantType = order.getMallIdentifier();
        if (EmptyCheckUtil.hasText(processUrl)) {
            if ("taobao".equals(merchantType)) {
                // For taobao the click event is submitted only from the login callback's
                // onSuccess; a failure is ignored and reports nothing.
                TaobaoUtil.getInstance().showTbDetailUrl(activity, processUrl, new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int code) {
                        FloatViewClickUtil.getInstance().submitClickEvent(activity, order.getRedirectMall());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                }, order.getGaRoute());
            } else if ("360buy".equals(merchantType)) {
                // The JD route builds a channel id from an empty first argument and the session
                // user id, and opens the URL with the application context. It then reports the
                // click and posts the GA route.
                String channelId = StringUtils.getQuasaliaChannelId("", Session.getInstance().getUserId());
                KeplerUtil.getInstance().openJdUrlInContext(AppContextHolder.getContext(), processUrl, channelId);
                FloatViewClickUtil.getInstance().submitClickEvent(activity, order.getRedirectMall());
                OutboundUtil outboundUtil = new OutboundUtil();
                outboundUtil.postInfo(order.getGaRoute());
            } else {
                // Any other mall opens the detail URL in the browser and reports it with
                // postInfoOpenInTheStation together with the GA route.
                RouteUtil.openBrowser(context, order.getDetailOperUrl(), "");
                FloatViewClickUtil.getInstance().submitClickEvent(activity, order.getRedirectMall());
                OutboundUtil outboundUtil = new OutboundUtil();
                outboundUtil.postInfoOpenInTheStation(order.getDetailOperUrl(), order.getGaRoute());
            }
        }
    }

    public static void openReturnDetail(Context context, OrderEntity orderEntity) {
        if (orderEntity == null || context == null) {
            return;
        }
        String planDetailReturnUrl = orderEntity.getPlanDetailReturnUrl();
        if (EmptyCheckUtil.hasText(planDetailReturnUrl)) {
            // The plan return URL takes precedence and is handed to ProtocolManager. The cast
            // requires context to be an Activity; otherwise a ClassCastException is thrown.
            ProtocolManager.jump((Activity) context, planDetailReturnUrl);
            return;
        }

        String detailReturnUrl = orderEntity.getDetailReturnUrl();
        if (EmptyCheckUtil.hasText(detailReturnUrl)) {
            // Fallback URLs starting with "http", which includes https, open in the browser;
            // anything else goes to QuavolixDilutions.openPath. With neither URL set, nothing
            // happens.
            if (detailReturnUrl.startsWith("http")) {
                RouteUtil.openBrowser(context, detailReturnUrl, "");
            } else {
                QuavolixDilutions.getInstance().openPath(detailReturnUrl);
            }
        }
    }


}
