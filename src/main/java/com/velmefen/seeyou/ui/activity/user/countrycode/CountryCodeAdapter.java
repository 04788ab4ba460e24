/*
 * Binds a list of country-code models to rows of layout_my_city, drawing group headers (type 1) as
 * a single label and countries (type 2) as name plus "+code". The ViewHolder keeps the row's child
 * views on the row's tag so that recycled rows skip repeated lookups. Dividers and the bottom
 * background depend on the row's neighbours.
 */
package com.velmefen.seeyou.ui.activity.user.countrycode;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;

import java.util.List;

public class CountryCodeAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Holds the list the caller passes rather than a copy; the activity passes the controller's
     * lists, so refills appear after notifyDataSetChanged.
     */
    public List<MyCountryCodeModel> models;

    public class ViewHolder {
        private RelativeLayout container;
        private View divider;
        private TextView tagView;
        private TextView titleView;
        private TextView tvcode;

        public void bindViews(View view) {
            this.container = (RelativeLayout) view.findViewById(R.id.rl_city);
            this.tvcode = (TextView) view.findViewById(R.id.tv_city_code);
            this.tagView = (TextView) view.findViewById(R.id.tv_city_tag);
            this.titleView = (TextView) view.findViewById(R.id.tv_city_title);
            this.divider = view.findViewById(R.id.line2);
        }
    }

    public CountryCodeAdapter(Activity activity, List<MyCountryCodeModel> list) {
        this.activity = activity;
        this.models = list;
    }

    @Override
    public int getCount() {
        return this.models.size();
    }

    @Override
    public Object getItem(int position) {
        return this.models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means the row is newly inflated; otherwise the holder stored on its tag is
        // reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = ViewFactory.from(this.activity).getLayoutInflater().inflate(R.layout.layout_my_city, viewGroup, false);
            viewHolder.bindViews(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MyCountryCodeModel myCountryCodeModel = this.models.get(position);
        // Header rows hide the country container, code and divider and show only the group label.
        if (myCountryCodeModel.country_code_type == 1) {
            viewHolder.tagView.setText(myCountryCodeModel.country_code_zh_name);
            viewHolder.container.setVisibility(View.GONE);
            viewHolder.tagView.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.tvcode.setVisibility(View.GONE);
        } else {
            viewHolder.tvcode.setVisibility(View.VISIBLE);
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.tagView.setVisibility(View.GONE);
            viewHolder.titleView.setText(myCountryCodeModel.country_code_zh_name);
            viewHolder.tvcode.setText("+" + myCountryCodeModel.country_code);
            // The divider is hidden when the next row is a group header. On the last row the
            // lookup throws IndexOutOfBoundsException, which is caught, and the last-row check
            // below hides the divider again.
            try {
                if (this.models.get(position + 1).country_code_type == 1) {
                    viewHolder.divider.setVisibility(View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            // The last row gets the bottom-edge selector background and never shows a divider.
            if (position == this.models.size() - 1) {
                SkinManager.getInstance().setDrawable(viewHolder.container, R.drawable.apk_all_spread_kuang_bottom_selector);
                viewHolder.divider.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
