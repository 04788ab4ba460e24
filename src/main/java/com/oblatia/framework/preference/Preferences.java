package com.oblatia.framework.preference;

import com.oblatia.framework.storage.PreferenceHelper;

/** The framework's settings under the name that the ad SDK uses: see storage.PreferenceHelper. */
public class Preferences extends PreferenceHelper {
}
