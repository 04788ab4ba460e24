package com.talvotix.ifunctions;

/**
 * 一个功能接口
 * 用于显示不带有参数、没有返回值的 IAction
 */
@FunctionalInterface
public interface IAction {
    void run();
}
