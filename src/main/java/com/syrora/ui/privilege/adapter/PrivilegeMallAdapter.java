/*
 * Binds one list of malls, each row showing a logo, name, optional tag chips and a divider, and
 * reports taps and exposures. Each bind stores the row position as a view tag, subscribes a
 * throttled click handler that calls the listener and then logs a GA click, and registers the row
 * for exposure tracking. GA data comes from buildGaModel, which combines the mall's name and floor
 * with the event given at construction and the optional pageName. groupPosition, the listener and
 * pageName are read at bind or click time, so they should be set before the adapter is attached.
 */
package com.syrora.ui.privilege.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvotix.utils.ga.controller.PrivilegeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.PrivilegeViewConfig;
import com.syrora.R;
import com.syrora.entity.MallEntity;
import com.syrora.ui.privilege.interfaces.OnMallItemClickListener;
import com.syrora.ui.privilege.viewholder.MallViewHolder;
import com.syrora.view.flowlayout.FlowLayout;
import com.syrora.view.flowlayout.TagAdapter;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrivilegeMallAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MallEntity> mallList;

    private OnMallItemClickListener clickListener;

    private int groupPosition;

    private String event;
    private String pageName;

    public PrivilegeMallAdapter(Context context, List<MallEntity> mallList, String event) {
        this.context = context;
        this.mallList = mallList;
        this.inflater = LayoutInflater.from(context);

        this.event = event;
    }

    /**
     * A null list or entry, or an out-of-range position, returns early and leaves the row as
     * previously bound.
     */
    private void bindMall(MallViewHolder holderU, int position) {
        if (mallList == null) {
            return;
        }

        final int size = mallList.size();
        if (size == 0) {
            return;
        }

        MallEntity mallEntity = null;

        if (position < size) {
            mallEntity = mallList.get(position);
        }

        if (mallEntity == null) {
            return;
        }

        // logo
        BaseGlideUtil.loadCircleImage(context, mallEntity.getLogoUrl(), holderU.civMallIcon, R.drawable.fh_main_defalut_cicrle_bg);
        // 标题
        holderU.tvTitleDesc.setText(mallEntity.getMallName());

        // 标签
        final boolean isExistTags = EmptyCheckUtil.isNotEmptyList(mallEntity.getTagList());
        // Tags are hidden explicitly in the else branch because the holder may be recycled from a
        // mall that had tags.
        if (isExistTags) {
            bindTags(holderU.tagFlow, mallEntity.getTagList());
        } else {
            holderU.tagFlow.setVisibility(View.GONE);
        }

        // 分隔线

        final boolean isLastOfList = position == size - 1;
        // Every row but the last shows its divider; the last keeps the space but hides the line,
        // and the margin depends on whether tags are present.
        applyDivider(holderU.vDivideLine, !isLastOfList, isExistTags);

        // collectExposures in both parent adapters reads this tag to map a visible row back to its
        // index in the list.
        holderU.itemView.setTag(R.id.fh_main_privilege_list_item_pos, position);
        // Captured for the lambda; the callback reports the position as of this bind.
        final MallEntity clickedMall = mallEntity;
        RxView.clicks(holderU.itemView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(unused -> onItemClick(holderU, clickedMall, position, unused));

        trackExposure(holderU, mallEntity);
    }

    private void trackClick(MallEntity mallEntity) {
        HomeGaModel gaModel = buildGaModel(mallEntity);
        PrivilegeGaController.Companion.getInstance().clickPrivilege(gaModel);
    }

    /**
     * Runs only when context is an Activity, since the exposure call takes one; any exception is
     * printed and dropped so binding carries on.
     */
    private void trackExposure(MallViewHolder holderU, MallEntity mallEntity) {
        try {
            if (context instanceof Activity) {
                HomeGaModel gaModel = buildGaModel(mallEntity);
                View exposeView = holderU.itemView.findViewById(R.id.fmpmi_cl_root);
                PrivilegeViewConfig.Companion.getInstance().exposurePrivilegeCard(exposeView, (Activity) context, gaModel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    private HomeGaModel buildGaModel(MallEntity mallEntity) {
        HomeGaModel gaModel = new HomeGaModel();
        gaModel.setType(mallEntity.getMallName());
        gaModel.setFloor(mallEntity.getGaFloor() == 0 ? "" : String.valueOf(mallEntity.getGaFloor()));
        gaModel.setEvent(event);
        gaModel.setYzj_page_name(pageName);
        return gaModel;
    }

    /**
     * The listener gets this adapter's group position plus the row position; the GA click is
     * logged even when no listener is set.
     */
    private void onItemClick(MallViewHolder holderU, MallEntity mallEntity, int position, Void unused) {
        if (clickListener != null) {
            clickListener.onClick(holderU.itemView, mallEntity, groupPosition, position);
        }

        trackClick(mallEntity);
    }

    /**
     * Top margin is 12 dp under tags and 20 dp without. The cast needs LinearLayout params; if it
     * fails, the exception is printed and visibility is left unchanged.
     */
    private void applyDivider(View divideLine, boolean show, boolean existTags) {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divideLine.getLayoutParams();
            if (existTags) {
                params.topMargin = DensityUtil.dp2px(context, 12.0F);
            } else {
                params.topMargin = DensityUtil.dp2px(context, 20.0F);
            }

            divideLine.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each chip is inflated from the flow TextView layout with the tag as its text, so every value
     * must be a String.
     */
    private void bindTags(final TagFlowLayout tagFlow, List<String> tages) {
        tagFlow.setAdapter(new TagAdapter(tages) {
            @Override
            public View getView(FlowLayout parent, int position, Object value) {
                TextView tvTag = (TextView) inflater.inflate(R.layout.fh_main_flow_textview, tagFlow, false);
                tvTag.setText((String) value);
                return tvTag;
            }
        });

        tagFlow.setVisibility(View.VISIBLE);
        tagFlow.setClickable(false);
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setClickListener(OnMallItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mallList != null ? mallList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MallViewHolder) {
            bindMall((MallViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored.
        return new MallViewHolder(inflater.inflate(R.layout.fh_main_privilege_mall_item, parent, false));
    }
}
