/*
 * Intercepts routing for the single path given at construction. Login, bind-phone, share,
 * message-detail and mall routes are handled here by starting a screen or sending a share, and for
 * those interceptor returns true; web, user-info and unknown paths return false. The RouteResult
 * supplies an Intent or JSON data, and context is read from FrameworkApplication once in the
 * constructor. The openingMall flag stops the mall route from re-entering itself.
 */
package com.quasalia.aspect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.quasalia.ui.account.activity.SMSAndAccountLoginActivity;
import com.quasalia.ui.login.BindPhoneController;
import com.quasalia.ui.message.activity.MessageDetailActivity;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.library.util.LogUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.dilutions.data.RouteResult;
import com.oblatia.dilutions.interfaces.DilutionsPathInterceptor;
import com.oblatia.dilutions.util.DilutionsUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.meetyouwatcher.PageWatcher;

/**
 * 协议
 */
public class DilutionsProtocolInterceptor extends DilutionsPathInterceptor {
    String TAG = this.getClass().getSimpleName();
    private Context context;
    BindPhoneController helper;


    public static final String PATH_WEB = "/web";
    public static final String PATH_LOGIN = "/login";
    public static final String PATH_USER_INFO = "/userInfo/get";
    public static final String PATH_BIND_PHONE = "/bind/phone";
    public static final String PATH_SHARE = "/share/do";  //  分享
    public static final String PATH_MESSAGE_DETAIL = "/message/list/detail";


    String path;
    private boolean openingMall;

    public DilutionsProtocolInterceptor(String path) {
        this.path = path;
        this.context = FrameworkApplication.getContext();
        this.helper = new BindPhoneController();
    }

    private void jumpToComeFrom() {
        try{
            Activity mActivity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
            if(mActivity!=null){
                // With a current Activity, bind-phone opens for result with request code 601;
                // without one, it falls back to the context-based call.
                RouteUtil.openBindPhoneForResult(mActivity,601,"come_from","com_from_value_protocol");
            }else{
                RouteUtil.openBindPhone(context,"come_from","com_from_value_protocol");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    private void handleShare(RouteResult data) {
        try {
            String extrasJson = null;
            // The toString of the route data is parsed as JSON; null data or an empty string ends
            // the share with nothing sent.
            if (data != null&&data.getData()!=null) {
                extrasJson = data.getData().toString();
            }
            if(StringUtils.isEmpty(extrasJson)){
                //为空不处理
                return;
            }

            JSONObject presentJson = DilutionsUtil.parseJsonObject(extrasJson);
            // getInteger returns a boxed Integer, so a missing "type" or "isFromWebView" key fails
            // on unboxing and is caught below, and nothing is sent.
            final int shareType = presentJson.getInteger("type");
            final int isFromWebView = presentJson.getInteger("isFromWebView");

            int fhShareType = ShareSdkUtils.getInstance().getMY2FHShareType(shareType);
            // A result of -1 from getMY2FHShareType means the type has no mapping, so no share is
            // sent.
            if(fhShareType != -1){
                ShareSdkUtils.getInstance().sendShare(ShareSdkUtils.getInstance().transform2Share(presentJson), fhShareType, new ShareSdkUtils.ISendCallBack() {
                    @Override
                    public void message(String resultMessage, int isShowToast,Throwable error,String exception) {
                        ToastUtil.getInstance(AppContextHolder.getContext()).showShort(resultMessage);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean interceptor(RouteResult result) {
        LogUtil.log(TAG + "==>data:" + (result == null ? "" : result.toString()));
        if (PATH_WEB.equals(path)) {  //webview
            return false;
        } else if (PATH_LOGIN.equals(path)) {   //登录
            Intent intent = new Intent(context, SMSAndAccountLoginActivity.class);
            // When the route carries an Intent, it is retargeted to the login screen and reused so
            // its extras carry over; otherwise a fresh Intent is used.
            if (result != null && result.getIntent() != null) {
                result.getIntent().setClass(context, SMSAndAccountLoginActivity.class);
                intent = result.getIntent();
            }
            intent.putExtra("from_protocol", true);
            // NEW_TASK lets startActivity run from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }else if (PATH_USER_INFO.equals(path)) {  //获取用户信息
            return false;
        }else if (PATH_BIND_PHONE.equals(path)){
            jumpToComeFrom();
            return true;
        }else if(PATH_SHARE.equals(path)){
            // The share is sent here, so the route stops: its handler would share a second time.
            handleShare(result);
            return true;
        }else if(PATH_MESSAGE_DETAIL.endsWith(path)){
            if(result != null && result.getIntent() != null){
                result.getIntent().setClass(context, MessageDetailActivity.class);
                Intent intent = result.getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }else {
                return false;
            }
        } else if ("/native/mall".equals(path)) {
            String extrasJson = null;
            if (result != null&&result.getData()!=null) {
                extrasJson = result.getData().toString();
            }
            if(StringUtils.isEmpty(extrasJson) || openingMall){
                //为空不处理
                // The handler opens the store screen through this same route, which then passes.
                return false;
            }
            // The flag stays set while openMallList runs and is cleared in finally, so an
            // exception still resets it before propagating to the caller.
            openingMall = true;
            try {
                TurnChain.openMallList(extrasJson,null);
            } finally {
                openingMall = false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int level() {
        return 10;
    }
}
