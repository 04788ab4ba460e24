package com.quavolix.wukong.analytics.entity;

/**
 * 生成的viewKey
 */
public class QuavolixViewKeyResult {
    /**
     * All fields start null; nothing in this class sets them.
     */
    public String parentHashCode;//父节点
    public String viewKey;//view标识
    public String viewHashCode;//当前自身标识
    public String activityHashCode;//当前activity标识
    public String pageName;//页面名称

}
