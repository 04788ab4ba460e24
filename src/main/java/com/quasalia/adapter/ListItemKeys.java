package com.quasalia.adapter;

/**
 * 列表头部、脚部View的标记（setTag(R.id.list_item_id, ...)），用以区分商品item；各页面对脚布局的叫法不同，值相同
 */
public final class ListItemKeys {
    public static final String HEADER_BANNER = "list_header_banner";
    public static final String FOOTER = "list_footer";
    public static final String FOOTER_BANNER = FOOTER;
    public static final String FOOTER_VIEW = FOOTER;
    public static final String FOOTER_VIEW_TAG = FOOTER;

    private ListItemKeys() {
    }
}
