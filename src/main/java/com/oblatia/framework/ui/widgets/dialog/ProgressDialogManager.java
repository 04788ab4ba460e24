/*
 * Keeps at most one progress dialog per activity hash code in a static map, with static methods to
 * show, update and close it. Each show method builds a ProgressDialog, either itself or through
 * ProgressDialogFactory, and registers it under keyOf(activity). It then sets the shared
 * isDeterminate flag, sets the cancel behaviour and calls show. The setters and dismissDialog
 * reach a dialog only through getDialog, so they do nothing for an activity until a show method
 * has registered one for it, and nothing again once dismissDialog has removed it. The aliases near
 * the end forward to these methods.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Static registry of progress dialogs keyed by the activity's hashCode. createDialog and putDialog
 * dismiss all earlier dialogs; showProgressWithMax and showProgressDialog dismiss the activity's
 * earlier one, and showProgressWithStyle just overwrites its map entry. Most entry points print
 * and swallow exceptions.
 */
public class ProgressDialogManager {

    /**
     * An entry leaves only when dismissDialog removes it, when dismissAll clears the map, or when
     * a later put for the same key replaces it.
     */
    private static HashMap<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();
    /**
     * Shared by all activities. It reflects whichever show method ran last, and only
     * showDeterminateDialog and showProgressWithMax with a max set it true.
     */
    private static boolean isDeterminate;


    /**
     * Clears every activity's dialog before registering the new one, so the new dialog is not
     * itself dismissed. It is stored before the caller sets it up or shows it, so a later failure
     * in the caller still leaves it registered.
     */
    private static ProgressDialog createDialog(Activity activity) {
        dismissAll();
        ProgressDialog progressDialog = new ProgressDialog(activity);
        dialogs.put(keyOf(activity), progressDialog);
        return progressDialog;
    }

    /**
     * Dismisses before removing, so if dismiss throws, the exception is printed and the entry
     * stays registered. A null activity, or one with no entry, does nothing because getDialog
     * returns null.
     */
    public static void dismissDialog(Activity activity) {
        try {
            Dialog dialog = getDialog(activity);
            if (dialog != null) {
                dialog.dismiss();
                dialogs.remove(keyOf(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses Object.hashCode of the activity, so a null activity throws NullPointerException here;
     * getDialog checks for null before calling it.
     */
    private static int keyOf(Activity activity) {
        return activity.hashCode();
    }

    /**
     * Returns null for a null activity or for one with no registered dialog.
     */
    public static Dialog getDialog(Activity key) {
        if (key != null) {
            int realKey = keyOf(key);
            if (dialogs.containsKey(realKey)) {
                return dialogs.get(realKey);
            }
        }
        return null;
    }

    /**
     * Only showDeterminateDialog uses this, and like createDialog it closes the dialogs of every
     * activity, not just this one.
     */
    private static void putDialog(Activity activity, Dialog dialog) {
        dismissAll();
        dialogs.put(keyOf(activity), dialog);
    }


    /**
     * Example: with dialogs stored for activities A and B, a call closes both and leaves the map
     * empty. If one dismiss throws, the loop stops and clear is not reached, so the remaining
     * entries stay; both callers run inside a try block that prints the exception.
     */
    private static void dismissAll() {
        Iterator<Map.Entry<Integer, Dialog>> iterator = dialogs.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue().dismiss();
        }
        dialogs.clear();
    }

    public static void setDialogProgressDrawable(Activity activity, Drawable drawable) {
        try {
            Dialog dialog = getDialog(activity);
            // A missing dialog, or one that is not a ProgressDialog, is ignored without error.
            if (dialog != null && dialog instanceof ProgressDialog) {
                ((ProgressDialog) dialog).setProgressDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDialogMessage(Activity activity, String message) {
        try {
            Dialog dialog = getDialog(activity);
            if (dialog != null && dialog instanceof ProgressDialog) {
                ((ProgressDialog) dialog).setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored unless the most recent show call was showDeterminateDialog or showProgressWithMax with a max. Unlike the other
     * setters, exceptions here reach the caller.
     */
    public static void setDialogProgress(Activity activity, int progress) {
        // Example: after showProgress, which passes max 0, the flag is false and
        // setDialogProgress(activity, 50) returns here with no change. A showProgressWithStyle
        // call for another activity also clears the flag for this one.
        if (!isDeterminate) {
            return;
        }
        Dialog dialog = getDialog(activity);
        if (dialog != null && dialog instanceof ProgressDialog) {
            ((ProgressDialog) dialog).setProgress(progress);
        }
    }

    /**
     * Closes the dialogs of every activity through createDialog before showing this one; a null
     * listener leaves the cancel listener unset.
     */
    public static void showSpinnerDialog(Activity activity, String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        try {
            ProgressDialog progressDialog = createDialog(activity);
            isDeterminate = false;
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
            // With cancelable true the back key can cancel the dialog, while touches outside it
            // still cannot.
            progressDialog.setCancelable(cancelable);
            if (listener != null) {
                progressDialog.setOnCancelListener(listener);
            }
            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new dialog is built before the old one is dismissed, so if the factory throws, the
     * earlier dialog stays shown and registered.
     */
    public static void showProgressWithMax(Activity activity, String message, int maxProgress, DialogInterface.OnCancelListener listener) {
        try {
            ProgressDialog progressDialog = ProgressDialogFactory.createMaxDialog(activity, message, 0, maxProgress);
            // Dismisses whatever dialog was stored for this activity before registering this one.
            dismissDialog(activity);
            dialogs.put(keyOf(activity), progressDialog);
            // With a max set, updates through setDialogProgress reach this dialog.
            isDeterminate = maxProgress > 0;
            progressDialog.setCanceledOnTouchOutside(false);
            // A null listener makes the dialog not cancelable by the back key. Otherwise only the
            // listener is set and cancelability is left as the factory created it.
            if (listener == null) {
                progressDialog.setCancelable(false);
            } else {
                progressDialog.setOnCancelListener(listener);
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showProgress(Activity activity, String message, final DialogInterface.OnCancelListener listener) {
        // Max 0 leaves isDeterminate false, so setDialogProgress has no effect on this dialog.
        showProgressWithMax(activity, message, 0, listener);
    }

    public static void showDeterminateDialog(Activity activity, String message, DialogInterface.OnCancelListener listener) {
        try {
            // Closes every activity's dialog through putDialog and shows a horizontal bar with
            // range 0 to 100; the listener is set even when null.
            ProgressDialog progressDialog = new ProgressDialog(activity);
            putDialog(activity, progressDialog);
            isDeterminate = true;
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            // Progress given to setDialogProgress is out of this max, so
            // setDialogProgress(activity, 25) fills a quarter of the bar.
            progressDialog.setMax(100);
            progressDialog.setTitle("提示");
            progressDialog.setMessage(message);
            progressDialog.setOnCancelListener(listener);
            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLoadingDialog(Activity activity, String message) {
        // The empty listener is non-null, so showProgressDialog sets it instead of calling
        // setCancelable(false); a cancel runs only this empty callback.
        showProgressDialog(activity, message, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    public static void showProgressWithStyle(Activity activity, String message, int style, final DialogInterface.OnCancelListener listener) {
        try {
            // isDeterminate is cleared whatever style is passed, so setDialogProgress ignores this
            // dialog even with a horizontal style.
            ProgressDialog progressDialog = ProgressDialogFactory.createStyledDialog(activity, message, style);
            dialogs.put(keyOf(activity), progressDialog);
            isDeterminate = false;
            progressDialog.setCanceledOnTouchOutside(false);
            if (listener == null) {
                progressDialog.setCancelable(false);
            } else {
                progressDialog.setOnCancelListener(listener);
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showProgressDialog(Activity activity, String message, final DialogInterface.OnCancelListener listener) {
        try {
            // As in showProgressWithMax, the dialog is created before the activity's old one is
            // dismissed.
            ProgressDialog progressDialog = ProgressDialogFactory.createMessageDialog(activity, message);
            dismissDialog(activity);
            dialogs.put(keyOf(activity), progressDialog);
            isDeterminate = false;
            progressDialog.setCanceledOnTouchOutside(false);
            if (listener == null) {
                progressDialog.setCancelable(false);
            } else {
                progressDialog.setOnCancelListener(listener);
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The same dialogs under the names callers use.

    public static void show(Activity activity, String message, DialogInterface.OnCancelListener listener) {
        showProgressDialog(activity, message, listener);
    }

    /** A spinner that can be cancelled; a context that is no activity shows nothing. */
    public static void showLoadingDialog(android.content.Context context, String message) {
        // Goes through showSpinnerDialog, so it also closes the dialogs of every other activity.
        if (context instanceof Activity) {
            showSpinnerDialog((Activity) context, message, true, null);
        }
    }

    public static void dismiss(Activity activity) {
        dismissDialog(activity);
    }

    public static void dismissProgress(Activity activity) {
        dismissDialog(activity);
    }
}
