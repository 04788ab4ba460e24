package com.oblatia.framework.util;

/** Named stores under this name: see MmkvStoreManager. */
public class PreferenceStore extends MmkvStoreManager {
}
