/*
 * Turns the flat city list into ListView rows. Header rows show only a group title, and city rows
 * show the name with a divider and a background. Rows are recycled through a ViewHolder stored in
 * the view tag, so both branches reset visibility and background. The adapter keeps the list it is
 * given, so callers change that list and then call notifyDataSetChanged.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.city;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;

import java.util.List;

public class CityListAdapter extends BaseAdapter {

    /**
     * Not copied: the activity passes the manager's shared lists and refills them in place.
     */
    public List<MyCityModel> models;

    private Activity activity;

    public CityListAdapter(Activity activity, List<MyCityModel> models) {
        super();
        this.activity = activity;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so rows have no stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On first use the layout is inflated and its child views are cached in a holder; recycled
        // views get the holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = ViewFactory.from(activity).getLayoutInflater()
                    .inflate(R.layout.layout_my_city, parent, false);
            viewHolder.bindViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyCityModel model = models.get(position);
        if (model.getCity_type() == CityDataManager.TYPE_INITIAL) {
            // The "#" group is shown with a fixed Chinese label instead of the symbol.
            if (model.getCity_zh_name().equals("#")) {
                viewHolder.cityTagView.setText("热门城市");
            } else {
                viewHolder.cityTagView.setText(model.getCity_zh_name());
            }
            viewHolder.rootLayout.setVisibility(View.GONE);
            viewHolder.cityTagView.setVisibility(View.VISIBLE);
            viewHolder.lineView.setVisibility(View.GONE);
            // The background is reset even though the row body is hidden, so a view recycled from
            // the last row does not keep its bottom style.
            SkinManager.getInstance().setDrawable(viewHolder.rootLayout, R.drawable.apk_all_white_selector);
        } else {
            viewHolder.rootLayout.setVisibility(View.VISIBLE);
            SkinManager.getInstance().setDrawable(viewHolder.rootLayout, R.drawable.apk_all_white_selector);
            viewHolder.cityTagView.setVisibility(View.GONE);
            viewHolder.cityTitleView.setText(model.getCity_zh_name());
            try {
                // The divider is hidden when the next row is a header. On the last row this lookup
                // throws, the catch shows the divider, and the last-row check below hides it
                // again.
                if (models.get(position + 1).getCity_type() == CityDataManager.TYPE_INITIAL) {
                    viewHolder.lineView.setVisibility(View.GONE);
                } else {
                    viewHolder.lineView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }

            // The final row gets the bottom-edge background and no divider, overriding the
            // defaults set above.
            if (position == models.size() - 1) {
                SkinManager.getInstance().setDrawable(viewHolder.rootLayout, R.drawable.apk_all_spread_kuang_bottom_selector);
                viewHolder.lineView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder {

        private RelativeLayout rootLayout;
        private TextView cityTagView;
        private TextView cityTitleView;
        private View lineView;

        public void bindViews(View view) {
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_city);
            cityTagView = (TextView) view.findViewById(R.id.tv_city_tag);
            cityTitleView = (TextView) view.findViewById(R.id.tv_city_title);
            lineView = view.findViewById(R.id.line2);
        }
    }
}
