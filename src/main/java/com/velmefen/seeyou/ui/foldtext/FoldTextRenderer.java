/*
 * Builds one styled string from a list of FoldTextModel pieces and puts it in a TextView. joinText
 * concatenates the pieces, then applyFoldStyles walks the same list again, tracks each piece's
 * start and end offsets, and lays bold, size and color spans over that range.
 */
package com.velmefen.seeyou.ui.foldtext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.velmefen.seeyou.ui.activity.period.model.FoldTextModel;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.List;

public class FoldTextRenderer {

	private static String joinText(List<FoldTextModel> texts) {
		StringBuilder sb = new StringBuilder();
		for (FoldTextModel textModel : texts) {
			sb.append(textModel.getText());
		}
		return sb.toString();
	}

	/**
	 * 拼接所有片段并按各片段的加粗、字号、颜色设置样式
	 */
	public static void applyFoldStyles(Context context, TextView textView, List<FoldTextModel> texts) {
		// An empty list yields an empty builder, which still replaces the TextView's current text.
		SpannableStringBuilder builder = new SpannableStringBuilder(joinText(texts));
		int start = 0, end = 0;
		for (FoldTextModel text : texts) {
			// Offsets come from running lengths: pieces "ab" then "cde" give ranges 0–2 and 2–5.
			// These ranges match the joined text only because both loops read getText() in the
			// same order.
			int length = text.getText().length();
			end = start + length;
			if (text.isFold()) 
				builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// A size of 0 applies no size span; other values pass through DeviceUtils.dpToPxScaled
			// before the span is made.
			if (text.getTextSize() != 0)
				builder.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPxScaled(context, text.getTextSize())), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// A color value of 0 applies no color span; other values are looked up through
			// SkinManager.getInstance().getColor.
			if (text.getTextColor() != 0)
				builder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(text.getTextColor())), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start += length;
		}
		textView.setText(builder);
	}
}
