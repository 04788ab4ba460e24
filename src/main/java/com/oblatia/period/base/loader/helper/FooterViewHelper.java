/*
 * Drives the load-more footer shown under a ListView or RecyclerView: it keeps one LoadMoreState
 * and redraws the footer through ListFooterUtil each time that state changes. a, b, e and
 * showLoading set the state to IDLE, ERROR, NO_MORE and LOADING in turn. The list helpers read the
 * state back through isIdle and isLoadingMore to decide whether to request another page. A click
 * on the footer acts only in ERROR, where it becomes a retry.
 */
package com.oblatia.period.base.loader.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.levylin.loader.helper.intf.IFooterViewHelper;
import com.levylin.loader.helper.listener.OnReloadListener;
import com.levylin.loader.helper.state.LoadMoreState;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.widgets.ListFooterUtil;
import com.oblatia.period.base.R;

/**
 * 底部辅助类
 */
public class FooterViewHelper implements IFooterViewHelper, View.OnClickListener {

    private ListFooterUtil footerUtil;
    private LoadMoreState state = LoadMoreState.IDLE;
    private String noMoreText;
    /**
     * Stays empty until setErrorText is called, so by default the error footer shows no text.
     */
    private String errorText = "";
    private OnReloadListener reloadListener;
    private View footerView;

    /**
     * Does the same setup as the RecyclerView constructor below but builds the ListView footer
     * layout; both constructors register this helper as the footer's click listener.
     */
    FooterViewHelper(ListView listView) {
        Context context = listView.getContext();
        footerUtil = ListFooterUtil.getInstance();
        footerView = footerUtil.getListViewFooter(ViewFactory.from(context).getLayoutInflater());
        footerView.setOnClickListener(this);
        noMoreText = context.getString(R.string.load_no_more);
    }

    @Override
    public boolean f() {
        return false;
    }

    FooterViewHelper(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        footerUtil = ListFooterUtil.getInstance();
        footerView = footerUtil.getRecyclerViewFooter(ViewFactory.from(context).getLayoutInflater(), recyclerView);
        footerView.setOnClickListener(this);
        noMoreText = context.getString(R.string.load_no_more);
    }

    @Override
    public void a() {
        state = LoadMoreState.IDLE;
        footerUtil.changeListViewFooter(footerView, ListFooterUtil.ListViewFooterState.NORMAL, "");
    }

    @Override
    public void b() {
        state = LoadMoreState.ERROR;
        footerUtil.changeListViewFooter(footerView, ListFooterUtil.ListViewFooterState.ERROR, errorText);
    }

    @Override
    public View c() {
        return footerView;
    }

    @Override
    public void d(OnReloadListener listener) {
        this.reloadListener = listener;
    }

    @Override
    public void e() {
        state = LoadMoreState.NO_MORE;
        footerUtil.changeListViewFooter(footerView, ListFooterUtil.ListViewFooterState.COMPLETE, noMoreText);
    }

    public LoadMoreState getState() {
        return state;
    }

    void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    void setErrorText(String errorText) {
        this.errorText = errorText;
    }


    @Override
    public boolean isIdle() {
        return state == LoadMoreState.IDLE;
    }

    @Override
    public boolean isLoadingMore() {
        return state == LoadMoreState.LOADING;
    }

    /**
     * Only an ERROR footer with a reload listener reacts. showLoading runs first, so the state is
     * already LOADING when the listener's a() is called, and further clicks during the retry do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (state == LoadMoreState.ERROR && reloadListener != null) {
            showLoading();
            reloadListener.a();
        }
    }

    @Override
    public void showLoading() {
        state = LoadMoreState.LOADING;
        footerUtil.changeListViewFooter(footerView, ListFooterUtil.ListViewFooterState.LOADING, "");
    }
}
