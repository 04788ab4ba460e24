/*
 * Drives the footer of a paged list. Callers record a state, and optionally recommendation tags,
 * through setState or setStateAndTags. When the holder is bound, convert shows the footer part
 * that matches that state and hides the others. Subclasses supply the layout and the view ids for
 * the loading, failed, end and recommended-tags parts. The tag flow layout and its adapter are
 * built on the first recommend-state bind and reused after that. isLoadFinished combines the
 * noMore flag with whether the subclass has an end view.
 */
package com.quasalia.view;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasalia.view.flowlayout.FlowLayout;
import com.quasalia.view.flowlayout.TagAdapter;
import com.quasalia.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 自定义的加载更多View，需要继承此抽象类
 */
public abstract class LoadMoreView {
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_END = 4;
    public static final int STATE_RECOMMEND = 5;//推荐标签

    /**
     * Starts as idle, so the first bind hides every part of the footer.
     */
    private int state = STATE_IDLE;
    private boolean noMore = false;
    /**
     * While this is null, the failure prompt falls back to the HTML default below.
     */
    private String failPrompt;
    /**
     * HTML markup rendered through Html.fromHtml, so the two font spans can show different colors
     * inside one TextView.
     */
    private String defaultPrompt = "<font color='#999999' size='28' >请检查网络，</font>" +
            "<font color='#ff3444' size='28' >点击重试</font>";
    /**
     * Replaced on every setState and setStateAndTags call, so a plain setState leaves this null.
     */
    private ArrayList<String> tags;
    /**
     * Null until the first recommend-state bind, and it marks whether the adapter has been built
     * yet.
     */
    private TagFlowLayout tagFlowLayout;
    private TagAdapter tagAdapter;
    private TagFlowLayout.OnTagClickListener onTagClickListener;

    // 更新自定义FooterView中状态
    public void convert(BaseViewHolder holder) {
        // Each case calls all four updaters, so at most one part stays visible. For example,
        // STATE_FAILED shows only the fail view and fills its prompt. A value outside the five
        // constants changes nothing.
        switch (state) {
            case STATE_IDLE:{
                updateLoading(holder, false);
                updateLoadFail(holder, false);
                updateLoadEnd(holder, false);
                updateRecommendLabels(holder, false);
            }break;
            case STATE_LOADING:{
                updateLoading(holder, true);
                updateLoadFail(holder, false);
                updateLoadEnd(holder, false);
                updateRecommendLabels(holder, false);
            } break;
            case STATE_FAILED:{
                updateLoading(holder, false);
                updateLoadFail(holder, true);
                updateLoadEnd(holder, false);
                updateRecommendLabels(holder, false);
            }break;
            case STATE_END:{
                updateLoading(holder, false);
                updateLoadFail(holder, false);
                updateLoadEnd(holder, true);
                updateRecommendLabels(holder, false);
            }break;
            case STATE_RECOMMEND:{
                updateLoading(holder, false);
                updateLoadFail(holder, false);
                updateLoadEnd(holder, false);
                updateRecommendLabels(holder, true);
            }break;
        }
    }

    private void updateLoading(BaseViewHolder holder, boolean isVisible) {
        holder.setVisible(getLoadingViewId(), isVisible);
    }

    private void updateLoadFail(BaseViewHolder holder, boolean isVisible) {
        holder.setVisible(getLoadFailViewId(), isVisible);
        if (isVisible) {
            // A prompt that was set is shown as plain text, and the fixed id tv_prompt must exist
            // in the footer layout.
            if (null == failPrompt) {
                holder.setText(R.id.tv_prompt, Html.fromHtml(defaultPrompt));
            } else {
                holder.setText(R.id.tv_prompt, failPrompt);
            }
        }
    }

    private void updateLoadEnd(BaseViewHolder holder, boolean isVisible) {
        int id = getLoadEndViewId();
        // A zero id means the subclass has no end view, so there is nothing to toggle.
        if (0 == id ) {
            return;
        }
        holder.setVisible(id, isVisible);
    }

    private void updateRecommendLabels(BaseViewHolder holder, boolean isVisible){
        // Any exception from toggling or building the tag views is caught here, and convert
        // carries on.
        try {
            holder.setVisible(getRecommendLableViewId(), isVisible);
            if (isVisible) {
                // On the first visible bind, find the flow layout, build an adapter over the
                // current tags and attach the click listener if one is already stored.
                if (tagFlowLayout == null) {
                    tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tag_flow_layout);
                    tagAdapter = new TagAdapter(tags) {
                        @Override
                        public View getView(FlowLayout parent, int position, Object o) {
                            // Inflates one label per tag without attaching it, so the flow layout
                            // adds it itself. Only a TextView root receives the tag text.
                            View v = LayoutInflater.from(tagFlowLayout.getContext()).inflate(R.layout.search_pop_recommend_lable, tagFlowLayout, false);
                            if (v instanceof TextView) {
                                ((TextView) v).setText((String)o);
                            }
                            return v;
                        }
                    };
                    tagFlowLayout.setAdapter(tagAdapter);
                    if (onTagClickListener != null) {
                        // The listener is attached only here, so call setOnTagClickListener before
                        // the first recommend-state bind.
                        tagFlowLayout.setOnTagClickListener(onTagClickListener);
                    }
                } else {
                    // Later binds reuse the adapter, hand it the newest tag list and ask the
                    // layout to redraw.
                    tagAdapter.setData(tags);
                    tagAdapter.notifyDataChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    public int getState() {
        return state;
    }

    @Deprecated
    public boolean isNoMore() {
        return noMore;
    }

    /**
     * Returns true when the subclass has no end view (id 0), because there is nothing to show at
     * the end. Otherwise it returns the noMore flag.
     */
    public final boolean isLoadFinished() {
        if (0 == getLoadEndViewId()) {
            return true;
        }
        return noMore;
    }

    public void setFailPrompt(String failPrompt) {
        this.failPrompt = failPrompt;
    }

    public final void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setState(int state) {
        // Passes null tags, so any earlier tag list is dropped.
        setStateAndTags(state, null);
    }

    public void setStateAndTags(int state, ArrayList<String> tags) {
        this.state = state;
        this.tags = tags;
    }

    public void setOnTagClickListener(TagFlowLayout.OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    /**
     * 子类如果不想显示 loadEnd，则将 return 0
     */
    @IdRes
    protected abstract int getLoadEndViewId();

    /**
     * 获取自定义FooterView布局
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 推荐标签布局
     */
    @IdRes
    protected abstract int getRecommendLableViewId();
}
