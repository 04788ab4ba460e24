/*
 * Bottom-themed dialog that lists rewards from a NativeTaskRewardInfo: a title, a description
 * shown only when not empty, and at most two reward rows, each with an icon and text. The
 * constructor binds the view fields, then fills data, then wires the throttled confirm button,
 * which logs a click and dismisses. Back presses and outside taps are ignored.
 */
package com.quasalia.ui.task.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.task.NativeTaskRewardInfo;
import com.quasalia.entity.task.NativeTaskRewardInfoItem;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.glide.GlideUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Deprecated
public class TaskDialogNew extends Dialog {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.llTagLayout)
    LinearLayout llTagLayout;

    @BindView(R.id.tvSure)
    TextView tvSure;

    @BindView(R.id.tvDesc)
    TextView tvDesc;

    private Activity activity;

    public TaskDialogNew(@NonNull Activity context,NativeTaskRewardInfo nativeTaskRewardInfo) {
        // The Theme_Dialog_Bottom style supplies the window styling, in place of the transparent
        // background TaskDialog sets by hand.
        super(context, R.style.Theme_Dialog_Bottom);
        activity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_signed_finish_layout_with_confirm_mode_new, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        fillData(nativeTaskRewardInfo);
        bindClickListeners();
    }



    /**
     * 创建金豆item数据
     * @param nativeTaskRewardInfoItem 模型
     * @return View
     */
    private View createRewardItemView(NativeTaskRewardInfoItem nativeTaskRewardInfoItem,boolean lastItem){
        View itemView = View.inflate(activity, R.layout.view_task_reward_item, null);
        LinearLayout rootLayout = itemView.findViewById(R.id.rootLayout);
        ImageView ivIcon = itemView.findViewById(R.id.ivIcon);
        TextView tvNum = itemView.findViewById(R.id.tvNum);
        String iconUrl = nativeTaskRewardInfoItem.getRewardIconUrl();
        String num = nativeTaskRewardInfoItem.getRewardInfo();
        GlideUtil.loadTagImage(iconUrl,ivIcon);
        tvNum.setText(num);
        // Every row but the flagged last one gets 60 dp of right padding as spacing. The flag
        // leaves the final row flush.
        rootLayout.setPadding(0,0,lastItem ? 0:DensityUtil.dpToPx(activity,60.0F),0);
        return itemView;
    }

    /**
     * 填充面板数据
     * @param nativeTaskRewardInfo 获取金豆面板模型
     */
    private void fillData(NativeTaskRewardInfo nativeTaskRewardInfo){
        // With null info, the layout keeps its default texts and gets no rows, but the dialog is
        // still built and can be shown.
        if(null == nativeTaskRewardInfo ){
            return;
        }
        String title = nativeTaskRewardInfo.getRewardPopupTitle();
        String desc = nativeTaskRewardInfo.getRewardPopupAppendText();
        List<NativeTaskRewardInfoItem> list = nativeTaskRewardInfo.getRewardInfoList();
        tvTitle.setText(title);
        tvDesc.setText(desc);
        // Hiding with GONE instead of leaving the view empty removes the gap an empty description
        // would leave.
        tvDesc.setVisibility(EmptyCheckUtil.isNotEmpty(desc) ? View.VISIBLE : View.GONE);
        addRewardItems(list);
    }

    private void bindClickListeners() {
        RxView.clicks(tvSure)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSureClicked);
    }

    private void onSureClicked(Void aVoid) {
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "task", "task_jindou_banner");
        dismiss();
    }


    /**
     * 添加金豆获取数据
     * @param nativeTaskRewardInfoItemList 金豆列表
     */
    private void addRewardItems(List<NativeTaskRewardInfoItem> nativeTaskRewardInfoItemList){
        // A null or empty list returns before removeAllViews, so any views already in the layout
        // stay.
        if(!EmptyCheckUtil.isListNotEmpty(nativeTaskRewardInfoItemList)){
            return;
        }
        llTagLayout.removeAllViews();
        // Index 2 breaks the loop, so only indexes 0 and 1 are considered. A null entry is skipped
        // but still uses up one of the two slots: [a, null, c] shows only a.
        for(int i = 0 ; i < nativeTaskRewardInfoItemList.size(); i++){//默认显示前两条数据
            if(i != 2){
                NativeTaskRewardInfoItem nativeTaskRewardInfoItem = nativeTaskRewardInfoItemList.get(i);
                if(nativeTaskRewardInfoItem != null) {
                    // The last-item flag compares against the full list size, not the number of
                    // rows shown. For a two-item list, the second row gets no padding.
                    llTagLayout.addView(createRewardItemView(nativeTaskRewardInfoItem, i == nativeTaskRewardInfoItemList.size() - 1));
                }else{
                    continue;
                }
            }else{
                break;
            }
        }
    }
}
