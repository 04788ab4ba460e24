/*
 * A ListView that adds a pull-down refresh header above the rows and a pull-up load-more footer
 * below them. Finger moves, damped by OFFSET_RADIO, grow the header's visible height or the
 * footer's bottom margin. On release the view decides whether to start a refresh or a load, then
 * animates the header or footer back with a Scroller that computeScroll steps frame by frame. The
 * view registers itself as its own scroll listener and forwards events to the caller's listener,
 * and onScroll records the item count the touch code needs. Callers end each cycle with
 * stopRefresh, stopLoadMore, showLoadError or showNoMore, which reset the refreshing, loading and
 * loadBlocked flags.
 */
package com.quasalia.view.pulllistview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.AdModule;
import com.quasalia.entity.Banner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PullListView extends ListView implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {
    // damping applied to finger movement while pulling
    private static final float OFFSET_RADIO = 1.8F;

    /**
     * -1 means there is no previous touch position; onTouchEvent seeds it from the first event
     * after a reset, so the first move never produces a jump.
     */
    private float lastY = -1;
    private Scroller scroller; // used for scroll back
    private OnScrollListener scrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    private OnListViewRefreshListener listViewRefreshListener;
    private OnLoadListener loadListener;

    // -- header view
    private PullListViewHeader header;
    private ImageView headerArrow;
    private TextView headerHintText;
    private TextView headerLastTimeText;
    private TextView headerTime;
    private LinearLayout headerContent;
    /**
     * Zero until the header's first global layout fills it in, so before then any pulled height
     * counts as past the threshold.
     */
    private int refreshOffset;
    private boolean pullRefreshEnable = true; // 下拉刷新是否可用
    private boolean refreshing = false; // is refreashing.


    // -- footer view
    private PullListViewFooter footer;
    private boolean pullLoadEnable; // 加载更多是否可用
    private boolean loading; // is loading more

    private boolean footerAdded = false;
    /**
     * Set only by showLoadError and cleared by stopRefresh, showNoMore and startLoadMore; while
     * set it stops both the pull-up load and the automatic load in onScroll.
     */
    boolean loadBlocked = false;

    /**
     * Refreshed on every onScroll call; it includes the header and footer rows, so totalItemCount
     * - 1 is the footer's position.
     */
    private int totalItemCount; // for detect the end off the bottom.
    private SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm");
    private long lastRefreshTime = -1L;
    /**
     * scrollMode
     * 0 -header
     * 1 -footer
     */
    private int scrollMode;

    private AbsListView.RecyclerListener recyclerListener;

    private OnRefreshListener refreshListener;

    public PullListView(Context context) {
        super(context);
        initView(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs from every constructor, and builds header and footer before any public setter can touch
     * them.
     */
    private void initView(Context context) {
        lastRefreshTime = System.currentTimeMillis();

        scroller = new Scroller(context, new DecelerateInterpolator());
        // this view needs the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);

        // init header view
        header = new PullListViewHeader(context);
        headerContent = (LinearLayout) header.findViewById(R.id.xlistview_header_content);
        headerArrow = (ImageView) header.findViewById(R.id.xlistview_refrush_img);
        headerHintText = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        headerLastTimeText = (TextView) header
                .findViewById(R.id.xlistview_header_last_time_textview);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        headerTime.setText(timeFormat.format(new Date(lastRefreshTime)));
        // Added first, so the header is adapter position 0 and getFirstVisiblePosition() == 0
        // means the header row is on screen.
        addHeaderView(header);

        // init footer view
        footer = new PullListViewFooter(context);
        // The click listener reads footViewClickListener when the click happens, so a listener set
        // later still takes effect.
        footer.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        if (null != footViewClickListener) {
                            footViewClickListener.onFootViewClick();
                        }
                    }
                });

        // Heights are 0 until layout, so the threshold is computed here. Example: content 200 px
        // and arrow 40 px gives 200 + 40 - 150 = 90 px. The listener removes itself, so the value
        // is computed once.
        header.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 计算头部下拉刷新多少距离时才能松手刷新
                        refreshOffset = headerContent.getHeight()
                                + headerArrow.getHeight() - 150;
                        // 在布局创建后去除此监听
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    public void setHeadTextColor(int color) {
        headerHintText.setTextColor(color);
        headerLastTimeText.setTextColor(color);
        headerTime.setTextColor(color);
    }

    /**
     * The footer is added before super.setAdapter so it sits after any footers the caller added
     * earlier, and footerAdded keeps repeated setAdapter calls from adding it twice.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure the footer is the last footer view, and only add once.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh feature.
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        // Disabling only hides the header content; pulling still resizes the header, but the
        // release check in onTouchEvent then starts no refresh.
        pullRefreshEnable = enable;
        if (!pullRefreshEnable) {
            // disable, hide the content
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        // Enabling also clears loading, so a load that was cut off does not keep blocking new
        // ones.
        pullLoadEnable = enable;
        if (!pullLoadEnable) {
            footer.collapse();
            footer.setOnClickListener(null);
        } else {
            loading = false;
            footer.expand();
            footer.setState(0);
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        // loadBlocked is cleared even when no refresh is running. Because refreshing is false by
        // the time resetHeaderHeight runs, the header animates back to height 0.
        loadBlocked = false;
        if (refreshing == true) {
            refreshing = false;
            if (header != null) {
                header.setState(PullListHeader.State.STATE_COMPLETE);
                resetHeaderHeight();
            }
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        // Does nothing unless a load is running, so extra calls are harmless.
        if (loading == true) {
            loading = false;
            footer.setState(0);
        }
    }

    /**
     * loadBlocked is set even when no load is running, which stops automatic loads until a later
     * stopRefresh, showNoMore or pull-up load clears it.
     */
    public void showLoadError() {
        loadBlocked = true;
        if (loading == true) {
            loading = false;
            footer.setState(3);
        }
    }

    public void showNoMore() {
        loadBlocked = false;
        if (loading == true) {
            loading = false;
            footer.setState(5);
            // Negates the current margin, for example 30 becomes -30, and resetFooterMargin only
            // animates positive margins.
            footer.setBottomMargin(-footer.getBottomMargin());
        }
    }

    public void setBottomImgNoMore(int imgResId) {
        if (null != footer) {
            footer.setBottomImgNoMore(imgResId);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    private void notifyHeaderScroll() {
        if (scrollListener instanceof OnHeaderScrollListener) {
            ((OnHeaderScrollListener) scrollListener).onHeaderScroll(this);
        }
    }


    /**
     * delta is already damped and may be negative. The header reads READY as soon as its height
     * passes refreshOffset, but the release check needs refreshOffset + 80. With an offset of 90,
     * READY shows at 91 px and a refresh only starts at 170 px.
     */
    private void updateHeaderHeight(float delta) {
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (pullRefreshEnable && !refreshing) { // 未处于刷新状态，更新箭头
            if (header.getVisibleHeight() > refreshOffset) {
                header.setState(PullListHeader.State.STATE_READY);
            } else {
                header.setState(PullListHeader.State.STATE_NORMAL);
            }
        }
        // Keeps the list pinned at the header row while its height changes.
        setSelection(0); // scroll to top each time
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderHeight() {
        // When refreshing, the header stays open at refreshOffset. Otherwise it closes to 0.
        // Example: refreshing at height 200 with an offset of 90 scrolls from 200 by -110 over 500
        // ms. A refreshing header at or below the offset is left as it is.
        int height = header.getVisibleHeight();
        Log.e("VisiableHeight", "height=" + height);
        if (height == 0) { // not visible.
            return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= refreshOffset) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && height > refreshOffset) {
            finalHeight = refreshOffset;
        }
        scrollMode = 0;
        Log.e("VisiableHeight", "height=" + height + ", finalHeight=" + finalHeight);
        scroller.startScroll(0, height, 0, finalHeight - height, 500);
        // trigger computeScroll
        invalidate();
    }

    private void updateFooterMargin(float delta) {
        int height = footer.getBottomMargin() + (int) delta;
        footer.setBottomMargin(height);
    }

    /**
     * Only a positive margin is animated back to 0. Zero or negative margins, such as the one set
     * by showNoMore, stay unchanged.
     */
    private void resetFooterMargin() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollMode = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 500);
            invalidate();
        }
    }

    /**
     * invoked when pull up.
     */
    private void startLoadMore() {
        // Both listeners are notified, onLoadMore first, after the footer state is set to 2.
        // Nothing is notified if footer is null, although loading still becomes true.
        loadBlocked = false;
        loading = true;
        if (footer != null) {
            footer.setState(2);
            if (listViewRefreshListener != null)
                listViewRefreshListener.onLoadMore();
            if (loadListener != null)
                loadListener.onLoad();
        }
    }

    /**
     * ACTION_MOVE works on the header while the header row is visible and either the header is
     * already open or the finger moves down. Otherwise it works on the footer at the end of the
     * list, where upward moves (negative deltaY) grow the margin.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.lastY == -1) {
            this.lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    header.updatePullProgress(header.getVisibleHeight(), refreshOffset);
                    notifyHeaderScroll();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) { // last
                    // item, already pulled up or want to pull up.
                    updateFooterMargin(-deltaY / OFFSET_RADIO);
                }
                break;
            // Every action other than down and move ends the gesture here, so it resets lastY and
            // settles the header or footer.
            default:
                lastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (pullRefreshEnable && header != null && header.getVisibleHeight() - 80 >= refreshOffset) {
                        refreshing = true;
                        header.setState(PullListHeader.State.STATE_REFRESHING);
                        if (listViewRefreshListener != null) {
                            listViewRefreshListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more.
                    if (pullLoadEnable && footer.getBottomMargin() > 50 && !loading && !loadBlocked) {
                        startLoadMore();
                    }
                    resetFooterMargin();
                }
                break;
        }
        // The event always reaches ListView too, so normal scrolling and clicks still work during
        // pulls.
        return super.onTouchEvent(ev);
    }

    /**
     * Each frame writes the Scroller's current Y to the header height or footer margin chosen by
     * scrollMode. postInvalidate schedules the next frame until computeScrollOffset returns false,
     * and header-scroll listeners are told on every frame in either mode.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                // scrollMode == 0, header
                if (header != null) {
                    header.setVisibleHeight(scroller.getCurrY());
                }
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyHeaderScroll();
        }
        super.computeScroll();
    }

    /**
     * The listener is stored but not registered; it receives the events onScrollStateChanged and
     * onScroll forward.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setOnRecyclerListener(RecyclerListener l) {
        this.recyclerListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // send to user's listener
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        // While load-more is enabled, this also fires when all rows fit on screen, since
        // totalItemCount counts the header and footer. After showLoadError, automatic loads stay off
        // until stopRefresh or showNoMore clears loadBlocked.
        if (pullLoadEnable && firstVisibleItem + visibleItemCount >= totalItemCount && !loading && !loadBlocked) {
            startLoadMore();
        }
    }

    public void setOnListViewRefreshListener(OnListViewRefreshListener l) {
        listViewRefreshListener = l;
    }

    public interface OnListViewRefreshListener {
        public void onRefresh();

        public void onLoadMore();
    }

    public interface OnRefreshListener {
    }

    public interface OnLoadListener {
        public void onLoad();
    }

    /**
     * Pass it to setOnScrollListener to also get onHeaderScroll on each header drag step and each
     * animation frame.
     */
    public static interface OnHeaderScrollListener extends OnScrollListener {
        public void onHeaderScroll(View view);
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        this.recyclerListener.onMovedToScrapHeap(view);
    }

    public interface OnFootViewClickListener {
        public void onFootViewClick();
    }

    /**
     * Stores the load listener and turns on pull-down refresh; it does not change the load-more
     * setting.
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
        setPullRefreshEnable(true);
    }

    /**
     * Stores the listener and turns on load-more through setPullLoadEnable, which also resets the
     * footer state.
     */
    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        setPullLoadEnable(true);
    }

    public void setBottomImgNoMoreFromUrl(String imgUrl) {
        if (footer != null) {
            footer.setBottomImgNoMoreFromUrl(imgUrl);
        }
    }

    @Deprecated
    public void setBootomBannerFromData(List<Banner> lstBanners) {
        if (footer != null) {
            footer.setBootomBannerFromData(lstBanners);
        }
    }

    @Deprecated
    public void setBootomBannerFromData(AdModule adModules) {
    }

    /**
     * Only the header's displayed state changes; its height and the refreshing flag stay as they
     * are.
     */
    public void resetHeaderView() {
        header.setState(PullListHeader.State.STATE_NORMAL);
    }

    private OnFootViewClickListener footViewClickListener;

    public void setOnFootViewClickListener(OnFootViewClickListener footViewClickListener) {
        this.footViewClickListener = footViewClickListener;
    }
}
