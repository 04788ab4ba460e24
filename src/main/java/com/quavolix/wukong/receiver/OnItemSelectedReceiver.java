/*
 * Handles item selection from an AdapterView.OnItemSelectedListener: with four arguments and a
 * View at index 1, that view goes to ViewTreeUtils.analysis with type 1, the same type used for
 * item clicks.
 */
package com.quavolix.wukong.receiver;

import android.view.View;
import android.widget.AdapterView;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;

public class OnItemSelectedReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        if (object == null) {
            return;
        }
        if (args == null) {
            return;
        }
        if (object instanceof AdapterView.OnItemSelectedListener) {
            if (args.length == 4) {
                if (args[1] == null) {
                    return;
                }
                if (args[1] instanceof View) {
                    ViewTreeUtils.analysis(1, (View) args[1], null);
                }
            }
        }
    }
}
