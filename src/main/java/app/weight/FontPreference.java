/*
 * Stores whether custom fonts are enabled, using a dedicated key-value store opened through a
 * lazily created singleton.
 */
package app.weight;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.MmkvStore;

/**
 * Desc : 字体偏好设置
 */
public class FontPreference {
    private String spName ="oblatia_font_data_sp";
    private MmkvStore prefs;

    private FontPreference() {
        // The app context must already be set when getInstance is first called, because the store
        // is opened here.
        prefs = new MmkvStore(AppContextHolder.getContext(),spName,false);
    }

    public static FontPreference getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static FontPreference instance = new FontPreference();
    }

    /**
     * 是否使用自定义字体
     */
    public boolean isUseCustomFont() {
        // When nothing has been stored yet, the result is true, so custom fonts are on by default.
        return prefs.getBoolean2("is_user_quavolix_font", true);
    }

    public void setUseCustomFont(boolean use) {
        prefs.putBoolean3("is_user_quavolix_font", use);
    }


}
