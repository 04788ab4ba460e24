/*
 * Holds one flag saying whether the user is subscribed, false until set.
 */
package com.oblatia.framework.ui.subscribe.model;

public class SubscribeStatus {
    public boolean subscribed = false;
}
