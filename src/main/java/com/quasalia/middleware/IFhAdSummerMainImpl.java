/*
 * Decides ad-related gates for a protocol. Ad SDK initialisation needs both a local privacy policy
 * version at least as high as the configured one and no pending privacy prompt. The hot splash is
 * allowed only when the search dialog is judged unlikely, and that judgement rests purely on
 * network availability reported by GuessSearchManager.
 */
package com.quasalia.middleware;

import com.quasalia.controllers.PrivacyStateController;
import com.quasalia.fhad.config.model.FhAdConfigModel;
import com.quasalia.fhad.controller.FhAdController;
import com.talvotix.db.PrivacyDTOController;
import com.syrora.ui.guesslike.GuessSearchManager;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.sdk.core.StringUtils;

@Protocol("IFhAdSummerMainInterface")
public class IFhAdSummerMainImpl {

    /**
     * 是否允许初始化广告sdk
     *
     * @return
     */
    public boolean isAllowInitAd() {
        boolean isCanInitAd = false;
        //本地政策版本>=配置的政策版本时  允许初始化第三方广告
        try {
            int isAllowInitAdVersion = 0;
            // With a local version of 2 and a configured "3", the check 2 >= 3 fails and ads stay
            // off; with no configured version the threshold is 1, so any local version of 1 or
            // higher passes.
            int localPrivacyPolicyVersion = PrivacyDTOController.getPrivacyPolicyLocalVersion();
            FhAdConfigModel configModel = FhAdController.Companion.getInstance().getConfigModel();
            if (configModel != null && configModel.getData() != null && StringUtils.isNotEmpty(configModel.getData().getPolicyVersion())){
                // A non-numeric policy version throws NumberFormatException, which the catch below
                // turns into a denial.
                isAllowInitAdVersion = Integer.parseInt(configModel.getData().getPolicyVersion());
            } else {
                //默认版本是1
                isAllowInitAdVersion = 1;
            }
            //如果本地版本号大于或者等于配置数版本号，允许初始化第三方广告
            if (localPrivacyPolicyVersion >= isAllowInitAdVersion){
                isCanInitAd = true;
            } else {
                isCanInitAd = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isCanInitAd = false;
        }

        //shouldShowPrivacy:true是需要弹框，false是不需要
        boolean isHasShowPrivacy = !PrivacyStateController.shouldShowPrivacy();
        //如果需要弹出隐私提示框，不能初始化AdSDK
        return isCanInitAd && isHasShowPrivacy;
    }

    /**
     * 当前是否允许显示热启开屏
     *
     * @return
     */
    public boolean isAllowShowHotSplash() {
        // Exact negation of isMayBeShowSearchDialog: when no network is available, the splash may
        // show.
        return !isMayBeShowSearchDialog();
    }

    /**
     * 当前是否大概率可能会弹窗
     *
     * @return
     */
    public boolean isMayBeShowSearchDialog() {
        return GuessSearchManager.getInstance().isNetworkAvailable();
    }

}
