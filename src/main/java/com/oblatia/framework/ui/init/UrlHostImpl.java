/*
 * Builds the URL rewrite table for one environment, where each key is a production base URL and
 * each value is the address to call instead. Every environment method runs putHosts with its
 * prefix, then applies its own overrides, and then calls the matching method of an owned
 * ServerHostImpl on the same map. As a result one map holds URL keys and SERVER_ keys together.
 * Because the ServerHostImpl call comes last, any key that both classes put ends up with the
 * ServerHostImpl value. The help URL in initAllAfter is derived from the view entry that putHosts
 * writes.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.framework.http.host.IHostImpl;
import com.oblatia.framework.ui.http.HostConfig;

import java.util.Map;

public class UrlHostImpl implements IHostImpl {
    /**
     * This is the delegate that adds the SERVER_ entries, plus its own URL entries, after this
     * class's entries for the same environment. It is assigned only in the constructor.
     */
    private ServerHostImpl serverHosts;

    public UrlHostImpl() {
        serverHosts = new ServerHostImpl();
    }

    @Override
    public void initAllBefore(Map<String, String> map) {
        // These entries are shared by all environments. The weixin URL maps to itself, so a lookup
        // on it still finds a value instead of null.
        map.put("https://www.oblatia.com", "https://www.mainsite.example");

        map.put("https://api.weixin.qq.com", "https://api.weixin.qq.com");

    }

    @Override
    public void initAllAfter(Map<String, String> map) {
        map.put("https://view.seeyouyima.com/help", map.get("https://view.seeyouyima.com") + "/help");
    }

    @Override
    public void initDevHost(Map<String, String> map) {
        String publicDomain = "dev-";
        putHosts(map, publicDomain);

        // The s and h5 hosts are sent to the test servers instead of their dev- mirrors.
        map.put("https://s.seeyouyima.com", "https://test.s.appservices.example");
        map.put("https://h5.m.oblatia.com", "https://test.h5.m.mainsite.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://test.wx.mainsite.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://mall-1.wx.cloudapp.example/api");
        // This call runs after the local puts, so for the mall API key the dev override in
        // ServerHostImpl, the mall-1 address, is the final value.
        serverHosts.initDevHost(map);
    }

    @Override
    public void initPreProductHost(Map<String, String> map) {
        String publicDomain = "yf-";
        putHosts(map, publicDomain);

        // Pre-product keeps yf- for most services but sends s, ga, baby and pay to fixed hosts.
        map.put("https://s.seeyouyima.com", "https://yf.s.appservices.example");
        map.put("https://h5.m.oblatia.com", "https://test.h5.m.mainsite.example");
        map.put("https://ga.seeyouyima.com", "https://ga.appservices.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://commerce.wx.cloudapp.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://mall-1.wx.cloudapp.example/api");
        // Mapping ximalaya to itself undoes the yf- prefix that putHosts added.
        map.put("https://api.ximalaya.com", "https://api.ximalaya.com");
        map.put("https://baby.seeyouyima.com", "https://baby.appservices.example");
        map.put("https://pay.seeyouyima.com", "https://pay.appservices.example");
        serverHosts.initPreProductHost(map);
    }

    @Override
    public void initProductHost(Map<String, String> map) {
        String publicDomain = "";
        putHosts(map, publicDomain);
        // Production has no overrides: the empty prefix gives the bare mirror hosts, and then
        // ServerHostImpl adds its own production table.
        serverHosts.initProductHost(map);
    }

    @Override
    public void initTestHost(Map<String, String> map) {
        String publicDomain = "test-";
        putHosts(map, publicDomain);

        map.put("https://s.seeyouyima.com", "https://test.s.appservices.example");
        map.put("https://h5.m.oblatia.com", "https://test.h5.m.mainsite.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://test.wx.mainsite.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://mall-1.wx.cloudapp.example/api");
        serverHosts.initTestHost(map);
    }

    @Override
    public void initTestQaHost(Map<String, String> map) {
        String publicDomain = "test-qa-";
        putHosts(map, publicDomain);
        // These are the same overrides as initTestHost, applied over the table built with the
        // test-qa- prefix.
        map.put("https://s.seeyouyima.com", "https://test.s.appservices.example");
        map.put("https://h5.m.oblatia.com", "https://test.h5.m.mainsite.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://test.wx.mainsite.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://mall-1.wx.cloudapp.example/api");
        // This call runs last, so the test-qa values that ServerHostImpl writes for shared keys
        // such as the mall API replace the ones put here.
        serverHosts.initTestQaHost(map);
    }

    private void putHosts(Map<String, String> map, String domain) {
        map.put("https://s.seeyouyima.com", "https://" + domain + "s.appservices.example");
        map.put("https://h5.m.oblatia.com", "https://" + domain + "h5.m.mainsite.example");
        map.put("https://youwenyouda-api.seeyouyima.com", "https://" + domain + "youwenyouda-api.appservices.example");
        // Some keys come from HostConfig getters rather than literals, so those keys are whatever
        // the getters return at the time putHosts runs.
        map.put(HostConfig.getDataHost(), "https://" + domain + "data.appservices.example");
        map.put("https://diaries.seeyouyima.com", "https://" + domain + "diaries.appservices.example");//日记类
        map.put("https://news.seeyouyima.com", "https://" + domain + "news.appservices.example");//资讯类
        map.put("https://circle.seeyouyima.com", "https://" + domain + "circle.appservices.example");
        map.put("https://community-feeds.seeyouyima.com", "https://" + domain + "community-feeds.appservices.example");
        map.put("https://pushlog.seeyouyima.com", "https://" + domain + "pushlog.appservices.example");
        map.put("https://coin.seeyouyima.com", "https://" + domain + "coin.appservices.example");
        map.put("https://users.seeyouyima.com", "https://" + domain + "users.appservices.example");
        map.put("https://friends.seeyouyima.com", "https://" + domain + "friends.appservices.example");
        map.put("https://view.seeyouyima.com", "https://" + domain + "view.appservices.example");
        map.put("https://ga.seeyouyima.com", "https://" + domain + "ga.appservices.example");
        map.put("https://hawkeye.seeyouyima.com", "https://" + domain + "hawkeye.appservices.example");
        map.put("https://news-node.seeyouyima.com", "https://" + domain + "news-node.appservices.example");
        map.put("https://ad.seeyouyima.com", "https://" + domain + "ad.appservices.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://" + domain + "mall.wx.cloudapp.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://" + domain + "mall.wx.cloudapp.example/api");
        map.put("https://tools-node.seeyouyima.com", "https://" + domain + "tools-node.appservices.example");
        map.put("https://mp.oblatia.com", "https://" + domain + "mp.mainsite.example");
        map.put("https://pregnancy.seeyouyima.com", "https://" + domain + "pregnancy.appservices.example");
        map.put("https://try.seeyouyima.com", "https://" + domain + "try.appservices.example");
        // This key ends with a slash, so it is a different string from a data host key without
        // one, and its value keeps the slash as well.
        map.put("https://data.seeyouyima.com/", "https://" + domain + "data.appservices.example/");
        map.put("https://gravidity.seeyouyima.com", "https://" + domain + "gravidity.appservices.example");
        map.put("https://api.yunqi.youzibuy.com", "https://" + domain + "api.yunqi.shopsite.example");
        map.put("https://tools.seeyouyima.com", "https://" + domain + "tools.appservices.example");
        // The external ximalaya host is prefixed too; initPreProductHost restores it to the bare
        // address.
        map.put("https://api.ximalaya.com", "https://" + domain + "api.ximalaya.com");
        map.put("https://baby.seeyouyima.com", "https://" + domain + "baby.appservices.example");
        map.put("https://pay.seeyouyima.com", "https://" + domain + "pay.appservices.example");
        map.put("https://nodejs-user.seeyouyima.com", "https://" + domain + "nodejs-user.appservices.example");
        map.put("https://try-api.seeyouyima.com", "https://" + domain + "try-api.appservices.example");
        map.put("https://ad-ga.seeyouyima.com", "https://" + domain + "ad-ga.appservices.example");
        map.put("https://onlyou-api.seeyouyima.com", "https://" + domain + "onlyou-api.appservices.example");
        map.put("https://api-fegame.seeyouyima.com", "https://" + domain + "api-fegame.appservices.example");
        map.put("https://bfe.oblatia.com", "https://" + domain + "bfe.mainsite.example");
        map.put("https://svideo.seeyouyima.com", "https://" + domain + "svideo.appservices.example");
        map.put("https://ab.seeyouyima.com", "https://" + domain + "ab.appservices.example");
        map.put("https://jingqi.youzibuy.com", "https://" + domain + "jingqi.shopsite.example");
        map.put("https://pregnancy.seeyouyima.com", "https://" + domain + "pregnancy.appservices.example");
        map.put("https://myyq.seeyouyima.com", "https://" + domain + "myyq.appservices.example");
        map.put("https://api-bbj.oblatia.com", "https://" + domain + "api-bbj.mainsite.example");
        map.put("https://applet.seeyouyima.com", "https://" + domain + "applet.appservices.example");
        map.put("https://beautify.seeyouyima.com", "https://" + domain + "beautify.appservices.example");
        map.put("https://beautify-ga.seeyouyima.com", "https://" + domain + "beautify-ga.appservices.example");
        map.put("https://tools.seeyouhealth.com", "https://" + domain + "tools.healthsite.example");
        map.put("https://gather.seeyouyima.com", "https://" + domain + "gather.appservices.example");
        map.put("https://common.seeyouyima.com", "https://" + domain + "common.appservices.example");
        map.put("https://api-youpin.oblatia.com", "https://" + domain + "api-youpin.mainsite.example");
        map.put("https://kl.seeyouyima.com", "https://" + domain + "kl.appservices.example");
        map.put("https://coin-api.youzibuy.com", "https://" + domain + "coin-api.shopsite.example");
        map.put("https://config-service.seeyouyima.com", "https://" + domain + "config-service.appservices.example");
        // From here on most keys come from HostConfig getters, which are read on each call, so the
        // table follows their values at that time.
        map.put(HostConfig.getServicesImHost(), "https://" + domain + "services-im.appservices.example");
        map.put(HostConfig.getTequanHost(), "https://" + domain + "tequan.appservices.example");
        map.put(HostConfig.getHaHost(), "https://" + domain + "ha.appservices.example");
        map.put("https://common.youzibuy.com", "https://" + domain + "common.shopsite.example");
        map.put(HostConfig.getChatHost(), "https://" + domain + "chat.appservices.example");
        map.put(HostConfig.getLinkHost(), "https://" + domain + "link.appservices.example");//link
        map.put(HostConfig.getMmsHost(), "https://" + domain + "mms.appservices.example");//mms
        map.put(HostConfig.getFbHost(), "https://" + domain + "fb.appservices.example");//fb
        map.put(HostConfig.getSubHost(), "https://" + domain + "sub.appservices.example");//sub
        map.put(HostConfig.getMmonitorHost(), "https://" + domain + "mmonitor.mainsite.example");// MMonitor
        map.put(HostConfig.getWomenHealthHost(), "https://" + domain + "women-health.appservices.example");
        map.put(HostConfig.getStreamflowHost(), "https://" + domain + "streamflow.appservices.example");
        map.put(HostConfig.getMgoHost(), "https://" + domain + "mgo.appservices.example");// mgo
    }
}
