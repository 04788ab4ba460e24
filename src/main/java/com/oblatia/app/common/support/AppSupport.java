package com.oblatia.app.common.support;

/** Another name of UtilSaver: what the SDK asks the app about its user and settings. */
public interface AppSupport extends UtilSaver {
}
