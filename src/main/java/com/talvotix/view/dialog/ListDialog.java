/*
 * Shows a centered list of strings in a dialog and reports which row was picked. Builder collects
 * the context, items, touch-outside flag and listener, and build() hands it to the constructor.
 * The constructor inflates the layout and wires a ListDialogAdapter, so a row click goes through
 * onItemClicked to the listener and then closes the dialog. show() and dismiss() act only while
 * the Builder's context is an Activity that is not finishing, so a dialog built from any other
 * context never appears.
 */
package com.talvotix.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.talvotix.R;
import com.talvotix.view.dialog.adapter.ListDialogAdapter;
import com.talvotix.view.dialog.listener.OnListDialogItemClickListener;

public class ListDialog extends Dialog {
    private Builder mBuilder;

    public ListDialog(Builder builder) {
        super(builder.context, R.style.talvotix_Theme_Dialog);
        this.mBuilder = builder;
        initView();
    }

    /**
     * Only the position reaches the listener; the view and item string from the adapter are
     * dropped. The dialog is dismissed whether or not a listener is set.
     */
    private void onItemClicked(View view, Object data, int position) {
        // The listener is read from the Builder at click time, so one set on the Builder after
        // build() is still used.
        if (mBuilder.onListDialogItemClickListener != null) {
            mBuilder.onListDialogItemClickListener.onListDialogItemClick(position);
        }
        dismiss();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mBuilder.context);
        View rootView = layoutInflater.inflate(R.layout.talvotix_dialog_list_layout,null);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_dialog_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(mBuilder.context, RecyclerView.VERTICAL,false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A null itemsArray is accepted; the adapter then reports zero rows and the list is empty.
        ListDialogAdapter dialogAdapter = new ListDialogAdapter(mBuilder.context, mBuilder.itemsArray);
        recyclerView.setAdapter(dialogAdapter);
        dialogAdapter.setOnItemClickListener((v, data, position) -> {
            onItemClicked(v, data, position);
        });

        // The back key can never cancel this dialog. Only a touch outside follows the Builder's
        // cancelable flag, which defaults to false.
        setCancelable(false);
        setCanceledOnTouchOutside(mBuilder.cancelable);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }
        setContentView(rootView);
    }

    @Override
    public void dismiss() {
        // Does nothing when the context is not an Activity, the Activity is finishing, or the
        // dialog is not showing, so a repeated dismiss is ignored.
        if (mBuilder.context != null && mBuilder.context instanceof Activity && !((Activity) mBuilder.context).isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Uses the same Activity guard as dismiss() but requires the dialog not to be showing yet,
        // so a second show() call is ignored.
        if (mBuilder.context != null && mBuilder.context instanceof Activity && !((Activity) mBuilder.context).isFinishing() && !isShowing()) {
            super.show();
        }
    }

    /**
     * ListDialog reads these fields directly. Items and cancelable are used once, in the
     * constructor, so changing them after build() has no effect; the listener is read on each
     * click.
     */
    public static class Builder {
        protected final Context context;
        protected String[] itemsArray;
        protected boolean cancelable;
        protected OnListDialogItemClickListener onListDialogItemClickListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public ListDialog build() {
            return new ListDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setItemsArray(String[] itemsArray) {
            this.itemsArray = itemsArray;
            return this;
        }

        public Builder setOnListDialogItemClickListener(OnListDialogItemClickListener onListDialogItemClickListener) {
            this.onListDialogItemClickListener = onListDialogItemClickListener;
            return this;
        }
    }
}
