/*
 * Bridges callers to the React link and bundle singletons and builds the Intent that opens
 * ReactActivity. Link settings come in through handleReactLinks, which stores them in
 * ReactLinkManager before asking ReactBundleManager to refresh. checkReactLinks and the
 * three-argument getRNIntent later read those same settings back. The long getRNIntent overloads
 * write every page option twice: once nested in a JSON string under "uri-call-param", and once as
 * separate extras.
 */
package com.quavolix.android.react.services;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.quavolix.android.react.ReactBundleManager;
import com.quavolix.android.react.ReactLinkManager;
import com.quavolix.android.react.link.ReactLinkInfo;
import com.quavolix.android.react.ui.ReactActivity;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.sdk.core.StringUtils;

/**
 * Registered under the "QuavolixReactProtocol" name. It manages react link settings and builds
 * intents that open ReactActivity.
 */
@Protocol("QuavolixReactProtocol")
public class QuavolixReactProtocolImp {

    public void handleReactLinks(String host,boolean enable){
        // Host and enable flag are stored first, so that the bundle refresh that follows sees the
        // new link settings.
        ReactLinkManager.getInstance().setReactLinks(host);
        ReactLinkManager.getInstance().setEnable(enable);
        ReactBundleManager.getInstance().refreshBundles();
    }

    /** A web page asks for React bundles ahead of opening them (IReactProtocol.handleRNPreload). */
    public void handleRNPreload(String data, String extra) {
        ReactBundleManager.getInstance().preload(data);
    }

    public boolean checkReactLinks(String scheme, String url) {
        return ReactLinkManager.getInstance().isReactLink(scheme, url);
    }

    public Intent getRNIntent(Context context, String host, String reactPageInfo) {
        ReactLinkInfo info = ReactLinkManager.getInstance().getLinkInfo(host);
        // Returns null when no link is configured for the host, so callers must check before
        // starting an activity. Otherwise the link's source goes into the host slot and the
        // looked-up host into the url slot, so the extras end up with source set to
        // info.getSource() and url set to host.
        if ( info != null ){
            // an empty title falls back to the one configured for the link
            return getRNIntent(context,info.getSource(),host,info.getModuleName(),info.getParams(),
                    StringUtils.isEmpty(reactPageInfo)? info.getTitle() : reactPageInfo,
                    info.isShowLoadingView(),info.isCool(),info.getNavBarStyle(),
                    info.getLocalBundle(),info.getIsShareBridge()
            );
        }
        return null;
    }

    public Intent getRNIntent(Context context, String host, String url, String moduleName, String params, String reactPageInfo,boolean showLoadingView,boolean coll,String navBarStyle,String localBundle,String isShareBridge) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent be started from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ReactActivity.class);

        // Key "title" carries reactPageInfo and "cool" carries coll; the plain extras below reuse
        // the same key names.
        JSONObject uri = new JSONObject();
        uri.put("source",host);
        uri.put("url", url);
        uri.put("title",reactPageInfo);
        uri.put("moduleName",moduleName);
        uri.put("params",params);
        uri.put("showLoadingView",showLoadingView);
        uri.put("cool",coll);
        uri.put("navBarStyle",navBarStyle);
        uri.put("localBundle",localBundle);
        uri.put("isShareBridge",isShareBridge);
        JSONObject param = new JSONObject();
        // The result has the shape {"params":{"source":...,"url":...,...}} and is serialized with
        // fastjson before being stored as a string extra.
        param.put("params",uri);
        intent.putExtra("uri-call-param",param.toJSONString());

        // The same values again as individual extras; a field added to the JSON should be added
        // here as well to keep both copies in step.
        intent.putExtra("source",host);
        intent.putExtra("url", url);
        intent.putExtra("title",reactPageInfo);
        intent.putExtra("moduleName",moduleName);
        intent.putExtra("params",params);
        intent.putExtra("cool",coll);
        intent.putExtra("navBarStyle",navBarStyle);
        intent.putExtra("localBundle",localBundle);
        intent.putExtra("showLoadingView",showLoadingView);
        intent.putExtra("isShareBridge",isShareBridge);
        return intent;
    }

    /**
     * Same as the eleven-argument overload, except that isShareBridge is neither put into the JSON
     * nor added as an extra, so a receiver reading that key finds no value.
     */
    public Intent getRNIntent(Context context, String host, String url, String moduleName, String params, String reactPageInfo,boolean showLoadingView,boolean coll,String navBarStyle,String localBundle) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ReactActivity.class);

        JSONObject uri = new JSONObject();
        uri.put("source",host);
        uri.put("url", url);
        uri.put("title",reactPageInfo);
        uri.put("moduleName",moduleName);
        uri.put("params",params);
        uri.put("showLoadingView",showLoadingView);
        uri.put("cool",coll);
        uri.put("navBarStyle",navBarStyle);
        uri.put("localBundle",localBundle);
        JSONObject param = new JSONObject();
        param.put("params",uri);
        intent.putExtra("uri-call-param",param.toJSONString());

        intent.putExtra("source",host);
        intent.putExtra("url", url);
        intent.putExtra("title",reactPageInfo);
        intent.putExtra("moduleName",moduleName);
        intent.putExtra("params",params);
        intent.putExtra("cool",coll);
        intent.putExtra("navBarStyle",navBarStyle);
        intent.putExtra("localBundle",localBundle);
        intent.putExtra("showLoadingView",showLoadingView);
        return intent;
    }
}
