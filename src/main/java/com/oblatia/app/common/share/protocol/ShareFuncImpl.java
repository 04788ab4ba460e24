package com.oblatia.app.common.share.protocol;

import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.Protocol;
import com.velmefen.seeyou.ui.activity.my.feedback.FeedBackEditActivity;

/**
 * The app's side of ShareFuncStub: an error report from the share page opens the feedback editor
 * with the report's type and title.
 */
@Protocol("ShareFunc")
public class ShareFuncImpl {

    public void openFeedBackActivity(String typeId, String title) {
        Context context = AppContextHolder.getContext();
        Intent intent = FeedBackEditActivity.newIntent(context);
        try {
            intent.putExtra(FeedBackEditActivity.TAG_ID_EXTRA, Integer.parseInt(typeId));
        } catch (NumberFormatException e) {
            // A missing or non-numeric type opens the editor without a tag.
        }
        intent.putExtra(FeedBackEditActivity.TAG_NAME_EXTRA, title);
        context.startActivity(intent);
    }
}
