/*
 * Plain holder for a subscription's display and timing details, filled by callers. durationDays
 * starts at 5 and autoRenew at true until overwritten.
 */
package com.oblatia.framework.ui.subscribe.model;

public class SubscribeDetail {
    public String productKey;
    public String title;
    public String description;
    public int durationDays = 5;
    public long startTime;
    public long endTime;
    public boolean autoRenew = true;
    public String iconUrl;
    public String imageUrl;
    public String buttonText;
    public String jumpUrl;
}
