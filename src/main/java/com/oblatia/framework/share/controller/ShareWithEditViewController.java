/*
 * Base for share platforms whose text is edited before sending. startShareView opens ShareActivity
 * with this type's share data. bind runs onPrepare, doBind and onViewsBound in that order. doBind
 * fills the title bar and puts the content, possibly truncated, in the edit field. It also keeps a
 * remaining-count label updated while typing and wires the send button to ShareLimitClickListener,
 * which shares only while the text is under getLimit().
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.app.common.util.TextCountUtils;
import com.oblatia.framework.common.ValueHolder;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareControllerRegistry;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.ui.ShareActivity;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

public abstract class ShareWithEditViewController extends ShareItemController {
    public ShareWithEditViewController(Activity activity, BaseShareInfo info) {
        super(activity, info);
    }

    @Override
    protected boolean actionDriven() {
        return false;
    }

    /**
     * views must be ordered title bar, edit field, count label; any other order fails the casts.
     */
    protected void doBind(Context context, BaseShareInfo info, View[] views) {
        TextView countText;
        final TitleBarCommon titleBarCommon = (TitleBarCommon) views[0];
        final EditText editText = (EditText) views[1];
        final TextView countView = (TextView) views[2];
        titleBarCommon.setTitle(getTopTitle());
        final int limit = getLimit();
        String content = info.getContent();
        // Over-limit content is cut to its first limit/2 - 1 characters plus "...". For example,
        // limit 280 keeps 139 characters. A toast then names the limit.
        if (!isWithinLimit(TextCountUtils.countText(info.getContent()), limit)) {
            StringBuilder sb = new StringBuilder();
            sb.append(info.getContent().substring(0, (limit / 2) - 1));
            sb.append("...");
            countText = countView;
            content = sb.toString();
            ToastUtils.showToast(context, context.getString(R.string.share_count_limit, Integer.valueOf(limit)));
        } else {
            countText = countView;
        }
        // Added before setText so the initial text also passes through the watcher.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The label turns opaque black (-16777216 is 0xFF000000) within the limit and red
                // (0xFFFF0000) beyond it. The shown number is (limit - count) / 2 with integer
                // division: limit 280 and count 100 show 90, and the number goes negative once
                // over.
                if (ShareWithEditViewController.this.isWithinLimit(getTextCount(charSequence.toString()), limit)) {
                    countView.setTextColor(-16777216);
                } else {
                    countView.setTextColor(-65536);
                }
                countView.setText("  " + ((limit - getTextCount(charSequence.toString())) / 2));
            }
        });
        editText.setText(content);
        if (StringUtils.isNotBlank(content)) {
            editText.setSelection(content.length());
        }
        // Overrides what the watcher set during setText: the colour goes back to black and the
        // count is shown without its two leading spaces.
        countText.setTextColor(-16777216);
        countText.setText("" + ((limit - getTextCount(content)) / 2));
        titleBarCommon.setRightButtonRes(R.drawable.selector_publish_send).setRightButtonListener(new ShareLimitClickListener(this, editText, limit, context));
    }

    public void bind(Context context, View[] views) {
        onPrepare();
        doBind(context, this.info, views);
        onViewsBound(views);
    }

    abstract int getLimit();

    protected abstract String getTopTitle();

    final boolean isWithinLimit(int count, int limit) {
        // True only while count is strictly below limit; a count equal to the limit already counts
        // as over.
        return limit - count > 0;
    }

    public void onPrepare() {
    }

    public void onViewsBound(View[] views) {
    }

    @Override
    public ValueHolder<String> startShareView() {
        ShareActivity.start(this.activity, ShareControllerRegistry.buildShareData(getShareType(), getShareData()));
        ValueHolder<String> valueHolder = new ValueHolder<>();
        valueHolder.setFlag(true);
        return valueHolder;
    }
}
