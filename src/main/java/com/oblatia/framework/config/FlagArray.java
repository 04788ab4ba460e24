/*
 * Holds a fixed number of on/off switches, addressed by index, and every switch starts on.
 */
package com.oblatia.framework.config;

/**
 * 一组指定下标的开关
 */
public class FlagArray {
    Boolean[] flags;

    /**
     * 请传入flag个数
     *
     * @param max flag个数
     */
    public FlagArray(int max) {
        flags = new Boolean[max];
        // 默认全开
        for (int i = 0; i < max; i++) {
            flags[i] = true;
        }
    }

    public boolean getFlag(int index) {
        // An index outside 0..max-1 throws ArrayIndexOutOfBoundsException.
        return flags[index].booleanValue();
    }

    public void setFlag(int index, boolean isOpen) {
        flags[index] = isOpen;
    }
}
