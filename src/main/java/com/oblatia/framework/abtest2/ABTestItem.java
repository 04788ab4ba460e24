package com.oblatia.framework.abtest2;

/**
 * 一个具体的A/B test 测试项
 */
public class ABTestItem{
}
