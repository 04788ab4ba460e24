/*
 * Adapts a list of menu strings through the TAdapter base and answers, per row, whether it is
 * selected, using the type, select value and selection set given at construction.
 */
package com.qiyukf.unicorn.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.nim.uikit.common.adapter.TAdapter;
import com.qiyukf.nim.uikit.common.adapter.TAdapterDelegate;
import com.qiyukf.unicorn.R;

import java.util.List;
import java.util.Set;

/**
 * 留言菜单适配器
 */
public class MenuAdapter extends TAdapter<String> {

    private int type;
    private String selectValue;
    private List<String> items;
    private Set<String> selectItems;

    public MenuAdapter(Context context, List<String> items, TAdapterDelegate delegate, int type, String select, Set<String> selectItems) {
        super(context, items, delegate);
        this.type = type;
        this.selectValue = select;
        this.items = items;
        this.selectItems = selectItems;
    }

    /**
     * Row 0 is selected when type is 1 and the select value is empty, even if it is the all-item
     * row; otherwise the all-item row is never selected and any other row is selected only if its
     * text is in selectItems.
     */
    public boolean isSelected(int position) {
        if (position == 0 && type == 1 && TextUtils.isEmpty(selectValue)) {
            return true;
        }
        if (context.getString(R.string.ysf_leave_msg_menu_item_all).equals(items.get(position))) {
            return false;
        }
        return selectItems.contains(items.get(position));
    }

}
