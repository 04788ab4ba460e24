/*
 * Settings panel built from monitor_setting_dialog_layout, with red and yellow text fields.
 * Clicking the root, pressing back on it, or pressing Done in the yellow field all call exit,
 * which runs release and then the optional Callback. ContentClickListener takes clicks inside the
 * content container, so they do not fall through to the root.
 */
package com.oblatia.monitor.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.monitor.R;
import com.oblatia.monitor.utils.StatusBarUtils;
import com.oblatia.monitor.view.snackbar.SnackbarBaseViewHolder;

public class SettingsSnackBarViewHolder extends SnackbarBaseViewHolder<Object> {


    private View contentContainer;

    private EditText yellowEditText;
    private EditText redEditText;

    private Callback callback;

    public SettingsSnackBarViewHolder(Activity activity) {
        super(activity);
        // Keeps the keyboard hidden when the window first appears, and pans the window instead of
        // resizing it when the keyboard opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    final void exit() {
        release();
        // callback may be unset, and setCallback accepts null as well.
        if (callback != null) {
            callback.onExit();
        }
    }

    @Override
    public void bindViews() {
        rootView.setOnClickListener(new ExitClickListener(this));
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    exit();
                    // Consuming back stops the activity from also handling it. Other keys return
                    // false and pass on.
                    return true;
                }
                return false;
            }
        });

        redEditText = (EditText) rootView.findViewById(R.id.et_red);
        yellowEditText = (EditText) rootView.findViewById(R.id.et_yellow);
        yellowEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    exit();
                }
                // Returns false even after exit, so the TextView's default handling of the action
                // still runs.
                return false;
            }
        });

        contentContainer = rootView.findViewById(R.id.contentContainer);
        // A clickable child keeps its own taps. Without this listener, a tap on the panel body
        // would reach the root and exit.
        contentContainer.setOnClickListener(new ContentClickListener(this));
        if (StatusBarUtils.hasNavigationBar(context)) {
            // The bottom padding is replaced by the navigation bar height, not added to, so the
            // content sits above the bar. Both helpers may throw.
            contentContainer.setPaddingRelative(contentContainer.getPaddingStart(),
                    contentContainer.getPaddingTop(),
                    contentContainer.getPaddingEnd(), StatusBarUtils.getNavigationBarHeight(context));
        }

        // Focus goes to the red field only after all listeners are set.
        redEditText.requestFocus();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.monitor_setting_dialog_layout, parent, false);
    }

    @Override
    protected void update(Object m) {

    }

    public SettingsSnackBarViewHolder setCallback(Callback callback) {
        this.callback = callback;
        // Returns this so the call can be chained after construction.
        return this;
    }


    public interface Callback {
        void onExit();
    }

    private void release() {

    }

}
