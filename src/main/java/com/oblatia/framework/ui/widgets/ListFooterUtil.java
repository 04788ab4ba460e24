package com.oblatia.framework.ui.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.app.common.util.ViewUtilController;

/**
 * The list footer (load-more text and progress) under the short names the loader helpers call:
 * b() the instance, d() a ListView footer, e() a RecyclerView footer, j() a state change. The
 * footer itself is ViewUtilController's.
 */
public class ListFooterUtil {
    public enum ListViewFooterState { NORMAL, LOADING, COMPLETE, ERROR }

    private static final ListFooterUtil INSTANCE = new ListFooterUtil();

    public static ListFooterUtil b() {
        return INSTANCE;
    }

    public View d(LayoutInflater inflater) {
        return ViewUtilController.getInstance().getListViewFooter(inflater);
    }

    public View e(LayoutInflater inflater, RecyclerView recyclerView) {
        View footer = d(inflater);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    /** An empty message shows the state's default text. */
    public void j(View footer, ListViewFooterState state, String message) {
        ViewUtilController.getInstance().changeListViewFooter(footer, ViewUtilController.ListViewFooterState.valueOf(state.name()), message);
    }
}
