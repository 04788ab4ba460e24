package com.talvotix.entity;

/** One JavaScript function string to run in a web page; the same entity as the app module's. */
public class WebAdJsInfo extends com.quasalia.entity.WebAdJsInfo {
}
