/*
 * Backs a list view with work-sheet entries. getView inflates a row or reuses a recycled one,
 * keeps its child views in a ViewHolder stored as the row's tag, and initializeViews fills the
 * title, id, status text and colour, creation time and urge icon from each ListBean.
 */
package com.qiyukf.unicorn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.notification.SelectWorkSheetListNotifyAttachment;
import com.qiyukf.unicorn.util.YsfTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkSheetListAdapter extends BaseAdapter {


    private LayoutInflater layoutInflater;
    /**
     * The empty default is always replaced by the constructor's list, which is stored without
     * copying; a null list makes getCount throw.
     */
    private List<SelectWorkSheetListNotifyAttachment.ListBean> workSheetList = new ArrayList<>();
    private Context context;

    public WorkSheetListAdapter(Context context, List<SelectWorkSheetListNotifyAttachment.ListBean> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        this.workSheetList = list;
    }

    @Override
    public int getCount() {
        return workSheetList.size();
    }

    @Override
    public SelectWorkSheetListNotifyAttachment.ListBean getItem(int position) {
        return workSheetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as a tag, so the lookups in the ViewHolder
        // constructor run only once per inflated row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ysf_item_user_work_sheet, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initializeViews(getItem(position), viewHolder);
        return convertView;
    }

    private void initializeViews(SelectWorkSheetListNotifyAttachment.ListBean data, ViewHolder holder) {
        holder.ysfTvWorkSheetTitle.setText(data.getTemplateName());
        // The creator view shows the sheet's numeric id as text.
        holder.ysfTvWorkSheetCreator.setText(String.valueOf(data.getId()));
        holder.ysfTvWorkSheetState.setText(data.getActionStatusDesc());
        setWorkSheetStatusTextColor(holder.ysfTvWorkSheetState, data.getStatus());
        holder.ysfTvWorkSheetTime.setText(YsfTimeUtil.getTimeShowString(context, (data.getCreateTime()), false));
        // Icon and visibility are set on every bind because rows are reused; a row that showed the
        // icon must hide it again for an entry whose reminder status is not 1.
        holder.ysfIvItemWorkSheetListUrge.setImageResource(R.drawable.ysf_ic_urge_back);
        holder.ysfIvItemWorkSheetListUrge.setVisibility(data.getReminderStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps status to a text colour: 5 or 10 gives blue, 20 gives green, 25 gives red, and any
     * other value, for example 0, falls to the dark default.
     */
    private void setWorkSheetStatusTextColor(TextView tvWorkSheetState, int status) {
        if (status == 10 || status == 5) {
            tvWorkSheetState.setTextColor(context.getResources().getColor(R.color.ysf_blue_337EFF));
        } else if (status == 25) {
            tvWorkSheetState.setTextColor(context.getResources().getColor(R.color.ysf_rec_f24957));
        } else if (status == 20) {
            tvWorkSheetState.setTextColor(context.getResources().getColor(R.color.ysf_green_61e19b));
        } else {
            //默认颜色
            tvWorkSheetState.setTextColor(context.getResources().getColor(R.color.ysf_black_333333));
        }
    }

    protected static class ViewHolder {
        private TextView ysfTvWorkSheetState;
        private TextView ysfTvWorkSheetTime;
        private TextView ysfTvWorkSheetTitle;
        private TextView ysfTvWorkSheetCreator;
        private ImageView ysfIvItemWorkSheetListUrge;

        public ViewHolder(View view) {
            ysfTvWorkSheetState = view.findViewById(R.id.ysf_tv_work_sheet_state);
            ysfTvWorkSheetTime = view.findViewById(R.id.ysf_tv_work_sheet_time);
            ysfTvWorkSheetTitle = view.findViewById(R.id.ysf_tv_work_sheet_title);
            ysfTvWorkSheetCreator = view.findViewById(R.id.ysf_tv_work_sheet_creator);
            ysfIvItemWorkSheetListUrge = view.findViewById(R.id.ysf_iv_item_work_sheet_list_urge);
        }
    }
}
