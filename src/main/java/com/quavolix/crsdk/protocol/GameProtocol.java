package com.quavolix.crsdk.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.AdDetailVideoActivity;
import com.quavolix.crsdk.AdWebGameActivity;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.business.activity.AdWebGameCenterActivity;
import com.quavolix.crsdk.dialog.CallPhoneDialog;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.http.JsonParser;
import com.oblatia.framework.ui.protocol.ProtocolWebBaseImp;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;

/**
 * 游戏协议
 */
public class GameProtocol extends ProtocolWebBaseImp {

    private Context mContext = AppContextHolder.getContext();

    public static final String STATUS_BAR_ALAHA = "status_bar_alpha";
    public static final String STATUS_BAR_COLOR = "status_bar_color";
    public static final String OPEN_SNAP_CLOSE = "open_snap_close";


    /**
     * 游戏中心
     */
    public void startGame(String url, int slide, int isHandleLoadingView, int isHeightScreen, String status_bar_color, int status_bar_alpha) {
        if (!TextUtils.isEmpty(url)) {
            WebViewParams webViewParams = WebViewParams.newBuilder().withTitle("").withUrl(url).withIsHandleLoadingView(isHandleLoadingView == 0)
                    .withIgnoreNight(true).withShowTitleBar(false)
                    .withIsImmersive(isHeightScreen == 1)
                    .withRefresh(slide == 0 ? true : false).build();
            Intent i = WebViewActivity.getIntent(mContext, webViewParams);
            i.putExtra("scrollEnabled", slide);
            i.putExtra("Bundle", WebViewActivity.getIntent(mContext, webViewParams).getExtras());
            //添加支持状态栏透明度颜色设置
            i.putExtra(GameProtocol.STATUS_BAR_ALAHA, status_bar_alpha);
            i.putExtra(GameProtocol.STATUS_BAR_COLOR, status_bar_color);
            i.setClass(mContext, AdWebGameActivity.class);
            mContext.startActivity(i);
        }
    }

    /**
     * 游戏中心2
     *
     * @param url
     * @param slide               是否支持滑动
     * @param showTitle           是否显示标题栏
     * @param isHandleLoadingView 默认是否加载 0加载
     * @param orientation         屏幕方向
     * @param isShowStatusBar     是否沉浸式状态栏
     * @param colorStatusBar      状态栏颜色
     * @param statusBarAlpha      沉浸式通知栏透明度
     * @param openSnapClose       页面配置支持侧滑返回
     */
    public void startGame2(String url, int slide, int showTitle, int isHandleLoadingView, int orientation, int isShowStatusBar, String colorStatusBar, int statusBarAlpha, int openSnapClose) {
        if (!TextUtils.isEmpty(url)) {
            WebViewParams webViewParams = WebViewParams.newBuilder().withTitle("").withUrl(url).withIsHandleLoadingView(isHandleLoadingView == 0)
                    .withIgnoreNight(true).withShowTitleBar(showTitle == 1)
                    .withIsImmersive(isShowStatusBar == 1)
                    .withRefresh(slide == 0 ? true : false).build();
            Intent i = WebViewActivity.getIntent(mContext, webViewParams);
            i.putExtra("scrollEnabled", slide);
            i.putExtra("orientation", orientation);
            //添加支持状态栏透明度颜色设置
            i.putExtra(GameProtocol.STATUS_BAR_ALAHA, statusBarAlpha);
            i.putExtra(GameProtocol.STATUS_BAR_COLOR, colorStatusBar);
            i.putExtra(GameProtocol.OPEN_SNAP_CLOSE, openSnapClose);
            i.putExtra("Bundle", WebViewActivity.getIntent(mContext, webViewParams).getExtras());
            i.setClass(mContext, AdWebGameCenterActivity.class);
            mContext.startActivity(i);
        }
    }

    /**
     * Protocol跳转
     */
    public void launch(int type, String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                CRModel model = new JsonParser<>(CRModel.class).parse(data);
                if (model != null) {
                    final Activity activity = getActivity();
                    if (type == 1) {// 拨打电话
                        // 点击打电话
                        CRController.getInstance().postStatics(model,
                                ACTION.CALL_PHONE);
                        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(activity,
                                "提醒",
                                activity.getString(R.string.call_phone_desc)
                                        + model.telephone);
                        callPhoneDialog.initData(model).show();
                    } else if (type == 2) {// 视频
                        AdDetailVideoActivity.luanchActivity(activity, model, 0, 0);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
