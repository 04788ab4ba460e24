/*
 * Registers a PublishConstants.ConfigProvider whose config() maps the UtilSaver and
 * LocalSocialService types to fully qualified class names, given as strings.
 */
package com.belvonia;

import com.oblatia.app.common.support.LocalSocialService;
import com.oblatia.app.common.support.PublishConstants;
import com.oblatia.app.common.support.UtilSaver;
import com.oblatia.meetyoucostplugin.Cost;

import java.util.HashMap;
import java.util.Map;

public class QuasaliaBeanFactory {


    private static class Proxy extends PublishConstants.ConfigProvider {
        Map<Class<?>, String> map;

        public Proxy() {
            map = new HashMap<>();
            map.put(UtilSaver.class, "com.oblatia.app.common.util.LocalUtilSaver");
            map.put(LocalSocialService.class, "com.velmefen.seeyou.share.SocialService");
        }

        @Override
        public Map<Class<?>, String> config() {
            // Hands out the map built in the constructor itself, so any change a caller makes
            // shows in later calls.
            return map;
        }
    }

    @Cost
    public static void init() {
        // Each call registers a new Proxy with its own map.
        PublishConstants.register(new Proxy());
    }
}
