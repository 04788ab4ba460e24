/*
 * Routes a promotion's buy and coupon clicks to a jump chosen by the mall it belongs to, using the
 * shared jump and login helpers of GoodsCommonClickUtil. buy and openCoupon are the entry points.
 * buy tags the promotion itself. openCoupon turns a coupon object or a plain URL into a
 * PromotionCoupon, and buyWithOther copies the promotion's fields onto it through convertData.
 * Both paths end in buyJump, which sets an open type from the mall name and hands off to
 * gotoCommonJump, sending the user to the login page first on the branch that requires it.
 */
package com.quasalia.ui.cxdetail;

import android.app.Activity;

import com.quasalia.entity.Recommand;
import com.quasalia.ui.cxdetail.entity.PromotionCoupon;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.utils.GoodsCommonClickUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.entity.PromotionTljEntity;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;

public class PromotionDetailClick extends GoodsCommonClickUtil {
    String TAG = "PromotionDetailClick";
    String openWebTag = "fhopennativeweb=1";
    private Activity mActivity;
    private int mTargetType;

    public PromotionDetailClick(Activity activity, int targetType) {
        super(activity);
        mActivity = activity;
        mTargetType = targetType;
    }

    /**
     * Fills a coupon with the promotion's mall, ids, channel, route and type data so it can travel
     * the same jump path as the promotion; the coupon's own URL becomes both its redirect and app
     * promotion URL. Returns the coupon untouched when cxInfo is null and null when coupon is
     * null, and mutates the passed coupon in place.
     */
    private PromotionCoupon convertData(PromotionEntity cxInfo, PromotionCoupon coupon) {
        if (cxInfo == null) {
            return coupon;
        }
        if (coupon == null) {
            return null;
        }
        coupon.setMallIdentifier(cxInfo.getMall());
        coupon.setRedirectUrl(coupon.getUrl());
        coupon.setAppPromotionUrl(coupon.getUrl());
        coupon.setPid(cxInfo.getPid());
        coupon.setChannelCode(cxInfo.getChannelCode());
        coupon.setFHRelationTransferUrl(cxInfo.getFHRelationTransferUrl());
        // The coupon's own product id wins when it holds valid text, otherwise the promotion's is
        // used: a coupon with "" and a promotion with "123" ends with productId "123" and, below,
        // MallProductID "123".
        if (!TextFormatUtils.isValidText(coupon.getMallProductID())) {
            coupon.setProductId(cxInfo.getMallProductID());
        } else {
            coupon.setProductId(coupon.getMallProductID());
        }
        coupon.setProductType(cxInfo.getProductType());
        if (!TextFormatUtils.isValidText(coupon.getMallProductID())) {
            coupon.setMallProductID(cxInfo.getMallProductID());
        }
        coupon.setID(cxInfo.getID());
        coupon.setTargetType(cxInfo.getTargetType());
        coupon.setInfoType(4);
        coupon.setGaRoute(cxInfo.getGaRoute());
        return coupon;
    }

    /**
     * Prepares the promotion itself as the jump target (mall identifier from its mall, product id
     * from its mall product id, info type 4) before buyJump. cxInfo must be non-null, since it is
     * dereferenced before buyJump's null check.
     */
    public void buy(PromotionEntity cxInfo) {
        cxInfo.setMallIdentifier(cxInfo.getMall());
        cxInfo.setProductId(cxInfo.getMallProductID());
        cxInfo.setInfoType(4);
        buyJump(cxInfo);
    }

    public void buyJump(Recommand cxInfo) {
        if (cxInfo == null) {
            return;
        }
        try {
            // An open type above zero was already chosen for the item, so the mall checks are
            // skipped and that type is used as it stands.
            if (cxInfo.getOpenNativeType() > 0) {
                gotoCommonJump(cxInfo);
                return;
            }
            String mall = cxInfo.getMallIdentifier();
            // Each branch writes the open type onto cxInfo before jumping, so the choice stays on
            // the object for any later call.
            if (TaobaoUtil.getInstance().isTbOrTmall(mall)) {
                cxInfo.setOpenNativeType(3);
                gotoCommonJump(cxInfo);
            } else if (TextFormatUtils.isValidText(mall) && ("360buy".equals(mall) || "京东".equals(mall))) {
                cxInfo.setOpenNativeType(5);
                gotoCommonJump(cxInfo);
            } else if (TextFormatUtils.isValidText(mall) && ("pinduoduo".equals(mall) || mall.contains("拼多多"))) {
                cxInfo.setOpenNativeType(5);
                gotoCommonJump(cxInfo);
            } else if (TextFormatUtils.isValidText(mall) && ("唯品会".equals(mall) || mall.contains("vip"))) {
                cxInfo.setOpenNativeType(5);
                gotoCommonJump(cxInfo);
            } else {
                // Only malls outside the listed ones need a logged-in user here; without a login
                // the item goes to the login page and no jump happens.
                if (!checkLogin()) {
                    switchToLoginActivity(cxInfo);
                    return;
                }
                cxInfo.setOpenNativeType(0);
                // 其余商城使用链接
                gotoCommonJump(cxInfo);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 点击跳转,链接可能为空
     */
    public void buyWithOther(PromotionEntity cxInfo, PromotionCoupon url) {
        // A null coupon ends the click with no jump, while a null cxInfo still proceeds with the
        // coupon unchanged, as convertData returns it as is.
        if (url == null) {
            return;
        }
        try {
            url = convertData(cxInfo, url);
            // 其他链接
            buyJump(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Accepts either a ready PromotionCoupon or a URL string; any other type, including null, is
     * ignored. The type argument is not read.
     */
    public void openCoupon(PromotionEntity cxInfo, Object url, String type) {
        if (url instanceof PromotionCoupon) {
            PromotionCoupon couponEntity = (PromotionCoupon) url;
            buyWithOther(cxInfo, couponEntity);
        } else if (url instanceof String) {
            if (url == null) {
                return;
            }
            String fttljUrl = (String) url;

            // For a string, a new coupon is built with mode type 3 and the cleaned URL, plus
            // purchase type 1 when the "fhact=yhbutie" marker was present.
            PromotionCoupon couponEntity = new PromotionCoupon();
            if (TextFormatUtils.isValidText(fttljUrl)) {
                // Strips the marker in either position while keeping the query well formed:
                // "p?a=1&fhact=yhbutie" becomes "p?a=1", "p?fhact=yhbutie&a=1" becomes "p?a=1",
                // and "p?fhact=yhbutie" becomes "p".
                if (fttljUrl.contains("&fhact=yhbutie")) {
                    String replace = "&fhact=yhbutie";
                    fttljUrl = fttljUrl.replace(replace, "");
                    couponEntity.setPurchaseType(1);
                }
                if (fttljUrl.contains("?fhact=yhbutie")) {
                    String replace;
                    if (fttljUrl.contains("?fhact=yhbutie&")) {
                        replace = "fhact=yhbutie&";
                    } else {
                        replace = "?fhact=yhbutie";
                    }
                    fttljUrl = fttljUrl.replace(replace, "");
                    couponEntity.setPurchaseType(1);
                }
            }
            couponEntity.setUrl(fttljUrl);
            couponEntity.setModeType(3);
            buyWithOther(cxInfo, couponEntity);
        }
    }

    @Override
    protected void switchToLoginActivity(Recommand cxInfo) {
        PageJumpUtil.openDataForResult(mActivity, false, 301, "umeng_come_from", "优惠爆料", cxInfo, 1);
    }

    /**
     * 处理淘礼金转链结果
     *
     * @param cxInfo
     */
    private void handleTljEntity(final Recommand cxInfo, PromotionTljEntity result) {
        if (result != null) {
            int promptTitleFlag = result.getPromptTitleFlag();
            String url = result.getUrl();
            String promptTitle = result.getPromptTitle();
            if (TextFormatUtils.isValidText(url)) {
                cxInfo.setAppPromotionUrl(url);
                cxInfo.setRedirectUrl(url);
            }
            if (promptTitleFlag == 1) {
                showTljAffirmDialog(promptTitle, cxInfo, result.getCreateFailReson());
            } else {
                openTbWithConvertLink(cxInfo, true);
            }
        } else {
            openTbWithConvertLink(cxInfo, true);
        }
    }

    private void gotoTbJump(Recommand cxInfo) {
        // The conversion path needs both the Alibc login and a bound account; without either, the
        // common jump is used.
        if (isAlibcLogin() && isBindTb()) {
            gotoTbJumpWithBind(cxInfo);
        } else {
            gotoCommonJump(cxInfo);
        }
    }

    private void gotoTbJumpWithBind(Recommand cxInfo) {
        // The convert result arrives through the callback, which applies it via handleTljEntity.
        convertTlj(cxInfo, entity -> handleTljEntity(cxInfo, entity));
    }

    private void jumpTbHandle(Recommand cxInfo) {
        // Purchase type 1, which openCoupon sets for marked URLs, requires a session login before
        // the conversion path; other purchase types go straight to the common jump.
        if (cxInfo.getPurchaseType() == 1) {
            if (Session.getInstance().isLogin()) {
                gotoTbJump(cxInfo);
            } else {
                switchToLoginActivity(cxInfo);
            }
        } else {
            gotoCommonJump(cxInfo);
        }
    }

    /**
     * Returns true when the redirect URL qualifies for the common web page and the click is
     * handled here, either by jumping with open type 0 or by switching to login; false leaves the
     * click to the caller.
     */
    private boolean dealOpenCommonWeb(Recommand recommand) {
        String url = recommand.getRedirectUrl();
        if (TextFormatUtils.isValidText(url) && isOpenCommonWeb(url)) {
            if (Session.getInstance().isLogin()) {
                recommand.setOpenNativeType(0);
                gotoCommonJump(recommand);
            } else {
                switchToLoginActivity(recommand);
            }
            return true;
        }
        return false;
    }
}
