package com.oblatia.framework.ui.widgets.dialog.list;

import android.app.Activity;

import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.PickerConfig;

import java.util.ArrayList;
import java.util.List;

/** A bottom menu of text rows (BottomMenuDialog's rows and cancel button); a row's click reports its index and text. */
public class DialogListView extends BottomMenuDialog {

    public interface OnItemClickListener {
        void onItemClick(int index, String text);
    }

    public DialogListView(Activity activity, List<DialogItem> items) {
        super(activity, toMenuItems(items));
    }

    private static List<PickerConfig> toMenuItems(List<DialogItem> items) {
        List<PickerConfig> menu = new ArrayList<>();
        for (DialogItem item : items) {
            PickerConfig config = new PickerConfig();
            config.title = item.text;
            menu.add(config);
        }
        return menu;
    }

    /** The cancel button (index -1) only closes the menu. */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        menuSelectListener = new OnMenuSelectListener() {
            @Override
            public void onMenuSelect(int index, String value) {
                if (index >= 0 && listener != null) {
                    listener.onItemClick(index, value);
                }
            }
        };
    }
}
