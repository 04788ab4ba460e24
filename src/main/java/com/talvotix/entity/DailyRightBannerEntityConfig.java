/*
 * Plain holder of thirteen string settings for the banner: background images, text and platform
 * colors, a more-icon and a jump_url. Each getter returns its field unchanged and each setter
 * overwrites it. Nothing here sets defaults, parses or validates, so a missing value stays null
 * and a malformed color or address reaches the reading code as it is.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

@Keep
public class DailyRightBannerEntityConfig {

    private String entry_background_image;
    private String fresh_button_text_color;
    private String fresh_card_background_image_bottom;
    private String fresh_card_background_image_top;
    private String fresh_description_color;
    private String fresh_name_color;
    private String fresh_platform_background_color;
    private String fresh_platform_color;
    private String fresh_title_color;
    private String homepage_more_font_color;
    private String homepage_more_icon;
    private String time_font_color;
    private String jump_url;

    /**
     * Getters keep the underscore field names, so callers use getEntry_background_image and the
     * like rather than camel-case forms.
     */
    public String getEntry_background_image() {
        return entry_background_image;
    }

    public String getFresh_button_text_color() {
        return fresh_button_text_color;
    }

    public String getFresh_card_background_image_bottom() {
        return fresh_card_background_image_bottom;
    }

    public String getFresh_card_background_image_top() {
        return fresh_card_background_image_top;
    }

    public String getFresh_description_color() {
        return fresh_description_color;
    }

    public String getFresh_name_color() {
        return fresh_name_color;
    }

    public String getFresh_platform_background_color() {
        return fresh_platform_background_color;
    }

    public String getFresh_platform_color() {
        return fresh_platform_color;
    }

    public String getFresh_title_color() {
        return fresh_title_color;
    }

    public String getHomepage_more_font_color() {
        return homepage_more_font_color;
    }

    public String getHomepage_more_icon() {
        return homepage_more_icon;
    }

    public String getTime_font_color() {
        return time_font_color;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setEntry_background_image(String entry_background_image) {
        this.entry_background_image = entry_background_image;
    }

    public void setFresh_button_text_color(String fresh_button_text_color) {
        this.fresh_button_text_color = fresh_button_text_color;
    }

    public void setFresh_card_background_image_bottom(String fresh_card_background_image_bottom) {
        this.fresh_card_background_image_bottom = fresh_card_background_image_bottom;
    }

    public void setFresh_card_background_image_top(String fresh_card_background_image_top) {
        this.fresh_card_background_image_top = fresh_card_background_image_top;
    }

    public void setFresh_description_color(String fresh_description_color) {
        this.fresh_description_color = fresh_description_color;
    }

    public void setFresh_name_color(String fresh_name_color) {
        this.fresh_name_color = fresh_name_color;
    }

    public void setFresh_platform_background_color(String fresh_platform_background_color) {
        this.fresh_platform_background_color = fresh_platform_background_color;
    }

    public void setFresh_platform_color(String fresh_platform_color) {
        this.fresh_platform_color = fresh_platform_color;
    }

    public void setFresh_title_color(String fresh_title_color) {
        this.fresh_title_color = fresh_title_color;
    }

    public void setHomepage_more_font_color(String homepage_more_font_color) {
        this.homepage_more_font_color = homepage_more_font_color;
    }

    public void setHomepage_more_icon(String homepage_more_icon) {
        this.homepage_more_icon = homepage_more_icon;
    }

    public void setTime_font_color(String time_font_color) {
        this.time_font_color = time_font_color;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
