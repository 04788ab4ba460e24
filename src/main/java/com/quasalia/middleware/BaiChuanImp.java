/*
 * Decides whether a tapped product can be shown in the Taobao or Tmall client and, if so, opens
 * its detail page through TaobaoUtil.showTaobaoDetail4Url. The data is a Recommand or a BottomTip,
 * and its mall identifier first picks the client: tmall when TaobaoUtil says Tmall can be woken,
 * otherwise taobao if it is installed, otherwise the method returns false. Each data type then
 * applies its own product-type rules. False means a rule rejected the item, no client is
 * available, or an exception occurred. True covers every other path, including a Recommand whose
 * product type isn't zhekou, where nothing is opened.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.PersonMatchOrderUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.summer.Protocol;

@Protocol("BaiChuanFunction")
public class BaiChuanImp {

    /**
     * 执行打开百川商家详情页
     *
     * @param context 上下文
     * @param data    数据Object， 使用方需要传入具体的数据类型  Recommand 或者 BottomTip
     * @return true:有权限或需要执行打开百川， false：不能打开百川
     */
    public boolean showTaobaoDetail(Activity context, Object data) {
        try {
            // sourceMall stays null for null data or any other type, and isWakenTmallClient then
            // receives null.
            String sourceMall = null;
            String pId;
            String clientType;
            if (data != null) {
                if (data instanceof Recommand) {
                    sourceMall = ((Recommand) data).getMallIdentifier();
                    //根据不同的SourceMall值，判断开tmall还是taobao
                } else if (data instanceof BottomTip) {
                    BottomTip tip = (BottomTip) data;
                    sourceMall = tip.getNewDataSource() ? tip.getMallIdentifier() : tip.getSourceMall();
                }
            }
            // The client check runs before the type check. Null or unrecognised data returns false
            // here when Taobao is missing, and otherwise reaches the final else, which also
            // returns false.
            if (TaobaoUtil.getInstance().isWakenTmallClient(context, sourceMall)) {
                clientType = "tmall";
            } else {
                if (!TaobaoUtil.getInstance().checkIsInstallTb(context)) {
                    LogUtil.debug("isTaobaoInstall:" + "false");
                    return false;
                } else {
                    clientType = "taobao";
                }
            }
            if(data != null && data instanceof Recommand) {
                Recommand ga_info = (Recommand) data;
                boolean isTbsourcemall = TaobaoUtil.getInstance().isTbOrTmall(ga_info.getMallIdentifier());
                String productType = ga_info.getProductType();
                String link = ga_info.getAppPromotionUrl();
                // The click is reported before the product-type checks, so items that are rejected
                // are still counted.
                PersonMatchOrderUtil.reportClick(context, ga_info);
                // chaogaofan, lingquanjian and quasalia products never open here. Neither does
                // anything whose mall fails isTbOrTmall.
                if ("chaogaofan".equals(productType)) {// 超高返省略
                    return false;
                } else if ("lingquanjian".equals(productType)) { // 领券减省略
                    return false;
                } else if ("quasalia".equals(productType)) {
                    if (TextFormatUtils.isValidText(link) && link.contains("m.quasalia.com/quasalia/tdjconver")) {
                    }
                    return false;
                } else if(!isTbsourcemall){
                    return false;
                }
                // A Recommand uses its own module type, while the BottomTip branch always uses 5.
                int nType = ga_info.getModuleType();
                pId = ga_info.getPid();
                // The pid passed on is the one TaobaoUtil.getPid returns for this module type and
                // raw pid.
                pId = TaobaoUtil.getInstance().getPid(nType, pId);
                TaobaoUtil.getInstance()
                        .isNeedIdWithPid();
                ga_info.getIsGaoYong();
                String taobaoId = ga_info.getMallProductID();
                String channelID = ga_info.getChannelCode();
                // Only zhekou items are opened; any other type that passed the checks above
                // returns true without opening anything.
                if ("zhekou".equals(productType)) {
                    TaobaoUtil.getInstance().setClientType(clientType);
                    TaobaoUtil.getInstance().showTaobaoDetail4Url(context, link, pId,
                            channelID, taobaoId, nType,
                            false, productType, ga_info.getGaRoute());
                }

            }else if(data != null && data instanceof  BottomTip){
                BottomTip bottomTip = (BottomTip) data;
                String url;
                String productType;
                boolean isPrmotionUrl;
                // The new and old data sources keep the url and mall in different fields.
                // sourceMall is set here again from the same field the client type was chosen
                // from.
                if (bottomTip.getNewDataSource()) {// 新数据源
                    url = bottomTip.getAppPromotionUrl();
                    sourceMall = bottomTip.getMallIdentifier();
                } else {// 旧数据源
                    url = bottomTip.getLink();
                    sourceMall = bottomTip.getSourceMall();
                }
                // As in the Recommand branch, the click is reported before any rejection rule
                // runs.
                PersonMatchOrderUtil.reportClick(context, bottomTip);
                pId = bottomTip.getPid();
                // Type 5 is used both for the pid lookup and for the detail call.
                int nType = 5;
                int taobaoType = nType;
                pId = TaobaoUtil.getInstance().getPid(taobaoType, pId);
                productType = bottomTip.getProductType();
                isPrmotionUrl = bottomTip.isActiveTb();
                boolean isTbsourcemall = TaobaoUtil.getInstance().isTbOrTmall(sourceMall);
                // openAppType 1 opens directly and skips both the mall check and the product-type
                // rules; taobaoId falls back to the tip's ID when tbid is invalid.
                if (bottomTip.getOpenAppType() == 1) { //根据类型决定是否直接打开第三方app
                    String taobaoId = bottomTip.getTbid();
                    if (!TextFormatUtils.isValidText(taobaoId)) {
                        taobaoId = bottomTip.getID();
                    }
                    TaobaoUtil.getInstance().setClientType(clientType);
                    TaobaoUtil.getInstance().showTaobaoDetail4Url(context, url, pId, bottomTip.getChannel(),
                            taobaoId, nType, false, productType, bottomTip.getGaRoute());
                } else if (TextFormatUtils.isValidText(productType)) {
                    if(!isTbsourcemall) {
                        return false;
                    } else if ("quasalia".equals(productType) || "putongfan".equals(productType) || "chaogaofan".equals(productType)) {
                        return false;
                    } else if ("lingquanjian".equals(productType)) {
                        return false;
                    }
                    TaobaoUtil.getInstance().isNeedIdWithPid();
                    bottomTip.getIsGaoYong();
                    String taobaoId = bottomTip.getTbid();
                    String channel = bottomTip.getChannel();
                    if ("zhekou".equals(productType)) { //打开详情
                        TaobaoUtil.getInstance().setClientType(clientType);
                        if (TextFormatUtils.isValidText(url)) {
                            TaobaoUtil.getInstance().showTaobaoDetail4Url(context, url, pId, channel, taobaoId, nType,
                                    false, productType, bottomTip.getGaRoute());
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    //如果isActiveTb是true，就走百川逻辑
                    if (isPrmotionUrl) {
                        // Uses the same tbid-to-ID fallback as the openAppType 1 path, and the url
                        // is passed without a validity check.
                        String taobaoId = bottomTip.getTbid();

                        if (!TextFormatUtils.isValidText(taobaoId)) {
                            taobaoId = bottomTip.getID();
                        }
                        TaobaoUtil.getInstance().setClientType(clientType);
                        TaobaoUtil.getInstance().showTaobaoDetail4Url(context, url, pId, bottomTip.getChannel(), taobaoId, nType,
                                false, productType, bottomTip.getGaRoute());
                    }else{
                        return false;
                    }
                }
            } else {
                return false;
            }
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
        // Reached after a detail page was opened, or after a non-zhekou Recommand passed the
        // checks.
        return true;
    }
}
