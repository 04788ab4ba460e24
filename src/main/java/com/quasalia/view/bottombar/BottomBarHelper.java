/*
 * Attaches a BottomBar to an activity's content view and feeds it a tip, keeping a given
 * container's bottom margin in step with the bar. attach must come first: it stores the container,
 * adds the bar, registers an optional JavaScript interface on the bar's WebView, then applies the
 * tip. Tips with mall type 1 are completed from a server response before they are shown; other
 * tips are shown as given. After each setData the container margin follows the bar's visibility.
 */
package com.quasalia.view.bottombar;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.BottomTip;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.base.FrameworkApplication;
import com.dalvatia.JsInterface;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 底部提示栏帮助类
 */
public class BottomBarHelper {

    /**
     * Created by attach; the other private methods use it without a null check.
     */
    private BottomBar bottomBar;
    /**
     * Layout whose bottom margin is adjusted; when null, no margin is touched.
     */
    private FrameLayout container;

    private void addBottomBar(Activity activity) {
        bottomBar = new BottomBar(activity);
        View decor = activity.getWindow().getDecorView();
        ViewGroup contentWrapper = (ViewGroup) decor.findViewById(android.R.id.content);
        // Added to the view with id android.R.id.content, so the bar lies over the activity's own
        // layout.
        contentWrapper.addView(bottomBar);
    }

    private void applyTip(BottomTip bottomTip) {
        if (bottomTip == null) {
            return;
        }
        if (bottomTip.getMallType() == 1) {
            // 从服务器拉去数据
            loadTipFromServer(bottomTip);
        } else {
            // 直接展示
            bottomBar.setData(bottomTip);
            updateContainerMargin();
        }
    }

    private void addJsInterface(JsInterface jsInterface) {
        if (jsInterface == null) {
            return;
        }
        WebView webView = bottomBar.getWebView();
        // Page scripts in the bar's WebView reach this object under the name AndroidApi.
        webView.addJavascriptInterface(jsInterface, "AndroidApi");
    }

    private void loadTipFromServer(final BottomTip bottomTip) {
        // Without a network connection nothing is requested, and the bar stays hidden.
        if (NetUtil.isNetworkAvailable(FrameworkApplication.getContext())) {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("type", 8);
            param.put("code", bottomTip.getMallCode());
            HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance().getMallBottomtipMsg(), param, new ResponseCallBack() {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    try {
                        if (JsonUtil.isValidJson(responseString)) {
                            JSONObject jsonObj = new JSONObject(new String(responseString));
                            String rtStr = jsonObj.optString("rt");
                            // Only rt equal to "1" is accepted; any other value, a missing result
                            // object or invalid JSON leaves the bar unchanged.
                            if (rtStr == null || TextUtils.isEmpty(rtStr) || !"1".equals(rtStr)) {
                                return;
                            }
                            JSONObject resultJson = jsonObj.optJSONObject("result");
                            if (resultJson == null) {
                                return;
                            }
                            // optInt gives 0 for a missing key, so a missing Show makes setData
                            // ignore the tip.
                            int show = resultJson.optInt("Show");
                            int contentType = resultJson.optInt("ContentType");
                            String content = resultJson.optString("Content");
                            int popUpButton = resultJson.optInt("PopUpButton");
                            int descriptionUrlType = resultJson.optInt("DescriptionUrlType");
                            bottomTip.setShow(show);
                            bottomTip.setPopUpButton(popUpButton);
                            bottomTip.setDescriptionUrlType(descriptionUrlType + "");
                            // Content of type 1 is kept from the response; otherwise it is rebuilt
                            // locally. Status 1 with return rule 2 gives "全场返", rule 3 gives
                            // "暂无返还" and any other rule gives "最高返", each followed by the
                            // commission rate. Any other status gives "暂无返还".
                            if (bottomTip.getStatus() == 1) {
                                if (contentType != 1) {
                                    String infoStr = "暂无返还";
                                    if (bottomTip.getReturnRule() == 2) {
                                        infoStr = "全场返";
                                    } else if (bottomTip.getReturnRule() != 3) {
                                        infoStr = "最高返";
                                    }
                                    // For example, rule 1 with a rate of 5% yields 最高返<font
                                    // color='#cccccc' >5%</font>, which BottomBar renders as HTML.
                                    content = infoStr + "<font " + "color='#cccccc' >" + bottomTip.getCommissionRate() + "</font>";
                                }
                            } else {
                                if (contentType != 1) {
                                    content = "暂无返还";
                                }
                            }
                            bottomTip.setContent(content);
                            bottomBar.setData(bottomTip);
                            updateContainerMargin();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {

                }
            });
        }
    }

    // 底部栏显示时为容器留出底部边距，否则清除边距
    private void updateContainerMargin() {
        boolean isChange = true;
        // The margin is changed only when the container exists and its params are
        // RelativeLayout.LayoutParams.
        if (container == null || bottomBar == null || container.getLayoutParams() == null || !(container.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            isChange = false;
        }
        if (isChange) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            if (bottomBar.getVisibility() == View.VISIBLE) {
                // setMargins replaces all four margins, so any left, top or right margin from the
                // layout is cleared to 0.
                params.setMargins(0, 0, 0, (int) FrameworkApplication.getContext().getResources().getDimension(R.dimen.bottom_bar_height));
                container.setLayoutParams(params);
            } else {
                params.setMargins(0, 0, 0, 0);
                container.setLayoutParams(params);
            }
        }
    }

    /**
     * The order matters: addJsInterface and applyTip both use the bar that addBottomBar creates.
     */
    public void attach(Activity activity, FrameLayout container, BottomTip bottomTip, JsInterface jsInterface) {
        this.container = container;
        addBottomBar(activity);
        addJsInterface(jsInterface);
        applyTip(bottomTip);
    }

    public void detach() {
        if (bottomBar != null) {
            bottomBar.onDestory();
        }
    }

}
