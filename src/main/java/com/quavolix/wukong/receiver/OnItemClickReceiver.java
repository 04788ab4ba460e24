/*
 * Handles onItemClick-style events from an AdapterView.OnItemClickListener: the item view in
 * args[1] goes to ViewTreeUtils.analysis with type 1. In debug mode with QuavolixBiViewUtil.isOpen
 * set, a toast then shows part of a View argument's bi_viewkey tag.
 */
package com.quavolix.wukong.receiver;

import android.view.View;
import android.widget.AdapterView;

import com.quavolix.wukong.R;
import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;
import com.quavolix.wukong.analytics.util.QuavolixBiViewUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

public class OnItemClickReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        if (object == null) {
            return;
        }
        if (args == null) {
            return;
        }
        if (object instanceof AdapterView.OnItemClickListener) {
            // Only the four-argument form (parent, view, position, id) is handled; args[1] must be
            // a non-null View.
            if (args.length == 4) {
                if (args[1] == null) {
                    return;
                }
                if (args[1] instanceof View) {
                    ViewTreeUtils.analysis(1, (View) args[1], null);
                    boolean isdebugmode = ConfigManager.isDebugMode(AppContextHolder.getContext());
                    if (!(isdebugmode && QuavolixBiViewUtil.isOpen)) {
                        return;
                    }
                    Object obj = null;
                    // AdapterView is itself a View, so when args[0] is the parent it is picked
                    // before the item view and its tag is the one read.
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
                        // As with clicks, "list;item_3" toasts "item_3", and a tag without a
                        // second part toasts nothing.
                        String[] idString = mViewKey.split(";");
                        if (idString.length > 1 && StringUtils.isNotEmpty(idString[1])) {
                            ToastUtils.showToast(AppContextHolder.getContext(), idString[1]);
                        }
                    }
                }
            }
        }
    }
}
