/*
 * Handles taps on recommended cart products and on shop links inside a given Activity.
 * onClickEvent checks the app session first, then the Alibc login, and only then runs
 * onClickEventLogic. That method reports the click and routes by the item's redirect type to a
 * native product page, a native search or a web link. Product pages may first show a binding
 * dialog when relation mode is on and no id is bound. openTbApp launches the app package named in
 * its ComponentName, or falls back to that app's mobile site.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.quasalia.QuasaliaApplication;
import com.quasalia.base.BaseClickUtil;
import com.quasalia.ui.cart.entity.SaveMoneyCartEntity;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.controller.FhTbBindRelationController;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;

public class ShoppingCartClickUtil extends BaseClickUtil {

    private Activity mActivity;
    /**
     * Session singleton captured once at construction and queried on every click.
     */
    private Session mSession;

    public ShoppingCartClickUtil(Activity context) {
        super(context);
        this.mActivity = context;
        this.mSession = Session.getInstance();
    }

    /**
     * Every shop click and type-3 redirect passes through these two token replacements (usertype
     * to 1, paraname to token) before GendanManager opens the link.
     */
    private void onWebClickEvent(String redirect) {
        redirect = StringUtils.replaceTokenReg(redirect, "usertype", "1");
        redirect = StringUtils.replaceTokenReg(redirect, "paraname", "token");
        switchToCommonActivity(redirect);
    }

    private void switchToCommonActivity(String url) {
        GendanManager.getInstance().goToGendangLink(mActivity, url, null);
    }


    /**
     * Uses the item title as the query for the native category search, with the other route
     * arguments fixed.
     */
    private void switchToNativeSearchTaobaoResultActivity(String query) {
        RouteUtil.openNativeSearchCategory(mActivity, query, 4, 0, null, "");
    }


    /**
     * 处理开启tb绑定确认
     */
    private void onRecommendConfirmed(SaveMoneyCartEntity.ShopEntity.CartEntity cartEntity, boolean isFhRelationConfirmed) {
        // Called from the binding dialog's callback; a false result opens nothing.
        if (isFhRelationConfirmed) {
            RouteUtil.openProductDetailFromRecommand(mActivity, cartEntity, cartEntity.getMallProductID(), "gouwuche", "native_products_detail_recommend");
        }
    }

    /**
     * 处理推荐商品动作
     */
    @Override
    public void onClickEvent(Object object, int comefrom) {
        // A null object, or anything other than a CartEntity, is ignored.
        if (object != null && object instanceof SaveMoneyCartEntity.ShopEntity.CartEntity) {
            final SaveMoneyCartEntity.ShopEntity.CartEntity cartEntity = (SaveMoneyCartEntity.ShopEntity.CartEntity) object;
            if (mSession.isLogin()) {
                // A logged-in user without an Alibc login goes through TaobaoUtil's login first.
                // The click logic runs only from the success callback, so a failed login drops the
                // click silently.
                boolean isAlimamaLogin = isAlibcLogin();
                if (!isAlimamaLogin) {
                    TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                        @Override
                        public void onSuccess(int loginResult) {
                            onClickEventLogic(cartEntity);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
                } else {
                    onClickEventLogic(cartEntity);
                }
            } else {
                // Users who are not logged in are routed to a screen opened for result with
                // request code 301, carrying the entity.
                RouteUtil.openDataForResult(mActivity, true, 301, "umeng_come_from", "超高返商品", cartEntity, 1);
            }

        }
    }

    /**
     * 内部逻辑
     */
    public void onClickEventLogic(SaveMoneyCartEntity.ShopEntity.CartEntity cartEntity) {

        //上报点击监控数据信息
        PersonMatchOrderUtil.reportClick(mActivity, cartEntity);

        // Redirect type 1 opens the native product page, 2 searches by title and 3 opens the
        // redirect URL. Any other value does nothing beyond the click report above.
        int jumType = cartEntity.getRedirectType();
        if (jumType == 1) {
            switchToNativeProductActivity(cartEntity);
        } else if (jumType == 2) {
            switchToNativeSearchTaobaoResultActivity(cartEntity.getTitle());
        } else if (jumType == 3) {
            onWebClickEvent(cartEntity.getRedirectUrl());
        }
    }

    /**
     * 处理店铺点击动作
     */
    public void onShopClickEvent(String url) {
        onWebClickEvent(url);
    }


    /**
     * 打开淘宝app
     */
    public void openTbApp() {
        // Starts the app's launcher activity in a new task when it is installed. When it is not
        // installed, or the launch throws, the mobile site is opened in-app instead.
        try {
            boolean isInstallTb = TaobaoUtil.getInstance().checkIsInstallTb(mActivity);
            if (isInstallTb) {
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName(
                        "com.taobao.taobao", "com.taobao.tao.welcome.Welcome");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                mActivity.startActivity(intent);
            } else {
                switchToCommonProductActivity("https://m.taobao.com");
            }
        } catch (Exception e) {
            e.printStackTrace();
            switchToCommonProductActivity("https://m.taobao.com");
        }
    }


    /**
     * 跳转到原生商品详情界面
     */
    @Override
    public void switchToNativeProductActivity(Object object) {
        // The base class handles the object first; the routing below runs only for CartEntity
        // objects.
        super.switchToNativeProductActivity(object);
        if (object != null && object instanceof SaveMoneyCartEntity.ShopEntity.CartEntity) {
            final SaveMoneyCartEntity.ShopEntity.CartEntity cartEntity = (SaveMoneyCartEntity.ShopEntity.CartEntity)object;
            boolean isFhRelation = QuasaliaApplication.getInstance().isUseFhRelation();
            boolean isBindTbId = QuasaliaApplication.getInstance().isBindTbId();
            // With relation mode on and no id bound, the detail page waits for the dialog result
            // through onRecommendConfirmed. Otherwise it opens at once with the same route
            // arguments.
            if (isFhRelation && !isBindTbId) {
                FhTbBindRelationController.getInstance().showTbAuthDialog(mActivity, isRecommendIdBind -> {
                   onRecommendConfirmed(cartEntity, isRecommendIdBind);
                });
            } else {
                RouteUtil.openProductDetailFromRecommand(mActivity, cartEntity, cartEntity.getMallProductID(), "gouwuche", "native_products_detail_recommend");
            }
        }
    }
}
