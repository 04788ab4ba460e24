package com.oblatia.framework.ui.init;

import com.oblatia.framework.http.host.IHostImpl;
import com.oblatia.framework.ui.http.HostConfig;

import java.util.Map;

public class ServerHostImpl implements IHostImpl {

    @Override
    public void initAllBefore(Map<String, String> map) {
        // These two entries are fixed addresses and do not change with the environment prefix.
        map.put("SERVER_OBLATIA", "https://www.mainsite.example");
        map.put("SERVER_WEIXIN_API", "https://api.weixin.qq.com");

    }

    @Override
    public void initAllAfter(Map<String, String> map) {
        map.put("SERVER_EXPLAIN", map.get("https://view.seeyouyima.com") + "/help");
    }

    @Override
    public void initDevHost(Map<String, String> map) {
        String publicDomain = "dev-";
        putHosts(map, publicDomain);
        //以下单独处理
        map.put("SERVER_S", "https://test.s.appservices.example");
        map.put("SERVER_YOUZIJIE", "https://test.h5.m.mainsite.example");
        
        // Both puts use the same key, so the second value, the mall-1 address, is the one left in
        // the map.
        map.put("https://oblatia.wx.jaeapp.com/api", "https://test.wx.mainsite.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://mall-1.wx.cloudapp.example/api");
    }

    @Override
    public void initPreProductHost(Map<String, String> map) {
        String publicDomain = "yf-";
        putHosts(map, publicDomain);
        //以下单独处理
        map.put("SERVER_S", "https://yf.s.appservices.example");
        map.put("SERVER_YOUZIJIE", "https://test.h5.m.mainsite.example");
        map.put("SERVER_GA", "https://ga.appservices.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://commerce.wx.cloudapp.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://mall-1.wx.cloudapp.example/api");
        map.put("https://api.ximalaya.com", "https://api.ximalaya.com");
        map.put("https://baby.seeyouyima.com", "https://baby.appservices.example");
        map.put("https://pay.seeyouyima.com", "https://pay.appservices.example");
        map.put("https://nodejs-user.seeyouyima.com", "https://yf-nodejs-user.appservices.example");
    }

    @Override
    public void initProductHost(Map<String, String> map) {
        String publicDomain = "";
        putHosts(map, publicDomain);
    }

    @Override
    public void initTestHost(Map<String, String> map) {
        String publicDomain = "test-";
        putHosts(map, publicDomain);
        //以下单独处理
        map.put("SERVER_S", "https://test.s.appservices.example");
        map.put("SERVER_YOUZIJIE", "https://test.h5.m.mainsite.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://test.wx.mainsite.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://mall-1.wx.cloudapp.example/api");
    }

    @Override
    public void initTestQaHost(Map<String, String> map) {
        String publicDomain = "test-qa-";
        putHosts(map, publicDomain);
        //以下单独处理
        map.put("SERVER_S", "https://test.s.appservices.example");
        map.put("SERVER_YOUZIJIE", "https://test.h5.m.mainsite.example");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://test.wx.mainsite.example/api");
        map.put("https://oblatia.wx.jaeapp.com/api", "https://mall-1.wx.cloudapp.example/api");
    }

    private void putHosts(Map<String, String> map, String domain) {
        map.put("SERVER_S", "https://" + domain + "s.appservices.example");
        map.put("SERVER_YOUZIJIE", "https://" + domain + "h5.m.mainsite.example");
        map.put("SERVER_DATA", "https://" + domain + "data.appservices.example");
        map.put("SERVER_CALENDAR", "https://" + domain + "diaries.appservices.example");
        map.put("SERVER_NEWS", "https://" + domain + "news.appservices.example");
        map.put("SERVER_COMMUNITY", "https://" + domain + "circle.appservices.example");
        map.put("SERVER_PRODUCT", "https://" + domain + "coin.appservices.example");
        map.put("SERVER_FRIEND", "https://" + domain + "users.appservices.example");
        map.put("SERVER_DYNAMIC", "https://" + domain + "friends.appservices.example");
        map.put("SERVER_VIEW", "https://" + domain + "view.appservices.example");
        map.put("SERVER_GA", "https://" + domain + "ga.appservices.example");
        map.put("SERVER_HAWKEYE", "https://" + domain + "hawkeye.appservices.example");
        map.put("SERVER_NEWS_NODE", "https://" + domain + "news-node.appservices.example");
        map.put("SERVER_AD", "https://" + domain + "ad.appservices.example");

        map.put("https://oblatia.wx.jaeapp.com/api", "https://" + domain + "mall.wx.cloudapp.example/api");
        map.put("https://tools-node.seeyouyima.com", "https://" + domain + "tools-node.appservices.example");
        map.put("https://mp.oblatia.com", "https://" + domain + "mp.mainsite.example");
        map.put("https://gravidity.seeyouyima.com", "https://" + domain + "gravidity.appservices.example");
        map.put("https://try.seeyouyima.com", "https://" + domain + "try.appservices.example");
        map.put("https://data.seeyouyima.com/", "https://" + domain + "data.appservices.example/");
        map.put("https://gravidity.seeyouyima.com", "https://" + domain + "gravidity.appservices.example");
        map.put("https://api.yunqi.youzibuy.com", "https://" + domain + "api.yunqi.shopsite.example");
        map.put("https://tools.seeyouyima.com", "https://" + domain + "tools.appservices.example");
        // Even the external ximalaya host gets the prefix here; initPreProductHost puts it back to
        // the bare address.
        map.put("https://api.ximalaya.com", "https://" + domain + "api.ximalaya.com");
        map.put("https://baby.seeyouyima.com", "https://" + domain + "baby.appservices.example");
        map.put("https://pay.seeyouyima.com", "https://" + domain + "pay.appservices.example");
        map.put("https://nodejs-user.seeyouyima.com", "https://" + domain + "nodejs-user.appservices.example");
        map.put("https://search.seeyouyima.com", "https://" + domain + "search.appservices.example");
        // The keys from here on come from HostConfig getters, so each key is whatever its getter
        // returns at the moment putHosts runs.
        map.put(HostConfig.getTequanHost(), "https://" + domain + "tequan.appservices.example");
        map.put(HostConfig.getHaHost(), "https://" + domain + "ha.appservices.example");
        map.put("https://common.youzibuy.com", "https://" + domain + "common.shopsite.example");
        map.put(HostConfig.getChatHost(), "https://" + domain + "chat.appservices.example");
        map.put("https://community-feeds.seeyouyima.com", "https://" + domain + "community-feeds.appservices.example");
        map.put(HostConfig.getLinkHost(), "https://" + domain + "link.appservices.example");
        map.put(HostConfig.getMmsHost(), "https://" + domain + "mms.appservices.example");
        map.put(HostConfig.getFbHost(), "https://" + domain + "fb.appservices.example");
        map.put(HostConfig.getSubHost(), "https://" + domain + "sub.appservices.example");
        map.put(HostConfig.getMmonitorHost(), "https://" + domain + "mmonitor.mainsite.example");
        map.put(HostConfig.getWomenHealthHost(), "https://" + domain + "women-health.appservices.example");
        map.put(HostConfig.getStreamflowHost(), "https://" + domain + "streamflow.appservices.example");
        map.put(HostConfig.getMgoHost(), "https://" + domain + "mgo.appservices.example");
    }
}
