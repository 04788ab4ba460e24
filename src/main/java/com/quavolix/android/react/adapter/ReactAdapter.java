package com.quavolix.android.react.adapter;

import com.facebook.react.ReactPackage;
import com.quavolix.android.react.hashkey.ReactViewHashKey;
import com.quavolix.android.react.producers.ReactProducer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a react page starts from: its module, where its bundle comes from (url, asset or file), its launch params
 * and the packages its instance manager adds.
 */
public class ReactAdapter {
    public String h5Source;
    public boolean debugMode;
    /** the bundle's asset name */
    public String localBundle;
    /** a bundle file on disk */
    public String cachedBundlePath;
    public String bundleUrl;
    private String moduleName;
    private String debugHost;
    private String paramsJson;
    private ReactProducer.ReactProducerListener listener;
    private final Map<String, String> params = new HashMap<>();
    private final List<ReactPackage> packages = new ArrayList<>();
    /** the view that the page is started in */
    private ReactViewHashKey viewHashKey;

    public String getModuleName() { return moduleName; }

    public void setModuleName(String moduleName) { this.moduleName = moduleName; }

    public String getModule() { return moduleName; }

    public void setModule(String module) { this.moduleName = module; }

    public String getBundleUrl() {
        if (debugMode && debugHost != null && !debugHost.isEmpty())
            return "http://" + debugHost + "/index.bundle?platform=android";
        return bundleUrl;
    }

    public String getSource() { return bundleUrl; }

    public void setSource(String url, ReactProducer.ReactProducerListener listener) {
        this.bundleUrl = url;
        this.listener = listener;
    }

    public void clearSource(ReactProducer.ReactProducerListener listener) { setSource(null, listener); }

    public String getH5Source() { return h5Source; }

    public String getLocalBundle() { return localBundle; }

    public void setAssetsName(String name) { this.localBundle = name; }

    public void setBundlePath(String path) { this.cachedBundlePath = path; }

    public void setDebugHost(String host) { this.debugHost = host; }

    public ReactProducer.ReactProducerListener getListener() { return listener; }

    public Map<String, String> getParams() { return params; }

    /** params as one JSON string, handed to the page beside the map */
    public void setParams(String json) { this.paramsJson = json; }

    public void putParam(String key, String value) { params.put(key, value); }

    public void addQueryParam(String key, String value) { params.put(key, value); }

    public String getParamsJson() { return paramsJson; }

    public List<ReactPackage> getPackages() { return packages; }

    public void addPackage(ReactPackage p) { packages.add(p); }

    public void loadSource(String url, ReactProducer.ReactProducerListener listener) { setSource(url, listener); }

    /** where the bundle is fetched from (the source url); null leaves the asset or disk bundle */
    public String getBundleFile() { return bundleUrl; }

    public void setBundleFile(String url) { this.bundleUrl = url; }

    public void setAssetName(String name) { setAssetsName(name); }

    public void setLaunchParams(String json) { setParams(json); }

    public void putLaunchOption(String key, String value) { putParam(key, value); }

    public void setViewHashKey(ReactViewHashKey key) { this.viewHashKey = key; }

    public void setHashKey(ReactViewHashKey key) { setViewHashKey(key); }
}
