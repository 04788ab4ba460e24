/*
 * Shows a four-tab order list over a single NativeOrderListFragment. The start tab comes from
 * index, which is clamped and styled through selectTab before the fragment is created or reused; a
 * tab click calls selectTab again, which restyles the old and new tabs and tells the fragment to
 * change tab. applySelectedTab updates selectedTab, selectedIndicator and selectedTabIndex
 * together so they name the same tab, and selectTab depends on that to undo the previous styling.
 */
package com.syrora.ui.order;

import android.graphics.Typeface;
import org.aspectj.lang.JoinPoint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talvotix.base.AbsAppCompatActivity;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.syrora.R;
import com.syrora.ui.order.fragment.NativeOrderListFragment;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

/**
 * 系统订单列表页
 */
public class NativeOrderListActivity extends AbsAppCompatActivity {

    /**
     * prepareData overwrites this from the intent's "index" extra, using 0 when the extra is
     * absent.
     */
    @ActivityProtocolExtra("index")
    public int index;
    String tag = NativeOrderListActivity.class.getSimpleName();

    /**
     * Tab positions 0 to 3; onViewClicked passes the same numbers as literals, so the two must
     * stay in step.
     */
    public static int ORDER_LIST_TAB_ALL = 0;
    public static int ORDER_LIST_TAB_JJDZ = 1;
    public static int ORDER_LIST_TAB_YDZ = 2;
    public static int ORDER_LIST_TAB_INVALID = 3;

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.tvOrderListTabAll)
    TextView mTvAll;
    @BindView(R.id.tvOrderListTabComingArrival)
    TextView mTvWf;
    @BindView(R.id.tvOrderListTabArrival)
    TextView mTvYf;
    @BindView(R.id.tvOrderListTabInvalid)
    TextView mTvNullity;
    @BindView(9725)
    View mView1;
    @BindView(9727)
    View mView2;
    @BindView(9726)
    View mView3;
    @BindView(9728)
    View mView4;

    @BindView(R.id.llOrderListTab)
    View mLlOrderListTab;

    @BindView(8373)
    View mViewTitleBar;

    @BindView(8372)
    View mStatusBarFix;

    @BindView(9639)
    TextView mTvTitle;

    private TextView selectedTab;

    private View selectedIndicator;
    /**
     * Starts at 0 to match initSelectedTab's choice of the All tab.
     */
    private int selectedTabIndex = 0;

    private NativeOrderListFragment fragment;

    private Unbinder unbinder;

    @Override
    protected void initializeViews() {
        setStatusBarFix();
        mFlBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.fh_main_native_order_list_order));
        initSelectedTab();
        normalizeIndex();
        selectTab(index, false);
        // After recreation the FragmentManager restores the earlier fragment into content; reusing
        // it avoids stacking a second list.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof NativeOrderListFragment) {
            fragment = (NativeOrderListFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            return;
        }
        // The fragment takes the start index directly, because selectTab above ran while fragment
        // was still null and could not tell it.
        fragment = NativeOrderListFragment.newInstance(index);
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    private void initSelectedTab() {
        selectedTab = mTvAll;
        selectedIndicator = mView1;
    }

    @Override
    protected void initializeData() {

    }

    /**
     * Tab clicks pass changeNeeded true so the fragment follows; clicking the tab already selected
     * is ignored inside selectTab.
     */
    @OnClick({R.id.fl_back, R.id.tvOrderListTabAll, R.id.tvOrderListTabComingArrival, R.id.tvOrderListTabArrival, R.id.tvOrderListTabInvalid})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.fl_back) {
            finish();
        } else if (i == R.id.tvOrderListTabAll) {
            selectTab(0, true);
        } else if (i == R.id.tvOrderListTabComingArrival) {
            selectTab(1, true);
        } else if (i == R.id.tvOrderListTabArrival) {
            selectTab(2, true);
        } else if (i == R.id.tvOrderListTabInvalid) {
            selectTab(3, true);
        }
    }

    private void selectTab(int tabIndex, boolean changeNeeded) {
        // An unchanged index returns at once, so a start index of 0 leaves the All tab exactly as
        // initSelectedTab chose it, with no restyling.
        if (tabIndex == selectedTabIndex) return;
        selectedTab.setTextColor(ContextCompat.getColor(mContext, R.color.fh_main_888888));
        selectedTab.setTypeface(Typeface.DEFAULT);
        selectedIndicator.setVisibility(View.INVISIBLE);
        // Example: going from tab 0 to 2 grays mTvAll to 888888 and hides mView1, then bolds
        // mTvYf, shows mView3 and sets selectedTabIndex to 2. Any index other than 1, 2 or 3 lands
        // in the final branch on the All tab.
        if (tabIndex == ORDER_LIST_TAB_JJDZ) {
            applySelectedTab(tabIndex, mTvWf, mView2);
        } else if (tabIndex == ORDER_LIST_TAB_YDZ) {
            applySelectedTab(tabIndex, mTvYf, mView3);
        } else if (tabIndex == ORDER_LIST_TAB_INVALID) {
            applySelectedTab(tabIndex, mTvNullity, mView4);
        } else {
            applySelectedTab(tabIndex, mTvAll, mView1);
        }
        if (fragment == null || !changeNeeded) return;
        fragment.changeTab(selectedTabIndex);
    }

    private void normalizeIndex() {
        // Only values above 3 are reset, so 5 becomes 0; a negative index passes through unchanged
        // and the final branch of selectTab shows the All tab for it.
        if (index > ORDER_LIST_TAB_INVALID) {
            index = ORDER_LIST_TAB_ALL;
        }
    }

    private void applySelectedTab(int tabIndex, TextView tab, View indicatorView) {
        tab.setTextColor(ContextCompat.getColor(mContext, R.color.fh_main_484848));
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        indicatorView.setVisibility(View.VISIBLE);
        selectedTabIndex = tabIndex;
        selectedTab = tab;
        selectedIndicator = indicatorView;
    }

    @Override
    protected void prepareData() {
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_native_order_list);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        // Binding right after the layout is set makes the @BindView fields available to the setup
        // code that follows.
        unbinder = ButterKnife.bind(this);
    }

    public void setStatusBarFix(){
        StatusBarUtil.setStatusBarTranslucent(this, true);
        // mStatusBarFix is sized to full width and the status bar's height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(this));
        mStatusBarFix.setLayoutParams(params);
        // Both inner branches apply the same fh_main_FAFAFA color; below KitKat the strip keeps
        // whatever background the layout gave it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.fh_main_FAFAFA));
            } else {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.fh_main_FAFAFA));
            }
        }
    }

    /** The destroy body that the destroy aspect's closure runs. */
    static void unbindOnDestroy(NativeOrderListActivity activity, JoinPoint joinPoint) {
        activity.onDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unbinding when setContentView never bound anything.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
