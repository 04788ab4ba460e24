package com.oblatia.period.base.feedback;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The reasons of the close dialog's grid: each shows its text, highlighted while chosen. */
public class NewsCloseFeedBackAdapter extends BaseAdapter {
    private final Context context;
    private final List<NewsCloseFeedBackModel> models;
    private final int styleMode;

    public NewsCloseFeedBackAdapter(Context context, List<NewsCloseFeedBackModel> models, int styleMode) {
        this.context = context;
        this.models = models;
        this.styleMode = styleMode;
    }

    @Override
    public int getCount() { return models == null ? 0 : models.size(); }

    @Override
    public NewsCloseFeedBackModel getItem(int position) { return models.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setTextSize(styleMode == 0 ? 13 : 12);
        text.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        NewsCloseFeedBackModel model = getItem(position);
        text.setText(model.val);
        text.setSelected(model.isSelect);
        text.setTextColor(model.isSelect ? Color.parseColor("#FF4D88") : Color.parseColor("#333333"));
        text.setBackgroundColor(model.isSelect ? Color.parseColor("#FFF0F5") : Color.parseColor("#F5F5F5"));
        return text;
    }
}
