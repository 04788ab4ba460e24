package com.quasalia.adapter;

import android.app.Activity;

import com.quasalia.entity.Recommand;
import com.quasalia.ui.ChaoGaoFanActivity;

import java.util.List;

/** The home tab's goods list in its TodayGrid style: 2 item(s) a row (CgfProductAdapter); a tapped item goes to the tab. */
public class TodayGridAdapter extends CgfProductAdapter {
    public TodayGridAdapter(Activity activity, List<Recommand> list) {
        super(activity, list, 2);
    }

    @Override
    protected void open(Recommand item, int position) {
        ((ChaoGaoFanActivity) activity).onRecommandClick(item, position);
    }
}
