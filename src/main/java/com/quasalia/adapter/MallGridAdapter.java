package com.quasalia.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.entity.BannerMall;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.ImageLoader;

import java.util.List;

/** The super-rebate tab's mall entries: each mall's picture over its title. */
public class MallGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<BannerMall> malls;

    public MallGridAdapter(Activity activity, List<BannerMall> malls) {
        this.activity = activity;
        this.malls = malls;
    }

    @Override
    public int getCount() {
        return malls == null ? 0 : malls.size();
    }

    @Override
    public BannerMall getItem(int position) {
        return malls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = DensityUtil.dpToPx(activity, 44);
            cell.addView(new ImageView(activity), new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(activity);
            title.setTextSize(12);
            title.setTextColor(0xFF333333);
            cell.addView(title);
        }
        BannerMall mall = getItem(position);
        ImageLoader.displayImage(mall.getImgUrl(), (ImageView) cell.getChildAt(0), 0);
        ((TextView) cell.getChildAt(1)).setText(mall.getTitle());
        return cell;
    }
}
