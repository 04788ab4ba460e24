/*
 * Turns a recommendation's title into styled text with bracketed tags placed before it, through a
 * lazily created singleton. Each tag is first written into the plain string as [name]; a span
 * covering those characters then draws it as a loaded image (mall icon) or a rounded label (shop
 * or title tag). applyRecommendTitle sizes the mall and shop tags from isCompact, while
 * applyTitleTag uses the title tag with sizes from the caller. When building fails, the view falls
 * back to the plain title.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quasalia.R;
import com.quasalia.entity.Recommand;
import com.syrora.view.GlideImageSpan;
import com.quasalia.view.RoundedTagSpan;
import com.talvotix.utils.AppUtils;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.DensityUtil;

public class TitleUtil {
    /**
     * Brackets only mark where a tag sits in the string; setTextTagSpan strips them from the label
     * text.
     */
    private final String LEFT_BRACKET = "[";
    private final String RIGHT_BRACKET = "]";

    private static class TitleInstanceHolder {
        private static final TitleUtil INSTANCE = new TitleUtil();
    }

    /**
     * Tag sizes are in dp, and label text size in sp.
     */
    public static class SpanAttr {
        /** 标签高度 */
        public float tagHeightDpValue;
        /** 标签右边距 */
        public float rightMarginDpValue;
        /** 标签顶部边距 */
        public float topMarginDpValue;
    }

    public static class IconImgSpanAttr extends SpanAttr {
        public int placeholder;
    }

    public static class IconTextSpanAttr extends SpanAttr {
        /** 标签文字大小 */
        public float tagTextSizeSpValue;
    }

    public static TitleUtil getInstance() {
        return TitleInstanceHolder.INSTANCE;
    }

    /**
     * Appends the mall tag, then the shop tag, then the title, before any span is set, because
     * spans index into the finished string. For example, mall M with an icon, shop S and title T
     * give [M] [S]T: the image spans 0 to 3 and the label spans 4 to 7. Returns null on any
     * exception.
     */
    private SpannableString buildTitleWithTags(TextView titleView, Recommand recommand, IconTextSpanAttr attr, IconImgSpanAttr imgAttr) {
        try {
            SpannableString titleSpannable = null;
            String title = recommand.getTitle();
            String mallName = recommand.getSourceMall();
            String mallIcon = recommand.getMallIcon();
            String shopTag = recommand.getShopLable();
            StringBuffer sbTitleText = new StringBuffer();
            String mallTag = null;
            // The mall tag needs both a name and an icon; a name alone adds nothing.
            if (!StringUtils.isEmpty(mallName)
                && !StringUtils.isEmpty(mallIcon)) {
                mallTag = LEFT_BRACKET + mallName + RIGHT_BRACKET;
                sbTitleText.append(mallTag).append(" ");
            }

            String shopLableTag = null;
            if (!StringUtils.isEmpty(shopTag)) {
                shopLableTag = LEFT_BRACKET + shopTag + RIGHT_BRACKET;
                sbTitleText.append(shopLableTag);
            }

            if (TextFormatUtils.isValidText(title)){
                sbTitleText.append(title);
            }
            titleSpannable = new SpannableString(sbTitleText.toString());
            if (!StringUtils.isEmpty(mallTag)) {
              setImageTagSpan(sbTitleText, titleSpannable, mallIcon, titleView,
                  mallTag,
                  imgAttr);
            }

            if (!StringUtils.isEmpty(shopLableTag)) {
              setTextTagSpan(sbTitleText, titleSpannable, shopLableTag, attr);
            }
            return titleSpannable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Builds the same layout with one tag from getTitleTag: tag N and title T give [N]T, with the
     * label over characters 0 to 3. Returns null on any exception.
     */
    private SpannableString buildTitleWithTag(@NonNull Recommand recommand, IconTextSpanAttr attr) {
        try {
            SpannableString titleSpannable = null;
            String title = recommand.getTitle();
            String titleTag = recommand.getTitleTag();
            StringBuffer sbTitleText = new StringBuffer();
            String tag = null;
            if (com.library.util.EmptyCheckUtil.isNotEmpty(titleTag)) {
                tag = LEFT_BRACKET + titleTag + RIGHT_BRACKET;
                sbTitleText.append(tag);
            }

            if (com.library.util.EmptyCheckUtil.isNotEmpty(title)){
                sbTitleText.append(title);
            }
            titleSpannable = new SpannableString(sbTitleText.toString());

            if (com.library.util.EmptyCheckUtil.isNotEmpty(tag)) {
                setTextTagSpan(sbTitleText, titleSpannable, tag, attr);
            }
            return titleSpannable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private void setImageTagSpan(StringBuffer sbTitle, SpannableString spannableString, Object tagImg, TextView titleView, String mallTag, IconImgSpanAttr imgAttr) {

        // Finds the tag's range by its first occurrence in the built string.
        int startImgSpan = sbTitle.toString().indexOf(mallTag);
        int endImgSpan = startImgSpan + mallTag.length();

        // Without imgAttr the image span gets height 0 and placeholder 0. Only String and Integer
        // images get a span; any other type leaves the bracket text unstyled.
        if (tagImg != null) {
            int placeholder = 0;
            int tagHeight = 0;
            // The span is built with the current Activity from AppUtils rather than the title
            // view's context.
            Activity context = AppUtils.getCurActivity();
            if (imgAttr != null) {
                tagHeight = DensityUtil.dp2px(imgAttr.tagHeightDpValue);
                placeholder = imgAttr.placeholder;
            }
            if (tagImg instanceof String) {
                spannableString.setSpan(new GlideImageSpan(context, (String) tagImg, titleView, placeholder, tagHeight),
                    startImgSpan, endImgSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (tagImg instanceof Integer) {
                spannableString.setSpan(new GlideImageSpan(context, (Integer) tagImg, titleView, placeholder, tagHeight),
                    startImgSpan, endImgSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }


    private void setTextTagSpan(StringBuffer sbTitle, SpannableString spannableString, String tag,
        IconTextSpanAttr attr) {

        // The label shows the tag without its brackets, so [S] becomes S, while the span still
        // covers all three characters.
        int startTextSpan = sbTitle.toString().indexOf(tag);
        int endTextSpan = startTextSpan + tag.length();
        String text = tag.substring(1, tag.length() - 1);
        Context context = AppContextHolder.getContext();

        // Corner radius is 2 dp converted to pixels through the display metrics.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
            context.getResources().getDisplayMetrics());
        RoundedTagSpan roundedTagSpan = new RoundedTagSpan(context,
            R.color.white, R.color.color_FFFF3444, text, radius);

        // Without attr the span keeps RoundedTagSpan's own sizes; topMarginDpValue is applied as
        // the baseline offset.
        if (attr != null) {
            roundedTagSpan.setHeight(attr.tagHeightDpValue);
            roundedTagSpan.setMarginRight(attr.rightMarginDpValue);
            roundedTagSpan.setTextSize(attr.tagTextSizeSpValue);
            roundedTagSpan.setBaselineOffset(attr.topMarginDpValue);
        }

        spannableString.setSpan(roundedTagSpan, startTextSpan, endTextSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 加载商品标题
     *
     * @param titleView
     * @param recommend
     * @param isCompact true span更紧凑些
     */
    public void applyRecommendTitle(TextView titleView, Recommand recommend, boolean isCompact) {
        // Does nothing for a null view or a null recommendation.
        if (titleView == null || recommend == null) {
            return;
        }
        IconTextSpanAttr attr = null;
        IconImgSpanAttr imgAttr = null;
        // Image sizing is prepared under the same condition buildTitleWithTags uses to add the
        // mall tag: both mall name and icon are present.
        if (! (StringUtils.isEmpty(recommend.getSourceMall())
            || StringUtils.isEmpty(recommend.getMallIcon()))) {
            imgAttr = new IconImgSpanAttr();
            imgAttr.placeholder = R.drawable.tag_placeholder;
            imgAttr.tagHeightDpValue = isCompact ? 12 : 13;
        }
        // Compact labels are 12 dp high with 9 sp text and regular ones 15 dp with 10 sp; both
        // keep a 4 dp right margin.
        if (!StringUtils.isEmpty(recommend.getShopLable())) {
            attr = new IconTextSpanAttr();
            if (isCompact) {
                attr.tagHeightDpValue = 12;
                attr.tagTextSizeSpValue = 9;
            } else {
                attr.tagHeightDpValue = 15;
                attr.tagTextSizeSpValue = 10;
            }
            attr.rightMarginDpValue = 4;
        }

        // A null result means building threw, so the plain title is shown instead.
        SpannableString titleSpan = buildTitleWithTags(titleView, recommend, attr, imgAttr);
        if (titleSpan != null) {
            titleView.setText(titleSpan);
        } else {
            titleView.setText(recommend.getTitle());
        }
    }

    /**
     * 根据标签设置标题span前面带文字的样式
     */
    public void applyTitleTag(TextView titleView, Recommand recommend, IconTextSpanAttr attr) {
        if (titleView == null || recommend == null) {
            return;
        }
        // Unlike applyRecommendTitle, this method takes its sizes from the caller; a null attr
        // keeps the span's default sizes.
        SpannableString titleSpan = buildTitleWithTag(recommend, attr);
        if (titleSpan != null) {
            titleView.setText(titleSpan);
        } else {
            titleView.setText(recommend.getTitle());
        }
    }
}
