/*
 * Opens the feedback category picker from the tag row. It does nothing when hideDialog is set, and
 * only shows a toast when there is no network.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;
import org.aspectj.lang.JoinPoint;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.NetworkUtils;

class TagSelectClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    TagSelectClickListener(FeedBackActivity activity) {
        this.activity = activity;

    }
    @Override
    public void onClick(View v) {
        // 只加载数据，不显示类型列表菜单
        if (activity.hideDialog) {
            return;
        }

        // 判断网络状态
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {// 网络是否可用
            ToastUtils.showToast(activity,activity.getString(R.string.network_broken));
            return;
        }

        // In Youzijie mode with no tags loaded yet, it reloads with the list kept visible;
        // loadData shows the picker itself when it finishes, so showTagDialog is not called here.
        if(activity.isYouzijieFeedback&&(activity.tagModels==null||activity.tagModels.size()==0)){
            activity.loadData(false);
        }else{
            activity.showTagDialog();
        }
    }

    /** The click body, as the click advice's closure runs it. */
    static void onTagSelectClickAdvice(TagSelectClickListener listener, View v, JoinPoint point) {
        listener.onClick(v);
    }
}
