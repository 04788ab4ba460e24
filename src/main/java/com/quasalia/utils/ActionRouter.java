package com.quasalia.utils;

/** The older screens' name for the shared helpers (fast-click guard and the like) of BaseUtil. */
public class ActionRouter extends com.talvotix.utils.BaseUtil {
}
