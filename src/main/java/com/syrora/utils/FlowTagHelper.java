/*
 * Binds product-card views: promotion tags in a TagFlowLayout, titles mixed with tag spans,
 * prices, images and sold-out state. Tag entities are built by fillPromotionTags or
 * buildSearchTags, wrapped by setTagEntities in a TagAdapter, and inflated per item by
 * createTagView. setupLineLimit links the tag rows to the title's line limit: a line-count
 * listener calls updateLineNum or collapseLines, which post setLineLimit; that sets the title's
 * max lines and then row margins through applyLineMargins, setChildBottomMargin and setMargins.
 * Measured line counts are kept in lineNumCache across binds, and setTitleWithTags reads the three
 * span styles that the constructor fills and setStyles can replace. Most binders hide a view when
 * its text or URL is empty.
 */
package com.syrora.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvotix.utils.AppUtils;
import com.talvotix.utils.ViewUtil;
import com.talvotix.utils.kotlinext.ThreadExtKtKt;
import com.syrora.R;
import com.syrora.entity.SearchResultEntity;
import com.syrora.entity.TagEntity;
import com.syrora.entity.TitleTagEntity;
import com.syrora.utils.SpanHelper.BgSpanStyle;
import com.syrora.utils.SpanHelper.TagSpanStyle;
import com.syrora.utils.SpanHelper.SpanInfo;
import com.syrora.utils.SpanHelper.RoundSpanStyle;
import com.syrora.utils.common.MaochaoFlowTagData;
import com.syrora.utils.common.TagLineNumBean;
import com.syrora.view.flowlayout.FlowLayout;
import com.syrora.view.flowlayout.TagAdapter;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.oblatia.app.common.util.ImageUrlBuilder;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.DensityUtil;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FlowTagHelper {
    /**
     * Used by the image loaders and the background color lookup; the inflater built from it
     * creates every tag view.
     */
    protected Context context;
    protected LayoutInflater inflater;
    // 三种标签样式，可由外部配置
    protected BgSpanStyle imageTagStyle;
    /**
     * Style for type-2 (text-only) title tags; the constructor fills it, and setStyles may later
     * replace it, null included.
     */
    protected RoundSpanStyle textTagStyle;
    /**
     * Style for type-3 (image plus text) title tags; useStyles sets it to null.
     */
    protected TagSpanStyle imageTextTagStyle;
    /**
     * Measured tag-line counts keyed by the bean's cache id, so a rebind of the same item can pick
     * its title line limit before the layout measures again. Only counts above 1 with a non-null
     * id are stored, and entries are never removed.
     */
    private HashMap<String, TagLineNumBean> lineNumCache = new HashMap<>();


    /**
     * The context must be usable by LayoutInflater.from; the default styles are filled here,
     * before any title binding can read them.
     */
    public FlowTagHelper(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initDefaultStyles();
    }


    /**
     * Called once the flow layout reports its line count. The listener is cleared first so the
     * later relayout cannot call back again. The count is stored on the bean and cached when above
     * 1. The title then gets 1 line if the tags take more than one row, else 2. Example: lineNum 3
     * gives a cached bean and a one-line title; lineNum 1 gives no cache entry and two title
     * lines.
     */
    private void updateLineNum(final TagFlowLayout tagFlowLayout, TagLineNumBean tagLineNumBean, final TextView tvTitle, boolean isExpand, int lineNum) {
        try {
            tagFlowLayout.setOnLineNumChangeListener(null);
            tagLineNumBean.setMeasureTagLineNum(lineNum);
            if (lineNum > 1 && tagLineNumBean.getTagLineNumBeanCacheId() != null) {
                lineNumCache.put(tagLineNumBean.getTagLineNumBeanCacheId(), tagLineNumBean);
            }
            final int targetLine = tagLineNumBean.getMeasureTagLineNum() > 1 ? 1 : 2;
            // The limit is applied through postDelayRunnable with a delay of 1, not during the
            // layout pass that reported the count.
            ThreadExtKtKt.postDelayRunnable(new Runnable() {
                @Override
                public void run() {
                    tagFlowLayout.setOnLineNumChangeListener(null);
                    setLineLimit(tvTitle, tagFlowLayout, targetLine, isExpand);
                }
            }, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapsed counterpart of updateLineNum: lineNum is ignored and the title is always set to
     * one line once the posted runnable runs.
     */
    private void collapseLines(final TagFlowLayout tagFlowLayout, final TextView tvTitle, boolean isExpand, int lineNum) {
        final int oneLine = 1;
        ThreadExtKtKt.postDelayRunnable(new Runnable() {
            @Override
            public void run() {
                tagFlowLayout.setOnLineNumChangeListener(null);
                setLineLimit(tvTitle, tagFlowLayout, oneLine, isExpand);
            }
        }, 1);
    }

    /**
     * Renders the view and its children in gray by drawing it on a hardware layer whose paint has
     * a zero-saturation color matrix; errors are printed and swallowed.
     */
    private void applyGrayscale(View view) {
        if (view == null) {
            return;
        }
        try {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes applyGrayscale by giving the hardware layer a plain paint with no color filter; the
     * view stays on a hardware layer.
     */
    private void disableGrayscale(View view) {
        if (view == null) {
            return;
        }
        try {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only null styles are filled, so a style set before this call is kept.
     */
    private void initDefaultStyles() {
        if (imageTagStyle == null) {
            imageTagStyle = new BgSpanStyle();
            imageTagStyle.height = 12f;
            imageTagStyle.defaultImg = R.drawable.tag_placeholder;
        }
        if (textTagStyle == null) {
            textTagStyle = new RoundSpanStyle();
            textTagStyle.height = 16f;
            textTagStyle.textSize = 10f;
            textTagStyle.marginRight = 4f;
            textTagStyle.bold = false;
            textTagStyle.textOffsetY = 0;
        }
        if (imageTextTagStyle == null) {
            imageTextTagStyle = new TagSpanStyle();
            imageTextTagStyle.height = 16f;
            imageTextTagStyle.textSize = 10f;
            imageTextTagStyle.bold = true;
        }
    }

    /**
     * For each view in one flow row, finds the descendant tagged "tag_child" and changes only its
     * bottom margin (dp); -1 leaves the other three margins as they are, and a missing child is
     * skipped by setMargins.
     */
    private void setChildBottomMargin(int margin, List<View> list) {
        for (View o : list) {
            View childView = o.findViewWithTag("tag_child");
            setMargins(childView, -1, -1, -1, margin);
        }
    }

    /**
     * With a one-line title the first tag row gets an 8dp bottom margin and later rows 4dp; any
     * other line count gives every row 4dp. isExpand does not affect the result, and no rows means
     * no change.
     */
    private void applyLineMargins(TagFlowLayout tagFlowLayout, int lineNum, boolean isExpand) {
        boolean isOneLine = lineNum == 1;
        List<List<View>> viewLines = tagFlowLayout.getAllViewLine();
        if (viewLines == null || viewLines.isEmpty()) {
            return;
        }
        if (isOneLine) {
            for (int i = 0; i < viewLines.size(); i++) {
                List<View> viewList = viewLines.get(i);
                if (i == 0) {
                    setChildBottomMargin(8, viewList);
                } else {
                    setChildBottomMargin(4, viewList);
                }
            }
        } else {
            for (int j = 0; j < viewLines.size(); j++) {
                List<View> viewList = viewLines.get(j);
                if (j == 0) {
                    setChildBottomMargin(4, viewList);
                } else {
                    setChildBottomMargin(4, viewList);
                }
            }
        }
    }

    /**
     * Fills the coupon, tlj and commission texts of a single-tag view, hiding each when its string
     * is empty. The tlj case hides the ll_tlj container rather than the text, and a text whose
     * view id is absent is skipped.
     */
    private void bindPriceTexts(View parent, String coupon, String tlj, String jsj) {
        TextView tvCouponText = parent.findViewById(R.id.tvCouponText);
        LinearLayout ll_tlj = parent.findViewById(R.id.ll_tlj);
        TextView tv_tlj = parent.findViewById(R.id.tv_tlj);
        TextView tvCommissionText = parent.findViewById(R.id.tvCommissionText);
        if (tvCouponText != null) {
            tvCouponText.setText(coupon);
            ViewUtil.showHideView(tvCouponText, !StringUtils.isEmpty(coupon));
        }
        if (tv_tlj != null) {
            tv_tlj.setText(tlj);
            ViewUtil.showHideView(ll_tlj, !StringUtils.isEmpty(tlj));
        }
        if (tvCommissionText != null) {
            tvCommissionText.setText(jsj);
            ViewUtil.showHideView(tvCommissionText, !StringUtils.isEmpty(jsj));
        }
    }

    /**
     * Returns null, so the flow layout gets no view, when the parent or entity is null, the key is
     * empty or no layout id is set.
     */
    private View createTagView(FlowLayout parent, TagEntity tagEntity) {
        if (parent == null || tagEntity == null || StringUtils.isEmpty(tagEntity.key)
                || tagEntity.viewId == 0) {
            return null;
        }
        View view = inflater.inflate(tagEntity.viewId, parent, false);
        if (tagEntity.params != null) {
            //调整控件的margin
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // A zero height or margin in params keeps the value from the inflated layout; non-zero
            // values are dp and converted to px. The cast assumes the inflated view has margin
            // layout params.
            if (tagEntity.params.height != 0) {
                params.height = DensityUtil.dp2px(tagEntity.params.height);
            }
            if (tagEntity.params.bottomMargin != 0) {
                params.bottomMargin = DensityUtil.dp2px(tagEntity.params.bottomMargin);
            }
            if (tagEntity.params.rightMargin != 0) {
                params.rightMargin = DensityUtil.dp2px(tagEntity.params.rightMargin);
            }
        }
        TextView textTagView = null;
        // The key picks which text view receives the value; keys outside these cases match no text
        // view, and the inflated layout is shown as is.
        switch (tagEntity.key) {
            case "reduce":
            case "coupon_amount_str":
                textTagView = view.findViewById(R.id.tv_coupon);
                break;
            case "discount_str":
                textTagView = view.findViewById(R.id.tv_discount);
                break;
            case "tlj_amount_str":
                textTagView = view.findViewById(R.id.tv_tlj);
                break;
            case "rebate_amount_str":
            case "tmall_store_card":
            case "return_money":
                textTagView = view.findViewById(R.id.tv_rebate);
                break;
        }
        ViewUtil.setText(textTagView, tagEntity.value);
        // The whole tag is hidden when its value is empty, so an empty entry takes no space in the
        // row.
        ViewUtil.showHideView(view, !StringUtils.isEmpty(tagEntity.value));
        return view;
    }

    /**
     * setMaxLines is called only when the limit changes, avoiding a redundant layout request; the
     * row margins are reapplied on every call. Exceptions are printed and swallowed.
     */
    private void setLineLimit(TextView title, TagFlowLayout tagFlowLayout, int lineNum,
                              boolean isExpand) {
        try {
            if(title!=null && title.getMaxLines()!=lineNum){
                title.setMaxLines(lineNum);
            }
            applyLineMargins(tagFlowLayout, lineNum, isExpand);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 左右两个文本都有时，按右侧文本宽度限制左侧文本的最大宽度
     */
    public void setTextsWithMaxWidth(TextView leftView, TextView rightView, String leftText, String rightText, int usedWidth) {
        // With both texts present, the right text is measured unconstrained and the left text is
        // capped to what is left of the screen. Example: screen 1080px, usedWidth 200px, right
        // text 150px gives a 730px cap, ellipsized at the end. Any other case falls through to
        // setTwoTexts, which shows whichever text is non-empty.
        if (!StringUtils.isEmpty(leftText) && !StringUtils.isEmpty(rightText) && leftView != null && rightView != null) {
            rightView.setText(rightText);
            ViewUtil.showHideView(rightView, true);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            rightView.measure(w, w);
            int maxWidth = ImageSizeUtils.getScreenWidth() - (usedWidth + rightView.getMeasuredWidth());
            leftView.setText(leftText);
            ViewUtil.showHideView(leftView, true);
            leftView.setMaxWidth(maxWidth);
            leftView.setEllipsize(TextUtils.TruncateAt.END);
            return;
        }
        setTwoTexts(leftView, rightView, leftText, rightText);
    }

    /**
     * 两个文本都有时，第一个文本最大宽度为 137dp
     */
    public void setTwoTextsWithLimit(TextView firstView, TextView secondView, String firstText, String secondText) {
        // The 137dp cap is set only when both texts exist. Otherwise the cap is lifted with
        // Integer.MAX_VALUE, so a view bound before with two texts loses its old cap.
        boolean bothExist = !StringUtils.isEmpty(firstText) && !StringUtils.isEmpty(secondText);
        int limitWidth = DeviceUtils.dip2px(AppContextHolder.getContext(), 137f);
        if (firstView != null && !StringUtils.isEmpty(firstText)) {
            ViewUtil.setText(firstView, firstText);
            if (bothExist) {
                firstView.setMaxWidth(limitWidth);
            } else {
                firstView.setMaxWidth(Integer.MAX_VALUE);
            }
            firstView.setEllipsize(TextUtils.TruncateAt.END);
            ViewUtil.showHideView(firstView, true);
        } else {
            ViewUtil.showHideView(firstView, false);
        }
        if (!StringUtils.isEmpty(secondText) && secondView != null) {
            ViewUtil.setText(secondView, secondText);
            secondView.setEllipsize(TextUtils.TruncateAt.END);
            ViewUtil.showHideView(secondView, true);
        } else {
            ViewUtil.showHideView(secondView, false);
        }
    }

    /**
     * productStatus 2 is the sold-out state: the whole root is grayed and the price block is made
     * invisible, keeping its space, while the sold-out label is shown. Any other status clears the
     * filter and reverses the visibility.
     */
    public void showSoldOut(View rootView, int productStatus) {
        if (rootView == null) {
            return;
        }
        try {
            TextView tvSoldOut = rootView.findViewById(R.id.fmhgi_tv_soldout);
            View clPriceInfo = rootView.findViewById(R.id.clPriceInfo);
            boolean soldOut = productStatus == 2;
            // 先应用/清除灰色滤镜（根据售罄状态）
            if (soldOut) {
                applyGrayscale(rootView);
            } else {
                disableGrayscale(rootView);
            }
            // 再按售罄状态切换可见性
            if (tvSoldOut == null || clPriceInfo == null) {
                return;
            }
            if (soldOut) {
                clPriceInfo.setVisibility(View.INVISIBLE);
                tvSoldOut.setVisibility(View.VISIBLE);
            } else {
                clPriceInfo.setVisibility(View.VISIBLE);
                tvSoldOut.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default tag sizing for list cards: 18dp tall with a 4dp bottom margin, and no extra line
     * space.
     */
    public void setFlowTags(TagFlowLayout tagFlowLayout, MaochaoFlowTagData data) {
        TagEntity.Params params = new TagEntity.Params();
        params.height = 18;
        params.bottomMargin = 4;
        setFlowTagsWithParams(tagFlowLayout, data, params);
    }

    public void setFlowTagsWithParams(TagFlowLayout tagFlowLayout, MaochaoFlowTagData data, TagEntity.Params params) {
        fillPromotionTags(tagFlowLayout, data, params, 0);
    }

    /**
     * data must be non-null. isExpand is true only when params is non-null and its isSingleDialog
     * flag is set, which selects the _pop layouts. Tags are added in a fixed order: reduce,
     * return_money, then the store-card price. Each text is turned from null to empty and passed
     * through EcoUtil.subZeroAndDot, and its tag is added only if
     * TextFormatUtils.isNotEmptyAndNotZero accepts the result.
     */
    public void fillPromotionTags(TagFlowLayout tagFlowLayout, MaochaoFlowTagData data, TagEntity.Params params, int extraLineSpace) {
        List<TagEntity> tagModel = new ArrayList<>();
        boolean isExpand = params != null && params.isSingleDialog != false;
        String promotionText = StringUtils.nullToEmpty(data.getPromotionSavedPriceText());
        promotionText = EcoUtil.subZeroAndDot(promotionText);
        if (TextFormatUtils.isNotEmptyAndNotZero(promotionText)) {
            int viewId = isExpand ? R.layout.fh_main_tag_reduce_pop : R.layout.fh_main_tag_reduce;
            TagEntity promotionTag = createTagEntity("reduce", promotionText, viewId, params);
            tagModel.add(promotionTag);
        }
        String rebateText = StringUtils.nullToEmpty(data.getReturnedPriceText());
        rebateText = EcoUtil.subZeroAndDot(rebateText);
        if (TextFormatUtils.isNotEmptyAndNotZero(rebateText)) {
            int viewId = isExpand ? R.layout.fh_main_tag_return_money_pop : R.layout.fh_main_tag_return_money;
            TagEntity rebateTag = createTagEntity("return_money", rebateText, viewId, params);
            tagModel.add(rebateTag);
        }
        String tmallCarPriceText = StringUtils.nullToEmpty(data.getTmallStoreCardPriceText());
        tmallCarPriceText = EcoUtil.subZeroAndDot(tmallCarPriceText);
        if (TextFormatUtils.isNotEmptyAndNotZero(tmallCarPriceText)) {
            int viewId = isExpand ? R.layout.fh_main_tag_tm_car_pop : R.layout.fh_main_tag_tm_car;
            TagEntity discountTag = createTagEntity("tmall_store_card", tmallCarPriceText, viewId, params);
            tagModel.add(discountTag);
        }
        // A non-positive extraLineSpace leaves whatever line space the layout already has.
        if (extraLineSpace > 0) {
            tagFlowLayout.setExtraLineSpace(0, extraLineSpace);
        }
        tagFlowLayout.setRemoveLastLineExtraSpace(true);
        // With no tags the layout is hidden and the old adapter is kept; otherwise the layout is
        // shown and a new adapter is set.
        if (tagModel.size() == 0) {
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            tagFlowLayout.setVisibility(View.VISIBLE);
            setTagEntities(tagFlowLayout, tagModel);
        }
    }

    /**
     * Shows exactly one inflated layoutId view: the adapter gets a one-item placeholder list and
     * ignores the item, binding the three price strings into the view through bindPriceTexts.
     */
    public void setSingleTagView(TagFlowLayout tagFlowLayout, final int layoutId, final String hh,
                                 final String qjh, final String jsh) {
        if (tagFlowLayout == null || layoutId == 0) {
            return;
        }
        List<String> stringList = new ArrayList<>();
        stringList.add("tag");
        tagFlowLayout.setDefaultPadding(0);
        tagFlowLayout.setAdapter(new TagAdapter(stringList) {
            @Override
            public View getView(FlowLayout parent, int position, Object s) {
                final View view = inflater.inflate(layoutId, tagFlowLayout, false);
                bindPriceTexts(view, hh, qjh, jsh);
                return view;
            }
        });
    }

    /**
     * A null list is replaced by an empty one, which gives an adapter with no views.
     */
    public void setTagEntities(TagFlowLayout tagFlowLayout, List<TagEntity> tagModel) {
        if (tagFlowLayout == null) {
            return;
        }
        try {
            if (tagModel == null) {
                tagModel = new ArrayList<>();
            }
            // The adapter reads from this final copy, because tagModel is reassigned above and the
            // anonymous class can only capture a final variable.
            final List<TagEntity> tags = tagModel;
            tagFlowLayout.setDefaultPadding(0);
            tagFlowLayout.setAdapter(new TagAdapter(tagModel) {
                @Override
                public View getView(FlowLayout parent, int i, Object o) {
                    // A failing bind returns null for that position instead of throwing out of the
                    // adapter.
                    View view = null;
                    try {
                        TagEntity tagEntity = tags.get(i);
                        view = createTagView(parent, tagEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return view;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 混排
     */
    public void setTitleWithTags(TextView textView, String tagName, List<TitleTagEntity> tagList) {


        // An empty tagName hides the view and ignores the tags; with tags but a null textView the
        // later setText would throw.
        if (StringUtils.isEmpty(tagName)) {
            ViewUtil.showVisableView(textView, false);
            return;
        }
        ViewUtil.showVisableView(textView, true);

        if (tagList == null || tagList.size() <= 0) {
            textView.setText(tagName);
            return;
        }

        // Each tag becomes an index-numbered placeholder in front of the title; SpanHelper later
        // turns it into a span. The index keeps placeholders unique when tags repeat. Entries that
        // are null, have an empty value or have a type other than 1, 2 or 3 are skipped. Example:
        // [image "u", text "new"] and "Shoes" build "[fhImgTag0] [fhTextTag1]Shoes".
        StringBuffer sb = new StringBuffer();
        List<SpanInfo> tagSpans = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            TitleTagEntity temp = tagList.get(i);
            if (temp != null && !StringUtils.isEmpty(temp.getValue())) {
                int type = temp.getType();

                if (type == 1) {
                    // 图片格式
                    SpanInfo tagSpan = new SpanInfo();
                    tagSpan.placeholder = "[fhImgTag" + i + "]";
                    tagSpan.value = temp.getValue();
                    tagSpans.add(tagSpan);
                    sb.append(tagSpan.placeholder);
                    // Only image tags get a trailing space, which separates the image from what
                    // follows.
                    sb.append(" ");
                } else if (type == 2) {
                    SpanInfo tagSpan = new SpanInfo();
                    tagSpan.placeholder = "[fhTextTag" + i + "]";
                    tagSpan.value = temp.getValue();
                    tagSpans.add(tagSpan);
                    sb.append(tagSpan.placeholder);
                } else if (type == 3) {
                    SpanInfo tagSpan = new SpanInfo();
                    tagSpan.placeholder = "[fhImgTextTag" + i + "]";
                    tagSpan.resId = R.drawable.fh_main_tag_quasalia_bg_l_title;// 内置默认背景图片
                    tagSpan.value = temp.getValue();
                    tagSpans.add(tagSpan);
                    sb.append(tagSpan.placeholder);
                }
            }
        }

        sb.append(tagName);
        SpannableString spanText = new SpannableString(sb.toString());

        // The dispatch uses the placeholder prefix; "fhImgTag" is not a substring of
        // "fhImgTextTag", so each placeholder matches exactly one branch. Each branch passes its
        // current style field, so styles replaced through setStyles apply here.
        for (SpanInfo tagSpan : tagSpans) {
            // 图片tag
            if (tagSpan.placeholder.contains("fhImgTag")) {
                SpanHelper.applyLinkSpan(textView, sb, spanText, tagSpan, imageTagStyle);
            } else if (tagSpan.placeholder.contains("fhTextTag")) {
                // 文字tag
                SpanHelper.applyBackgroundSpan(sb, spanText, tagSpan, textTagStyle);
            } else if (tagSpan.placeholder.contains("fhImgTextTag")) {
                // 图片 + 文字
                SpanHelper.applyTagSpan(textView, sb, spanText, tagSpan, imageTextTagStyle);
            }
        }
        textView.setText(spanText);
    }

    /**
     * True when either the prefix or the suffix text is non-empty; data must be non-null.
     */
    public boolean hasPredictRoundingUpTag(MaochaoFlowTagData data) {
        if (com.oblatia.sdk.core.StringCheckUtils.isNotEmpty(data.getPredictRoundingUpTagPre())
                || com.oblatia.sdk.core.StringCheckUtils.isNotEmpty(data.getPredictRoundingUpTagSuff())) {
            return true;
        }
        return false;
    }


    /**
     * The rule is removed only for RelativeLayout params, but the params are set back in every
     * case, which requests a new layout.
     */
    public void removeRelativeRule(View view, int verb) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).removeRule(verb);
        }
        view.setLayoutParams(params);
    }

    /**
     * Values are dp; a negative value leaves that margin unchanged. Params that are not margin
     * params are set back untouched.
     */
    public void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            if (left > -1)
                ((ViewGroup.MarginLayoutParams) params).leftMargin = DeviceUtils.dip2px(AppContextHolder.getContext(), left);
            if (top > -1)
                ((ViewGroup.MarginLayoutParams) params).topMargin =DeviceUtils.dip2px(AppContextHolder.getContext(), top);
            if (right > -1)
                ((ViewGroup.MarginLayoutParams) params).rightMargin =DeviceUtils.dip2px(AppContextHolder.getContext(), right);
            if (bottom > -1)
                ((ViewGroup.MarginLayoutParams) params).bottomMargin =DeviceUtils.dip2px(AppContextHolder.getContext(), bottom);
        }
        view.setLayoutParams(params);
    }




    /**
     * 处理左右同时显示时的文本宽度控制
     */
    public void limitTextWidth(TextView leftTextView0, TextView leftTextView1, TextView leftTextView2,TextView rightTextView0, TextView rightTextView1, int leftWidth, int MAX_TAG_RIGHT_WIDTH) {
        // Nothing changes while rightTextView1 is hidden. If rightTextView0 is shown,
        // rightTextView1 just wraps its content. Otherwise the visible left views are measured
        // unconstrained and added to leftWidth, and rightTextView1 gets what remains of
        // MAX_TAG_RIGHT_WIDTH.
        if (!ViewUtil.isShow(rightTextView1)) {
            return;
        }
        if (ViewUtil.isShow(rightTextView0)) {
            rightTextView1.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            return;
        }
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (ViewUtil.isShow(leftTextView0)) {
            leftTextView0.measure(w, w);
            leftWidth += leftTextView0.getMeasuredWidth();
        }
        if (ViewUtil.isShow(leftTextView2)) {
            leftTextView2.measure(w, w);
            leftWidth += leftTextView2.getMeasuredWidth();
        }
        if (ViewUtil.isShow(leftTextView1)) {
            leftTextView1.measure(w, w);
            leftWidth += leftTextView1.getMeasuredWidth();
        }
        // Example: MAX_TAG_RIGHT_WIDTH 600px and left widths totalling 400px leave 200px, which
        // becomes the fixed width with end ellipsis. If the remainder is below 39dp (117px at
        // density 3), the view is hidden instead.
        int maxW = MAX_TAG_RIGHT_WIDTH - leftWidth;
        int measuredRightWidth = DensityUtil.dp2px(39f);

        if (maxW < measuredRightWidth) {
            ViewUtil.showHideView(rightTextView1, false);
        } else {
            rightTextView1.getLayoutParams().width = maxW;
            rightTextView1.setEllipsize(TextUtils.TruncateAt.END);
        }
    }


    /**
     * In the expanded case every row gets 4dp. Otherwise the first row gets 7dp when there are
     * several rows and 4dp when there is one, and later rows get 4dp. Exceptions, including a null
     * row list, are printed and swallowed.
     */
    public void applyFirstLineMargins(TagFlowLayout tagFlowLayout, boolean isExpand) {
        try {
            List<List<View>> viewLines = tagFlowLayout.getAllViewLine();
            if (isExpand) {
                for (int i = 0; i < viewLines.size(); i++) {
                    List<View> viewList = viewLines.get(i);
                    if (i == 0) {
                        setChildBottomMargin(4, viewList);
                    } else {
                        setChildBottomMargin(4, viewList);
                    }
                }
            } else {
                int firstLineMargin = 7;
                if (viewLines.size() <= 1) {
                    firstLineMargin = 4;
                }

                for (int i = 0; i < viewLines.size(); i++) {
                    List<View> viewList = viewLines.get(i);
                    if (i == 0) {
                        setChildBottomMargin(firstLineMargin, viewList);
                    } else {
                        setChildBottomMargin(4, viewList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes null for the image-plus-text style, so later type-3 title tags are styled with null.
     */
    public FlowTagHelper useStyles(BgSpanStyle imageStyle, RoundSpanStyle textStyle) {
        return setStyles(imageStyle, textStyle, null);
    }

    /**
     * All three styles are replaced as given, nulls included; the constructor's defaults are not
     * filled in again.
     */
    public FlowTagHelper setStyles(BgSpanStyle imageStyle, RoundSpanStyle textStyle, TagSpanStyle imageTextStyle) {
        this.imageTagStyle = imageStyle;
        this.textTagStyle = textStyle;
        this.imageTextTagStyle = imageTextStyle;
        return this;
    }


    /**
     * entity must be non-null. Expanded (dialog) binds use the _pop layouts and empty Params, so
     * every tag keeps its layout's own height and margins. Other binds use the list layouts at
     * 18dp with a 4dp bottom margin. Tags come in the order coupon, tlj, discount, rebate, and one
     * Params object is shared by all of them, so changing it changes every tag.
     */
    @NonNull
    public List<TagEntity> buildSearchTags(SearchResultEntity entity, boolean isExpand) {
        final String promotionTag1 = entity.getCouponAmountStr();
        final String promotionTag2 = entity.getTljStr();
        final String promotionTag3 = entity.getRebateAmountStr();
        final String promotionTag4 = entity.getDiscountStr();

        List<TagEntity> tagModel = new ArrayList<>();

        int r_id1 = R.layout.fh_main_tag_coupon_qy_pop;
        int r_id2 = R.layout.fh_main_tag_tlj_qy_pop;
        int r_id3 = R.layout.fh_main_tag_discount_qy_pop;
        int r_id4 = R.layout.fh_main_tag_rebate_qy_pop;
        TagEntity.Params params = new TagEntity.Params();
        if (isExpand) {
            //弹窗
        } else {
            r_id1 = R.layout.fh_main_tag_coupon_qy;
            r_id2 = R.layout.fh_main_tag_tlj_qy;
            r_id3 = R.layout.fh_main_tag_discount_qy;
            r_id4 = R.layout.fh_main_tag_rebate_qy;

            params.height = 18;
            params.bottomMargin = 4;
        }

        if (TextFormatUtils.isNotEmptyAndNotZero(promotionTag1)) {
            tagModel.add(createTagEntity("coupon_amount_str", promotionTag1, r_id1, params));
        }
        if (TextFormatUtils.isNotEmptyAndNotZero(promotionTag2)) {
            tagModel.add(createTagEntity("tlj_amount_str", promotionTag2, r_id2, params));
        }
        if (TextFormatUtils.isNotEmptyAndNotZero(promotionTag4)) {
            tagModel.add(createTagEntity("discount_str", promotionTag4, r_id3, params));
        }
        if (TextFormatUtils.isNotEmptyAndNotZero(promotionTag3)) {
            tagModel.add(createTagEntity("rebate_amount_str", promotionTag3, r_id4, params));
        }

        return tagModel;
    }

    /**
     * The params reference is stored, not copied.
     */
    public TagEntity createTagEntity(String key, String value, int viewId, TagEntity.Params params) {
        TagEntity entity = new TagEntity();
        entity.key = key;
        entity.value = value;
        entity.viewId = viewId;
        entity.params = params;
        return entity;
    }


    public void addRelativeRule(View view, int verb, int anchor) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(verb, anchor);
        }
        view.setLayoutParams(params);
    }

    /**
     * 根据标签行数设置标题的最大行数
     */
    public void setupLineLimit(final TagFlowLayout tagFlowLayout, final TextView tvTitle, TagLineNumBean tagLineNumBean, boolean isExpand) {
        final boolean isExpandA = isExpand;
        final boolean isExpandB = !isExpand;
        if (tagFlowLayout == null || tagLineNumBean == null) {
            return;
        }
        try {
            if (isExpandA) {
                // In this branch oneLine is 1 and twoLine is 2. The first guess comes from the
                // bean's measured count, and a cached count for the same id wins. Example: cache
                // holds 2 rows, so the title gets 1 line before measuring.
                tagFlowLayout.setOnLineNumChangeListener(tagLineNum -> updateLineNum(tagFlowLayout, tagLineNumBean, tvTitle, isExpandB, tagLineNum));
                final int oneLine = isExpandA ? 1 : 2;
                final int twoLine = isExpandA ? 2 : 1;
                int targetLine = tagLineNumBean.getMeasureTagLineNum() > 1 ? oneLine : twoLine;
                if (tagLineNumBean.getTagLineNumBeanCacheId() != null) {
                    TagLineNumBean resultInfo = lineNumCache.get(tagLineNumBean.getTagLineNumBeanCacheId());
                    if (resultInfo != null) {
                        targetLine = resultInfo.getMeasureTagLineNum() > 1 ? oneLine : twoLine;
                    }
                }
                setLineLimit(tvTitle, tagFlowLayout, targetLine, isExpandB);
            } else {
                // The collapsed state fixes the title at one line now and again after the line
                // count arrives.
                tagFlowLayout.setOnLineNumChangeListener(lineNum -> collapseLines(tagFlowLayout, tvTitle, isExpandB, lineNum));
                setLineLimit(tvTitle, tagFlowLayout, 1, isExpandB);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NotNull
    public String defaultIfEmpty(String text, String defaultValue) {
        return com.oblatia.sdk.core.StringCheckUtils.isNotEmpty(text) ? text : defaultValue;
    }


    /**
     * 算好右侧"icon+title+tag"剩余可用宽度
     */
    public int calcTitleMaxWidth(TextView ivIcon, TextView tvIconText, TextView ivSelfOperatedIcon, TextView tvTitle, TextView tvSubTitle, String title, int start, int end){
        boolean titleExist = (!StringUtils.isEmpty(title) && tvTitle != null);
        if (!titleExist) {
            return 0;
        }

        final int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (ViewUtil.isShow(ivIcon)) {
            ivIcon.measure(w, w);
            start += ivIcon.getMeasuredWidth();
        }
        if (ViewUtil.isShow(ivSelfOperatedIcon)) {
            ivSelfOperatedIcon.measure(w, w);
            start += ivSelfOperatedIcon.getMeasuredWidth();
        }
        if (ViewUtil.isShow(tvIconText)) {
            tvIconText.measure(w, w);
            start += tvIconText.getMeasuredWidth();
        }
        if (ViewUtil.isShow(tvSubTitle)) {
            tvSubTitle.measure(w, w);
            start += tvSubTitle.getMeasuredWidth();
        }

        int leftwWidth = end - start;

        if (leftwWidth < DensityUtil.dp2px(34)) {
            return 0;
        } else {
            tvTitle.setMaxWidth(leftwWidth);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            return leftwWidth;
        }
    }

    /**
     * 获取商品图片的缩放类型
     *
     * @param imgUrl 图片URL
     * @return ImageView.ScaleType 缩放类型
     */
    public ImageView.ScaleType getScaleType(String imgUrl) {
        // Square sizes parsed from the URL use FIT_XY. An empty URL, an unparsed size or unequal
        // sides use CENTER_CROP.
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        if (!TextUtils.isEmpty(imgUrl)) {
            int[] re = ImageUrlBuilder.parseImageSize(imgUrl);
            if (re != null && re.length > 1 && re[0] == re[1]) {
                scaleType = ImageView.ScaleType.FIT_XY;
            }
        }
        return scaleType;
    }

    /**
     * Only a non-empty URL shows and loads the view; an empty one hides it and starts no load.
     */
    public void loadImageIfNotEmpty(ImageView view, final String imgUrl, int iconW, int iconH, ImageView.ScaleType scaleType, int radius) {
        if(view==null){
            return;
        }
        if(!StringUtils.isEmpty(imgUrl)){
            ViewUtil.showHideView(view, true);
            ImageLoadUtil.loadRoundImage(context, view, imgUrl, radius, iconW, iconH, scaleType, 0);
        }else {
            ViewUtil.showHideView(view, false);
        }
    }


    /**
     * 绑定|￥价格与单位
     */
    public void bindPriceWithUnit(TextView tvCurrencyUnit, TextView tvPriceUnit, TextView tvMainPrice, int unitSpacing, int priceSize, String currencyUnit, String textContent) {
        // priceSize and unitSpacing are dimension resource ids, read as px with getDimension and
        // truncated to int. The price and its unit view are shown or hidden together, but only
        // when tvMainPrice is non-null.
        if (tvCurrencyUnit != null) {
            tvCurrencyUnit.setText(currencyUnit);
            ViewUtil.showHideView(tvCurrencyUnit, !StringUtils.isEmpty(currencyUnit));
        }
        if (tvMainPrice != null) {
            if (StringUtils.isEmpty(textContent)) {
                ViewUtil.showHideView(tvPriceUnit, false);
                ViewUtil.showHideView(tvMainPrice, false);
            } else {
                Resources res = AppContextHolder.getContext().getResources();
                TextFormatUtils.setFormattedPrice(tvMainPrice, textContent, 0, (int) res.getDimension(priceSize), (int) res.getDimension(unitSpacing),
                        (int) res.getDimension(priceSize), null);
                ViewUtil.showHideView(tvPriceUnit, true);
                ViewUtil.showHideView(tvMainPrice, true);
            }
        }
    }

    /**
     * Width and height 0 and a null scale type are passed, leaving sizing to ImageLoadUtil.
     */
    public void loadDefaultImage(ImageView ivMainImg, String imgUrl, int radius) {
        int resImg = 0;
        // Only the Quasalia app gets a placeholder image; elsewhere 0 is passed.
        if (AppUtils.isQuasaliaApp()) {
            resImg = R.drawable.fh_main_image_default;
        }
        ImageLoadUtil.loadRoundImage(context, ivMainImg, imgUrl, radius, 0, 0, null, resImg);
    }



    /**
     * 加载图片
     *
     * @param imageView  要加载图片的控件
     * @param defaultRes 默认的res id
     */
    public void loadImage(final ImageView imageView, String urlWithNormalSize, int orginHeight, int maxRadius, ImageView.ScaleType scaleType, int defaultRes) {
        // orginHeight is passed as both width and height.
        ImageLoadUtil.loadRoundImage(context, imageView, urlWithNormalSize,  maxRadius, orginHeight, orginHeight, scaleType, defaultRes);
    }


    /**
     * 设置圆角背景色（通用方法）
     * @param view 要设置背景的View
     * @param radius 圆角半径（dp值）
     * @param colorStr 背景色
     */
    public void setRoundBackground(View view, int radius,String colorStr) {
        if (view == null) {
            return;
        }
        try {
            GradientDrawable drawable = (GradientDrawable) view.getBackground();
            // mutate() gives this view its own drawable state, so a background shared from
            // resources is not recolored on other views.
            drawable.mutate();
            drawable.setCornerRadius(DensityUtil.dp2px(radius));
            int defaultColor = ContextCompat.getColor(context, R.color.fh_main_05000000);
            // An unparsable or empty color string falls back to fh_main_05000000.
            int backgroundColor = ViewUtil.parseColor(colorStr, defaultColor);
            drawable.setColor(backgroundColor);
            view.setBackground(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载背景图，宽高为 66dp x 22dp
     */
    public void setProductBg(View contentView, ImageView ivProductBg, String productBgUrl) {
        int width = DensityUtil.dp2px(66f);
        int height = DensityUtil.dp2px(22f);
        showProductImage(contentView, ivProductBg, productBgUrl, width, height);

    }

    /**
     * The container and the image are shown or hidden together, based only on whether the URL is
     * empty.
     */
    public void showProductImage(View contentView, ImageView ivProductBg, String productBgUrl, int width, int height) {
        if (!StringUtils.isEmpty(productBgUrl)) {
            ViewUtil.showHideView(contentView, true);
            ViewUtil.showHideView(ivProductBg, true);
            ImageLoadUtil.loadImageWithSize(context, ivProductBg, productBgUrl, R.drawable.fh_main_default_product_bg_alpha, ImageView.ScaleType.FIT_XY, width ,height);

        } else {
            ViewUtil.showHideView(contentView, false);
            ViewUtil.showHideView(ivProductBg, false);
        }
    }

    /**
     * 设置价格文本（以￥开头）
     * @param priceTextView 价格显示的TextView
     * @param priceText 价格文本，为空时隐藏控件
     */
    public void setPriceText(TextView priceTextView, String priceText) {
        if (priceTextView == null) {
            return;
        }

        // The amount is shown with a leading ¥ only when it is non-empty and is a non-zero amount.
        if (StringUtils.isEmpty(priceText) || !TextFormatUtils.isNotEmptyAndNotZero(priceText)) {
            ViewUtil.showHideView(priceTextView, false);
        } else {
            ViewUtil.showHideView(priceTextView, true);
            priceTextView.setText("\u00a5" + TextFormatUtils.formatNumber(priceText, "0.##"));
            ImageSizeUtils.setPriceTypeface(priceTextView);
        }
    }


    public void setPriceTextIfDiff(TextView priceTextView, String priceText, String oldPriceText) {
        if (priceTextView == null) {
            return;
        }
        // A null price, or one equal to oldPriceText, counts as not different and hides the view.
        // Example: "89" against "99" shows ¥89, while "99" against "99" hides it.
        boolean isDiffPrice = priceText != null && !priceText.equals(oldPriceText);
        if (StringUtils.isEmpty(priceText) || !TextFormatUtils.isNotEmptyAndNotZero(priceText) || !isDiffPrice) {
            ViewUtil.showHideView(priceTextView, false);
        } else {
            ViewUtil.showHideView(priceTextView, true);
            priceTextView.setText("\u00a5" + TextFormatUtils.formatNumber(priceText, "0.##"));
            ImageSizeUtils.setPriceTypeface(priceTextView);
        }
    }

    /**
     * 设置文本内容和显示状态（通用方法）
     * <p>
     * 空字符串时隐藏 View，否则显示 View 并设置文本内容
     *
     * @param view 要设置的 View
     * @param text 文本内容，为空时隐藏 View
     */
    public void setTextOrHide(TextView view, String text) {
        // Visibility is set before the text, and both use the same empty check.
        ViewUtil.showHideView(view, !StringUtils.isEmpty(text));
        ViewUtil.setText(view, text);
    }


    /**
     * 回血标签 - 绑定
     */
    public void bindPredictRoundingUp(View ll_predict_profit_margin, ImageView iv_predict_profit_margin_bg, TextView tf_predict_profit_margin_money, TextView tv_predict_profit_margin_last_text, MaochaoFlowTagData data) {
        // The background shows when either part exists, and each text view shows only its own
        // part. With neither part the container is GONE and the children keep their old state.
        if (ll_predict_profit_margin == null)
            return;
        if (hasPredictRoundingUpTag(data)) {
            ll_predict_profit_margin.setVisibility(View.VISIBLE);
            ViewUtil.showHideView(iv_predict_profit_margin_bg,!StringUtils.isEmpty(data.getPredictRoundingUpTagSuff()) || !StringUtils.isEmpty(data.getPredictRoundingUpTagPre()));
            ViewUtil.showHideView(tf_predict_profit_margin_money,!StringUtils.isEmpty(data.getPredictRoundingUpTagPre()));
            ViewUtil.setText(tf_predict_profit_margin_money,data.getPredictRoundingUpTagPre());
            ViewUtil.showHideView(tv_predict_profit_margin_last_text,!StringUtils.isEmpty(data.getPredictRoundingUpTagSuff()));
            ViewUtil.setText(tv_predict_profit_margin_last_text,data.getPredictRoundingUpTagSuff());
        } else {
            ll_predict_profit_margin.setVisibility(View.GONE);
        }
    }



    /**
     * 绑定金额相关内容
     */
    public void bindAmountViews(final View llPriceAmount, final ImageView ivPriceAmountLine, final TextView tvPriceAmountTitle, final TextView tvPriceAmountCurrency, final TextView tvPriceAmountAmount, final String currencyUnit, final String textContent
    ) {
        // Uses a 43dp offset for the right-margin placement.
        bindAmountViewsWithOffset(llPriceAmount, ivPriceAmountLine, tvPriceAmountTitle, tvPriceAmountCurrency, tvPriceAmountAmount, currencyUnit, textContent,43);
    }

    /**
     * 支持自定义右边距偏移量（dp）
     * @param window 右边距偏移量（dp）
     */
    public void bindAmountViewsWithOffset(final View llPriceAmount, final ImageView ivPriceAmountLine, final TextView tvPriceAmountTitle, final TextView tvPriceAmountCurrency, final TextView tvPriceAmountAmount, final String currencyUnit, final String textContent,
                                          int window) {
        try {
            // Amounts shorter than 7 characters go through bindPriceWithUnit with the px2sp_36 and
            // px2sp_28 dimensions. Note the argument order: tvPriceAmountTitle receives the
            // currency unit and tvPriceAmountCurrency is the unit view shown with the price.
            // Longer amounts are plain text at 14sp, and tvPriceAmountAmount must then be
            // non-null.
            int len = StringUtils.isEmpty(textContent)?0:textContent.length();
            if (len < 7) {
                final int UnitSpacingId = R.dimen.px2sp_36;
                bindPriceWithUnit(tvPriceAmountTitle, tvPriceAmountCurrency, tvPriceAmountAmount, UnitSpacingId, R.dimen.px2sp_28, currencyUnit, textContent);
            } else {
                ViewUtil.setText(tvPriceAmountTitle, currencyUnit);
                ViewUtil.showHideView(tvPriceAmountTitle, !StringUtils.isEmpty(currencyUnit));

                tvPriceAmountAmount.setTextSize(14);
                ViewUtil.setText(tvPriceAmountAmount, textContent);
                ViewUtil.showHideView(tvPriceAmountAmount, true);
            }

            final float offsetDp = window;

            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            if (ViewUtil.isShow(tvPriceAmountAmount)) {
                ViewUtil.showHideView(llPriceAmount, true);
                ViewUtil.showHideView(ivPriceAmountLine, true);

                if (llPriceAmount != null) {
                    llPriceAmount.measure(w, w);
                    int priceAmountWidth = llPriceAmount.getMeasuredWidth();
                    // Right margin is the offset in px minus half the measured width, clamped at
                    // 0. Example: 43dp at density 3 is 129px; a 100px wide block gives 79px, a
                    // 300px block gives 0.
                    int rightMargin = (int) (DensityUtil.dp2px(offsetDp) - priceAmountWidth / 2f);
                    if (rightMargin <= 0) {
                        rightMargin = 0;
                    }
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llPriceAmount.getLayoutParams();
                    params.rightMargin = rightMargin;

                }
            } else {
                ViewUtil.showHideView(llPriceAmount, false);
                ViewUtil.showHideView(ivPriceAmountLine, false);
            }

            // The title gets the same offset-minus-half-width margin from its own measured width.
            if (ViewUtil.isShow(tvPriceAmountTitle)) {

                tvPriceAmountTitle.measure(w, w);
                int priceAmountTitleWidth = tvPriceAmountTitle.getMeasuredWidth();
                int rightMargin = (int) (DensityUtil.dp2px(offsetDp) - priceAmountTitleWidth / 2f);
                if (rightMargin <= 0) {
                    rightMargin = 0;
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvPriceAmountTitle.getLayoutParams();
                params.rightMargin = rightMargin;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定金额相关内容，不调整右边距
     */
    public void bindAmountViewsSimple(final View llPriceAmount, final ImageView ivPriceAmountLine, final TextView tvPriceAmountTitle, final TextView tvPriceAmountCurrency, final TextView tvPriceAmountAmount, final String currencyUnit, final String textContent, int offsetDp
    ) {
        // Same binding and length split as bindAmountViewsWithOffset, but no view is measured and
        // no margin is changed.
        try {
            int len = StringUtils.isEmpty(textContent)?0:textContent.length();
            if (len < 7) {
                final int UnitSpacingId = R.dimen.px2sp_36;
                bindPriceWithUnit(tvPriceAmountTitle, tvPriceAmountCurrency, tvPriceAmountAmount, UnitSpacingId, R.dimen.px2sp_28, currencyUnit, textContent);
            } else {
                ViewUtil.setText(tvPriceAmountTitle, currencyUnit);
                ViewUtil.showHideView(tvPriceAmountTitle, !StringUtils.isEmpty(currencyUnit));

                tvPriceAmountAmount.setTextSize(14);
                ViewUtil.setText(tvPriceAmountAmount, textContent);
                ViewUtil.showHideView(tvPriceAmountAmount, true);
            }
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            if (ViewUtil.isShow(tvPriceAmountAmount)) {
                ViewUtil.showHideView(llPriceAmount, true);
                ViewUtil.showHideView(ivPriceAmountLine, true);
            } else {
                ViewUtil.showHideView(llPriceAmount, false);
                ViewUtil.showHideView(ivPriceAmountLine, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A null view returns before ViewUtil is called; otherwise the text is set first and the view
     * is shown only when the text is non-empty.
     */
    public void setTextAndVisibility(TextView textView, String text) {
        if (textView == null) return;
        ViewUtil.setText(textView, text);
        boolean show = !StringUtils.isEmpty(text);
        ViewUtil.showHideView(textView, show);
    }


    /**
     * 在标题前加一个图片tag
     */
    public void setTitleWithSuffix(TextView textView, String title, String suffix) {
        // A non-empty suffix becomes one type-1 image tag, which setTitleWithTags places before
        // the title; an empty suffix binds the plain title.
        List<TitleTagEntity> list = new ArrayList<>();
        if(com.oblatia.sdk.core.StringCheckUtils.isNotEmpty(suffix)){
            TitleTagEntity entity = new TitleTagEntity();
            entity.setType(1);
            entity.setValue(suffix);
            list.add(entity);
        }
        setTitleWithTags(textView, title, list);

    }

    /**
     * Each view is handled independently: a null view is skipped, and an empty string hides its
     * view without clearing the old text.
     */
    public void setTwoTexts(TextView tvPrice, TextView tvTitle, String tvPriceStr, String tvTitleStr) {
        if (tvPrice != null) {
            if (StringUtils.isEmpty(tvPriceStr)) {
                ViewUtil.showHideView(tvPrice, false);
            } else {
                tvPrice.setText(tvPriceStr);
                ViewUtil.showHideView(tvPrice, true);
            }
        }
        if (tvTitle != null) {
            if (StringUtils.isEmpty(tvTitleStr)) {
                ViewUtil.showHideView(tvTitle, false);
            } else {
                tvTitle.setText(tvTitleStr);
                ViewUtil.showHideView(tvTitle, true);
            }
        }
    }


    /* The home goods list calls these under its own names; they do the same as the methods above. */

    public void bindPriceInfoTags(TagFlowLayout tagFlowLayout, MaochaoFlowTagData data) { setFlowTags(tagFlowLayout, data); }

    /**
     * Same as bindPriceWithUnit with identical arguments.
     */
    public void setFinalPriceTexts(TextView tvCurrencyUnit, TextView tvPriceUnit, TextView tvMainPrice, int unitSpacing, int priceSize, String currencyUnit, String text) {
        bindPriceWithUnit(tvCurrencyUnit, tvPriceUnit, tvMainPrice, unitSpacing, priceSize, currencyUnit, text);
    }

    /**
     * Same as setPriceTextIfDiff: hidden when empty, zero or equal to the old price.
     */
    public void bindOriginPrice(TextView priceTextView, String priceText, String oldPriceText) { setPriceTextIfDiff(priceTextView, priceText, oldPriceText); }

    /**
     * Same as setTwoTextsWithLimit, so the nick is capped at 137dp only when a volume is also
     * shown.
     */
    public void bindNickAndVolume(TextView nickView, TextView volumeView, String nick, String volume) { setTwoTextsWithLimit(nickView, volumeView, nick, volume); }

    /**
     * Same as loadDefaultImage, including the app-dependent placeholder.
     */
    public void loadGoodsImage(ImageView imageView, String imgUrl, int radius) { loadDefaultImage(imageView, imgUrl, radius); }

    /* The search and shopping lists call these under their own names. */

    public void showProductImage(View contentView, ImageView ivProductBg, String productBgUrl) { setProductBg(contentView, ivProductBg, productBgUrl); }

    /**
     * Same as setTextsWithMaxWidth: text is capped by the screen width minus usedWidth and the
     * measured suffix.
     */
    public void bindTextWithSuffix(TextView textView, TextView suffixView, String text, String suffix, int usedWidth) {
        setTextsWithMaxWidth(textView, suffixView, text, suffix, usedWidth);
    }
}
