/*
 * Order-list screen with four fixed tabs above a NativeOrderListFragment that holds the list
 * itself. initializeViews reads the starting tab from Intent extras, marks it, spaces the tab row
 * across the device width and then reuses or adds the fragment with that tab. Later tab clicks
 * restyle the row, send click and exposure tracking and tell the fragment to switch. EventBus
 * events, registered in initializeData and unregistered in onDestroy, delete an order or reload
 * the fragment from page 1, and onDestroy also recycles fast-click and dialog state for the
 * activity.
 */
package com.quasalia.ui.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.StatsTracker;
import com.quasalia.lehuaka.order.delay.DelayOptions;
import com.quasalia.ui.order.fragment.NativeOrderListFragment;
import com.quasalia.ui.style.OrderRouteUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.EventBusHelper2;
import com.talvotix.event.FhZmJsfEvent;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.kotlinext.ThreadExtKtKt;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

import java.util.Arrays;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 原生订单列表Activity
 * <p>另加参数如下：</p>
 * <p>1、native_order_list_current_tab：选中的TAB名字</p>
 */
public class NativeOrderListActivity extends AbsFragmentActivity {
    /**
     * Intent extra key that holds the starting tab position as a decimal string.
     */
    public static final String TAB_INDEX = "index";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.view_1)
    View mView1;
    @BindView(R.id.tv_wf)
    TextView mTvWf;
    @BindView(R.id.view_2)
    View mView2;
    @BindView(R.id.tv_yf)
    TextView mTvYf;
    @BindView(R.id.view_3)
    View mView3;
    @BindView(R.id.tv_nullity)
    TextView mTvNullity;
    @BindView(R.id.view_4)
    View mView4;
    @BindView(R.id.rl_tabs)
    RelativeLayout mRlTabs;
    private NativeOrderListFragment mFragment;

    /**
     * Static join-point description for onDestroy, built once when the class loads and reused on
     * every onDestroy call.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;//onDestroy

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NativeOrderListActivity.java", NativeOrderListActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.order.activity.NativeOrderListActivity", "", "",
                "", "void"), 314);
    }

    /**
     * Overwritten from the intent extra of the same key in initializeViews; only a numeric value
     * there changes tabIndex.
     */
    @ActivityProtocolExtra(TAB_INDEX)
    public String mProtocolTabIndex = "0";//默认tab的index，out
    @ActivityProtocolExtra("subTradeNTD")
    public String subTradeNTD;
    /**
     * Position of the starting tab in mTabName; it is clamped to 0..3 only when no tab-name extra
     * is given.
     */
    public int tabIndex = 0;//默认tab的index

    /**
     * Tab TextView ids in tab order: index k matches mTabName[k], and the underline at child 2k+1
     * of rl_tabs is aligned to mTabIds[k].
     */
    private int[] mTabIds = {R.id.tv_all, R.id.tv_wf, R.id.tv_yf, R.id.tv_nullity};

    /**
     * The labels double as tab keys: changeTabs switches on these exact texts, and the fragment
     * receives them.
     */
    public static String[] mTabName = new String[]{"全部", "即将返还", "已返还", "无返还"};

    private TextView mCurrentTextView;

    private View mCurrentViewLine;

    /**
     * Starts as the same String instance as mTabName[0], so the identity test in changeTabs treats
     * tab 0 as already selected.
     */
    private String mCurrentTab = mTabName[0];//默认是第一个

    @Override
    protected void initializeData() {
        // Paired with the unregister in onDestroyBody.
        EventBusHelper2.register(this);
    }

    @Override
    protected void initializeViews() {
        initStatusBar();
        // Must run before changeTabs, which restyles mCurrentTextView and mCurrentViewLine and
        // would dereference null without it.
        initSelectedTab();
        Intent intent = getIntent();
        if (intent != null) {
            mProtocolTabIndex = intent.getStringExtra(TAB_INDEX);
            //out param
            if (EmptyCheckUtil.isNumeric(mProtocolTabIndex)) {
                try {
                    int index = Integer.valueOf(mProtocolTabIndex);
                    tabIndex = index;
                } catch (Exception e) {

                }
            }
            String currentTab = intent.getStringExtra("native_order_list_current_tab");
            // Without a tab-name extra, the index picks the name after clamping; for example,
            // index 7 becomes 3 and selects the last tab.
            if (!EmptyCheckUtil.isNotEmpty(currentTab)) {
                if (tabIndex < 0) {
                    tabIndex = 0;
                }
                if (tabIndex >= mTabName.length) {
                    tabIndex = mTabName.length - 1;
                }
                currentTab = mTabName[tabIndex];
            }
            // The identity test in changeTabs means a name read from an extra is restyled even
            // when its text equals the current tab. isUserClick is false here, so no tracking is
            // sent and the fragment, not yet created, is not told.
            if (EmptyCheckUtil.isNotEmpty(currentTab)) {
                changeTabs(currentTab, false);
            }
            subTradeNTD = intent.getStringExtra("subTradeNTD");
        }
        initTabsLayout(mTabName, mRlTabs);
        // Reuses a fragment already attached to the container, as after the activity is recreated,
        // instead of adding a second one. A new fragment gets the chosen tab and subTradeNTD, and
        // commitAllowingStateLoss lets the add go through even after the state has been saved.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof NativeOrderListFragment) {
            mFragment = (NativeOrderListFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        } else {
            mFragment = NativeOrderListFragment.newInstance(mCurrentTab, subTradeNTD);
            getSupportFragmentManager().beginTransaction().add(R.id.content, mFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void prepareData() {

    }

    private void initStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.talvotix_root_bg), 0);
    }

    private void initSelectedTab() {
        mCurrentTextView = mTvAll;
        mCurrentViewLine = mView1;
    }

    /**
     * Fills in the tab texts, measures them and spaces them evenly across the device width, with
     * each underline sized to its text. It expects rl_tabs children to alternate text, underline,
     * text, underline. For example, a width of 1080 and text widths summing to 400 give
     * (1080-400)/(4+1)=136 px as each text's left margin.
     */
    private void initTabsLayout(String[] tabName, RelativeLayout rlTabs) {
        int tabNum = tabName.length;
        int childCount = rlTabs.getChildCount();//初始布局中的子控件总数，应等于tabName的2倍
        int textViewCount = childCount / 2;
        String[] newTabName = tabName;
        if (tabNum > textViewCount)//最多取前5个Tab
            newTabName = Arrays.copyOfRange(tabName, 0, 5);
        if (newTabName == null || tabNum <= 0) {
            return;
        }
        for (int i = 0; i < tabNum; i++) {//把tabName文字设置进去
            int index = i * 2;
            if (index < childCount) {
                TextView textChild = (TextView) rlTabs.getChildAt(index);
                textChild.setVisibility(View.VISIBLE);
                textChild.setText(newTabName[i]);
            }
        }
        // UNSPECIFIED specs let each child report its natural width, unconstrained by the parent.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int viewWidth = 0;//总长度
        int[] childWidths = new int[textViewCount];//记录每个TextView的长度
        // 2 dp converted to pixels; each underline is widened by this much on both sides.
        int padding2 = DensityUtil.dip2px(mContext, 2f);

        //测量Child，只取TextView的宽度
        int k = 0;//textView的下标
        for (int i = 0; i < tabNum * 2; i++) {
            View child = rlTabs.getChildAt(i);
            if (child == null) {
                continue;
            }
            child.measure(w, h);
            int measureWidth = child.getMeasuredWidth();
            // Even children are texts and odd ones are underlines; underlines are measured but not
            // counted toward the total width.
            if (i % 2 == 0) {//过滤下划线
                viewWidth += measureWidth;
                childWidths[k++] = measureWidth + padding2 * 2;//待重新设置每一个child的位置
            }
        }

        // The leftover width is split into tabNum+1 equal gaps. Float division keeps the fraction
        // until each margin is cast to int.
        float itemWidth = (float) (Session.getInstance().getDevWidth() - viewWidth) / (tabNum + 1);

        k = 0;
        //设置child位置
        for (int i = 0; i < childCount; i++) {
            View child = rlTabs.getChildAt(i);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
            if (i % 2 == 0) {
                layoutParams.leftMargin = (int) itemWidth;
            } else {
                // The underline is pinned to its text's left edge, made as wide as the text plus
                // 2×padding2 and shifted left by padding2, so it overhangs the text by padding2 on
                // each side.
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mTabIds[(i - 1) / 2]);
                layoutParams.width = childWidths[k++];
                layoutParams.leftMargin = -padding2;
            }
            child.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_native_order_list);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_all, R.id.tv_wf, R.id.tv_yf, R.id.tv_nullity})
    public void onViewClicked(View view) {
        // Each tab view maps to its label by position; the back arrow closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                changeTabs(mTabName[0], true);
                break;
            case R.id.tv_wf:
                changeTabs(mTabName[1], true);
                break;
            case R.id.tv_yf:
                changeTabs(mTabName[2], true);
                break;
            case R.id.tv_nullity:
                changeTabs(mTabName[3], true);
                break;
        }
    }

    /**
     * Resets the previous tab to normal style and marks the new one through setCurrentTab. For
     * user clicks it also sends tracking labels and switches the fragment's tab. The parameter
     * shadows the field, so after the switch this.mCurrentTab holds the new tab.
     */
    private void changeTabs(String mCurrentTab, boolean isUserClick) {
        // Identity check on the String: clicking the selected tab passes the same mTabName
        // instance and does nothing.
        if (mCurrentTab == this.mCurrentTab) {//正在点击
            return;
        }
        mCurrentTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333));
        mCurrentTextView.setTypeface(Typeface.DEFAULT);
        mCurrentViewLine.setVisibility(View.GONE);
        switch (mCurrentTab) {
            case "全部":
                setCurrentTab(mCurrentTab, mTvAll, mView1);
                break;
            case "即将返还":
                setCurrentTab(mCurrentTab, mTvWf, mView2);
                break;
            case "已返还":
                setCurrentTab(mCurrentTab, mTvYf, mView3);
                break;
            case "无返还":
                setCurrentTab(mCurrentTab, mTvNullity, mView4);
                break;
            default:
                break;
        }
        if (isUserClick) {
            //埋点：订单界面点击埋点
            String clickAction = StatsTracker.clickAction;
            // The label uses this.mCurrentTab, which is already updated, so it names the tab just
            // selected.
            StatsTracker.trackSimpleWithLabel(clickAction, "my", OrderRouteUtil.getOrderEventName(clickAction, this.mCurrentTab));

            //埋点：订单界面曝光埋点
            String exposureAction = StatsTracker.exposureAction;
            StatsTracker.trackSimpleWithLabel(exposureAction, "my", OrderRouteUtil.getOrderEventName(exposureAction, this.mCurrentTab));
        }
        //修改当前的tab
        if (mFragment != null && isUserClick) {
            mFragment.changeTab(this.mCurrentTab);
        }
    }

    /**
     * Updates the three selection fields together, so the next changeTabs can undo this styling.
     */
    private void setCurrentTab(String mCurrentTab, TextView mCurrentTextView, View mCurrentViewLine) {
        mCurrentTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_main_color));
        mCurrentTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mCurrentViewLine.setVisibility(View.VISIBLE);
        this.mCurrentTab = mCurrentTab;
        this.mCurrentTextView = mCurrentTextView;
        this.mCurrentViewLine = mCurrentViewLine;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> obj) {
        LogUtil.d("NativeOrderListActivity==>onEventMainThread");
        // The base handling runs first for every map event, before this screen checks for an order
        // deletion.
        super.onEventMainThread(obj);
        if (obj == null) {
            return;
        }
        try {
            // A non-Boolean flag, a missing flag value or a non-String id throws; the Throwable
            // catch below then ignores the event.
            if (obj.containsKey("event_bus_key_delete_order")&&(boolean)obj.get("event_bus_key_delete_order")) {
                if (mFragment != null) {
                    String orderId = (String)obj.get("del_order_id");
                    if (EmptyCheckUtil.isNotEmpty(orderId)) {
                        mFragment.delByOrderId(orderId);
                    }
                }

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhZmJsfEvent obj) {
        if (obj == null) {
            return;
        }
        try {
            int action = obj.getWhat();
            // Only the values 0 and 2 trigger a reload: first page, without the tip dialog.
            if (action == 0 || action == 2) {
                refreshFragmentData(true, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelayOptions obj) {
        if (obj == null) {
            return;
        }
        try {
            long delay = 0;
            // A delayed request waits 1000 ms on the main thread before reloading; otherwise the
            // reload runs with zero delay.
            if(obj.isDelay()){
                delay = 1000;

            }
            ThreadExtKtKt.runOnMainThread( () -> {
                refreshData();
                return;
            }, delay);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshData() {
        refreshFragmentData(false, true);
    }


    /**
     * Resets the fragment to page 1 before fetching. The first getDatas argument is always true
     * here, while isFirstPage and isShowTipDialog pass straight through.
     */
    private void refreshFragmentData(boolean isFirstPage, boolean isShowTipDialog) {
        try {
            if (mFragment != null) {
                mFragment.setPageIndex(1);
                mFragment.getDatas(true, isFirstPage, isShowTipDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Routes teardown through onDestroyAdvice; the same join-point object is passed both as
        // JoinPoint and as ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        onDestroyAdvice(this, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The teardown itself: the base onDestroy, then EventBus unregistration paired with the
     * register in initializeData.
     */
    private static final void onDestroyBody(NativeOrderListActivity _this, JoinPoint joinPoint) {
        _this.super$onDestroy();
        EventBusHelper2.unregister(_this);
    }

    //AspectJ织入：执行onDestroy后回收快速点击和弹窗相关资源
    private static final Object onDestroyAdvice(NativeOrderListActivity _this, JoinPoint joinPoint, AspectJFix aspectJFix,
                                                ProceedingJoinPoint joinPoint1) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        // The body runs first, so the recycling below happens after the activity's own teardown;
        // an exception while recycling is only printed.
        onDestroyBody(_this, joinPoint1);
        try {
            Object targetObject = joinPoint1.getTarget();
            if (targetObject != null && targetObject instanceof Activity) {
                FastClickUtil.recycle((Activity) targetObject);
                DialogManager.getInstance().recycle((Activity) targetObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives the static body access to the superclass onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

}
