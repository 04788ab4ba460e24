/*
 * Mixes ad rows into the rows of a wrapped list adapter, with MixtureBaseAdapter placing them by
 * the rules this subclass supplies. Each CRModel is routed by isOverLayout either to an image-only
 * over layout or to an insert layout that shows a text row or an image block. makeInsertRules and
 * makeOverRules give the ordinal or tag that the base class places the model by. Binding first
 * fills the views through setInsertImg or setOverImg, then attaches click and close handlers. A
 * close removes the ad's data entry, reports the close to CRController and refreshes the list, and
 * images load through ImageLoader2 from the first URL only.
 */
package com.quavolix.crsdk.business.adapter.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.business.adapter.common.AdViewHolder;
import com.quavolix.crsdk.business.adapter.common.MixtureBaseAdapter;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.List;

/**
 *  建议广告适配器
 */
public class NewAdSuggestAdapter extends MixtureBaseAdapter<NewAdSuggestAdapter.MyAdViewHolder> {

    /**
     * Wrapped adapter that supplies the original rows; getAdapter returns it unchanged.
     */
    private Adapter mAdapter;
    private Context mContext;

    public NewAdSuggestAdapter(Adapter mAdapter, Context mContext) {
        super(mContext);
        this.mAdapter = mAdapter;
        this.mContext = mContext;
    }

    @Override
    public int getOriginCount() {
        // The original row count comes straight from the wrapped adapter.
        return mAdapter.getCount();
    }

    @Override
    public int getOverLayout() {
        return R.layout.new_ad_suggest_item_daily_image;
    }

    @Override
    public int getInsertLayout() {
        return R.layout.new_ad_suggest_item_daily;
    }

    @Override
    public void onBindInsertViewHolder(MyAdViewHolder holder, CRModel model) {
        // A null model returns before touching anything, so the recycled views keep what their
        // last bind set.
        if (model == null) {
            return;
        }
        // An empty or null title leaves whatever text the recycled view showed before.
        if (!TextUtils.isEmpty(model.title)) {
            holder.tvSuggestName.setText(model.title);
        }
        //画面绑定事件
        setInsertImg(holder, model);
        // Handlers are bound after the views are filled. bindInsertOnclick also retags both close
        // buttons with the model's current key.
        bindInsertOnclick(model, holder);
    }

    @Override
    public void onBindOverLayoutViewHolder(MyAdViewHolder holder, CRModel model) {
        if (model == null) {
            return;
        }
        setOverImg(holder, model);
        bindOvertOnclick(model, holder);
    }

    @Override
    public MyAdViewHolder onCreateViewHolder(View view, int viewType, int position) {
        MyAdViewHolder holder = new MyAdViewHolder();
        holder.adImag = (LoaderImageView) view.findViewById(R.id.img_ad_item_imag);
        holder.imgImageClose = (ImageView) view.findViewById(R.id.img_iv_close);
        // The close buttons carry the adapter position given at creation, set again by each insert
        // bind to the row now shown; the insert close handlers read it back as the entry to remove.
        holder.imgImageClose.setTag(position);
        holder.imgtvTag = (TextView) view.findViewById(R.id.img_ad_tvTag);
        holder.mRelative = (RelativeLayout) view.findViewById(R.id.re_img);
        // Only viewType 0 looks up the text-row views. onBindInsertViewHolder and
        // bindInsertOnclick use tvSuggestName, tvTag and imageClose, so insert rows depend on
        // holders created with that type.
        switch (viewType) {
            case 0:
                holder.imageClose = (ImageView) view.findViewById(R.id.iv_close);
                holder.tvTag = (TextView) view.findViewById(R.id.ad_tvTag);
                holder.tvSuggestName = (TextView) view.findViewById(R.id.tv_suggest_name);
                holder.ll_insert = (LinearLayout) view.findViewById(R.id.rl_content);
                holder.imageClose.setTag(position);
                break;
        }
        return holder;
    }

    @Override
    public boolean isOverLayout(CRModel model) {
        boolean is = false;
        // Only a position value of 4602 selects the over layout; any other value is bound as an
        // insert.
        switch (model.position) {
            case 4602:
                is = true;
                break;

        }
        return is;
    }

    @Override
    public int makeInsertRules(CRModel model) {
        // The model's ordinal is returned as its insert rule, for the base class to place it by.
        return model.ordinal;
    }

    @Override
    public String makeOverRules(CRModel model) {
       //与 compareOverRules 的唯一标示对应
        return model.cando_ad_tag;
    }

    @Override
    public String compareOverRules(int position) {
        // With no listener set, every row compares as the empty string. Otherwise the listener
        // supplies the identifier for that row, which is matched against the cando_ad_tag from
        // makeOverRules.
        return listener == null ? "" : listener.compareOverRules(position);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * 设置标题显示几个 字（设置图片的变量）
     */
    public void setTextNumber(final CRModel model, final MyAdViewHolder holder) {
        // With at least one image, the title is capped at 8 ems and the first image is loaded into
        // imgview. With null or empty images, the cap is 14 ems.
        if (isTextImage(model)) {//当有图片时,仅显示8个字
            holder.tvSuggestName.setMaxEms(8);
            showImage(model,holder.imgview);
        } else {
            holder.tvSuggestName.setMaxEms(14);
        }
    }

    /**
     * 是否有图片
     */
    private boolean isTextImage(CRModel model) {
        // False for a null model, a null list or an empty list, so callers can pass any model.
        return model != null && model.images != null && model.images.size() > 0;
    }

    /**
     * 图片显示
     */
    public void showImage(CRModel model, LoaderImageView imgview) {
        // Cropping plus FIT_XY stretches the image to fill the view.
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.enableCrop = true;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        List<String> mimgs = model.images;
        // Only the first URL is shown; with no URLs, no load is started.
        if (mimgs != null && mimgs.size() != 0) {
            String imgUrl = mimgs.get(0);
            ImageLoader2.getInstance().displayImage(mContext, imgview, imgUrl, options, null);
        }
    }

    /**
     * 顶部图片显示
     */
    public void setOverImg(final MyAdViewHolder holder, final CRModel model) {
        if (model == null) {
            return;
        }
        List<String> mimgs = model.images;
        // The whole image block hides when there are no images. Close visibility and tag text are
        // set only when images exist.
        if (mimgs != null && mimgs.size() > 0) {
            holder.mRelative.setVisibility(View.VISIBLE);
//            画面图片关闭按钮是否显示
            if (model.has_shut_action == 0) {
                holder.imgImageClose.setVisibility(View.GONE);
            } else {
                holder.imgImageClose.setVisibility(View.VISIBLE);
            }
            String tag = model.getTag();
            if (!TextUtils.isEmpty(tag)) {
                holder.imgtvTag.setVisibility(View.VISIBLE);
                holder.imgtvTag.setText(tag);
            } else {
                holder.imgtvTag.setVisibility(View.GONE);
            }
            showImage(model, holder.adImag);
        } else {
            holder.mRelative.setVisibility(View.GONE);
        }

        //调整tag
        if (holder.imgtvTag != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imgtvTag.getLayoutParams();
            if (model.tips_position == 1) {//左上
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                params.leftMargin = ScreenUtils.dpToPx(mContext, 5);
                params.topMargin = ScreenUtils.dpToPx(mContext, 5);
            } else if (model.tips_position == 2) {//右上
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                params.rightMargin = ScreenUtils.dpToPx(mContext, 5);
                params.topMargin = ScreenUtils.dpToPx(mContext, 5);
            } else if (model.tips_position == 3) {//左下
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                params.leftMargin = ScreenUtils.dpToPx(mContext, 5);
                params.bottomMargin = ScreenUtils.dpToPx(mContext, 5);
            } else if (model.tips_position == 4) {//右下
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                params.rightMargin = ScreenUtils.dpToPx(mContext, 5);
                params.bottomMargin = ScreenUtils.dpToPx(mContext, 5);
            } else {
                holder.imgtvTag.setVisibility(View.GONE);
            }
            // The edited params are set back on the view so the new rules and margins apply.
            holder.imgtvTag.setLayoutParams(params);
        }

    }

    /**
     * 插入图片显示
     */
    public void setInsertImg(final MyAdViewHolder holder, final CRModel model) {
        if (model == null) {
            return;
        }

        List<String> mimgs = model.images;
        // With images, the image block replaces the text row's tag and close button. Those are
        // hidden so only one close button and one tag show.
        if (mimgs != null && mimgs.size() > 0) {
            holder.mRelative.setVisibility(View.VISIBLE);
            holder.tvTag.setVisibility(View.GONE);
            holder.imageClose.setVisibility(View.GONE);

//            插入图片关闭按钮是否显示
            if (model.has_shut_action == 0) {
                holder.imgImageClose.setVisibility(View.GONE);
            } else {
                holder.imgImageClose.setVisibility(View.VISIBLE);

            }
            String tag = model.getTag();
            if (!TextUtils.isEmpty(tag)) {
                holder.imgtvTag.setVisibility(View.VISIBLE);
                holder.imgtvTag.setText(tag);
            } else {
                holder.imgtvTag.setVisibility(View.GONE);
            }
            showImage(model,holder.adImag);
        } else {
            // Without images, the text row's own close button and tag take over, following the
            // same has_shut_action and tag-text rules.
            holder.mRelative.setVisibility(View.GONE);
            if (model.has_shut_action == 0) {
                holder.imageClose.setVisibility(View.GONE);
            } else {
                holder.imageClose.setVisibility(View.VISIBLE);
            }
            String tag = model.getTag();
            if (!TextUtils.isEmpty(tag)) {
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText(tag);
            } else {
                holder.tvTag.setVisibility(View.GONE);
            }

            // Returning here skips tag placement, which only concerns the image tag inside the now
            // hidden block.
            return;
        }

        //调整tag
        if (holder.imgtvTag != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imgtvTag.getLayoutParams();
            if (model.tips_position == 1) {//左上
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                params.leftMargin = ScreenUtils.dpToPx(mContext, 5);
                params.topMargin = ScreenUtils.dpToPx(mContext, 5);
            } else if (model.tips_position == 2) {//右上
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                params.rightMargin = ScreenUtils.dpToPx(mContext, 5);
                params.topMargin = ScreenUtils.dpToPx(mContext, 5);
            } else if (model.tips_position == 3) {//左下
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                params.leftMargin = ScreenUtils.dpToPx(mContext, 5);
                params.bottomMargin = ScreenUtils.dpToPx(mContext, 5);
            } else if (model.tips_position == 4) {//右下
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                params.rightMargin = ScreenUtils.dpToPx(mContext, 5);
                params.bottomMargin = ScreenUtils.dpToPx(mContext, 5);
            } else {
                holder.imgtvTag.setVisibility(View.GONE);
            }
            holder.imgtvTag.setLayoutParams(params);
        }

    }


    public void bindInsertOnclick(final CRModel model, final MyAdViewHolder holder) {
        if (model == null
                || holder.ll_insert == null) {
            return;
        }
        // The model's key in insertData is found by looking up its value. Both close buttons then
        // carry the key the model is stored under at this bind, not the position set at creation.
        int position = insertData.keyAt(insertData.indexOfValue(model));
        holder.imageClose.setTag(position);
        holder.imgImageClose.setTag(position);
        holder.ll_insert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.clickAd(mContext, model, true);
            }
        });
        // Both close buttons do the same steps in this order: drop the data entry at the tagged
        // key, tell CRController the ad was closed, then refresh the list from the changed data.
        holder.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read from the tag at click time, so it reflects the most recent bind
                // of this recycled view.
                int position = (int) v.getTag();
                removDataSource(position);
                CRController.getInstance().closeAD(model);
                notifyDataSetChanged();
            }
        });

        holder.imgImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                removDataSource(position);
                CRController.getInstance().closeAD(model);
                notifyDataSetChanged();

            }
        });
    }

    public void bindOvertOnclick(final CRModel model, final MyAdViewHolder holder) {
        if (model == null
                || holder.mRelative == null) {
            return;
        }
        // The whole image block is the click target for an over ad. ViewUtil.clickAd gets true
        // here, the same as for insert rows.
        holder.mRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.clickAd(mContext, model, true);
            }
        });

        holder.imgImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Over ads are removed by cando_ad_tag, the same key makeOverRules returns, not by
                // position.
                removeUpataSource(model.cando_ad_tag);
                CRController.getInstance().closeAD(model);
                notifyDataSetChanged();

            }
        });
    }

    /**
     * ViewHolder
     */
    public class MyAdViewHolder extends AdViewHolder {
        public TextView tvSuggestName;
        public TextView tvTag;
        public LinearLayout ll_insert;
        public ImageView imageClose;
        public FrameLayout adFrameLayout;
        public LoaderImageView imgview;
        public LoaderImageView adImag;
        public ImageView imgImageClose;
        public TextView imgtvTag;

        public RelativeLayout mRelative;
    }

}
