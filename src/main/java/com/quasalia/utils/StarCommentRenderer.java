/*
 * Renders a recommendation's star comment into a RichTextView and shows or hides a divider line
 * together with it, through a lazily created singleton. The text reads as nickname, separator and
 * quoted comment, and a leading icon tag and a closing quote are passed to the view separately. An
 * absent star comment, an empty comment or an exception during rendering hides both views.
 */
package com.quasalia.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasalia.entity.Recommand;
import com.quasalia.entity.StarComment;
import com.quasalia.view.richtextview.RichTextView;
import com.library.util.DisplayUtil;

public class StarCommentRenderer {
    /**
     * The holder class defers creating the singleton until getInstance first touches it, and JVM
     * class initialisation yields one instance.
     */
    private static class StarCommentInstanceHolder {
        private static final StarCommentRenderer INSTANCE = new StarCommentRenderer();
    }

    public static StarCommentRenderer getInstance() {
      return StarCommentInstanceHolder.INSTANCE;
    }

    private String ellipsizeNickname(Context context, String name, TextView view) {
      // Truncates with an end ellipsis to the pixel width of 74 dp, measured with the view's own
      // paint; without a paint the name is returned whole.
      if (view.getPaint() != null) {
        return TextUtils.ellipsize(name, view.getPaint(), DisplayUtil.dip2px(context, 74.0f),
            TextUtils.TruncateAt.END).toString();
      } else {
        return name;
      }
    }
    public void bindStarComment(Context context, RichTextView richTextView, View lineView, Recommand data) {
      // A missing context, divider, data or star comment hides both views and stops.
      if (context == null || richTextView == null || lineView == null || data == null || data.getStarComment() == null) {
        richTextView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        return;
      }
      StarComment starComment = data.getStarComment();
      try {
        if (com.library.util.EmptyCheckUtil.isNotEmpty(starComment.getCommentContent())) {
          richTextView.setVisibility(View.VISIBLE);
          lineView.setVisibility(View.VISIBLE);

          StringBuffer sb = new StringBuffer();
          String nickName = "";
          if (com.library.util.EmptyCheckUtil.isNotEmpty(starComment.getNickName())) {
            // Names containing *** are kept as given without ellipsizing; an empty name leaves the
            // prefix blank.
            nickName = starComment.getNickName().contains("***") ?
                starComment.getNickName() : ellipsizeNickname(context,starComment.getNickName(), richTextView);
          }

          // Adds an opening quote only when the comment lacks one. Nickname Ann with comment good
          // gives Ann :  “good, while comment “good” gives Ann :  “good”.
          sb.append(nickName).append(" :  ").append(starComment
                  .getCommentContent().startsWith("“") ? "" : "“")
                  .append(starComment.getCommentContent());
          richTextView.setLineSpacing(DisplayUtil.dip2px(context, 2f),1.2f);

          // 评论未以右引号结尾时补上右引号
          String rightQuote = starComment.getCommentContent().endsWith("”") ? "" : "<font'>”</font>";
          // The text goes to the view with a leading icon tag, the closing quote, and two pixel
          // sizes converted from 46 dp and 17 dp.
          richTextView.setRichTextView(sb.toString(),"<img src='ico_liangping_home'/>",
                rightQuote,
                DisplayUtil.dip2px(context, 46f),
                DisplayUtil.dip2px(context, 17f));
        } else {
          richTextView.setVisibility(View.GONE);
          lineView.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        richTextView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        e.printStackTrace();
      }
    }
}
