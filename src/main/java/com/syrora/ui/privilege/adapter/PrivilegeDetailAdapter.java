/*
 * Drives the mall detail list, which has a top divider row, a resource-niche row that requests its
 * content once, one row per content group (each with its own nested list) and a footer. setData
 * puts an empty placeholder group at index 0, so that group lines up with the resource-niche row
 * and the real groups start at row 2. Each group row gets a child PrivilegeDetailInfoAdapter,
 * which is told the content type that ends the group before it and uses that for spacing.
 */
package com.syrora.ui.privilege.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvotix.http.ResponseListener;
import com.talvotix.utils.html.listener.OnClickLinkSpanListener;
import com.syrora.R;
import com.syrora.entity.MallDetailModelEntity;
import com.syrora.entity.MallEntity;
import com.syrora.ui.privilege.model.PrivilegeModels;
import com.syrora.ui.privilege.viewholder.MallDetailViewHolder;
import com.syrora.view.homestream.HomeStreamModel;
import com.library.util.EmptyCheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * TODO <商城详情Adapter>
 */
public class PrivilegeDetailAdapter extends RecyclerView.Adapter {
    private Context context;

    // 数据集合
    private List<List<MallDetailModelEntity>> dataList;

    private LayoutInflater inflater;

    /**
     * getItemViewType and onCreateViewHolder share these view type numbers, so the values only
     * need to differ from one another.
     */
    private final int typeTopDivide = 1;

    private final int typeDetail = 2;

    private final int typeFooter = 3;

    /**
     * 拉取到的商城详情数据
     */
    private MallEntity mallEntity;

    /**
     * 资源位模块
     */
    private final int typeResourceNiche = 4;

    /**
     * Html里面的超链接事件
     */
    private OnClickLinkSpanListener linkSpanListener;


    public PrivilegeDetailAdapter(Context context, List<List<MallDetailModelEntity>> dataList) {
        this.dataList = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rows map as follows: 0 is the divider, 1 is the resource niche, then group index position -
     * 1 while that group exists, then the footer. After setData with 3 groups, dataList holds 4
     * lists, so rows 2 to 4 show groups 1 to 3 and row 5 is the footer.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return typeTopDivide;
        } else if (position == 1) {
            return typeResourceNiche;
        } else if (((position - 1) < dataList.size())) {
            return typeDetail;
        } else {
            return typeFooter;
        }
    }

    /**
     * The placeholder group stands for the resource-niche row, and 2 is added for the divider and
     * footer. For example, 4 lists give 6 rows. With no lists, only the divider row is shown
     * (count 1).
     */
    @Override
    public int getItemCount() {
        int ret = dataList != null ? dataList.size() : 0;
        if (ret > 0) {
            ret += 2;
        } else {
            ret += 1;
        }
        return ret;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The divider is a bare View with no inflated layout; the other three types inflate their
        // own item layouts.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            case typeTopDivide:
                View divide = new View(context);
                holder = new MallDetailViewHolder.TopDivideViewHolder(divide);
                break;

            case typeDetail://-- 详情内容
                View detail = inflater.inflate(R.layout.fh_main_privilege_detail_item, parent, false);
                holder = new MallDetailViewHolder.DetailViewHolder(detail);
                break;

            case typeFooter:
                View footer = inflater.inflate(R.layout.fh_main_common_empty_footer, parent, false);
                holder = new MallDetailViewHolder.FooterViewHolder(footer);
                break;

            case typeResourceNiche:
                View resourceNiche = inflater.inflate(R.layout.rv_item_fshm_resource, parent, false);
                holder = new MallDetailViewHolder.ResourceNicheViewHolder(resourceNiche);
                break;

        }

        return holder;
    }

    /**
     * 绑定详情子列表或资源位模块
     *
     * @param position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Only group rows and the resource-niche row are bound; divider and footer rows need no
        // data.
        if (holder instanceof MallDetailViewHolder.DetailViewHolder) { // 主内容

            if (dataList == null || dataList.size() == 0) {//-- 如果没有内容，不會顯示
                return;
            }

            int size = dataList.size();
            if (size == 0) {
                return;
            }
            List<MallDetailModelEntity> entityList = null;
            // The row position maps back to group index i = position - 1, the same offset that
            // getItemViewType uses.
            int i = position - 1;
            if (i < size) {
                entityList = dataList.get(i);
            }
            if (entityList == null) {
                return;
            }
            MallDetailViewHolder.DetailViewHolder detail = (MallDetailViewHolder.DetailViewHolder) holder;
            // The child adapter gets the content type that ends the previous group, so it can
            // space its first item. For the first real group (i = 1), that previous group is the
            // empty placeholder, which yields 0.
            bindDetailItem(detail, entityList, getLastContentType(i));
        } else if (holder instanceof MallDetailViewHolder.ResourceNicheViewHolder) {//-- 资源位模块
            MallDetailViewHolder.ResourceNicheViewHolder resourceNiche = (MallDetailViewHolder.ResourceNicheViewHolder) holder;
            loadResourceNiche(resourceNiche);
        }
    }

    /**
     * Set once the niche request has started, so rebinding the row (after scrolling or
     * notifyDataSetChanged) does not request again for this adapter instance.
     */
    private boolean resourceRequested = false;

    private void loadResourceNiche(MallDetailViewHolder.ResourceNicheViewHolder resourceNiche) {
        try {
            // If mallEntity is not set yet, nothing is requested and the flag stays false, so the
            // first bind after setMallEntity still makes the request.
            if (!resourceRequested && mallEntity != null) {//-- 第一次加载
                Map<String, Object> map = new HashMap<>();
                map.put("position", mallEntity.getPosition());
                map.put("keyword", mallEntity.getKeyword());
                resourceNiche.homeStreamLayout.initData(map, new ResponseListener<HomeStreamModel>() {
                    @Override
                    public void onSuccess(HomeStreamModel homeStreamModel) {
                        // Success and failure post the same event, so subscribers learn the niche
                        // request ended either way.
                        EventBus.getDefault().post(new PrivilegeModels());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        EventBus.getDefault().post(new PrivilegeModels());
                    }
                });
                // The flag is set after initData returns rather than in a callback, so it does not
                // depend on when the result arrives.
                resourceRequested = true;
            }
        } catch (Exception e) {
            // A failure while starting the request is only printed. The flag then stays false, and
            // the next bind tries again.
            e.printStackTrace();
        }
    }

    /**
     * 对详情模块的子列表内容进行绑定
     *
     * @param holder
     * @param entityList 详情模块中每个子列表的内容
     */
    private void bindDetailItem(MallDetailViewHolder.DetailViewHolder holder, List<MallDetailModelEntity> entityList, int parentType) {
        PrivilegeDetailInfoAdapter childAdapter = new PrivilegeDetailInfoAdapter(context, entityList);
        childAdapter.setParentType(parentType);
        childAdapter.setOnClickLinkSpanListener(linkSpanListener);
        holder.rvDetailItem.setAdapter(childAdapter);
    }

    /**
     * 得到父类列表中最后一条内容的 contentType
     *
     * @param position
     * @return
     */
    private int getLastContentType(int position) {
        // Reads group position - 1 and returns the content type of its last item, for example 2
        // when that group ends with an image item in the child adapter's numbering. It returns 0
        // when there is no earlier group, when that group is null or empty, when its last item is
        // null, or when any exception occurs.
        try {
            if ((position - 1) >= 0) {
                List<MallDetailModelEntity> detailModelEntities = dataList.get(position - 1);
                if (detailModelEntities != null) {
                    int childSize = detailModelEntities.size();
                    if (childSize > 0) {
                        MallDetailModelEntity item = detailModelEntities.get(childSize - 1);
                        return item != null ? item.getContentType() : 0;
                    }
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<List<MallDetailModelEntity>> data) {
        // An existing list is cleared in place, so a list passed to the constructor is emptied and
        // refilled rather than replaced.
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        // This empty placeholder fills the slot that row 1, the resource niche, maps to. Without
        // it, the first real group would fall on that row and never be shown.
        dataList.add(new ArrayList<MallDetailModelEntity>());

        // A null or empty input leaves only the placeholder, which gives a divider, the niche row
        // and a footer.
        if (EmptyCheckUtil.isNotEmptyList(data)) {
            dataList.addAll(data);
        }

        notifyDataSetChanged();
    }

    /**
     * 设置点击超链接的回调
     *
     * @param listener
     */
    public void setOnClickLinkSpanListener(OnClickLinkSpanListener listener) {
        // The listener is read when a group row binds, so only child adapters created after this
        // call receive it.
        this.linkSpanListener = listener;
    }

    /**
     * Read when the resource-niche row is bound; the request uses its position and keyword on the
     * first bind after this is set.
     */
    public void setMallEntity(MallEntity mallEntity) {
        this.mallEntity = mallEntity;
    }
}
