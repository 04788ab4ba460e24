package com.oblatia.framework.io;

import com.oblatia.framework.storage.PreferenceHelper;

/** The framework's settings under this package's name: see storage.PreferenceHelper. */
public class PreferenceUtils extends PreferenceHelper {
}
