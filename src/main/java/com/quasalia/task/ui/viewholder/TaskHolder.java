/*
 * RecyclerView row holder whose public title, subtitle, container, action text and divider fields
 * are filled from the row layout.
 */
package com.quasalia.task.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.task.R;

public class TaskHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvSubTitle)
    public TextView tvSubTitle;
    @BindView(R.id.llContainer)
    public LinearLayout llContainer;
    @BindView(R.id.tvAction)
    public TextView tvAction;
    @BindView(R.id.viewLine)
    public View viewLine;

    /**
     * Binding in the constructor means every field is set as soon as the holder exists; viewLine
     * is kept as a plain View.
     */
    public TaskHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
