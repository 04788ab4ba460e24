package com.quasalia.utils;

import android.app.Activity;

import com.quasalia.base.BaseClickUtil;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.ProductsDetailEntry;
import com.quasalia.entity.ProductsDetailShopEntry;
import com.quasalia.entity.Recommand;
import com.talvotix.entity.PopupInfo;

/**
 * The buy and shop clicks of the native product detail page. Buying goes the Taobao way of the
 * base class (login, the return popup of the bottom tip or the product, authorisation, binding);
 * the shop opens its own link through the same jump, with the shop's popup.
 */
public class NativeProductDetailClickUtil extends BaseClickUtil<Recommand> {
    private static final int LOGIN_REQUEST_CODE = 502;
    /** The new-user-exclusive status and flag that the page hands on with its product. */
    private int xrzxGoodsStatus;
    private boolean canNewUserLogic;

    public NativeProductDetailClickUtil(Activity activity) {
        super(activity);
    }

    public void setXrzxGoodsStatus(int xrzxGoodsStatus) {
        this.xrzxGoodsStatus = xrzxGoodsStatus;
    }

    public void setCanNewUserLogic(boolean canNewUserLogic) {
        this.canNewUserLogic = canNewUserLogic;
    }

    /**
     * The bottom tip's popup goes before the product's own; the welfare (coupon) click opens the
     * same link as the buy button.
     */
    public void gotoBuyJump(ProductsDetailEntry.ProductsResultBean entry, Recommand recommand, BottomTip bottomTip, boolean isWelfare) {
        Recommand item = entry != null ? entry : recommand;
        if (item == null) {
            return;
        }
        PopupInfo popupInfo = bottomTip != null && bottomTip.getPopupInfo() != null ? bottomTip.getPopupInfo() : item.getPopupInfo();
        gotoTbCommonJump(item, item.getOpenNativeType(), item.getRedirectUrl(), item.getFHRelationTransferUrl(), popupInfo);
    }

    public void gotoShopDetail(ProductsDetailShopEntry.ShopBean shop) {
        if (shop == null) {
            return;
        }
        Recommand item = new Recommand();
        item.setRedirectUrl(shop.getUrl());
        gotoTbCommonJump(item, item.getOpenNativeType(), shop.getUrl(), shop.getFHRelationTransferUrl(), shop.getPopupInfo());
    }

    @Override
    protected void switchToLoginActivity(Recommand item) {
        RouteUtil.openPhoneForResult(mActivity, false, LOGIN_REQUEST_CODE, null, null, null);
    }
}
