package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.ecomain.model.SearchItemModel;

import java.util.List;

/** The suggestions list under the search box: one keyword a row, the typed keyword marked in red. */
public class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final List<SearchItemModel.ItemModel> items;
    private String keyword = "";

    public SearchResultAdapter(Context context, List<SearchItemModel.ItemModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SearchItemModel.ItemModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        String name = getItem(position).name == null ? "" : getItem(position).name;
        SpannableString text = new SpannableString(name);
        int start = keyword.isEmpty() ? -1 : name.indexOf(keyword);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.RED), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        row.setText(text);
        return row;
    }
}
