package com.oblatia.framework.common;

/** AppCommon under the name that the ad SDK calls (getMode). */
public class CommonUtils extends AppCommon {
}
