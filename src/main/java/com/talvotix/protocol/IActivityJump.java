/*
 * Declares navigation calls as methods whose ProtocolPath gives the target route and whose
 * ExtraParam names give the key each argument is sent under. Many routes are reached through
 * several overloads that differ only in which extras they carry, so the argument types a caller
 * passes pick both the route and the keys. Every method is void. A ProtocolCallBack, sent under
 * the key callback, appears only in the third login overload and in one product-detail overload.
 */
package com.talvotix.protocol;

import com.talvotix.callback.ProtocolCallBack;
import com.oblatia.dilutions.annotations.ExtraParam;
import com.oblatia.dilutions.annotations.ProtocolPath;

public interface IActivityJump {
    /**
     * 函数降级
     */
    @Deprecated
@ProtocolPath("/login")
    void switchToLoginActivity(@ExtraParam("come_from") String come_from);

    /**
     * 函数降级
     */
    @Deprecated
@ProtocolPath("/login")
    void switchToLoginActivity(@ExtraParam("isFromTabHost") boolean isFromTabHost);
    /**
     * 函数降级
     */
    @Deprecated
@ProtocolPath("/login")
    void switchToLoginActivity(@ExtraParam("come_from") String come_from, @ExtraParam("isFromTabHost") boolean isFromTabHost, @ExtraParam("callback") ProtocolCallBack callBack);

/**
 * This is the base browser overload. Link, title and origin go under web_link, web_title and
 * come_from, the keys every /web/BrowerActivity overload shares.
 */
@ProtocolPath("/web/BrowerActivity")
    void switchToBrowerActivity(@ExtraParam("web_link") String web_link,@ExtraParam("web_title") String web_title,@ExtraParam("come_from") String come_from);

/**
 * The fourth argument's type picks the extra. An int such as 2 goes out as open_tb_type=2, while
 * the String overload below sends that argument as ga_route.
 */
@ProtocolPath("/web/BrowerActivity")
    void switchToBrowerActivity(@ExtraParam("web_link") String web_link,@ExtraParam("web_title") String web_title,@ExtraParam("come_from") String come_from,@ExtraParam("open_tb_type") int open_tb_type);

@ProtocolPath("/web/BrowerActivity")
    void switchToBrowerActivity(@ExtraParam("web_link") String web_link,@ExtraParam("web_title") String web_title,@ExtraParam("come_from") String come_from,@ExtraParam("ga_route") String ga_route);

/**
 * Uses the same web_link and web_title keys, but the route is /web/MallDetailActivity and the logo
 * goes under fan_huan_mall_logo.
 */
@ProtocolPath("/web/MallDetailActivity")
    void switchToMallDetailActivity(@ExtraParam("web_link") String web_link,@ExtraParam("web_title") String web_title,@ExtraParam("fan_huan_mall_logo") String fan_huan_mall_logo);


/**
 * The fifth argument's type decides the overload, on top of open_tb_type. A boolean is sent as
 * web_is_finish_self, while an int, in the next overload, is sent as BrowerActivityCODE.
 */
@ProtocolPath("/web/BrowerActivity")
    void switchToBrowerActivity(@ExtraParam("web_link") String web_link, @ExtraParam("web_title") String web_title, @ExtraParam("come_from") String come_from, @ExtraParam("open_tb_type") int open_tb_type, @ExtraParam("web_is_finish_self") boolean web_is_finish_self);

@ProtocolPath("/web/BrowerActivity")
    void switchToBrowerActivity(@ExtraParam("web_link") String web_link, @ExtraParam("web_title") String web_title, @ExtraParam("come_from") String come_from, @ExtraParam("open_tb_type") int open_tb_type, @ExtraParam("BrowerActivityCODE") int code);

/**
 * A boolean fourth argument selects this overload, and it is sent as ua_no_device_info instead of
 * open_tb_type or ga_route.
 */
@ProtocolPath("/web/BrowerActivity")
    void switchToBrowerActivity(@ExtraParam("web_link") String web_link,@ExtraParam("web_title") String web_title,@ExtraParam("come_from") String come_from,@ExtraParam("ua_no_device_info") boolean ua_no_device_info);

@ProtocolPath("/MainActivity")
    void switchToMainActivity(@ExtraParam("goto_main_home") String goto_main_home);

/**
 * Here the parameter tab_texk is sent under the key tab_index, while the search-list routes send
 * their tab_texk under tabIndex.
 */
@ProtocolPath("/MainActivity")
    void switchToMainActivity(@ExtraParam("goto_main_home") String goto_main_home,@ExtraParam("tab_index") String tab_texk);

/**
 * Shares its name with the overload routed to /native/productDetail. Passing a ProtocolCallBack
 * last picks this route; passing a String last picks the other route, where it becomes the mall
 * extra.
 */
@ProtocolPath("/NativeProductsDetailActivity")
    void switchToNativeProductsDetailActivity(@ExtraParam("product_id") String product_id,@ExtraParam("product_inc_id") String product_inc_id, @ExtraParam("ccode") String ccode, @ExtraParam("subCcode") String subCcode,@ExtraParam("callback") ProtocolCallBack callBack);

/**
 * defaultTab is an int sent as search_result_default_tab, alongside keyword and hint.
 */
@ProtocolPath("/native/searchTransfer")
    void switchToSearchTaoBaoActivity(@ExtraParam("keyword") String keyword, @ExtraParam("hint") String hint, @ExtraParam("search_result_default_tab") int defaultTab);

@ProtocolPath("/SearchTaobaoResultActivity")
    void switchToSearchTaobaoResultWebActivity(@ExtraParam("web_link") String web_link,@ExtraParam("keyword") String keyword, @ExtraParam("tabIndex") String tabIndex);

@ProtocolPath("/native/searchlist")
    void switchToNativeSearchResultCategoryActivity(@ExtraParam("keyword") String keyword, @ExtraParam("tabIndex") String tab_texk);

/**
 * The extra ccode between keyword and tab is what separates this overload from the two-String one
 * on the same route.
 */
@ProtocolPath("/native/searchlist")
    void switchToNativeSearchResultCategoryActivity(@ExtraParam("keyword") String keyword,@ExtraParam("ccode") String ccode, @ExtraParam("tabIndex") String tab_texk);

/**
 * Here the origin flag goes under comeFrom, not the come_from key that the web and login routes
 * use.
 */
@ProtocolPath("/NativeTabNinePointNineActivity")
    void switchToNativeTabNinePointNineActivity(@ExtraParam("comeFrom") String fromFlag);

@ProtocolPath("/ui/userInfo")
    void switchToUserInfoActivity();

@ProtocolPath("/native/productDetail")
    void switchToNativeProductsDetailActivity(@ExtraParam("product_id") String product_id, @ExtraParam("product_inc_id") String product_inc_id, @ExtraParam("ccode") String ccode, @ExtraParam("subCcode") String subCcode, @ExtraParam("mall") String mall);

/**
 * jumpType is an int on the task route, while the mall and tbfh routes below send jumpType as a
 * String.
 */
@ProtocolPath("/native/task") //任务页
    void switchToNativeTaskActivity(@ExtraParam("jumpType") int fromFlag);

@ProtocolPath("/native/mall") //商城页
    void switchToNativeStoreActivity(@ExtraParam("jumpType") String fromFlag, @ExtraParam("tab_index") String tab_index);

@ProtocolPath("/native/tbfh")
    void switchToNativeTaoBaoFHActivity(@ExtraParam("jumpType") String fromFlag);

@ProtocolPath("/native/user/newUserExclusive")
    void switchToNewUserExclusiveActivity();// 跳转新人特权页

}
