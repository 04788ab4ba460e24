package com.quasalia.utils;

/**
 * The app's install channel under the name the older pages import: the framework's ChannelUtil.
 */
public class ChannelUtil extends com.oblatia.framework.util.ChannelUtil {
}
