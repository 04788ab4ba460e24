package com.oblatia.framework.http.host;

import java.util.Map;

/**
 * Implementations fill the shared host map. HostConfig.initHost calls initAllBefore first, then
 * exactly one environment method, then initAllAfter, all on the same map.
 */
public interface IHostImpl {

    /**
     * 处理所有环境都需要存在的值
     *
     * @param hosts
     */
    void initAllBefore(Map<String, String> hosts);

    /**
     * 处理所有环境都不存在的时候，兜底处理
     *
     * @param hosts
     */
    void initAllAfter(Map<String, String> hosts);

    /**
     * 处理线上环境域名
     *
     * @param hosts
     */
    void initProductHost(Map<String, String> hosts);

    /**
     * 处理预发，预上线环境域名
     *
     * @param hosts
     */
    void initPreProductHost(Map<String, String> hosts);

    /**
     * 处理测试环境域名
     *
     * @param hosts
     */
    void initTestHost(Map<String, String> hosts);

    /**
     * 处理测试 外网环境域名
     *
     * @param hosts
     */
    void initTestQaHost(Map<String, String> hosts);

    /**
     * 处理开发环境域名
     *
     * @param hosts
     */
    void initDevHost(Map<String, String> hosts);
}
