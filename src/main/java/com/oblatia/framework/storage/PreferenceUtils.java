package com.oblatia.framework.storage;

/** The framework's settings under this name: see PreferenceHelper. */
public class PreferenceUtils extends PreferenceHelper {
}
