package com.oblatia.framework.abtest2;

/**
 * AB测试基类
 */
public class ABTestBase {
}
