/*
 * Fills a LinearGrid with an order-status row followed by one row per OtherModel, each row holding
 * a nested LinearGrid of detail strings drawn by StringGridAdapter. setData replaces both lists
 * and refreshes the grid.
 */
package com.velmefen.seeyou.ui.activity.my.binding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.my.binding.model.OtherModel;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.LinearGrid;

import java.util.ArrayList;
import java.util.List;

public class BindingMsgAdapter implements LinearGrid.GridAdapter {

    private LinearGrid gridView;
    private List<String> orderStatuses;
    private List<OtherModel> otherModels;

    public BindingMsgAdapter(LinearGrid gridView) {
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        if (otherModels == null) {
            otherModels = new ArrayList<>();
        }
        // The extra row is the order-status row at position 0, so the count is at least 1 even
        // with no models.
        return otherModels.size() + 1;
    }

    @Override
    public View getView(int position, View convertView) {
        ViewFactory factory = ViewFactory.from(convertView.getContext());
        // A new row is inflated every time; convertView must be non-null because its context is
        // read.
        convertView = factory.getLayoutInflater().inflate(R.layout.layout_binding_phone_detail_msg_item, null);
        TextView title = convertView.findViewById(R.id.detail_msg_item_title_tv);
        ImageView notice = convertView.findViewById(R.id.detail_msg_item_notice_iv);
        TextView content = convertView.findViewById(R.id.detail_msg_item_content_tv);
        LinearGrid grid = convertView.findViewById(R.id.detail_msg_item_lg);
        grid.setDividerHeight(8.0F);
        if (position == 0) {
            title.setText(R.string.order_status);
            // With no statuses the row reads as ended, and both the notice icon and the nested
            // grid are hidden.
            if (orderStatuses == null || orderStatuses.isEmpty()) {
                notice.setVisibility(View.GONE);
                content.setText(R.string.order_end);
                grid.setVisibility(View.GONE);
            } else {
                content.setText(R.string.order_un_end);
                grid.setAdapter(new StringGridAdapter(orderStatuses));
            }
        } else {
            // Model rows are offset by one because position 0 is the status row.
            OtherModel model = otherModels.get(position - 1);
            title.setText(model.getTitle());
            content.setText(model.getContent());
            // getDetailList must be non-null; when it is empty the notice is hidden, but the
            // nested grid stays visible with no adapter set.
            if (model.getDetailList().isEmpty()) {
                notice.setVisibility(View.GONE);
            } else {
                grid.setAdapter(new StringGridAdapter(model.getDetailList()));
            }
        }
        return convertView;
    }

    public void setData(List<String> orderStatuses, List<OtherModel> otherModels) {
        this.orderStatuses = orderStatuses;
        this.otherModels = otherModels;
        gridView.notifyDataSetChanged();
    }

    private static class StringGridAdapter implements LinearGrid.GridAdapter {

        private List<String> items;

        private StringGridAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items == null) {
                items = new ArrayList<>();
            }
            return items.size();
        }

        @Override
        public View getView(int position, View convertView) {
            // A plain TextView per string, sized 14 in the default scaled-pixel unit; convertView
            // only supplies the context.
            TextView tv = new TextView(convertView.getContext());
            tv.setTextSize(14.0F);
            SkinManager.getInstance().setTextColor(tv, R.color.black_at);
            tv.setText(items.get(position));
            return tv;
        }
    }

}
