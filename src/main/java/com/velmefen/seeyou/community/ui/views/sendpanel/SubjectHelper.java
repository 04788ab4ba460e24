/*
 * Finds '#title#' subject markers in text by pairing successive '#' characters, then styles them.
 * linkSubjects, reached through addSubjectSpans and bindSubjects, turns each pair whose title is a
 * known subject with is_invalid 0 into a coloured, clickable span that redirects to the subject
 * url. extractSubjects instead recolours every well-formed pair in editable text and collects
 * their titles. Both use the same scan: a matched pair resets the search, while a rejected pair
 * reuses its closing '#' as the next opening one.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velmefen.seeyou.community.ui.model.HotSubjectModel;
import com.velmefen.seeyou.community.ui.util.UrlRedirector;
import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.views.ClickableSpanTouchListener;
import com.oblatia.framework.ui.views.NoUnderlineClickableSpan;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubjectHelper {


    private static final String SUBJECT_REGEX = "[#]";

    /**
     * Builds a title map from the list, where a later duplicate title overwrites an earlier one,
     * and passes it to linkSubjects; a null span string or an empty list does nothing.
     */
    public static void addSubjectSpans(SpannableString spanString, List<HotSubjectModel> subjectModelList) {
        if (spanString == null || subjectModelList == null || subjectModelList.size() == 0) {
            return;
        }

        Map<String, HotSubjectModel> subjectModelMap = new HashMap<>();
        for (HotSubjectModel model : subjectModelList) {
            subjectModelMap.put(model.subject_title, model);
        }
        linkSubjects(spanString, subjectModelMap);
    }

    /**
     * 将列表中的话题名提取为spans, 并添加到传入的textView上
     *
     * @param textView         话题的目标TextView
     * @param subjectModelList 要添加的话题列表
     */
    public static void bindSubjects(TextView textView, List<HotSubjectModel> subjectModelList) {
        // Empty text or no subjects leaves the view untouched, including its touch listener.
        if (StringUtils.isEmpty(textView.getText().toString()) || subjectModelList == null || subjectModelList.size() == 0) {
            return;
        }

        SpannableString spanString = new SpannableString(textView.getText());
        addSubjectSpans(spanString, subjectModelList);

        // 支持点击话题
        textView.setOnTouchListener(new ClickableSpanTouchListener());

        // Setting the spanned copy back replaces the view's text.
        textView.setText(spanString);
    }

    /**
     * 给发言框等需要高亮设置的控件添加话题spans
     *
     * @param spannable     发言框等
     * @param subjectTitles 从传过来的spanable里提取的话题
     */
    public static void extractSubjects(Spannable spannable, List<String> subjectTitles) {
        try {
            // The caller's list is emptied first, so afterwards it holds only the titles found in
            // this pass.
            subjectTitles.clear();

            // Every ForegroundColorSpan is removed, whatever set it, so old highlights disappear
            // before new ones are applied.
            ForegroundColorSpan[] removeSpans = spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class);
            for (ForegroundColorSpan span : removeSpans) {
                spannable.removeSpan(span);
            }

            String originText = spannable.toString();
            Pattern pattern = Pattern.compile(SUBJECT_REGEX);
            Matcher matcher = pattern.matcher(originText);

            int start = -1;
            int end = -1;

            // Example: in 'a#b#c#d#' the '#' signs sit at 1, 3, 5 and 7; 1 and 3 pair into title
            // 'b', then 5 and 7 pair into 'd'.
            while (matcher.find()) {
                if (start < 0) {
                    start = matcher.start();
                } else if (end < 0) {
                    end = matcher.start();
                }

                if (start > -1 && end > -1 && start < end) { // #号的范围内(#, #)括起来的就是话题名

                    String title = originText.substring(start + 1, end);
                    int length = Helper.calculateLength(title);

                    // Blank titles and titles longer than 10 by Helper.calculateLength are
                    // rejected.
                    if (!StringUtils.isEmpty(title) && (title.trim().length() > 0)
                            && length <= 10) { //一个话题最长10个字符

                        subjectTitles.add(title);

                        // The span runs from the opening '#' through the closing one inclusive,
                        // hence end + 1.
                        spannable.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color
                                .colour_a)), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        start = -1;
                        end = -1;
                        continue;
                    }

                    // 不是有效话题, 以后一个#作为新的起点
                    start = end;
                    // Example: in '#  #ab#' the blank title between indexes 0 and 3 is rejected,
                    // so index 3 opens the next pair and 3 with 6 yields 'ab'.
                    end = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接将文本上#XXXX#的部分高亮显示
     *
     * @param spannable 需要添加高亮的Spannable文本
     * @param subjects  需要添加的话题列表, 里面存放有话题名和跳转链接
     */
    public static void linkSubjects(Spannable spannable, Map<String, HotSubjectModel> subjects) {

        try {
            String originText = spannable.toString();
            Pattern pattern = Pattern.compile(SUBJECT_REGEX);
            Matcher matcher = pattern.matcher(originText);

            int start = -1;
            int end = -1;

            // Works on the given spannable in place; unknown titles leave no span.
            while (matcher.find()) {


                if (start < 0) {
                    start = matcher.start();
                } else if (end < 0) {
                    end = matcher.start();
                }

                if (start > -1 && end > -1 && start < end) { // #号的范围内(#, #)括起来的就是话题名

                    String title = originText.substring(start + 1, end);
                    // Lookup uses the exact text between the '#' signs, including any spaces.
                    final HotSubjectModel model = subjects.get(title);
                    if (model == null || model.is_invalid != 0) {  // 不是data里面的subject或者data里面无效的subject不做处理
                        start = end;
                        end = -1;
                        continue;
                    }

                    // 单独开启高亮显示话题
                    NoUnderlineClickableSpan clickableSpan = new NoUnderlineClickableSpan() {

                        @Override
                        public void onClick(View widget) {

                            // Each span captures its own model, so a click goes to that subject's
                            // redirect url.
                            UrlRedirector.redirect(model.subject_redirect_url);

                        }
                    };
                    // 点击高亮, start位置包括#, +1的end位置也要包括
                    spannable.setSpan(clickableSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The colour is applied over the same range as the clickable span.
                    spannable.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.colour_a)), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    start = -1;
                    end = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
