package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;

/**
 * A list of choices under a title, placed at the given window gravity; a tap closes it and reports the row.
 */
public class CategoryDialog extends Dialog {
    private final LinearLayout layout;
    private final TextView title;
    private UnicornDialog.OnClickListener listener;

    public CategoryDialog(Context context, int gravity) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = ScreenUtils.dp2px(16);
        layout.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        layout.addView(title);
        setContentView(layout);
        getWindow().setGravity(gravity);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setItems(String[] items) {
        for (int i = 0; i < items.length; i++) {
            final int which = i;
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setTextColor(Color.BLACK);
            item.setPadding(0, ScreenUtils.dp2px(12), 0, ScreenUtils.dp2px(12));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(which);
                    }
                }
            });
            layout.addView(item);
        }
    }

    public void setOnClickListener(UnicornDialog.OnClickListener listener) {
        this.listener = listener;
    }
}
