/*
 * Binds HospitalRegion names into list rows and reuses row views through a ViewHolder kept in each
 * view's tag. Each row's background, top margin and divider depend on its position, so the rows
 * draw as one box: top, middle, bottom, or a whole box when only one item exists. When hideArrow
 * is set, every row's arrow icon is hidden.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;

import java.util.List;

/**
 * 省列表适配器
 *
 */
public class ProvinceListAdapter extends BaseAdapter {
    private Context context;
    private List<HospitalRegion> items;
    /**
     * Fixed for the adapter's life; HospitalProvinceActivity passes false, so its arrows stay
     * visible.
     */
    private boolean hideArrow;

    public ProvinceListAdapter(Context context, List<HospitalRegion> items, boolean hideArrow) {
        this.context = context;
        // The list is held by reference, so getCount and getItem read whatever it holds when they
        // are called.
        this.items = items;
        this.hideArrow = hideArrow;
    }

    class ViewHolder {
        TextView nameView;
        View divider;
        ImageView arrowView;
        RelativeLayout container;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and skinned, and its child views are cached in a holder; a
        // recycled row reuses the holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.layout_hospital_item,
                    parent, false);
            SkinManager.getInstance().setViewBackground(convertView.findViewById(R.id.rlContainer), R.drawable.apk_all_white_selector);
            SkinManager.getInstance().setImageDrawable((ImageView) convertView.findViewById(R.id.ivRightArrow),
                    R.drawable.all_icon_arrow);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rlContainer);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.ivRightArrow);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each position branch below resets margin, divider and background, since a recycled row
        // still carries the styling of the position it last showed.
        final HospitalRegion item = items.get(position);
        //resize container
        if (position == 0) {
            ((LinearLayout.LayoutParams) holder.container.getLayoutParams()).topMargin =
                    SDKUtils.getListTopMargin(context);
            holder.container.requestLayout();
            holder.divider.setVisibility(View.VISIBLE);
            SkinManager.getInstance().setViewBackground(holder.container,
                    R.drawable.apk_all_spread_kuang_top_selector);
        } else if (position == getCount() - 1) {
            ((LinearLayout.LayoutParams) holder.container.getLayoutParams()).topMargin = 0;
            holder.divider.setVisibility(View.GONE);
            holder.container.requestLayout();
            SkinManager.getInstance().setViewBackground(holder.container,
                    R.drawable.apk_all_spread_kuang_bottom_selector);
        } else {
            ((LinearLayout.LayoutParams) holder.container.getLayoutParams()).topMargin = 0;
            holder.container.requestLayout();
            holder.divider.setVisibility(View.VISIBLE);
            SkinManager.getInstance().setViewBackground(holder.container,
                    R.drawable.apk_all_white_selector);
        }
        // With three items, position 0 gets the list top margin, a divider and the top background;
        // 1 is a middle row; 2 gets zero margin, no divider and the bottom background. With one
        // item, position 0 first takes the top branch, then this override sets the whole-box
        // background and hides the divider but keeps the top margin.
        if (getCount() == 1) {
            SkinManager.getInstance().setViewBackground(holder.container,
                    R.drawable.apk_all_spread_kuang_selector);
            holder.divider.setVisibility(View.GONE);
        }
        //bind data
        holder.nameView.setText(item.name);
        // This only hides the arrow and never re-shows it; because the flag is fixed for the
        // adapter, every row, recycled or not, is treated alike.
        if (hideArrow) {
            holder.arrowView.setVisibility(View.GONE);
        }
        //return
        return convertView;
    }

}
