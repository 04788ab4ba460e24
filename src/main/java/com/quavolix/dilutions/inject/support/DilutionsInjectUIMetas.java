/*
 * Static table mapping route path strings to a three-string list made of a fully qualified
 * activity class name followed by two "0" strings. The table is filled once when the class
 * initializes. It is read through the public field or through getMap, which both expose the same
 * mutable HashMap. Lookups are exact string matches, so no key acts as a prefix or fallback for
 * another.
 */
package com.quavolix.dilutions.inject.support;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 *界面注入
 *
 */

public class DilutionsInjectUIMetas {
    /**
     * The map is public, static and mutable, so any code can add or replace routes at runtime and
     * every holder sees the change. HashMap keeps no insertion order, so the order of the puts
     * below has no effect.
     */
    public static HashMap<String, ArrayList<String>> map = new HashMap<String,ArrayList<String>>();

    static {
        // Each value is read by position: index 0 is the class name, and indexes 1 and 2 are "0"
        // in all 64 entries. Class names are plain strings that the compiler does not check, so
        // renaming or moving an activity means updating its string here by hand.
        ArrayList<String> meta = new ArrayList<>();
        meta.add("com.quasalia.lehuaka.recharge.LHKCouponPlaceOrderActivity");
        meta.add("0");
        meta.add("0");
        // This is one of nine keys under "/fh/lhk/", and all nine map to classes in
        // com.quasalia.lehuaka packages.
        map.put("/fh/lhk/coupon/detail",meta);
        // A fresh list is created before each entry. Reusing the previous list would make earlier
        // keys share it and see later class names appended to it.
        meta = new ArrayList<>();
        meta.add("com.quasalia.lehuaka.order.LehuakaOrderListActivity");
        meta.add("0");
        meta.add("0");
        map.put("/fh/lhk/order/list",meta);
        meta = new ArrayList<>();
        meta.add("com.velmefen.seeyou.ui.activity.user.login.LastLoginActivity");
        meta.add("0");
        meta.add("0");
        // "/account/last_login", "/account/unregistering" and "/account/retrieve_list" all resolve
        // to classes under com.velmefen.seeyou.ui.activity.user.
        map.put("/account/last_login",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.fhad.activity.FhAdSplashActivity");
        meta.add("0");
        meta.add("0");
        map.put("/fh/ad/splash",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.test.TestMainKitActivity");
        meta.add("0");
        meta.add("0");
        // The keys naming test screens ("/test/mainkit", "/ui/testSetting", "/ui/test/snooplog"
        // and "/fh/lhk/charge/main/test") are added by the same unconditional static block as
        // every other entry. They are therefore present whenever this class loads.
        map.put("/test/mainkit",meta);
        meta = new ArrayList<>();
        meta.add("com.dalvatia.SearchTaobaoResultActivity");
        meta.add("0");
        meta.add("0");
        // Keys are case-sensitive and not always lowercase, so "/SearchTaobaoResultActivity" and
        // "/MainActivity" must be requested with exactly this capitalization.
        map.put("/SearchTaobaoResultActivity",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.lehuaka.business.LehuakaBusinessSearchActivity");
        meta.add("0");
        meta.add("0");
        map.put("/fh/lhk/mall/search",meta);
        meta = new ArrayList<>();
        meta.add("com.dalvatia.BrowerActivity");
        meta.add("0");
        meta.add("0");
        // Each of the three "/web/" keys is named after its target's simple class name. Two of
        // them go to com.dalvatia, and "/web/FhCommonBrowserActivity" goes to
        // com.talvotix.webclient.
        map.put("/web/BrowerActivity",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.lehuaka.recharge.LHKOrderDetailActivity");
        meta.add("0");
        meta.add("0");
        map.put("/fh/lhk/order/detail",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.task.ui.activity.TaskFeedBackActivity");
        meta.add("0");
        meta.add("0");
        // Exact matching keeps "/native/new/task/feedback" and "/native/new/task" separate, so
        // neither is used when the other is requested.
        map.put("/native/new/task/feedback",meta);
        meta = new ArrayList<>();
        meta.add("com.syrora.shoppingcart.ShoppingCartActivity");
        meta.add("0");
        meta.add("0");
        map.put("/fh/shop/cart",meta);
        meta = new ArrayList<>();
        meta.add("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackActivity");
        meta.add("0");
        meta.add("0");
        // "/feedback", "/feedback/v2/edit" and "/feedback/v2/history" map to three distinct
        // classes in the same my.feedback package.
        map.put("/feedback",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.newuser.activity.NewUserExclusiveActivity");
        meta.add("0");
        meta.add("0");
        map.put("/native/user/newUserExclusive",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.lehuaka.LehuakaMainActivity");
        meta.add("0");
        meta.add("0");
        map.put("/fh/lhk/viphome",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.lehuaka.recharge.LHKChargeActivity");
        meta.add("0");
        meta.add("0");
        map.put("/fh/lhk/recharge/detail",meta);
        meta = new ArrayList<>();
        meta.add("com.syrora.ui.search.activity.SearchResultActivity");
        meta.add("0");
        meta.add("0");
        // "/search" and "/search/result" target classes in com.syrora.ui.search.activity, while
        // "/search/eShop" targets com.syrora.ui.searchstore.activity.
        map.put("/search/result",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.AboutQuasaliaActivity");
        meta.add("0");
        meta.add("0");
        map.put("/ui/about",meta);
        meta = new ArrayList<>();
        meta.add("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity");
        meta.add("0");
        meta.add("0");
        map.put("/feedback/v2/edit",meta);
        meta = new ArrayList<>();
        meta.add("com.syrora.ui.shopping.activity.OnlineShoppingHomeActivity");
        meta.add("0");
        meta.add("0");
        // "/mall/privilege" opens OnlineShoppingHomeActivity, while "/mall/privilege/sort" and
        // "/mall/detail" open classes in the privilege.activity package.
        map.put("/mall/privilege",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.account.activity.CancelAccountActivity");
        meta.add("0");
        meta.add("0");
        map.put("/quasalia/account/CancelAccountActivity",meta);
        meta = new ArrayList<>();
        meta.add("com.syrora.ui.guesslike.GuessLikeActivity");
        meta.add("0");
        meta.add("0");
        map.put("/guess/like",meta);
        meta = new ArrayList<>();
        meta.add("com.syrora.ui.search.activity.SearchActivity");
        meta.add("0");
        meta.add("0");
        map.put("/search",meta);
        meta = new ArrayList<>();
        meta.add("com.velromex.ui.activity.detail.MessageDetailActivity");
        meta.add("0");
        meta.add("0");
        map.put("/message/list/detail",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.assistant.StoreActivity");
        meta.add("0");
        meta.add("0");
        // Some keys do not echo their class name: "/native/mall" opens StoreActivity, "/syncpage"
        // opens WuKongViewModeActivity, "/item/detail/page" opens PromotionDetailV2Activity,
        // "/native/account/assets" opens AccWithdrawalActivity and "/video/guide" opens
        // FanHelperActivity. Trace a route by its key, not by its class name.
        map.put("/native/mall",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.TestSettingActivity");
        meta.add("0");
        meta.add("0");
        map.put("/ui/testSetting",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.jd.activity.NativeJingDongFHActivity");
        meta.add("0");
        meta.add("0");
        map.put("/native/jdfh",meta);
        meta = new ArrayList<>();
        meta.add("com.velmefen.seeyou.ui.activity.user.register.UnregisterActivity");
        meta.add("0");
        meta.add("0");
        map.put("/account/unregistering",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.task.newcommon.activity.TaskMainActivity");
        meta.add("0");
        meta.add("0");
        map.put("/native/task",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.order.activity.NativeOrderListActivity");
        meta.add("0");
        meta.add("0");
        // Two different classes share the simple name NativeOrderListActivity.
        // "/native/order/list" uses the one in com.quasalia.ui.order.activity and "/order/list"
        // uses the one in com.syrora.ui.order, so only the fully qualified string decides which
        // class is meant.
        map.put("/native/order/list",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.cxdetail.activity.PromotionDetailActivity");
        meta.add("0");
        meta.add("0");
        // "/native/promotion/detail", "/item/detail/page" and "/native/goods/detail/comment" all
        // resolve to classes in com.quasalia.ui.cxdetail.activity.
        map.put("/native/promotion/detail",meta);
        meta = new ArrayList<>();
        meta.add("com.oblatia.period.base.dislike.DislikeActivity");
        meta.add("0");
        meta.add("0");
        map.put("/period/dislike",meta);
        meta = new ArrayList<>();
        meta.add("com.quavolix.wukong.ui.WuKongViewModeActivity");
        meta.add("0");
        meta.add("0");
        map.put("/syncpage",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.cxdetail.activity.PromotionDetailV2Activity");
        meta.add("0");
        meta.add("0");
        map.put("/item/detail/page",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.taobaofh.activity.NativeTaoBaoActivity");
        meta.add("0");
        meta.add("0");
        map.put("/native/tbfh",meta);
        meta = new ArrayList<>();
        meta.add("com.syrora.ui.privilege.activity.PrivilegeMallSortActivity");
        meta.add("0");
        meta.add("0");
        map.put("/mall/privilege/sort",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.task.ui.activity.TaskCenterActivity");
        meta.add("0");
        meta.add("0");
        map.put("/native/new/task",meta);
        meta = new ArrayList<>();
        meta.add("com.syrora.ui.privilege.activity.PrivilegeDetailActivity");
        meta.add("0");
        meta.add("0");
        map.put("/mall/detail",meta);
        meta = new ArrayList<>();
        meta.add("com.syrora.ui.newuserwelfare.activity.NewUserWelfareActivity");
        meta.add("0");
        meta.add("0");
        // "/native/user/newUserExclusive" and "/native/user/newUserWelfare" are sibling keys, but
        // they open classes from different package roots, com.quasalia and com.syrora.
        map.put("/native/user/newUserWelfare",meta);
        meta = new ArrayList<>();
        meta.add("com.syrora.ui.order.NativeOrderListActivity");
        meta.add("0");
        meta.add("0");
        map.put("/order/list",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.cxdetail.activity.PromotionDetailCommentActivity");
        meta.add("0");
        meta.add("0");
        map.put("/native/goods/detail/comment",meta);
        meta = new ArrayList<>();
        meta.add("com.dalvatia.MallDetailActivity");
        meta.add("0");
        meta.add("0");
        map.put("/web/MallDetailActivity",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.SnoopLogActivity");
        meta.add("0");
        meta.add("0");
        map.put("/ui/test/snooplog",meta);
        meta = new ArrayList<>();
        meta.add("com.velmefen.seeyou.ui.activity.user.countrycode.CountryCodeActivity");
        meta.add("0");
        meta.add("0");
        map.put("/nationCode",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.account.activity.UserInfoActivity");
        meta.add("0");
        meta.add("0");
        map.put("/ui/userInfo",meta);
        meta = new ArrayList<>();
        meta.add("com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveActivity");
        meta.add("0");
        meta.add("0");
        map.put("/account/retrieve_list",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.lehuaka.recharge.test.LHKChargeTestActivity");
        meta.add("0");
        meta.add("0");
        map.put("/fh/lhk/charge/main/test",meta);
        meta = new ArrayList<>();
        meta.add("com.talvotix.webclient.FhCommonBrowserActivity");
        meta.add("0");
        meta.add("0");
        map.put("/web/FhCommonBrowserActivity",meta);
        meta = new ArrayList<>();
        meta.add("com.velmefen.seeyou.ui.activity.my.feedback.FeedBackHistoryActivity");
        meta.add("0");
        meta.add("0");
        map.put("/feedback/v2/history",meta);
        meta = new ArrayList<>();
        meta.add("com.velmefen.seeyou.ui.activity.user.SynchroActivity");
        meta.add("0");
        meta.add("0");
        map.put("/new/sync",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.account.activity.BindPhoneNumberActivity");
        meta.add("0");
        meta.add("0");
        map.put("/bind/phone",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.lehuaka.business.LehuakaBusinessListActivity");
        meta.add("0");
        meta.add("0");
        map.put("/fh/lhk/mall/list",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.MainActivity");
        meta.add("0");
        meta.add("0");
        map.put("/MainActivity",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.withdrawal.activity.AccWithdrawalActivity");
        meta.add("0");
        meta.add("0");
        map.put("/native/account/assets",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.NativeProductsDetailActivity");
        meta.add("0");
        meta.add("0");
        map.put("/native/productDetail",meta);
        meta = new ArrayList<>();
        meta.add("com.syrora.ui.searchstore.activity.SearchStoreActivity");
        meta.add("0");
        meta.add("0");
        map.put("/search/eShop",meta);
        meta = new ArrayList<>();
        meta.add("com.velromex.ui.activity.MessageCenterActivity");
        meta.add("0");
        meta.add("0");
        // "/message/list" and "/message/list/detail" resolve to classes in
        // com.velromex.ui.activity and its detail subpackage.
        map.put("/message/list",meta);
        meta = new ArrayList<>();
        meta.add("com.syrora.ui.order.NativeOrderDetailActivity");
        meta.add("0");
        meta.add("0");
        // "/order/list" and "/order/detail" both map to com.syrora.ui.order classes, unlike the
        // "/fh/lhk/order/" keys, which go to lehuaka packages.
        map.put("/order/detail",meta);
        meta = new ArrayList<>();
        meta.add("com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity");
        meta.add("0");
        meta.add("0");
        map.put("/login/account/email",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.lehuaka.recharge.LHKChargePayActivity");
        meta.add("0");
        meta.add("0");
        map.put("/fh/lhk/charge/pay",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity");
        meta.add("0");
        meta.add("0");
        map.put("/native/searchlist",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.ProtocalActivity");
        meta.add("0");
        meta.add("0");
        map.put("/ui/protocol",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.SearchTaobaoActivity");
        meta.add("0");
        meta.add("0");
        map.put("/native/searchTransfer",meta);
        meta = new ArrayList<>();
        meta.add("com.quasalia.ui.assistant.FanHelperActivity");
        meta.add("0");
        meta.add("0");
        map.put("/video/guide",meta);
        meta = new ArrayList<>();
        meta.add("com.velmefen.seeyou.ui.activity.user.NicknameActivity");
        meta.add("0");
        meta.add("0");
        // This is the last of the 64 puts. All keys are distinct, so no entry overwrites an
        // earlier one, but a repeated key added later would silently replace the first value.
        map.put("/user/nickname",meta);
    }

    /**
     * This instance method returns the static map itself, so every instance and every caller
     * shares, and can modify, the same table.
     */
    public HashMap<String, ArrayList<String>> getMap() {
        return map;
    }
}
