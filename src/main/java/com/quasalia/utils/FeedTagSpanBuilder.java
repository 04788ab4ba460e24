package com.quasalia.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Recommand;
import com.syrora.view.GlideImageSpan;

/**
 * Builds the titles of the feed's goods: the mall's icon and the title tag picture go before the
 * title as image spans; and binds the sales line.
 */
public class FeedTagSpanBuilder {

    private final Activity activity;

    public FeedTagSpanBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * The title after the mall icon (mallIconUrl, errorId while loading) and, when given, the
     * title tag picture; each picture stands on one tagPlaceholder text.
     */
    public void setTagText(String mallIdentifier, int errorId, String tagPlaceholder, String titleTagUrl, int size,
                           TextView textView, String title, String mallIconUrl) {
        boolean hasIcon = TextFormatUtils.isValidText(mallIconUrl) || errorId != 0;
        boolean hasTag = TextFormatUtils.isValidText(titleTagUrl);
        StringBuilder text = new StringBuilder();
        if (hasIcon) {
            text.append(tagPlaceholder).append(' ');
        }
        if (hasTag) {
            text.append(tagPlaceholder).append(' ');
        }
        int tagStart = hasIcon ? tagPlaceholder.length() + 1 : 0;
        text.append(title == null ? "" : title);
        SpannableString span = new SpannableString(text);
        if (hasIcon) {
            GlideImageSpan icon = TextFormatUtils.isValidText(mallIconUrl)
                    ? new GlideImageSpan(activity, mallIconUrl, textView, errorId, size)
                    : new GlideImageSpan(activity, errorId, textView, errorId, size);
            span.setSpan(icon, 0, tagPlaceholder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (hasTag) {
            span.setSpan(new GlideImageSpan(activity, titleTagUrl, textView, R.drawable.tag_placeholder, size),
                    tagStart, tagStart + tagPlaceholder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /** The JD feed's title; the user type does not change how it is built. */
    public void setFeedTagText(int userType, String mallIdentifier, String tagPlaceholder, String titleTagUrl, int size,
                               TextView textView, String title, String mallIconUrl) {
        setTagText(mallIdentifier, ImageUrlUtil.getMallIconRes(mallIdentifier), tagPlaceholder, titleTagUrl, size,
                textView, title, mallIconUrl);
    }

    /**
     * "评价N" when the goods have comments, else the monthly sales ("月销N", or the goods' own
     * prefix when flag is 2); from 10000 in units of 万 ("2.5万"). True when the line shows.
     */
    public boolean bindSalesCount(Recommand item, TextView view, int flag) {
        try {
            String prefix = "评价";
            int count = NumberFormatUtils.parseIntSafe(item.getCommentCount());
            if (count <= 0) {
                prefix = flag == 2 ? item.getVolumePre() : "月销";
                count = NumberFormatUtils.parseIntSafe(item.getVolume());
            }
            if (count <= 0) {
                view.setVisibility(View.GONE);
                return false;
            }
            String sales = String.valueOf(count);
            if (count >= 10000) {
                sales = String.valueOf(TextFormatUtils.divideAndFormat(count, 10000, "#.0"));
                if (sales.endsWith(".0")) {
                    sales = sales.substring(0, sales.indexOf('.'));
                }
                sales += "万";
            }
            view.setText(prefix + sales);
            view.setVisibility(View.VISIBLE);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
