/*
 * Handles the copy button in the feedback share banner. It puts a fixed contact ID on the
 * clipboard as unlabelled plain text, shows a toast, and reports a statistics event through
 * FeedBackActivity.reportShareEvent.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.content.Context;
import org.aspectj.lang.JoinPoint;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;

class CopyWeChatClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    CopyWeChatClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            // 先复制微信号
        ClipboardManager cbm = (ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard service comes from the activity's own context field and is cast to
        // ClipboardManager before the clip is set.
        ClipData clipData = ClipData.newPlainText(null, "xingxing_helper_01");
        cbm.setPrimaryClip(clipData);
            ToastUtils.showToast(AppContextHolder.getContext(), "已复制微信号，快去微信加好友吧。");
            // reportShareEvent labels every value other than 1 as a click, so 2 is logged as the
            // copy action.
            activity.reportShareEvent(2);
    }

    /** The click body, as the click advice's closure runs it. */
    static void onCopyWeChatClickAdvice(CopyWeChatClickListener listener, View v, JoinPoint point) {
        listener.onClick(v);
    }

    /** The clipboard service lookup, as the advice around it proceeds. */
    static Object copyToClipboard(CopyWeChatClickListener listener, Context context, String name, JoinPoint point) {
        // Returns whatever system service the name selects, uncast, so the caller does the cast to
        // ClipboardManager.
        return context.getSystemService(name);
    }
}
