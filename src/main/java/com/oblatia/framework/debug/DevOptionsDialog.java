/*
 * Shows a titled list dialog of debug options whose labels are the keys of the handler map given
 * to setHandlers, and choosing a label runs that key's handler. The dialog field holds the dialog
 * that is open, so a second one is blocked until a click or a cancel clears it.
 */
package com.oblatia.framework.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.quavolix.anna.client.impl.AnnaReceiver;

import java.util.Map;

/**
 * 调试选项对话框
 */
public class DevOptionsDialog {
    Map<String, OblatiaDEVOptionHandler> handlers;
    private Context context;
    private AlertDialog dialog;

    public DevOptionsDialog(Context context) {
        this.context = context;
    }

    public void setHandlers(Map<String, OblatiaDEVOptionHandler> handlers) {
        this.handlers = handlers;
    }

    public void show() {
        if (this.handlers == null || this.handlers.size() == 0) {
            return;
        }
        if (this.dialog != null) {
            return;
        }
        // Click index i selects handlerArray[i], so labels and handlers must come out of keySet
        // and values in matching order, as they do for one map left unchanged between the two
        // calls.
        final OblatiaDEVOptionHandler[] handlerArray = this.handlers.values().toArray(new OblatiaDEVOptionHandler[0]);
        this.dialog = new AlertDialog.Builder(this.context).setTitle("调试").setItems(this.handlers.keySet().toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // When the enter hook returns true, the intercept hook runs instead, the handler
                // is skipped and dialog stays set.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.debug.OblatiaDEVDialogHandler$2", this,
                        "onClick", new Object[]{dialogInterface, new Integer(i)}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.debug.OblatiaDEVDialogHandler$2", this, "onClick",
                            new Object[]{dialogInterface, new Integer(i)}, "V");
                    return;
                }
                handlerArray[i].handle();
                dialog = null;
                AnnaReceiver.onMethodExit("com.oblatia.framework.debug.OblatiaDEVDialogHandler$2", this, "onClick",
                        new Object[]{dialogInterface, new Integer(i)}, "V");
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog = null;
            }
        }).create();
        this.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        this.dialog.show();
    }
}
