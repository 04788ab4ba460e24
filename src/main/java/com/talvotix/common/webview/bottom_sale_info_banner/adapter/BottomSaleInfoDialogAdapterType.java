/*
 * Integer constants 1, 2 and 3 naming title, image and text-content item types.
 */
package com.talvotix.common.webview.bottom_sale_info_banner.adapter;

public class BottomSaleInfoDialogAdapterType {
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_IMG = 2;
    public static final int ITEM_TYPE_TEXT_CONTENT = 3;
}
