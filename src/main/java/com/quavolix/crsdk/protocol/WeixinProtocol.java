package com.quavolix.crsdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.app.common.config.CommonAppConfig;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.protocol.ProtocolWebBaseImp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信中台调至协议
 */
public class WeixinProtocol extends ProtocolWebBaseImp {

    public static final String WX_PROTOCOL = "/weixin/invokeMiniprogram";

    private Context mContext = AppContextHolder.getContext();

    /**
     * 跳转到小程序
     */
    public void invokeMiniProgram(String userName, String path) {
        if (TextUtils.isEmpty(userName)) return;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, CommonAppConfig.getInstance().getWX_APP_ID());
        if (wxApi.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;  // 填小程序原始id
            if (path != null) {
                req.path = path;   //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            }
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            wxApi.sendReq(req);
        } else {
            ToastUtils.showToast(mContext, "跳转微信小程序失败，您需要先安装微信app");
        }
    }
}
