/*
 * Mixes ad rows into a list backed by another Adapter, binding each CRModel either as its own
 * inserted row or into an overlay layout, as isOverLayout decides. The MixtureBaseAdapter base
 * calls onCreateViewHolder to find views and set fixed margins, then one of the two bind methods.
 * Each bind fills text and image, runs resetImag to show or hide the close button, tag and image
 * and adjust their margins, then attaches click handlers. makeInsertRules supplies an ad's ordinal
 * and makeOverRules its cando_ad_tag to the base class. Closing either kind removes the ad from
 * the adapter's data, calls CRController.closeAD and refreshes the list.
 */
package com.quavolix.crsdk.business.adapter.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.business.adapter.common.AdViewHolder;
import com.quavolix.crsdk.business.adapter.common.MixtureBaseAdapter;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.List;

public class AdSuggestAdapter extends MixtureBaseAdapter<AdSuggestAdapter.MyAdViewHolder> {

    /**
     * The wrapped list adapter: its count is reported as the original row count, and getAdapter
     * hands it back out.
     */
    private Adapter mAdapter;
    /**
     * Used for dp-to-pixel conversion, image loading and ad clicks.
     */
    private Context mContext;

    public AdSuggestAdapter(Adapter adapter, Context context) {
        super(context);
        this.mAdapter = adapter;
        this.mContext = context;
    }

    @Override
    public int getOriginCount() {
        return mAdapter.getCount();
    }

    @Override
    public int getOverLayout() {
        return R.layout.ad_suggest_item_daily_image;
    }

    @Override
    public int getInsertLayout() {
        return R.layout.ad_suggest_item_daily;
    }

    //插入
    @Override
    public void onBindInsertViewHolder(MyAdViewHolder holder, CRModel item) {
        // A null item leaves the recycled views exactly as an earlier bind left them.
        if (item != null) {
            // An empty title skips setText, so the view keeps whatever text it already held.
            if (!TextUtils.isEmpty(item.title)) {
                holder.tvSuggestName.setText(item.title);
            }
            setTextNumber(item, holder); // 区别图文内容要显示的字数
            // Passing 0 makes resetImag cast the image's params as RelativeLayout params, matching
            // the case 0 branch of onCreateViewHolder.
            resetImag(holder, item, 0); //复位
            bindInsertOnclick(item, holder); //绑定插入布局的点击事件
        }
    }

    //覆盖
    @Override
    public void onBindOverLayoutViewHolder(MyAdViewHolder holder, CRModel item) {
        if (item != null) {
            showImage(item, holder.imgview);
            // Passing 1 selects the LinearLayout cast, matching the case 1 branch of
            // onCreateViewHolder.
            resetImag(holder, item, 1); //复位
            bindOvertOnclick(item, holder); //绑定覆盖布局的点击事件
        }
    }

    @Override
    public MyAdViewHolder onCreateViewHolder(View convertView,
                                             int viewType, int position) {
        MyAdViewHolder holder = new MyAdViewHolder();
        holder.imgview = (LoaderImageView) convertView.findViewById(R.id.ad_item_imag);
        holder.imageClose = (ImageView) convertView.findViewById(R.id.iv_close);
        holder.tvTag = (TextView) convertView.findViewById(R.id.ad_tvTag);

        // This runs for every view type, so in each layout the close button and the tag must sit
        // directly in a LinearLayout, or these casts throw ClassCastException.
        LinearLayout.LayoutParams layParmas = (LinearLayout.LayoutParams) holder.imageClose
                .getLayoutParams();
        // Fixed 15dp right margin; resetImag sets it again, with a 5dp left margin, when only the
        // close button shows.
        layParmas.rightMargin = ScreenUtils.dp2px(mContext, 15);
        holder.imageClose.setLayoutParams(layParmas);
        // The close button's tag is the position this holder was created for; an insert bind sets
        // it again to the row it now shows. The insert close handler reads it back as an Integer,
        // so the tag must stay an Integer.
        holder.imageClose.setTag(Integer.valueOf(position));

        LinearLayout.LayoutParams ipl2 = (LinearLayout.LayoutParams) holder.tvTag.getLayoutParams();
        ipl2.rightMargin = ScreenUtils.dp2px(mContext, 5);
        holder.tvTag.setLayoutParams(ipl2);
        // Only view types 0 and 1 resize the image; any other value keeps the layout's own image
        // size and leaves tvSuggestName and ll_insert null.
        switch (viewType) {
            case 0:
                // 动态调整图片大小
                RelativeLayout.LayoutParams ipl = (RelativeLayout.LayoutParams) holder.imgview.getLayoutParams();
                ipl.width = ScreenUtils.dp2px(mContext, 100);
                ipl.height = ScreenUtils.dp2px(mContext, 30);
                ipl.rightMargin = ScreenUtils.dp2px(mContext, 5);
                ipl.topMargin = ScreenUtils.dp2px(mContext, 2);
                holder.imgview.setLayoutParams(ipl);

                // Only this view type finds the title and the insert container; holders made for
                // type 1 keep both null, which is why bindInsertOnclick checks ll_insert.
                holder.tvSuggestName = (TextView) convertView.findViewById(R.id.tv_suggest_name);
                holder.ll_insert = (LinearLayout) convertView.findViewById(R.id.ll_insert);
                break;
            case 1:
                // 动态调整图片大小
                LinearLayout.LayoutParams ipl3 = (LinearLayout.LayoutParams) holder.imgview.getLayoutParams();
                ipl3.width = ScreenUtils.dp2px(mContext, 100);
                ipl3.height = ScreenUtils.dp2px(mContext, 30);
                ipl3.rightMargin = ScreenUtils.dp2px(mContext, 5);
                ipl3.topMargin = ScreenUtils.dp2px(mContext, 2);
                holder.imgview.setLayoutParams(ipl3);
                break;
        }
        return holder;
    }

    @Override
    public boolean isOverLayout(CRModel model) {
        // Only an ad whose position field equals 4602 goes into the overlay layout; every other
        // value is inserted as its own row.
        switch (model.position) {
            case 4602:
                return true;
            default:
                return false;
        }
    }

    @Override
    public int makeInsertRules(CRModel mCRModel) {
        return mCRModel.ordinal;
    }

    @Override
    public String makeOverRules(CRModel mCRModel) {
        return mCRModel.cando_ad_tag;
    }

    @Override
    public String compareOverRules(int pos) {
        // Without a listener every position compares as the empty string.
        return listener == null ? "" : listener.compareOverRules(pos);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * With at least one image the title is capped at 8 ems and the first image is loaded; with
     * none the title gets 14 ems, because no image shares the row.
     */
    public void setTextNumber(CRModel item, MyAdViewHolder holder) {
        //图文
        boolean image = isTextImage(item);
        if (image) {
            holder.tvSuggestName.setMaxEms(8);
            showImage(item, holder.imgview);
            return;
        }
        holder.tvSuggestName.setMaxEms(14);//显示字数
    }

    private static boolean isTextImage(CRModel item) {
        // Null-safe, so a null item or a null image list counts as text only.
        return item != null && item.images != null && item.images.size() > 0;
    }

    public void showImage(CRModel model, LoaderImageView imgview) {
        // Rounded corners, with the image stretched to fill the view through FIT_XY.
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.rounded = true;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        List<String> images = model.images;
        // With no images nothing loads and the view keeps its previous drawable; resetImag hides
        // the view in that case.
        if (images == null || images.size() == 0) {
            return;
        }
        // Only the first URL in the list is displayed.
        ImageLoader2.getInstance().displayImage(mContext, imgview, images.get(0), options, null);
    }

    /**
     * 重置图片边距
     *
     * @param holder
     * @param item
     * @param i      判断覆盖还是插入
     */
    public void resetImag(MyAdViewHolder holder, CRModel item, int i) {
        // Visibility of all three views is set again on every bind, so a recycled holder never
        // keeps an earlier item's visibility. Margins change only in the three cases below; when
        // both the close button and the tag show, margins set earlier stay.
        if (item != null) {
            boolean bClose = false;
            boolean bTag = false;
            // Zero hides the close button; any other value, negative included, shows it.
            if (item.has_shut_action == 0) {
                holder.imageClose.setVisibility(View.GONE);
            } else {
                bClose = true;
                holder.imageClose.setVisibility(View.VISIBLE);
            }
            int tips_position = item.tips_position;
            // The tag shows only for tips_position 1 through 4; 0 or 5, for example, hides it.
            if (tips_position == 1 || tips_position == 2 || tips_position == 3 || tips_position == 4) {
                bTag = true;
                holder.tvTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvTag.setVisibility(View.GONE);
            }

            if (item.images == null || item.images.isEmpty()) {
                holder.imgview.setVisibility(View.GONE);
            } else {
                holder.imgview.setVisibility(View.VISIBLE);
            }

            // With neither close button nor tag, the image is the rightmost view and takes the
            // edge margin: 5dp for insert (i=0) or 15dp for overlay (i=1). Example:
            // has_shut_action=0, tips_position=0, i=1 gives a 15dp right margin. An i other than 0
            // or 1 changes nothing.
            if (!bClose && !bTag) {
                if (i == 0) {
                    RelativeLayout.LayoutParams mRlParams = (RelativeLayout.LayoutParams) holder.imgview.getLayoutParams();
                    mRlParams.rightMargin = ScreenUtils.dp2px(mContext, 5);
                    holder.imgview.setLayoutParams(mRlParams);
                }
                if (i == 1) {
                    LinearLayout.LayoutParams mRlParams = (LinearLayout.LayoutParams) holder.imgview.getLayoutParams();
                    mRlParams.rightMargin = ScreenUtils.dp2px(mContext, 15);
                    holder.imgview.setLayoutParams(mRlParams);
                }
            }
            // Tag alone, for example has_shut_action=0 with tips_position=3: the tag takes the
            // 15dp edge margin and a 5dp left gap, centered vertically.
            if (!bClose && bTag) {
                LinearLayout.LayoutParams mRlParams = (LinearLayout.LayoutParams) holder.tvTag.getLayoutParams();
                mRlParams.rightMargin = ScreenUtils.dp2px(mContext, 15);
                mRlParams.leftMargin = ScreenUtils.dp2px(mContext, 5);
                mRlParams.gravity = Gravity.CENTER_VERTICAL;
                holder.tvTag.setLayoutParams(mRlParams);
            }
            // Close button alone: the same 15dp right, 5dp left and vertical centering, applied to
            // the close button instead.
            if (bClose && !bTag) {
                LinearLayout.LayoutParams mRlParams = (LinearLayout.LayoutParams) holder.imageClose.getLayoutParams();
                mRlParams.rightMargin = ScreenUtils.dp2px(mContext, 15);
                mRlParams.leftMargin = ScreenUtils.dp2px(mContext, 5);
                mRlParams.gravity = Gravity.CENTER_VERTICAL;
                holder.imageClose.setLayoutParams(mRlParams);
            }
        }
    }


    /**
     * 插入 绑定摁钮事件
     */
    public void bindInsertOnclick(final CRModel item, MyAdViewHolder holder) {
        // Needs ll_insert, so a holder created for view type 1 gets no insert click handlers here.
        if (item != null && holder.ll_insert != null) {
            // The tag becomes the key insertData holds for this item, found through the item's
            // index among its values. The close handler reads it back and passes it to
            // removDataSource.
            holder.imageClose.setTag(Integer.valueOf(insertData.keyAt(insertData.indexOfValue(item))));
            holder.ll_insert.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When onMethodEnter returns true, the click goes to onIntercept and the body,
                    // onMethodExit included, is skipped. Otherwise the body runs and onMethodExit
                    // follows. All four handlers use this pattern.
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter$1",
                            this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter$1", this,
                                "onClick", new Object[]{v}, "V");
                        return;
                    }
                    ViewUtil.clickAd(mContext, item, true);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter$1", this,
                            "onClick", new Object[]{v}, "V");
                }
            });
            holder.imageClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter$2",
                            this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter$2", this,
                                "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // The key is read from the view when clicked, not captured at bind time, so it
                    // reflects this recycled button's latest setTag.
                    int position = (Integer) v.getTag();
                    // The data is removed before notifyDataSetChanged, so the refreshed list no
                    // longer contains the closed ad.
                    removDataSource(position);

                    CRController.getInstance().closeAD(item);
                    notifyDataSetChanged();
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter$2", this,
                            "onClick", new Object[]{v}, "V");
                }
            });
        }
    }

    /**
     * 覆盖绑定摁钮事件
     *
     * @param item
     * @param holder
     */
    public void bindOvertOnclick(final CRModel item, MyAdViewHolder holder) {
        // For an overlay ad the image itself is the click target; there is no separate container.
        if (item != null && holder.imgview != null) {
            holder.imgview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter$3",
                            this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter$3", this,
                                "onClick", new Object[]{v}, "V");
                        return;
                    }
                    ViewUtil.clickAd(mContext, item, true);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter$3", this,
                            "onClick", new Object[]{v}, "V");
                }
            });
            holder.imageClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter$4",
                            this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter$4", this,
                                "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // Removal uses the same cando_ad_tag that makeOverRules supplies, followed by
                    // closeAD and a refresh, in the same order as the insert close.
                    removeUpataSource(item.cando_ad_tag);

                    CRController.getInstance().closeAD(item);
                    notifyDataSetChanged();
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.business.adapter.special.AdSuggestAdapter$4", this,
                            "onClick", new Object[]{v}, "V");
                }
            });
        }
    }


    /**
     * imgview, imageClose and tvTag are found for every view type; tvSuggestName and ll_insert
     * only for view type 0.
     */
    public class MyAdViewHolder extends AdViewHolder {
        public LoaderImageView imgview;
        public ImageView imageClose;
        public TextView tvTag;

        //图文
        public TextView tvSuggestName;
        public LinearLayout ll_insert;
    }

}
