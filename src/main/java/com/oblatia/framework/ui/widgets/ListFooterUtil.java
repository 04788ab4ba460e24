package com.oblatia.framework.ui.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.app.common.util.ViewUtilController;

/**
 * The list footer (load-more text and progress) under the names the loader helpers call:
 * getInstance() the instance, getListViewFooter() a ListView footer, getRecyclerViewFooter() a RecyclerView footer, changeListViewFooter() a state change. The
 * footer itself is ViewUtilController's.
 */
public class ListFooterUtil {
    public enum ListViewFooterState { NORMAL, LOADING, COMPLETE, ERROR }

    private static final ListFooterUtil INSTANCE = new ListFooterUtil();

    public static ListFooterUtil getInstance() {
        return INSTANCE;
    }

    public View getListViewFooter(LayoutInflater inflater) {
        return ViewUtilController.getInstance().getListViewFooter(inflater);
    }

    public View getRecyclerViewFooter(LayoutInflater inflater, RecyclerView recyclerView) {
        View footer = getListViewFooter(inflater);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    /** An empty message shows the state's default text. */
    public void changeListViewFooter(View footer, ListViewFooterState state, String message) {
        ViewUtilController.getInstance().changeListViewFooter(footer, ViewUtilController.ListViewFooterState.valueOf(state.name()), message);
    }
}
