/*
 * Blocks any new input once the text before the cursor already holds ten or more emojis and
 * emoticons combined: it shows a toast and returns an empty string so nothing is inserted;
 * otherwise the source passes through unchanged.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.text.InputFilter;
import android.text.Spanned;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

public class EmojiInputFilter implements InputFilter {

    private final String tag = "EmojiFilter";
    private final int maxEmojis = 10;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        LogUtils.debug(tag, "source = " + source);
        // Only text before the insertion point is counted, so emojis after the cursor never block
        // typing.
        String old = dest.toString().substring(0, dstart); // 截取插入表情前的字符串
        if (!StringUtils.isNull(old) && EmojiCounter.countEmojis(old) + EmojiCounter.countEmoticons(old) >= maxEmojis) { // 最多输入10个表情
            ToastUtils.showToast(AppContextHolder.getContext(), "最多只能输入10个表情哦");
            source = "";
        }
        return source;
    }

}
