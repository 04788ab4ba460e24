/*
 * Checks the feedback form and, only when every check passes, hands off to
 * FeedBackActivity.showSubmitDialog, which starts the submit flow; each failed check shows a toast
 * and stops.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.NetworkUtils;

class SubmitClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    SubmitClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // 统计
        StatisticsAgent.onEvent(activity.getApplicationContext(), "yjfk-tjfk");
        // 提交反馈
        String content = activity.contentEdit.getText().toString();
        String qq = activity.qqEdit.getText().toString();
        String phone = activity.phoneEdit.getText().toString();
        // The tag counts as unchosen while the tag row's text still exactly equals the placeholder
        // string resource.
        boolean hintSelectTag = activity.tagsText.getText().toString().equals(
                activity.getResources().getString(R.string.selectfankui));
        // Youzijie feedback needs both contacts, and other feedback needs at least one; for
        // example, a QQ number with an empty phone is rejected in Youzijie mode and accepted
        // otherwise.
        if (hintSelectTag) {
            ToastUtils.showToast(activity, "请选择您要反馈的问题类型哦~");
            return;
        } else if(activity.isYouzijieFeedback){
            if (StringUtils.isNull(qq) || StringUtils.isNull(phone)) {
                ToastUtils.showToast(activity, "为更好的解决你的问题，请填写两种联系方式哦~");
                return;
            }
        }else if (StringUtils.isNull(qq) && StringUtils.isNull(phone)) {
            ToastUtils.showToast(activity, "请至少填写一种联系方式哦~");
            return;
        }

        // Formats are checked only for fields that are filled in.
        if (!StringUtils.isNull(phone) && !com.oblatia.app.common.util.StringUtils.isPhoneNumber(phone)) {// 输入电话号码格式不对
            ToastUtils.showToast(activity, "电话号码格式不正确~");
            return;
        }
        if (!StringUtils.isNull(qq) && !com.oblatia.app.common.util.StringUtils.isQQNumber(qq)) {// QQ号码格式不对
            ToastUtils.showToast(activity, "QQ格式不正确~");
            return;
        }
        if (StringUtils.isNull(content)) {
            ToastUtils.showToast(activity, "为了更好的帮你，请写下反馈意见哦~");
            return;
        }
        // Network is checked last, after every local check has passed.
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            ToastUtils.showToast(activity, activity.getString(R.string.network_broken));
            return;
        }

        activity.showSubmitDialog();
    }
}
