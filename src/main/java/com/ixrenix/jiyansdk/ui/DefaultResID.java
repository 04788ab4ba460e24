/*
 * Resolves each ResID constant to an Android resource integer, returning 0 when it cannot. getID
 * picks one of two paths. When CustomUIConfig.defaultResFromRid is set, it reads a lazily built
 * map of compiled R values keyed by constant name. Otherwise, it splits the constant name into a
 * resource category and an entry name, and looks the entry up by name through CPResourceUtil with
 * the shared ApplicationContext.context. Both paths depend on constant names following the
 * R_<category>_<entry> pattern, and the map path also needs its keys to match those names exactly.
 */
package com.ixrenix.jiyansdk.ui;

import com.ixrenix.jiyansdk.R;
import com.ixrenix.jiyansdk.utils.ApplicationContext;
import com.ixrenix.jiyansdk.utils.CPResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认的资源ID
 *
 */
public class DefaultResID {

    enum Type {
        LAYOUT, STRING, DRAWABLE, STYLE, ANIM, COLOR, ARRAY, ID
    }
    /**
     * Constant names encode the lookup: the second underscore token is the resource category and
     * everything after it is the entry name, so renaming a constant changes what getID finds.
     */
    enum ResID {
        R_layout_logindialog_landscape,
        R_layout_logindialog_portrait,
        R_layout_loginfullscreen_portrait,
        R_layout_loginfullscreen_landscape,
        R_layout_logindialog_landscape_lr, //左右布局的版本
        R_layout_loginfullscreen_landscape_lr,
        R_id_ctrl_container,
        R_id_dialog_background,
        R_id_dialog_back_image,
        R_id_nav_bar,
        R_id_nav_bar_title,
        R_id_background_view,
        R_id_background_image,
        R_id_login_image,
        R_id_close_button,
        R_id_slogan_text,
        R_id_phone_number_text,
        R_id_one_click_button,
        R_id_switch_account_button,
        R_id_custom_view,
        R_id_privacy_clause,
        R_id_privacy_check_button,
        R_id_privacy_text,
        R_anim_alpha_out,
        R_layout_loaddialog,
        R_id_progress_tip,
        R_id_progress_animate_view_container,
        R_id_progress_view
    }

    /**
     * Returns 0 for a name with fewer than three tokens, for a category outside layout, drawable,
     * anim, color and id, or when the map path has no key for the name.
     */
    static int getID(ResID res) {

        String resIDString = res.name();
        if(CustomUIConfig.defaultResFromRid) {
            return getResRID(resIDString);
        }

        String[] resCategoryToken = resIDString.split("_");
        if (resCategoryToken.length < 3) {
            return 0;
        }
        String resCategory = resCategoryToken[1];
        // Cuts off the prefix through the category and its trailing underscore; for
        // R_layout_logindialog_landscape the category starts at index 2, so substring(2 + 6 + 1)
        // yields logindialog_landscape.
        resIDString = resIDString.substring(resIDString.indexOf(resCategory)+resCategory.length()+1);
        switch (resCategory) {
            case "layout":
                return CPResourceUtil.getLayoutId(ApplicationContext.context, resIDString);
            case "drawable":
                return CPResourceUtil.getDrawableId(ApplicationContext.context, resIDString);
            case "anim":
                return CPResourceUtil.getAnim(ApplicationContext.context, resIDString);
            case "color":
                return CPResourceUtil.getColorId(ApplicationContext.context, resIDString);
            case "id":
                return CPResourceUtil.getId(ApplicationContext.context, resIDString);
            default:
                return 0;
        }
    }

    /**
     * Map from constant name to compiled R value; null until the first getResRID call fills it.
     */
    private static Map<String, Integer> cacheResID = null;

    private static int getResRID(String resIDString) {
        // Double-checked build: the lock is the string literal, which is one interned object, so a
        // caller that waited on it sees the map already set and skips filling it.
        if(cacheResID == null) {
            synchronized ("getResRID") {
                if(cacheResID == null) {
                    cacheResID = new HashMap<>();
                    cacheResID.put("R_layout_logindialog_landscape", R.layout.logindialog_landscape);
                    cacheResID.put("R_layout_logindialog_portrait", R.layout.logindialog_portrait);
                    cacheResID.put("R_layout_loginfullscreen_portrait", R.layout.loginfullscreen_portrait);
                    cacheResID.put("R_layout_loginfullscreen_landscape", R.layout.loginfullscreen_landscape);
                    cacheResID.put("R_layout_logindialog_landscape_lr", R.layout.logindialog_landscape_lr);
                    cacheResID.put("R_layout_loginfullscreen_landscape_lr", R.layout.loginfullscreen_landscape_lr);
                    cacheResID.put("R_id_ctrl_container", R.id.ctrl_container);
                    cacheResID.put("R_id_dialog_background", R.id.dialog_background);
                    cacheResID.put("R_id_dialog_back_image", R.id.dialog_back_image);
                    cacheResID.put("R_id_nav_bar", R.id.nav_bar);
                    cacheResID.put("R_id_nav_bar_title", R.id.nav_bar_title);
                    cacheResID.put("R_id_background_view", R.id.background_view);
                    cacheResID.put("R_id_background_image", R.id.background_image);
                    cacheResID.put("R_id_login_image", R.id.login_image);
                    cacheResID.put("R_id_close_button", R.id.close_button);
                    cacheResID.put("R_id_slogan_text", R.id.slogan_text);
                    cacheResID.put("R_id_phone_number_text", R.id.phone_number_text);
                    cacheResID.put("R_id_one_click_button", R.id.one_click_button);
                    cacheResID.put("R_id_switch_account_button", R.id.switch_account_button);
                    cacheResID.put("R_id_custom_view", R.id.custom_view);
                    cacheResID.put("R_id_privacy_clause", R.id.privacy_clause);
                    cacheResID.put("R_id_privacy_check_button", R.id.privacy_check_button);
                    cacheResID.put("R_id_privacy_text", R.id.privacy_text);
                    cacheResID.put("R_anim_alpha_out", R.anim.alpha_out);
                    cacheResID.put("R_layout_loaddialog", R.layout.loaddialog);
                    cacheResID.put("R_id_progress_tip", R.id.progress_tip);
                    cacheResID.put("R_id_progress_animate_view_container", R.id.progress_animate_view_container);
                    cacheResID.put("R_id_progress_view", R.id.progress_view);
                }
            }
        }
        // A constant with no entry here yields 0, so a new ResID value needs a matching put above
        // to work in this mode.
        Integer resID = cacheResID.get(resIDString);
        return resID !=null?resID:0;
    }
}
