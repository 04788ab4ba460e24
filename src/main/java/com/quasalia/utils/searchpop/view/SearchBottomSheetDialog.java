package com.quasalia.utils.searchpop.view;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

/**
 * The search popup's bottom sheet dialog: its listener says whether a touch outside closes it, and
 * rebuilds the popup on the current activity when the one it was made on is gone.
 */
public class SearchBottomSheetDialog extends BottomSheetDialog {

    public interface SearchBottomSheetDialogListener {
        void recreate();

        boolean closeByTouchOutside();
    }

    private SearchBottomSheetDialogListener dialogListener;

    public SearchBottomSheetDialog(Context context) {
        super(context);
    }

    public void setDialogListener(SearchBottomSheetDialogListener listener) {
        this.dialogListener = listener;
    }

    @Override
    public void show() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            if (dialogListener != null) {
                dialogListener.recreate();
            }
            return;
        }
        if (dialogListener != null) {
            setCanceledOnTouchOutside(dialogListener.closeByTouchOutside());
        }
        super.show();
    }
}
