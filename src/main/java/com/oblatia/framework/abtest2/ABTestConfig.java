package com.oblatia.framework.abtest2;

/**
 * AB测试配置
 */

public class ABTestConfig {
}
