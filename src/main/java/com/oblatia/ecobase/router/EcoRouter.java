package com.oblatia.ecobase.router;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.ecobase.proxy.EcoProxyUtil;

import java.util.Collections;

/**
 * Opens mall pages through the app's uri router: a uri as it is, or a route path with an
 * object's fields as its params.
 */
public class EcoRouter {
    private static final String SCHEME = "oblatia";
    private static final EcoRouter instance = new EcoRouter();

    public static EcoRouter getInstance() {
        return instance;
    }

    /** Opens the uri; false when it is empty or no route takes it. */
    public static boolean open(Context context, String uri) {
        return !TextUtils.isEmpty(uri) && QuavolixDilutions.getInstance().openPath(uri);
    }

    public static boolean route(Context context, String uri) {
        return open(context, uri);
    }

    public static boolean jump(Context context, String uri) {
        return open(context, uri);
    }

    /** Opens the route path with the object's fields as params. */
    public boolean navigate(Context context, String path, Object params) {
        return QuavolixDilutions.getInstance().openWithStringParams(SCHEME, path, params == null ? null : JSON.toJSONString(params));
    }

    private boolean openTitled(Context context, String path, String title) {
        return navigate(context, path, TextUtils.isEmpty(title) ? null : Collections.singletonMap("title", title));
    }

    public boolean openCart(Context context, String title) {
        return openTitled(context, EcoProxyUtil.PROXY_ECO_TAE_CART, title);
    }

    public boolean openCartPage(Context context, String title) {
        return openCart(context, title);
    }

    public boolean openOrderPage(Context context, String title) {
        return openTitled(context, EcoProxyUtil.PROXY_ECO_TAE_ORDER, title);
    }

    /** The first tab at the lower left of mall pages: the cart. */
    public boolean openLeftTab1(Context context, String title) {
        return openCart(context, title);
    }

    /** The second tab at the lower left of mall pages: the orders. */
    public boolean openLeftTab2(Context context, String title) {
        return openOrderPage(context, title);
    }

    public boolean toUcoinPage(Context context) {
        return navigate(context, EcoProxyUtil.PROXY_ECO_UCOIN, null);
    }
}
