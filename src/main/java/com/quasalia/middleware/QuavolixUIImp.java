/*
 * Implements the framework's IUI protocol. Privacy acceptance combines Session's first-launch flag
 * with the application's accept flag. Fonts map bold to the medium and normal to the regular
 * typeface from FontManager, and getUserInfo assembles a map of user and channel fields. The
 * remaining methods return an empty string, null or false, or have empty bodies.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.graphics.Typeface;

import com.quasalia.QuasaliaApplication;
import com.talvotix.utils.Session;
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.ui.protocol.IUI;
import com.oblatia.framework.util.ChannelUtil;

import app.weight.FontManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供的基础ui服务，如常规的用户信息，常规事件，app信息，地理信息等
 *
 */
@Protocol("IUIFunction")
public class QuavolixUIImp implements IUI {

    @Override
    public boolean isAcceptedPrivancy() {
        // Accepted when this is not the first launch, or when QuasaliaApplication.isAcceptPolicy
        // is set; only a first launch without that flag gives false.
        if (!Session.getInstance().isFirstLaunch() || QuasaliaApplication.isAcceptPolicy){
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Typeface getBoldTypeface() {
        // Bold requests are served with the medium weight from FontManager.
        return FontManager.getInstance().getMediumTypeface();
    }

    @Override
    public Typeface getNormalTypeface() {
        return FontManager.getInstance().getRegularTypeface();
    }

    @Override
    public String getTbUserId() {
        return "";
    }

    /**
     * 用户信息
     *
     * @return
     */
    @Override
    public Map<String, Object> getUserInfo() {
        // Values are read fresh on each call, and each of four fields builds its own Session via
        // newInstance. The result is a new mutable HashMap that the caller may change without
        // affecting this class.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", Session.newInstance(FrameworkApplication.getContext()).getMYUserId());
        hashMap.put("nickName", Session.newInstance(FrameworkApplication.getContext()).getMYNickName());
        hashMap.put("avatar", UserPhotoManager.getInstance().getAvatarUrl(FrameworkApplication.getContext()));
        // channelID comes from getChannelId and myclient from getChannel, two separate ChannelUtil
        // lookups.
        hashMap.put("channelID", ChannelUtil.getChannelId(FrameworkApplication.getContext()));
        hashMap.put("userToken", Session.newInstance(FrameworkApplication.getContext()).getMYAuthentication());
        hashMap.put("hasLogin", Session.newInstance(FrameworkApplication.getContext()).isLogin());
        hashMap.put("myclient", ChannelUtil.getChannel(FrameworkApplication.getContext()));
        return hashMap;
    }


    @Override
    public void jumpToSetHospital() {

    }

    @Override
    public String getRNH5Source(Activity activity) {
        // Returns null rather than an empty string, so callers must check before using the value.
        return null;
    }

    @Override
    public String getCurrentBabyOutStr() {
        return null;
    }

    /**
     * 获取主页面是否显示夜间模式
     */
    @Override
    public boolean getIsNightMode() {
        return false;
    }

    /**
     * 启动获取定位信息
     */
    @Override
    public void startLocation(CommomCallBack commomCallBack) {
        
    }

    /**
     * 获取app信息
     * @return
     */
    @Override
    public Map<String, Object> getAppInfo() {
        // Returns null rather than an empty map, as getOtherInfo also does.
        return null;
    }

    /**
     * 获取other信息
     * @return
     */
    @Override
    public Map<String, Object> getOtherInfo() {
        return null;
    }
}
