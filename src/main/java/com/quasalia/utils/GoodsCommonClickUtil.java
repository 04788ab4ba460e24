/*
 * Routes a click on a Recommand item to a native page, a web view or a link-conversion path,
 * chosen by its openNativeType. Types 2 and 3 first check login, then ask the server about a red
 * bag for the pay price. Success or failure of that request only resets isRedBag to "0" before the
 * base class's tb jump runs. dealOpenNativeType3, which type 2 also reaches, goes on only when
 * isWakenAliClient agrees. It then calls jumpTljLogic, which may convert the item through
 * convertTlj and show a confirm dialog. Otherwise the link goes through converToLinkTb and opens
 * with openTbWithWeb, and dialog exposure and button clicks are uploaded as statistics.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;

import com.quasalia.base.BaseClickUtil;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.RedBagInfoEntity;
import com.quasalia.entity.SearchResultData;
import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.entity.PromotionTljEntity;
import com.talvotix.http.FhRequestParams;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.talvotix.view.dialog.GeneralDialog;
import com.talvotix.view.dialog.listener.OnDialogListener;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.app.common.util.StringUtils;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 商品点击跳转处理
 */

public class GoodsCommonClickUtil extends BaseClickUtil<Recommand> {

    /**
     * Prefix for every LogUtil.d message in this class; it is an instance field, so each instance
     * holds its own copy.
     */
    private String TAG = "GoodsCommonClickUtil";

    public GoodsCommonClickUtil(Activity mActivity) {
        super(mActivity);
    }

    /**
     * A null item does nothing. For example, openNativeType 3 takes the same path as 2, while 0 or
     * any value above 5 falls to dealOpenNativeTypeDef with the item's redirect url.
     */
    protected void gotoCommonJump(Recommand item) {
        if (item != null) {
            int openNativeType = item.getOpenNativeType();
            switch (openNativeType) {
                case 1:
                    switchToNativeProductActivity(item);
                    break;
                case 2:
                case 3:
                    gotoTbCommonJump(item);
                    break;
                case 4:
                    // Type 4 passes only the redirect url; the second argument is always null
                    // here.
                    dealOpenNativeType4(item.getRedirectUrl(),null);
                    break;
                case 5:
                    gotoCommonWebView(item);
                    break;
                default:
                    dealOpenNativeTypeDef(item,item.getRedirectUrl());
                    break;
            }
        }
    }

    @Override
    protected void dealOpenNativeType2(Recommand item) {
        // Type 2 and type 3 share one body, so a change to dealOpenNativeType3 changes both.
        dealOpenNativeType3(item);
    }

    @Override
    protected void dealOpenNativeType3(Recommand item) {
        LogUtil.d(TAG+"==>dealOpenNativeType3 getMallIdentifier："+item.getMallIdentifier());
        LogUtil.d(TAG+"==>dealOpenNativeType3 getRedirectUrl："+item.getRedirectUrl());
        LogUtil.d(TAG+"==>dealOpenNativeType3 getRedirectMall："+item.getRedirectMall());
        // When isWakenAliClient returns false this method stops here and opens nothing itself.
        boolean isAliClient = isWakenAliClient(item, item.getMallIdentifier());
        if (isAliClient) {
            jumpTljLogic(item,true);
        }
    }

    private void gotoCommonWebView(final Recommand item) {
        if (checkLogin()) {
            // Passes the item's own redirect url and popup info to the base class's three-argument
            // gotoCommonJump.
            gotoCommonJump(item, item.getRedirectUrl(), item.getPopupInfo());
        } else {
            // Without a login the item goes to the login screen and no jump happens now.
            switchToLoginActivity(item);
        }
    }

    private void gotoTbCommonJump(final Recommand item) {
        if (checkLogin()) {
            // Both callbacks end in the same base gotoTbCommonJump call with the same arguments,
            // so the jump runs whether the red bag request succeeds, fails or is skipped.
            showRedBagDialog(item.getPayPrice(), new RequestCallBack() {
                @Override
                public void onFail() {
                    item.setIsRedBag("0");
                    gotoTbCommonJump(item, item.getOpenNativeType(), item.getRedirectUrl(),
                            item.getFHRelationTransferUrl(), item.getPopupInfo());
                }

                @Override
                public void onSuccess(String response) {
                    item.setIsRedBag("0");
                    // A body that is not JSON skips parsing, and the jump below still runs.
                    if (JsonUtil.isJson(response)) {
                        RedBagInfoEntity entity = JsonUtil.fromJson(response, RedBagInfoEntity.class);
                        if (entity != null && entity.getData() != null) {
                            RedBagInfoEntity.DataBean dataBean = entity.getData();
                            if (dataBean != null) {
                                dataBean.getRedBagInfo();
                            }
                        }
                    }
                    // Reads openNativeType, redirect url, transfer url and popup info from the
                    // item at callback time, after isRedBag was set to "0".
                    gotoTbCommonJump(item,item.getOpenNativeType(),item.getRedirectUrl(),item.getFHRelationTransferUrl(),item.getPopupInfo());
                }
            });
        } else {
            switchToLoginActivity(item);
        }
    }

    @Override
    protected void personMatchOrder(Recommand model) {
        // Hands the clicked model to PersonMatchOrderUtil.reportClick with this activity.
        PersonMatchOrderUtil.reportClick(mActivity, model);
    }

    /**
     * 是否红包
     */
    @Override
    protected void setIsRedBag(Recommand item, String isRedBag) {
        if (item != null) {
            // A null item is ignored, so a base-class call with no item changes nothing.
            item.setIsRedBag(isRedBag);
        }
    }

    @Override
    protected void setRedirectUrl(Recommand item, String url) {
        if (item != null) {
            item.setRedirectUrl(url);
        }
    }

    /**
     * 淘宝天猫跳转
     */
    private void openTbWithWeb(Recommand item, boolean isNative, String web, boolean isSubmitMall, String gaRoute) {
        // isNative true sends the url through the one-argument dealOpenNativeTypeDef. The outbound
        // post runs only when isSubmitMall is set and redirectMall is not empty. isNative false
        // opens the url with TaobaoUtil.showTbDetailUrl.
        if (isNative) {
            dealOpenNativeTypeDef(web);
            if (isSubmitMall && EmptyCheckUtil.isNotEmpty(item.getRedirectMall())) {
                new OutboundUtil().postInfo(gaRoute);
            }
        }else {
            TaobaoUtil.getInstance().showTbDetailUrl(mActivity, web, gaRoute);
        }
        // Runs after either branch, so the mall click is submitted whenever isSubmitMall is true.
        if (isSubmitMall) {
            FloatViewClickUtil.getInstance().submitClickEvent(mActivity, item.getRedirectMall());
        }
    }

    /**
     * 获取红包信息
     * @param payPrice
     * @param callBack
     */
    private void showRedBagDialog(String payPrice, final RequestCallBack callBack) {
        boolean isNetConnected = NetUtil.isNetworkAvailable(mActivity);
        // With no network or an empty payPrice, no request is sent and onFail fires at once. For
        // example, payPrice "" goes straight to onFail, and the caller's jump still runs.
        if (isNetConnected && EmptyCheckUtil.isNotEmpty(payPrice)) {
            RequestParams params = new RequestParams();
            params.put("payPrice", payPrice);
            HttpClientUtil.getInstance().get(mActivity, QuasaliaApiUrls.getInstance2().getRedBagConvert(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // An empty body counts as failure even with a success status.
                    if (StringCheckUtil.isBytesNotEmpty(responseBody)) {
                        if (callBack != null) {
                            // Decodes the body with the platform default charset.
                            String response = new String(responseBody);
                            callBack.onSuccess(response);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onFail();
            }
        }
    }

    public void jumpTljLogic(final Recommand item,final boolean isOpenWeb) {
        LogUtil.d(TAG+"==>jumpTljLogic getTargetType:"+item.getTargetType());
        // purchaseType 1 first converts through convertTlj; the lambda receives the resulting
        // entity, which may be null.
        if (item.getPurchaseType() == 1) {//淘礼金
            convertTlj(item, entity -> handleTljConvertResult(item, isOpenWeb,entity));
        } else {
            // Every other purchaseType skips that conversion and converts the redirect url
            // directly.
            openTbWithConvertLink(item, isOpenWeb);
        }
    }

    private void handleTljConvertResult(Recommand item,boolean isWebView,PromotionTljEntity entity){
        // A null entity falls back to the plain convert path with no dialog.
        if (entity != null) {
            int promptTitleFlag = entity.getPromptTitleFlag();
            String url = entity.getUrl();
            String promptTitle = entity.getPromptTitle();
            // A valid url overwrites both appPromotionUrl and redirectUrl, so the dialog's right
            // button and openTbWithConvertLink read the new link.
            if (StringCheckUtil.isValidText(url)) {
                item.setAppPromotionUrl(url);
                item.setRedirectUrl(url);
            }
            // Flag 1 shows the dialog instead of opening. The link then opens only if the user
            // presses the right button and the prompt title is not empty.
            if (promptTitleFlag == 1) {
                showTljAffirmDialog(promptTitle,item,entity.getCreateFailReson());
            } else {
                openTbWithConvertLink(item,isWebView);
            }
        }else{
            openTbWithConvertLink(item,isWebView);
        }
    }

    public void openTbWithConvertLink(final Recommand item, final boolean isWebView){
        final String originLink = item.getRedirectUrl();
        LogUtil.d(TAG+"==>openTbWithConvertLink redirectUrl:"+originLink);
        // Both the submit decision and dealSpecialLink are computed from the original redirect
        // url.
        final boolean submitMallClick = isOpenCommonWeb(originLink);
        final String convertUrl = dealSpecialLink(originLink);
        FhRequestParams requestParams = null;
        // Only SearchResultData.ResultBean items send extra url params; other items pass null
        // request params.
        if (item instanceof SearchResultData.ResultBean) {
            requestParams = new FhRequestParams();
            requestParams.setUrlParamGetExtend(((SearchResultData.ResultBean) item).getConvertLinkAppendParam());
        }
        // The converted url, gaRoute and idKey arrive in the lambda and are handed to
        // openTbByConvertedLink with the flags computed above.
        converToLinkTb(convertUrl, item.getProductId(), item.getPid(),
                (url, gaRoute, idKey) -> openTbByConvertedLink(item,submitMallClick,isWebView,convertUrl,url,gaRoute,idKey),
                requestParams);
    }

    private void openTbByConvertedLink(Recommand model,boolean isNative,boolean isSubmitClick, String convertingUrl, String amcLink, String gaRoute, String idKey){
        // A non-empty converted link is preferred. When it is empty, the pre-conversion url is
        // used if valid, and if neither is usable nothing opens.
        if (EmptyCheckUtil.isNotEmpty(amcLink)) {
            LogUtil.d(TAG + "==>openTbWithConvertLink");
            // An empty idKey falls back to the model's own gaRoute. For example, idKey "" sends
            // model.getGaRoute() as the route.
            openTbWithWeb(model, isNative, amcLink, isSubmitClick, StringUtils.isEmpty(idKey)?model.getGaRoute():idKey);
        } else {//转链失败，使用原链接
            LogUtil.d(TAG+"==>openTbWithConvertLink showTaobao4pid");
            if (model != null && StringCheckUtil.isValidText(convertingUrl)) {
                openTbWithWeb(model, isNative,convertingUrl, isSubmitClick, StringUtils.isEmpty(idKey)?model.getGaRoute():idKey);
            }
        }
    }

    public void showTljAffirmDialog(String message,final Recommand item,final String butieFlag){
        // An empty or null message returns with no dialog and no exposure event.
        if(!EmptyCheckUtil.isNotEmpty(message)){
            return;
        }
        try {
            OnDialogListener onDialogListener = new OnDialogListener() {
                @Override
                public void onLeftClick(Dialog dialog, int id) {
                    // The left button only logs handle "0" and closes; nothing opens.
                    uploadTljAffirmDialogEvent(butieFlag,item, StatsTracker.clickAction,"0");
                    dialog.dismiss();
                }

                @Override
                public void onRightClick(Dialog dialog, int id) {
                    // Opens the item's current redirect url through the non-native branch with
                    // submit on and a null route, then logs handle "1".
                    openTbWithWeb(item,false,item.getRedirectUrl(), true, null);
                    uploadTljAffirmDialogEvent(butieFlag,item, StatsTracker.clickAction,"1");
                    dialog.dismiss();
                }
            };
            Dialog dialog = new GeneralDialog.Builder(mActivity).setContent(message)
                    .setLeftBtnText("取消")
                    .setRightBtnText("前往").setOnDialogListener(onDialogListener).build();
            dialog.show();
            // The exposure event passes a null handle, so uploadTljAffirmDialogEvent leaves the
            // handle key out.
            uploadTljAffirmDialogEvent(butieFlag,item, StatsTracker.exposureAction,null);
        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed and swallowed, so the
            // click ends silently.
            e.printStackTrace();
        }
    }

    private void uploadTljAffirmDialogEvent(String butieFlag,Recommand item,String action,String sureclick){
        // For example, butieFlag "1", click action and sureclick "1" give action, position
        // "home_source", label "home_source_butie0", the item fields and handle "1".
        HashMap<String,Object> build = new HashMap<>();
        build.put(UploadStatisticsUtil.PARAM_ACTION,action);
        build.put(UploadStatisticsUtil.PARAM_POSITION,"home_source");
        if(EmptyCheckUtil.isNotEmpty(butieFlag)){
            String label = "";
            // Only "1" gives label home_source_butie0; any other non-empty flag gives
            // home_source_butie1, and an empty flag leaves the label out.
            if("1".equals(butieFlag)){
                label = "home_source_butie0";
            }else{
                label = "home_source_butie1";
            }
            build.put(UploadStatisticsUtil.PARAM_LABEL,label);
        }
        if(item!=null) {
            build.put("productid", item.getMallProductID());
            build.put("itemid", item.getID());
            build.put(UploadStatisticsUtil.PARAM_TYPE, item.getTargetType());
        }
        if(EmptyCheckUtil.isNotEmpty(sureclick)) {
            build.put(UploadStatisticsUtil.PARAM_HANDLE, sureclick);
        }
        UploadStatisticsUtil.getInstance().uploadStatisticsData(build);
    }

}
