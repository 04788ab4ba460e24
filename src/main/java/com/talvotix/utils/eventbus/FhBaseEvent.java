/*
 * Event message carrying an integer key and optional data; the constants name the keys for the
 * privacy update dialog, the search button text updates, the personalised recommendation switch
 * and the dialog check when switching users.
 */
package com.talvotix.utils.eventbus;

import com.oblatia.app.common.event.EventMessage;

public class FhBaseEvent extends EventMessage {

    public static final int EVENT_BUS_KEY_SHOW_PRIVACY_UPDATE_DIALOG = 4352;

    /**
     * 更新搜索结果页商品搜索按钮文案 eventbus消息
     */
    public static final int EVENT_BUS_KEY_UPDATE_SEARCH_PRODUCT_BTN_TEXT = 4608;
    /**
     * 更新搜索结果页店铺搜索按钮文案 eventbus消息
     */
    public static final int EVENT_BUS_KEY_UPDATE_SEARCH_STORE_BTN_TEXT = 4609;

    /**
     * 个性化推荐开关变化
     */
    public static final int EVENT_BUS_KEY_PER_RECOMMEND_SWITCH_CHANGE = 4864;


    /**
     * 切换用户时，校验当前页面是否有对话框显示中
     */
    public static final int EVENT_BUS_KEY_SWITCH_USER_CHECK_DIALOG = 5120;


    public FhBaseEvent(int e) {
        super(e);
    }

    public FhBaseEvent(int e, Object data) {
        super(e, data);
    }
}
