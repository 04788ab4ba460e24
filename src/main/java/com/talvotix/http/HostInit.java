/*
 * Fills the framework's host-mapping tables, where each key is a canonical host and its value is
 * the host actually used in an environment. Every filled method writes its own entries first and
 * then passes the same map to UrlHostImpl, so any key the delegate also writes ends with the
 * delegate's value. Pre-production prefixes hosts with "yf-", test prefixes them with "test-", and
 * production maps each host to itself. The passport hosts map to themselves in all three.
 * initAllBefore seeds an empty-key entry, and initAllAfter appends "/help" to it. The dev and QA
 * hooks add nothing and do not call the delegate.
 */
package com.talvotix.http;

import com.oblatia.framework.http.host.IHostImpl;
import com.oblatia.framework.ui.init.UrlHostImpl;

import java.util.Map;

public class HostInit implements IHostImpl {
    /**
     * Delegate that receives every filled map after this class's own entries are in place.
     */
    private UrlHostImpl mHostInit;

    public HostInit() {
        mHostInit = new UrlHostImpl();
    }

    @Override
    public void initAllBefore(Map<String, String> hosts) {
        // The empty key is read back in initAllAfter.
        hosts.put("", "http://www.delta.example");
        hosts.put("https://api.weixin.qq.com", "https://api.weixin.qq.com");

        mHostInit.initAllBefore(hosts);
    }

    @Override
    public void initAllAfter(Map<String, String> hosts) {
        hosts.put("", hosts.get("") + "/help");
        mHostInit.initAllAfter(hosts);
    }

    @Override
    public void initPreProductHost(Map<String, String> hosts) {
        hosts.put("https://data.beta.example", "https://yf-data.beta.example");
        hosts.put("https://users.beta.example", "https://yf-users.beta.example");
        hosts.put("https://diaries.beta.example", "https://yf-diaries.beta.example");
        hosts.put("https://video.beta.example", "https://yf-video.beta.example");

        hosts.put("https://ga.alpha.example", "https://yf-ga.alpha.example");
        hosts.put("https://sc.alpha.example", "https://yf-sc.alpha.example");
        hosts.put("https://view.alpha.example", "https://yf-view.alpha.example");
        hosts.put("http://circle.alpha.example", "http://yf-circle.alpha.example");


        hosts.put("https://gw.gamma.example", "https://yf-gw.gamma.example");
        hosts.put("http://gw.gamma.example", "http://yf-gw.gamma.example");

        // The passport hosts keep the same value in pre-production, production and test.
        hosts.put("https://passport.gamma.example", "https://passport.gamma.example");
        hosts.put("http://passport.gamma.example", "http://passport.gamma.example");
        hosts.put("https://perks.alpha.example", "https://yf-perks.alpha.example");
        hosts.put("https://shop.alpha.example", "https://yf-shop.alpha.example");

        mHostInit.initPreProductHost(hosts);
    }

    @Override
    public void initProductHost(Map<String, String> hosts) {
        // Each host maps to itself here, so a production lookup still finds an entry.
        hosts.put("https://data.beta.example", "https://data.beta.example");
        hosts.put("https://users.beta.example", "https://users.beta.example");
        hosts.put("https://diaries.beta.example", "https://diaries.beta.example");
        hosts.put("https://video.beta.example", "https://video.beta.example");

        hosts.put("https://ga.alpha.example", "https://ga.alpha.example");
        hosts.put("https://sc.alpha.example", "https://sc.alpha.example");
        hosts.put("https://view.alpha.example", "https://view.alpha.example");
        hosts.put("http://circle.alpha.example", "http://circle.alpha.example");
        hosts.put("https://gw.gamma.example", "https://gw.gamma.example");
        hosts.put("http://gw.gamma.example", "http://gw.gamma.example");
        hosts.put("https://passport.gamma.example", "https://passport.gamma.example");
        hosts.put("http://passport.gamma.example", "http://passport.gamma.example");
        hosts.put("https://perks.alpha.example", "https://perks.alpha.example");
        hosts.put("https://shop.alpha.example", "https://shop.alpha.example");

        mHostInit.initProductHost(hosts);
    }

    @Override
    public void initTestHost(Map<String, String> hosts) {
        hosts.put("https://data.beta.example", "https://test-data.beta.example");
        hosts.put("https://users.beta.example", "https://test-users.beta.example");
        hosts.put("https://diaries.beta.example", "https://test-diaries.beta.example");
        hosts.put("https://video.beta.example", "http://test-video.beta.example");
        hosts.put("https://ga.alpha.example", "https://test-ga.alpha.example");
        hosts.put("https://sc.alpha.example", "https://test-sc.alpha.example");
        hosts.put("https://view.alpha.example", "https://test-view.alpha.example");
        hosts.put("http://circle.alpha.example", "http://test-circle.alpha.example");
        hosts.put("https://gw.gamma.example", "https://test-gw.gamma.example");
        hosts.put("http://gw.gamma.example", "http://test-gw.gamma.example");
        hosts.put("https://passport.gamma.example", "https://passport.gamma.example");
        hosts.put("http://passport.gamma.example", "http://passport.gamma.example");
        hosts.put("https://perks.alpha.example", "https://test-perks.alpha.example");
        hosts.put("https://shop.alpha.example", "https://test-shop.alpha.example");

        mHostInit.initTestHost(hosts);
    }

    /**
     * Neither this method nor initTestQaHost adds entries or calls the delegate, so no UrlHostImpl
     * mappings are added here for these environments.
     */
    @Override
    public void initDevHost(Map<String, String> hosts) {

    }

    @Override
    public void initTestQaHost(Map<String, String> hosts) {

    }
}
