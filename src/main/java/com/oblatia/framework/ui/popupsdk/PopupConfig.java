/*
 * Configuration type returned by IPopupSDK.getConfig(); it declares no fields.
 */
package com.oblatia.framework.ui.popupsdk;

public class PopupConfig {

    public PopupConfig() {
    }


}
