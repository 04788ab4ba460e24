/*
 * Handles events from a View.OnClickListener by passing the raw arguments to ViewTreeUtils.trace
 * with type 1. Only in debug mode with QuavolixBiViewUtil.isOpen set, it then shows a toast built
 * from the first View argument's bi_viewkey tag.
 */
package com.quavolix.wukong.receiver;

import android.view.View;

import com.quavolix.wukong.R;
import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.analytics.util.QuavolixBiViewUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

public class OnClickReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        if (args == null) {
            return;
        }
        if (object instanceof View.OnClickListener) {
            ViewTreeUtils.trace(1, args, null);
            boolean isdebugmode = ConfigManager.isDebugMode(AppContextHolder.getContext());
            // The toast part runs only in debug mode with QuavolixBiViewUtil.isOpen set.
            if (!(isdebugmode && QuavolixBiViewUtil.isOpen)) {
                return;
            }
            Object obj = null;
            // Takes the first argument that is a View; without one there is nothing to toast.
            for (Object object1 : args) {
                if (object1 instanceof View) {
                    obj = object1;
                    break;
                }
            }
            if (obj == null) {
                return;
            }
            View view = (View) obj;
            if (view.getTag(R.id.bi_viewkey) == null) {
                return;
            }
            if (StringUtils.isNotEmpty((String) view.getTag(R.id.bi_viewkey))) {
                String mViewKey = (String) view.getTag(R.id.bi_viewkey);
                // The toast shows the second ';'-separated part of the tag: "home;banner_1" shows
                // "banner_1", while a tag with no ';' shows nothing.
                String[] idString = mViewKey.split(";");
                if (idString.length > 1 && StringUtils.isNotEmpty(idString[1])) {
                    ToastUtils.showToast(AppContextHolder.getContext(), idString[1]);
                }
            }
        }
    }
}
