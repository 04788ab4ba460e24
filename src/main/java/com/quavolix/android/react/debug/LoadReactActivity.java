/*
 * A debug screen where a developer enters a bundle address, a remote address, a module name and an
 * online name, then launches that module as a "reactnative" module request. onCreate fills the
 * four fields from the "react_debug_info_cache" cache. The click handler saves them back before
 * anything else. A non-empty bundle field takes priority: it turns debug mode on in
 * ReactDebugManager and stores the host in default shared preferences. Otherwise the remote field
 * is used with debug mode off. onDestroy turns debug mode off again.
 */
package com.quavolix.android.react.debug;

import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quavolix.android.react.R;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.cache.AbstractQuavolixCache;
import com.oblatia.dilutions.request.ModuleRequestBuilder;
import com.oblatia.dilutions.RequestDispatcher;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.cache.CacheManager;

/**
 * 加载rn 模块 调试 Activity
 *
 */
public class LoadReactActivity extends VelmefenActivity {

    public static final String REACT_REMOTE = "react_remote";
    public static final String REACT_MODULE = "react_module";
    public static final String REACT_BUNDLE = "react_bundle";

    private EditText remoteInput;
    private EditText moduleInput;
    private EditText bundleInput;
    private Button loadButton;
    private EditText onlineNameInput;
    /**
     * Shared by onCreate and the click handler; the keys "et_bundle", "et_remote", "et_module" and
     * "et_onlinename" each hold one text field.
     */
    AbstractQuavolixCache cache = CacheManager.getInstance().getCache("react_debug_info_cache");
    /**
     * Sample "rn_links" response whose data entries pair an h5_url with an rn_url carrying model,
     * title and prefetch query parameters.
     */
    String sampleLinksJson = " {\n" +
            "    \"type\": \"rn_links\",\n" +
            "    \"status\": true,\n" +
            "    \"message\": \"\",\n" +
            "    \"data\": [\n" +
            "      {\n" +
            "        \"h5_url\": \"https://tools.example/hcg\",\n" +
            "        \"rn_url\": \"http://static.example/rn/app-rn-ios-0.1.1.zip?model=Hcg&title=黄体酮&prefetch=1\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"h5_url\": \"https://tools.example/progesterone\",\n" +
            "        \"rn_url\": \"http://static.example/rn/app-rn-ios-0.1.1.zip?model=Progesterone&title=晕酮&prefetch=1\"\n" +
            "      }\n" +
            "    ]\n" +
            "  }";


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the debug flag set by the bundle branch of the click handler, so leaving this
        // screen does not leave debug mode on.
        ReactDebugManager.getInstance().setDebug(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_react);
        bundleInput = (EditText) findViewById(R.id.et_bundle);
        remoteInput = (EditText) findViewById(R.id.et_remote);
        moduleInput = (EditText) findViewById(R.id.et_module);
        // The field's current layout text is passed as the default, so a field keeps that text
        // when the cache has no value for its key.
        bundleInput.setText(cache.getString("et_bundle",bundleInput.getText().toString()));
        remoteInput.setText(cache.getString("et_remote",remoteInput.getText().toString()));
        moduleInput.setText(cache.getString("et_module",moduleInput.getText().toString()));
        onlineNameInput = (EditText) findViewById(R.id.et_onlinename);
        bundleInput.setText(cache.getString("et_bundle",bundleInput.getText().toString()));
        remoteInput.setText(cache.getString("et_remote",remoteInput.getText().toString()));
        moduleInput.setText(cache.getString("et_module",moduleInput.getText().toString()));
        onlineNameInput.setText(cache.getString("et_onlinename",onlineNameInput.getText().toString()));
        loadButton = (Button) findViewById(R.id.btn_load);
        loadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When onMethodEnter returns true, the click goes to onIntercept and nothing is
                // saved or dispatched.
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{v}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                // All four fields are saved first, so the typed values come back next time even
                // when the handler later returns early on an empty URL.
                cache.put("et_onlinename", onlineNameInput.getText().toString());
                cache.put("et_bundle",bundleInput.getText().toString());
                cache.put("et_remote",remoteInput.getText().toString());
                cache.put("et_module",moduleInput.getText().toString());
                cache.save();
                // The bundle field wins whenever it has text; the remote field is read only when
                // the bundle field is empty.
                if (!StringUtils.isEmpty(bundleInput.getText().toString())) {
                    String url = bundleInput.getText().toString();
                    /**
                     * 判断是否包含model 参数
                     */
                    if (StringUtils.isEmpty(url)) {
                        AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                        return;
                    }
                    // Adds the module name as a "model" parameter unless the text already contains
                    // "model" anywhere, since this is a plain substring check. With module "Hcg",
                    // "host:8081" becomes "host:8081?model=Hcg" and "host:8081?x=1" becomes
                    // "host:8081?x=1&model=Hcg".
                    if (!url.contains("model")) {
                        if (url.contains("?")) {
                            url += "&model=" + moduleInput.getText().toString();
                        } else {
                            url += "?model=" + moduleInput.getText().toString();
                        }
                    }
                    Uri uri = null;
                    if (StringUtils.startsWith("http", url)) {
                        uri = Uri.parse(url);
                    } else {
                        uri = Uri.parse("http://" + url);
                    }
                    uri.getQueryParameter("title");
                    uri.getQueryParameter("moduleName");
                    String params = uri.getQueryParameter("params");
                    // A missing parameter gives showLoadingView true and cool false.
                    boolean showLoadingView = uri.getBooleanQueryParameter("showLoadingView", true);
                    String localBundle = uri.getQueryParameter("localBundle");
                    boolean isCool = uri.getBooleanQueryParameter("cool", false);
                    String navBarStyle = uri.getQueryParameter("navBarStyle");
                    String bgcolor = uri.getQueryParameter("bgcolor");
                    String isShareBridge = uri.getQueryParameter("isShareBridge");
                    String hideNavBarBottomLine = uri.getQueryParameter("hideNavBarBottomLine");

                    // Stores the text before the first "?" of the unprefixed url, so
                    // "host:8081?model=Hcg" stores "host:8081". commit writes synchronously, so
                    // the value is in place before the dispatch below.
                    PreferenceManager.getDefaultSharedPreferences(LoadReactActivity.this).edit().putString("debug_http_host", url.split("\\?")[0]).commit();
                    ReactDebugManager.getInstance().setDebug(true);
                    ReactDebugManager.getInstance().setOnlineName(onlineNameInput.getText().toString());
                    // In the payload, source is the URL without its query, moduleName comes from
                    // the module field rather than the URL, and title is always empty.
                    JSONObject postData = new JSONObject();
                    postData.put("source", url.split("\\?")[0]);
                    postData.put("url", null);
                    postData.put("moduleName", moduleInput.getText().toString());
                    postData.put("params", params);
                    postData.put("title", "");
                    postData.put("showLoadingView", showLoadingView);
                    postData.put("localBundle", localBundle);
                    postData.put("debugMode", true);
                    postData.put("cool", isCool);
                    postData.put("navBarStyle", navBarStyle);
                    postData.put("isShareBridge", isShareBridge);
                    postData.put("bgcolor", bgcolor);
                    // A blank value becomes 0; anything else goes through Integer.valueOf, which
                    // throws NumberFormatException for non-numeric text such as "true".
                    postData.put("hideNavBarBottomLine", StringUtils.isBlank(hideNavBarBottomLine) ? 0 : Integer.valueOf(hideNavBarBottomLine));
                    // Sends the payload as a "reactnative" module request through the dispatcher.
                    RequestDispatcher.getInstance().dispatch(ModuleRequestBuilder.build("", "reactnative", postData));
                } else {
                    /**
                     * 判断是否包含model 参数
                     */

                    String url = remoteInput.getText().toString();
                    if (StringUtils.isEmpty(url)) {
                        AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                        return;
                    }
                    if (!url.contains("model")) {
                        if (url.contains("?")) {
                            url += "&model=" + moduleInput.getText().toString();
                        } else {
                            url += "?model=" + moduleInput.getText().toString();
                        }
                    }
                    // Unlike the bundle branch, no scheme is added here, so the remote text must
                    // already be a full hierarchical URL for its query parameters to be read.
                    Uri uri = Uri.parse(url);
                    uri.getQueryParameter("title");
                    uri.getQueryParameter("moduleName");
                    String params = uri.getQueryParameter("params");
                    boolean showLoadingView = uri.getBooleanQueryParameter("showLoadingView", true);
                    String localBundle = uri.getQueryParameter("localBundle");
                    boolean isCool = uri.getBooleanQueryParameter("cool", false);
                    String navBarStyle = uri.getQueryParameter("navBarStyle");
                    String bgcolor = uri.getQueryParameter("bgcolor");
                    String isShareBridge = uri.getQueryParameter("isShareBridge");
                    String hideNavBarBottomLine = uri.getQueryParameter("hideNavBarBottomLine");
                    // This branch turns debug mode off and writes no debug host preference, while
                    // the payload still carries debugMode true.
                    ReactDebugManager.getInstance().setDebug(false);
                    JSONObject postData = new JSONObject();
                    postData.put("source", url.split("\\?")[0]);
                    postData.put("url", null);
                    postData.put("moduleName", moduleInput.getText().toString());
                    postData.put("params", params);
                    postData.put("title", "");
                    postData.put("showLoadingView", showLoadingView);
                    postData.put("localBundle", localBundle);
                    postData.put("debugMode", true);
                    postData.put("cool", isCool);
                    postData.put("navBarStyle", navBarStyle);
                    postData.put("isShareBridge", isShareBridge);
                    postData.put("bgcolor", bgcolor);
                    postData.put("hideNavBarBottomLine", StringUtils.isBlank(hideNavBarBottomLine) ? 0 : Integer.valueOf(hideNavBarBottomLine));
                    RequestDispatcher.getInstance().dispatch(ModuleRequestBuilder.build("", "reactnative", postData));
                }
                // Exit notification after either branch has dispatched; both empty-URL returns
                // send their own onMethodExit first.
                AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
            }
        });
    }

}
