/*
 * Result passed along the popup chain: a shown flag plus free-form parameters.
 */
package com.oblatia.framework.ui.popupsdk;

import java.util.HashMap;
import java.util.Map;

public class PopupResult {

    public boolean isShow = false;
    public Map<String, Object> params = new HashMap<>();

}
