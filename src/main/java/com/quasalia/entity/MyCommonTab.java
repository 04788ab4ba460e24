/*
 * Extends MyTab with a name, two int switches and an icon string. It is Serializable through MyTab
 * but declares no serialVersionUID of its own, so the JVM derives one from this class's structure,
 * and adding or removing fields changes it.
 */
package com.quasalia.entity;

public class MyCommonTab extends MyTab {

    /**
     * Name : 免费抽奖
     * ScreenSwitch : 1
     * SkipStatus : 0
     */


    private String Name;
    /**
     * ScreenSwitch and SkipStatus are ints rather than booleans, and their setters store any value
     * unchecked.
     */
    private int ScreenSwitch;
    private int SkipStatus;
    private String Icon;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getScreenSwitch() {
        return ScreenSwitch;
    }

    public void setScreenSwitch(int screenSwitch) {
        ScreenSwitch = screenSwitch;
    }

    public int getSkipStatus() {
        return SkipStatus;
    }

    public void setSkipStatus(int skipStatus) {
        SkipStatus = skipStatus;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }
}
