package com.library.view.newrollviewpager;

/**
 * The parameters come in the order length, then alignment, which differs from the doc above.
 */
public interface HintView {

    /**
     *
     * @param alignment 只有左，右，中三种摆放状态
     * @param length 底部模块的个数
     */
    void initView(int length, int alignment);

    void setCurrent(int current);
}
