/*
 * Holds an A/B test's name and enabled flag, and each constructor sets at most one of them, so the
 * name stays null unless the String constructor is used and the flag is false until set.
 */
package com.oblatia.framework.abtest2;

/**
 * AB测试标识
 */
public class ABTestInfo {
    private String name;
    private boolean enabled;

    public ABTestInfo() {
    }

    public String getName() {
        return name;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ABTestInfo(String name) {
        this.name = name;
    }

    public ABTestInfo(boolean enabled) {
        this.enabled = enabled;
    }
}
