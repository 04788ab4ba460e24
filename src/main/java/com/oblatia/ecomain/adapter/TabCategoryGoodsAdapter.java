package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.presenter.SpecialTabCategoryPresenter;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A special sale's goods in its tabs' order. Row types: 1 a tab's title (its name from the page's
 * tabs), 2 a goods half a row wide (grid style), 3 a goods a whole row wide (list style 1).
 */
public class TabCategoryGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<TaeChildItemModel> items = new ArrayList<>();
    private Fragment fragment;
    private SpecialTabCategoryPresenter presenter;
    private int listStyle;

    public TabCategoryGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setPresenter(SpecialTabCategoryPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public void setData(List<TaeChildItemModel> data) {
        items.clear();
        if (data != null) items.addAll(data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).is_header_title) return 1;
        return listStyle == 1 ? 3 : 2;
    }

    private String tabName(int tabId) {
        List<SpecialTabModel.TabTagModel> tabs = presenter == null ? null : presenter.getPageInfo().getTabList();
        if (tabs != null) {
            for (SpecialTabModel.TabTagModel tab : tabs) {
                if (tab != null && tab.id == tabId) return tab.name;
            }
        }
        return "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(viewType == 3 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType != 1) {
            int side = ScreenUtils.getScreenWidth(context) / (viewType == 3 ? 3 : 2);
            view.addView(new LoaderImageView(context), new LinearLayout.LayoutParams(side, side));
        }
        TextView text = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        view.addView(text);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TaeChildItemModel item = items.get(position);
        LinearLayout view = (LinearLayout) holder.itemView;
        TextView text = (TextView) view.getChildAt(view.getChildCount() - 1);
        if (item.is_header_title) {
            text.setText(tabName(item.brand_area_tab_id));
            view.setOnClickListener(null);
            return;
        }
        text.setText(item.name + "\n" + item.vip_price);
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.scaleType = ImageView.ScaleType.CENTER_CROP;
        ImageLoader2.getInstance().displayImage(context, (LoaderImageView) view.getChildAt(0), item.picture, options, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcoRouter.open(fragment != null && fragment.getActivity() != null ? fragment.getActivity() : context, item.redirect_url);
            }
        });
    }
}
