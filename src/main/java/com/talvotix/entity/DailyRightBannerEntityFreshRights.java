/*
 * One item of the banner's fresh_rights list: display texts, an id, a jump type and URL, platform
 * name and type, and a list of goods image strings. Every accessor passes its value through
 * unchanged.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DailyRightBannerEntityFreshRights {

    private String button_name;
    private String category;
    private String description;
    /**
     * The int fields id, jump_type and platform_type read 0 when never set, so a real 0 cannot be
     * told apart from a missing value.
     */
    private int id;
    private int jump_type;
    private String jump_url;
    private String name;
    private String platform_name;
    private int platform_type;
    private String title;
    private String unit;
    private List<String> goods_images;

    public String getButton_name() {
        return button_name;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getName() {
        return name;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public int getPlatform_type() {
        return platform_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns the same list object that was stored, not a copy; the result is null when the list
     * is unset.
     */
    public List<String> getGoods_images() {
        return goods_images;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public void setPlatform_type(int platform_type) {
        this.platform_type = platform_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setGoods_images(List<String> goods_images) {
        this.goods_images = goods_images;
    }
}
