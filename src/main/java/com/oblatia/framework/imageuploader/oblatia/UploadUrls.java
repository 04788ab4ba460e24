/*
 * Computes the base URLs, host header values and fixed paths for the three multipart endpoints.
 * Hosts come from the remote config key my_oss_ip when it supplies values, else from the built-in
 * hosts with an environment prefix taken from ConfigManager. Every lookup reads the config again
 * on each call, and fetchHostConfig also registers any configured host with DomainManager.
 */
package com.oblatia.framework.imageuploader.oblatia;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.summer.IConfig;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

public class UploadUrls {

    /**
     * uploadPart concatenates the upload path onto the base URL, while the start and merge
     * requests pass their paths to setPath.
     */
    private static String multipartStartPath = "/multipart/start";
    private static String multipartUploadPath = "/multipart/upload";
    private static String multipartMergePath = "/multipart/merge";
    /**
     * Built-in hosts, used when the config supplies none.
     */
    private static String ossHost = "upload.vendor.example";
    private static String quicHost = "qupload.vendor.example";

    /**
     * Returns a prefix for the test or pre-release environment, checked in that order, and an
     * empty string otherwise or when the config lookup throws.
     */
    private static String getEnvPrefix() {
        try {
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv())
                return "test-";
            else if (ConfigManager.getInstance(AppContextHolder.getContext()).isPreReleaseEnv())
                return "yf-";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the prefixed built-in OSS host only when a host config exists, and null otherwise;
     * the configured value only triggers this, so a request sent to a configured base still
     * carries the built-in host name in its host header.
     */
    public static String getPrefixedHost() {
        String host = fetchHostConfig();
        if (!StringUtils.isNull(host)) {
            return getEnvPrefix() + ossHost;
        } else return null;
    }

    public static String getOssBaseUrl() {
        String ossIp = fetchHostConfig();
        if (!StringUtils.isNull(ossIp))
            return ossIp;
        return "https://" + getEnvPrefix() + ossHost;
    }

    /**
     * Always returns null; the QUIC branches in OblatiaManager add a host header only when this is
     * non-empty.
     */
    public static String getDefaultHost() {
        return null;
    }

    /**
     * Reads list.host from the my_oss_ip config and returns null when the config or its list is
     * absent or the lookup throws, an empty string when the list has no host, and registers any
     * non-empty host with DomainManager each time it is called.
     */
    private static String fetchHostConfig() {
        String ipList = null;
        try {
            IConfig iConfig = ProtocolInterpreter.getDefault()
                    .create(IConfig.class);
            JSONObject jsonObject = iConfig.getValue(AppContextHolder.getContext(), "my_oss_ip");
            if (jsonObject != null) {
                JSONObject list = jsonObject.optJSONObject("list");
                if (list != null) {
                    ipList = list.optString("host");
                    if (!StringUtils.isNull(ipList))
                        DomainManager.getInstance().addExtraDomain(ipList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipList;
    }

    /**
     * Returns a two-slot array holding quic_ip and then quic_host; both slots stay null when the
     * config or its list is absent.
     */
    private static String[] fetchQuicConfig() {
        String[] quicConfig = new String[2];
        try {
            IConfig iConfig = ProtocolInterpreter.getDefault()
                    .create(IConfig.class);
            JSONObject jsonObject = iConfig.getValue(AppContextHolder.getContext(), "my_oss_ip");
            if (jsonObject != null) {
                JSONObject list = jsonObject.optJSONObject("list");
                if (list != null) {
                    quicConfig[0] = list.optString("quic_ip");
                    quicConfig[1] = list.optString("quic_host");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quicConfig;
    }

    /**
     * 获取quic通道的上传地址
     *
     * @return 返回上传地址
     */
    public static String getQuicBaseUrl() {
        //首先看有没有下发特定的quic-upload host

        String[] configList = fetchQuicConfig();
        String quicHost;
        if (configList != null && !StringUtils.isNull(configList[1])) {
            quicHost = configList[1];
            return "https://" + getEnvPrefix() + quicHost;
        }
        return "https://" + getEnvPrefix() + UploadUrls.quicHost;
    }

    public static String getUploadPath() {
        return multipartUploadPath;
    }

    public static String getMergePath() {
        return multipartMergePath;
    }

    public static String getStartPath() {
        return multipartStartPath;
    }

    //quic 是否有效
    public static boolean isQuicAvailable() {
        try {
            String[] configList = fetchQuicConfig();
            return configList != null && !StringUtils.isNull(configList[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
