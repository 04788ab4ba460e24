/*
 * When the event source is a CompoundButton.OnCheckedChangeListener and arguments are present,
 * passes the raw arguments to ViewTreeUtils.trace with type 1.
 */
package com.quavolix.wukong.receiver;

import android.widget.CompoundButton;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;

public class OnCheckedChangedReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        if (object == null) {
            return;
        }
        if (args == null) {
            return;
        }
        if (object instanceof CompoundButton.OnCheckedChangeListener) {
            ViewTreeUtils.trace(1, args, null);
        }
    }

}
