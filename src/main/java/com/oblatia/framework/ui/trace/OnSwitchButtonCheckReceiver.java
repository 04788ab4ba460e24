/*
 * Forwards check calls from a SwitchNewButton.OnSwitchCheckListener to ViewTreeUtils.trace with
 * type 1, passing the raw arguments plus an isChecked render parameter.
 */
package com.oblatia.framework.ui.trace;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;

import java.util.HashMap;

public class OnSwitchButtonCheckReceiver extends WuKongReceiver {
    @Override
    public void onEvent( Object object, Object[] argsObj ) {
        if (object != null && argsObj != null) {
            if (object instanceof SwitchNewButton.OnSwitchCheckListener) {
                HashMap<String, Object> renderParams = new HashMap<>();
                // Requires at least two arguments; the second one is sent as the checked state.
                renderParams.put("isChecked", argsObj[1]);
                ViewTreeUtils.trace(1, argsObj, renderParams);
            }
        }
    }
}
