/*
 * Handles item long clicks from an AdapterView.OnItemLongClickListener: when the four arguments
 * carry a View at index 1, that view goes to ViewTreeUtils.analysis with type 2.
 */
package com.quavolix.wukong.receiver;

import android.view.View;
import android.widget.AdapterView;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;

public class OnItemLongClickReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        if (object == null) {
            return;
        }
        if (args == null) {
            return;
        }
        if (object instanceof AdapterView.OnItemLongClickListener) {
            if (args.length == 4) {
                if (args[1] == null) {
                    return;
                }
                if (args[1] instanceof View) {
                    ViewTreeUtils.analysis(2, (View) args[1], null);
                }
            }
        }
    }


    /**
     * Returns Boolean.TRUE for every call, whatever the method name, target or arguments.
     */
    @Override
    public Object onIntercept(String methodName, Object object, String targetClassName, Object[] args, String methodDescription) {
        return Boolean.TRUE;
    }
}
