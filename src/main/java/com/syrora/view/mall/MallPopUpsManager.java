/*
 * Turns a mall lookup into popup content and hands it to a caller, while inheriting per-activity
 * popup storage and display from BasePopUpsManager. requestMallInfo builds a request map with four
 * fields and sends it through FhApiRequestManager. On a reply it maps the returned MallEntity to a
 * PopupInfo with toPopupInfo and passes that to the listener; on failure the listener gets null.
 * The constructor is private, so callers reach the object only through getInstance.
 */
package com.syrora.view.mall;

import android.app.Activity;
import android.content.Intent;

import com.talvotix.entity.PopupInfo;
import com.talvotix.http.ResponseListener;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallInfo;
import com.syrora.http.FhApiRequestManager;
import com.syrora.view.popups.base.BasePopUpsManager;
import com.syrora.view.popups.listener.IGetPopupsInfoListener;
import com.library.util.EmptyCheckUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallPopUpsManager extends BasePopUpsManager {

    private static volatile MallPopUpsManager instance;
    private MallPopUpsManager() {
    }
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static MallPopUpsManager getInstance(){
        if (instance == null) {
            instance = new MallPopUpsManager();
        }
        return instance;
    }

    /**
     * Copies the logo URL and the two caption texts with their color strings. A null entity yields
     * null, so listeners must handle a null result after a successful reply as well as after a
     * failure.
     */
    public static PopupInfo toPopupInfo(MallEntity mallEntity) {
        PopupInfo popUpsEntity = null;
        if (mallEntity != null) {
            popUpsEntity = new PopupInfo();
            popUpsEntity.setIcon(mallEntity.getLogoUrl());
            popUpsEntity.setPlanGoSubText(mallEntity.getModalFanDesc());
            popUpsEntity.setPlanGoSubTextColor(mallEntity.getModalFanDescColor());
            popUpsEntity.setPlanGoText(mallEntity.getModalGoDesc());
            popUpsEntity.setPlanGoTextColor(mallEntity.getModalGoDescColor());
        }
        return popUpsEntity;
    }

    public void requestMallInfo(String shopNick,
                                    String reservePriceStr,
                                    String rebateAmountStr,
                                    String platformType,
                                    final IGetPopupsInfoListener<PopupInfo> listener
    ){
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Each null or empty argument is sent as an empty string, so all four keys are always
        // present in the request map.
        if (!EmptyCheckUtil.isNotEmpty(shopNick)){
            shopNick = "";
        }
        paramsMap.put("shop_nick", shopNick);

        if (!EmptyCheckUtil.isNotEmpty(reservePriceStr)){
            reservePriceStr = "";
        }
        paramsMap.put("reserve_price_str", reservePriceStr);
        if (!EmptyCheckUtil.isNotEmpty(rebateAmountStr)){
            rebateAmountStr = "";
        }
        paramsMap.put("rebate_amount_str", rebateAmountStr);
        if (!EmptyCheckUtil.isNotEmpty(platformType)){
            platformType = "";
        }
        paramsMap.put("platform_type", platformType);
        FhApiRequestManager.getSharedInstance().getMallInfoByParams(paramsMap, new ResponseListener<MallInfo>() {
            @Override
            public void onSuccess(MallInfo result) {
                // The request is sent even when the listener is null; its result is then simply
                // discarded.
                if (listener != null) {
                    MallEntity data =  result.getData();
                    listener.result(toPopupInfo(data));
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (listener != null) {
                    listener.result(null);
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public boolean onEventMainThread(Activity activity, Map<String, Object> params) {
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

}
