/*
 * Carries ad configuration values as public fields, and is Serializable so the set can be
 * serialized as one object. Getters apply fallbacks instead of returning raw fields: some write a
 * default back into the field when it is 0 or out of range, so later reads of the field itself see
 * the default, while others return a default without storing it. The exposure getter also depends
 * on TaskWindowManager.getTaskSize(), and the list and user-agent getters never return null.
 */
package com.quavolix.crsdk.model;

import android.text.TextUtils;

import com.oblatia.framework.common.TaskWindowManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CRConfigModel implements Serializable {
    public int restart_ad_interval; // 广告再次请求时间
    public int restart_ad_show_limit;

    /**
     * A 0 is replaced by 900 (15 * 60, matching the fifteen minutes in the comment) and stored, so
     * an explicit 0 cannot be told apart from an unset value.
     */
    public int getRestart_ad_interval() {
        if (restart_ad_interval == 0) { // 为0时默认15分钟
            restart_ad_interval = 15 * 60;
        }
        return restart_ad_interval;
    }

    /**
     * Returns the freq map itself, not a copy, and null if it was never set; changes made through
     * it alter this config.
     */
    public HashMap<String, Integer> getRecordFred() {
        return freq;
    }

    public void setRestart_ad_interval(int restart_ad_interval) {
        this.restart_ad_interval = restart_ad_interval;
    }

    public int getVideo_long_tail_begin() {
        return video_long_tail_begin;
    }

    public int getRestart_ad_show_limit() {

        return restart_ad_show_limit;
    }

    public void setRestart_ad_show_limit(int restart_ad_show_limit) {
        this.restart_ad_show_limit = restart_ad_show_limit;
    }

    public int login_out_time;

    /**
     * 0 becomes 60 and is written back; every other value, including negatives, passes through
     * unchanged.
     */
    public int getLogin_out_time() {
        if (login_out_time == 0) {
            login_out_time = 60;
        }
        return login_out_time;
    }

    public void setLogin_out_time(int login_out_time) {
        this.login_out_time = login_out_time;
    }

    public int padding_list_limits; // 列表的padding值
    public int padding_detail_limits;// 详情页的padding值
    public int padding_disappear; // 广告是否消失，取值1或2

    /**
     * Negative values are clamped to 0 and stored; for example -5 reads back as 0 from then on.
     */
    public int getPadding_list_limits() {
        if (padding_list_limits < 0) { // 小于0时取0
            padding_list_limits = 0;
        }
        return padding_list_limits;
    }

    public void setPadding_list_limits(int padding_list_limits) {
        this.padding_list_limits = padding_list_limits;
    }

    public int getPadding_detail_limits() {
        if (padding_detail_limits < 0) {
            padding_detail_limits = 0;
        }
        return padding_detail_limits;
    }

    public void setPadding_detail_limits(int padding_detail_limits) {
        this.padding_detail_limits = padding_detail_limits;
    }

    /**
     * Anything outside 1..2 is stored and returned as 2, so 0 or 3 both read as 2.
     */
    public int getPadding_disappear() {
        if(padding_disappear < 1 || padding_disappear > 2){
            padding_disappear = 2; // 默认取2
        }
        return padding_disappear;
    }

    public void setPadding_disappear(int padding_disappear) {
        this.padding_disappear = padding_disappear;
    }

    public HashMap<String, Integer> freq; // 下发的限制频次记录
    public int long_tail_begin;
    public int long_tail_intervals;
    public int topic_long_tail_begin;
    public int topic_long_tail_intervals;
    public int tb_city_id; // 是否开启定位，1：开启，其他都是关闭
    public String userAgent;
    public String js_embed_url;

    public int carousel_interval;
    public int exposure_time;
    public int video_long_tail_begin;
    public int video_long_tail_intervals;

    /**
     * Unlike the getters above, the fallback of 10 for 0 is not stored, so the field itself stays
     * 0.
     */
    public int getLong_tail_intervals() {
        return this.long_tail_intervals == 0 ? 10 : this.long_tail_intervals;
    }

    public void setLong_tail_intervals(int long_tail_intervals) {
        this.long_tail_intervals = long_tail_intervals;
    }

    public int getTopic_long_tail_intervals() {
        return this.topic_long_tail_intervals == 0 ? 10 : this.topic_long_tail_intervals;
    }

    public void setTopic_long_tail_intervals(int topic_long_tail_intervals) {
        this.topic_long_tail_intervals = topic_long_tail_intervals;
    }

    /**
     * Returns the configured value only while TaskWindowManager.getTaskSize() is at most 1; with 2
     * or more it returns 0 and leaves the field unchanged.
     */
    public int getExposure_time() {
        if (TaskWindowManager.getTaskSize() <= 1) {
            return exposure_time;
        }
        return 0;
    }

    public void setExposure_time(int exposure_time) {
        this.exposure_time = exposure_time;
    }

    public int getLong_tail_begin() {
        return long_tail_begin;
    }

    public void setLong_tail_begin(int long_tail_begin) {
        this.long_tail_begin = long_tail_begin;
    }

    public int getTopic_long_tail_begin() {
        return topic_long_tail_begin;
    }

    public void setTopic_long_tail_begin(int topic_long_tail_begin) {
        this.topic_long_tail_begin = topic_long_tail_begin;
    }

    public int clicked_gray; // 是否打灰点击过的广告

    public int getClicked_gray() {
        return clicked_gray;
    }

    public void setClicked_gray(int clicked_gray) {
        this.clicked_gray = clicked_gray;
    }

    public int inventory_cache_expire; // 库存缓存过期时间
    public int inventory_cache_limit; // 库存缓存的条数上限
    public List<Integer> inventory_cache_exclude; // 排除缓存的广告位id集合

    public int getInventory_cache_expire() {
        return inventory_cache_expire;
    }


    public int getInventory_cache_limit() {
        return inventory_cache_limit;
    }

    /**
     * Builds a new list on each call, empty when the field is null, so callers can modify it
     * without affecting this config and need no null check.
     */
    public List<Integer> getInventory_cache_exclude() {
        List<Integer> list = new ArrayList<>();
        if (inventory_cache_exclude != null) {
            list.addAll(inventory_cache_exclude);
        }
        return list;
    }

    /**
     * 是否开启了定位
     */
    public boolean fetchLocation() {
        return tb_city_id == 1;
    }

    /**
     * Maps both null and "" to "", so callers always receive a non-null string.
     */
    public String getUserAgent() {
        return TextUtils.isEmpty(userAgent) ? "" : userAgent;
    }

    /**
     * No fallback here: returns null when the value was never set.
     */
    public String getJs_embed_url() {
        return js_embed_url;
    }

    public int getCarouselInterval() {
        return carousel_interval;
    }
}
