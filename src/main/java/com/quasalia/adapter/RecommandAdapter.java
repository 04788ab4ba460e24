/*
 * Keeps recommended products in itemList for a RecyclerView, with dataList holding the accumulated
 * source items and extraList the current ads. clearList, setAdModule and appendData change these
 * lists and then send the matching RecyclerView change notification. setAdModule and appendData
 * rebuild the rows through getNewListData, which either replaces itemList or appends to its end.
 * setProductTitle writes bracketed placeholders into the shared titleBuffer, then covers them with
 * image or rounded tag spans found by searching that buffer. Item clicks are throttled and reach
 * the abstract onClickEvent only while the network is available.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.TextFormatUtils;
import com.syrora.view.GlideImageSpan;
import com.quasalia.view.RoundedTagSpan;
import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class RecommandAdapter extends BaseRecommandAdapter<Recommand,FirstAd> {
    protected String tmallName;
    protected String taobaoName;
    protected String jingdongName;
    protected String jingdongSelfRunName;//京东自营
    protected String productName;
    protected String subtitle;
    /**
     * Reused across title builds to hold the plain title text; the span helpers search it for each
     * placeholder, so it must hold the current title before they run.
     */
    private StringBuffer titleBuffer;
    protected Drawable tagBackground;
    protected int tagPadding;
    protected int sourceType;
    protected boolean tagEnabled;
    protected boolean showAd;

    public RecommandAdapter(Activity context, List<Recommand> items, List<FirstAd> ads, int showTag) {
        super(context, items, ads, showTag);
        // extraList points to the same ads list given to super, and the platform labels are read
        // from resources once here rather than on each bind.
        extraList = ads;
        this.session = Session.getInstance();
        tmallName = context.getString(R.string.search_result_tmall);
        taobaoName = context.getString(R.string.search_result_taobao);
        jingdongName = context.getString(R.string.search_result_jingdong);
        jingdongSelfRunName = context.getString(R.string.search_result_jingdongziying);
        tagPadding = DensityUtil.dip2px(AppContextHolder.getContext(),5);
    }

    @Override
    protected int getItemType(int position, Recommand recommand) {
        // Every row reports type 0, so all items share one view type.
        return 0;
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder viewHolder, Recommand recommand, int position) {
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, Recommand QuasaliaItem, int position, Object payload) {

    }

    @Override
    protected void onItemClickEvent(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 商品item点击事件
     */
    protected abstract void onClickEvent(@NonNull Recommand item, int position);

    public void clearList() {
        // The size is taken before clearing because it is 0 afterwards; with a null or empty
        // itemList the removal range is (0, 0), and dataList is still emptied.
        int itemCount = 0;
        if (itemList != null) {
            itemCount = itemList.size();
            if (itemCount > 0) {
                itemList.clear();
            }
        }
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        notifyItemRangeRemoved(0, itemCount);
    }

    /**
     * Returns null for a null list or an index outside 0..size-1 instead of throwing.
     */
    public Recommand getItem(int index) {
        if (itemList != null && index >= 0 && index < itemList.size()) {
            return itemList.get(index);
        }
        return null;
    }

    /**
     * 设置广告列表
     */
    public void setAdModule(AdModule adModule) {
        // A null module removes the ads.
        if (adModule != null) {
            extraList = adModule.getFirstAds();
        } else {
            extraList = null;
        }
        // Passing isFront true empties itemList and refills it from the whole dataList, so every
        // current row is reported as changed rather than inserted.
        itemList = getNewListData(this.dataList, true);
        notifyItemRangeChanged(0, itemList.size());
    }

    public void appendData(List<Recommand> dataList, AdModule adModule, boolean isFront) {
        // Null or empty input changes nothing, not even the ads; new items always go to the end of
        // dataList, whatever isFront says.
        if (dataList != null && dataList.size() > 0) {
            this.dataList.addAll(this.dataList.size(), dataList);
            if (adModule != null) {
                extraList = adModule.getFirstAds();
            } else {
                extraList = null;
            }
            // the start position is taken before the list is rebuilt
            int start = isFront ? 0 : itemList.size();
            // Only the newly passed items reach getNewListData: with 10 rows and 5 new items and
            // isFront false, start is 10, itemList grows to 15 and rows 10..14 are inserted; with
            // isFront true, itemList becomes just those 5 and (0, 5) is reported.
            itemList = getNewListData(dataList, isFront);
            notifyItemRangeInserted(start, itemList.size() - start);
        }
    }

    public void bindClickDebounce(View view, Recommand product, int position) {
        // throttleFirst passes the first click and drops further clicks within the next 100 ms, so
        // a quick double tap opens the item once.
        RxView.clicks(view)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(o -> handleItemClick(product, position, o));
    }

    private void handleItemClick(Recommand product, int position, Void o) {
        // While offline a click shows a short toast and never reaches onClickEvent.
        if(NetUtil.isNetworkAvailable(this.activity)) {
            onClickEvent(product,position);
        }else {
            ToastUtil.getInstance(activity).showShort(this.activity.getResources().getString(R.string.show_not_network_tip));
        }
    }

    public void setTagEnabled(boolean enable) {
        tagEnabled = enable;
    }

    @Override
    protected List<Recommand> getNewListData(List<Recommand> newDatas, boolean isFront) {
        try {
            int currentIndex = 0;
            // With isFront the list is emptied and newDatas becomes its whole content; otherwise
            // newDatas is inserted at the current size, which appends it.
            if (isFront) {
                itemList.clear();
            }else {
                currentIndex = itemList.size();
            }
            int newSize = (newDatas != null ? newDatas.size() : 0);
            if (newSize > 0) {
                itemList.addAll(currentIndex, newDatas);
            }
        } catch (Exception e) {
            // An exception is reported and itemList is returned in whatever state it reached.
            CrashReporter.reportTryCatchException(AppContextHolder.getContext(), e);
        }

        return itemList;
    }

    protected void setProductTitle(String tagName, int resId, String drawableUrl, String commodityName, int drawableSize, @NonNull TextView tv, String oriTitle, String couponTag, String discountTag) {
        try {
            SpannableString span = buildTitleSpan(tagName, resId, drawableUrl, commodityName, drawableSize, tv, oriTitle, couponTag, discountTag);
            // A null span means tagName was empty, so the plain original title is shown; a failure
            // while building also falls back to oriTitle.
            if (span != null) {
                tv.setText(span);
            } else {
                tv.setText(oriTitle);
            }
        } catch (Exception ex) {
            tv.setText(oriTitle);
            CrashReporter.reportTryCatchException(AppContextHolder.getContext(), ex);
        }
    }

    /**
     * 合成标题
     */
    private SpannableString buildTitleSpan(String tagName, int resId, String drawableUrl, String commodityName, int drawableSize, @NonNull TextView tv, String oriTitle, String couponTag, String discountTag) {
        String sourceName = "";
        String activityName = null;
        String drawable = null;
        // Nothing is built unless tagName is non-empty, even when other tags are present.
        if (TextFormatUtils.isNotEmpty(tagName)) {
            if(titleBuffer== null) {
                titleBuffer = new StringBuffer();
            }else {
                titleBuffer.setLength(0);
            }
            // Each prefix is a bracketed placeholder plus a space: tagName T with non-zero resId,
            // a non-empty commodityName with drawableUrl u, discountTag d and oriTitle Shoe give
            // "[T] [u] [d] Shoe".
            if (resId != 0) {
                sourceName = "[" + tagName + "]";
                titleBuffer.append(sourceName).append(" ");
            }
            if (EmptyCheckUtil.isNotEmpty(commodityName)) {
                activityName = "[" + drawableUrl + "]";
                titleBuffer.append(activityName).append(" ");
            }
            if (EmptyCheckUtil.isNotEmpty(discountTag)) {
                drawable = "[" + discountTag + "]";
                titleBuffer.append(drawable).append(" ");
            }
            if (TextFormatUtils.isNotEmpty(oriTitle)) {
                titleBuffer.append(oriTitle);
            }
            SpannableString spanString = new SpannableString(titleBuffer.toString());
            // Spans cover only the bracketed text, not the space: resId draws over "[T]", the
            // image built from commodityName over "[u]", and the rounded tag over "[d]".
            if (resId != 0) {
                applyImageSpan(resId, drawableSize, tv, spanString, sourceName);
            }
            if (EmptyCheckUtil.isNotEmpty(commodityName)) {
                applyImageSpan(commodityName, drawableSize, tv, spanString, activityName);
            }
            if (EmptyCheckUtil.isNotEmpty(drawable)) {
                applyTagSpan(spanString, drawable, discountTag);
            }
            return spanString;
        }
        return null;
    }

    /**
     * 图标标签支持
     */
    private void applyTagSpan(SpannableString span, String couponTag, String drawable) {
        // Finds the first occurrence of the bracketed text in titleBuffer, which the prefixes
        // reach before oriTitle, and builds the tag with white, common_main_color, discountTag and
        // 2 dp converted to pixels for this display.
        int index = titleBuffer.toString().indexOf(couponTag);
        int last = index + couponTag.length();
        // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at its
        // end.
        span.setSpan(new RoundedTagSpan(activity,
                        R.color.white ,
                        R.color.common_main_color,
                        drawable,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,activity.getResources().getDisplayMetrics())
                ),
                index, last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 处理tag添加
     */
    private void applyImageSpan(Object target, int drawableSize, @NonNull TextView drawable, SpannableString span, String commodityName) {
        // The last parameter is the placeholder searched for in titleBuffer; a String target
        // builds the image span from that string, while resId arrives boxed as Integer and builds
        // it from the resource, both with tag_placeholder and drawableSize; a null target or other
        // type adds no span.
        int index = titleBuffer.toString().indexOf(commodityName);
        int last = index + commodityName.length();
        if (target != null) {
            if (target instanceof String) {
                span.setSpan(new GlideImageSpan(activity, (String) target, drawable, R.drawable.tag_placeholder, drawableSize), index, last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (target instanceof Integer) {
                span.setSpan(new GlideImageSpan(activity, (int) target, drawable, R.drawable.tag_placeholder, drawableSize), index, last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
