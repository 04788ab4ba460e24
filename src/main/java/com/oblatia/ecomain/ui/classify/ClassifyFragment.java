/*
 * Embeds the React Native "GoodsCategory" screen through the base react fragment: it titles the
 * page, sends the title bar's back button through the activity's back handling, and builds the
 * launch bundle. That bundle carries page, app id, environment and bottom tab height twice, once
 * as flat strings and again nested under "nativeProps", plus an empty "nativeParams" bundle.
 */
package com.oblatia.ecomain.ui.classify;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quavolix.android.react.utils.ColorUtils;
import com.oblatia.app.common.config.AppConfigManager;
import com.oblatia.ecobase.react.EcoBaseReactFragment;
import com.oblatia.ecobase.utils.EcoEnvUtils;
import com.oblatia.ecomain.R;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.ScreenUtils;

public class ClassifyFragment extends EcoBaseReactFragment {

    @Override
    public String getModuleName() {
        return "GoodsCategory";
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBarCommon.setTitle(R.string.classify);
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
            // Going through the activity lets ClassifyActivity.onBackPressed run, which also calls
            // onClose on this fragment.
            @Override
            public void onClick(View v) {
                // 点击导航栏“返回”按钮事件
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public Bundle getReactBundle() {
        Bundle bundle = new Bundle();
        int tabBarHeight = ScreenUtils.getNavHeight(getActivity());
        Log.d(getClass().getSimpleName(), "getReactBundle  navHeight = " + tabBarHeight);
        // A reported height of 0 falls back to 49, so the screen always gets a nonzero tabHeight,
        // sent as text such as "49".
        if (tabBarHeight == 0) {
            tabBarHeight = 49;// 底tab的高度
        }
        bundle.putString("page", "GoodsCategory");
        bundle.putString("appId", AppConfigManager.getInstance().getApp_id());
        bundle.putString("env", EcoEnvUtils.getEnv());
        bundle.putString("tabHeight", String.valueOf(tabBarHeight));
        // If building the nested bundles throws, the error is logged and the bundle is still
        // returned with the four flat strings already in it.
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("page", "GoodsCategory");
            paramsJson.put("appId", AppConfigManager.getInstance().getApp_id());
            paramsJson.put("env", EcoEnvUtils.getEnv());
            paramsJson.put("tabHeight", String.valueOf(tabBarHeight));
            bundle.putBundle("nativeProps", ColorUtils.toBundle(paramsJson));
            bundle.putBundle("nativeParams", ColorUtils.toBundle(new JSONObject()));
        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), e);
        }

        return bundle;
    }

}
