package com.qiyukf.unicorn.ui.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.util.HtmlEx;

import java.util.List;

/**
 * A message of a header, a list of tappable entries and a footer (staff groups, suggested questions), built
 * in code. A header or footer marked rich is shown as HTML; a tap reaches onItemClick while isClickable.
 */
public abstract class MsgViewHolderClickableList<T> extends MsgViewHolderBase {
    protected LinearLayout content;
    private TextView header;
    private LinearLayout list;
    private TextView footer;

    protected abstract List<T> getEntryList();

    protected abstract String getHeaderString();

    protected abstract String getFooterString();

    protected abstract void onItemClick(T item);

    protected abstract void setItemText(TextView itemView, T item);

    protected boolean isClickable() {
        return true;
    }

    protected boolean isHeaderRichText() {
        return false;
    }

    protected boolean isFooterRichText() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtils.dp2px(10);
        content.setPadding(padding, padding, padding, padding);
        header = new TextView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        footer = new TextView(context);
        content.addView(header);
        content.addView(list);
        content.addView(footer);
        view = content;
        inflate();
        return view;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        show(header, getHeaderString(), isHeaderRichText());
        show(footer, getFooterString(), isFooterRichText());
        list.removeAllViews();
        List<T> entries = getEntryList();
        for (int i = 0; entries != null && i < entries.size(); i++) {
            final T item = entries.get(i);
            TextView itemView = new TextView(context);
            itemView.setPadding(0, ScreenUtils.dp2px(6), 0, ScreenUtils.dp2px(6));
            itemView.setTextColor(isClickable() ? Color.rgb(0x33, 0x7e, 0xff) : Color.GRAY);
            setItemText(itemView, item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickable()) {
                        onItemClick(item);
                    }
                }
            });
            list.addView(itemView);
        }
    }

    private void show(TextView textView, String text, boolean rich) {
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (rich) {
            int maxWidth = (int) context.getResources().getDimension(R.dimen.ysf_bubble_content_rich_image_max_width);
            HtmlEx.displayHtmlText(textView, text, maxWidth, message.getSessionId());
        } else {
            textView.setText(text);
        }
    }
}
