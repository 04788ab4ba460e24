/*
 * Hosts the new-user exclusive page: a collapsing header, a fragment that shows the list, a
 * loading and error overlay, a rule dialog and a tip dialog. The presenter reports back through
 * the INewUserExclusiveView methods, and the activity forwards each result to the fragment or the
 * overlay. The AppBarLayout offset drives the alpha of the top bar, and on some devices of the
 * status bar strip. EventBus map events close the page or mark a good as gained in the fragment;
 * registration in setContentView is paired with unregistration in onDestroy. mStatusBarHeight must
 * be set before the header margins are computed, and mInviteEarnMoneyUrl is written by
 * showOldUserTipDialog and read by the tip dialog's right button.
 */
package com.quasalia.ui.newuser.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.XrzxRecommand;
import com.quasalia.ui.newuser.fragment.NewUserExclusiveFragment;
import com.quasalia.ui.newuser.presenter.NewUserExclusivePresenter;
import com.quasalia.ui.newuser.view.INewUserExclusiveView;
import com.quasalia.ui.newuser.view.RuleDialog;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.PageJumpUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.dialog.GeneralDialog;
import com.talvotix.view.dialog.listener.OnDialogListener;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.ViewUtil2;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewUserExclusiveActivity extends AbsAppCompatActivity implements INewUserExclusiveView, LoadingView.OnSubmitBtnClickListener, AppBarLayout.OnOffsetChangedListener, OnDialogListener {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.xrzx_top_bar)
    LinearLayout xrzxTopBar;
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.mTopBarText)
    TextView mTopBarText;
    @BindView(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    @BindView(R.id.tv_rlue)
    TextView tvRlue;
    @BindView(R.id.iv_back_white)
    ImageView ivBackWhite;
    @BindView(R.id.iv_line1)
    ImageView ivLine1;
    @BindView(R.id.iv_line2)
    ImageView ivLine2;
    @BindView(R.id.ll_header_title)
    LinearLayout llHeaderTitle;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;

    @BindView(R.id.loadding_view)
    LoadingView loadingView;

    /**
     * Added once by initFragment; refresh results, list changes and gained-goods updates are all
     * forwarded to it without a null check in refrushResult and updateList.
     */
    private NewUserExclusiveFragment mFragment;
    private NewUserExclusivePresenter mPresenter;
    private RuleDialog mRuleDialog;
    private GeneralDialog mOldUserTipDialog;

    /**
     * Status bar height in px, set by setStatusBarFix before initHeader adds it to the top margins
     * of the back button and the rule text.
     */
    private int mStatusBarHeight;
    /**
     * Last collapse distance seen by onOffsetChanged; when an offset repeats, the method returns
     * early without touching alpha.
     */
    private int mLastScrollY;
    /**
     * True only when the status bar strip is white; only then does it fade together with the top
     * bar, otherwise it stays opaque while scrolling.
     */
    private boolean mChangeStatusBarGbColor;

    /**
     * Collapse distance in px (100dp) at which the top bar reaches full opacity.
     */
    private int mShowWhiteTopbarLocation;
    /**
     * Link stored by showOldUserTipDialog and opened by the tip dialog's right button.
     */
    private String mInviteEarnMoneyUrl;

    @Override
    protected void initializeViews() {
        // initHeader runs first because it sets mStatusBarHeight and the top bar threshold that
        // the later layout and the scroll listener depend on.
        initHeader();
        initLoaddingView();
        initFragment();
        initOldUserTipDialog();
        initListener();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_xrzx);
        // Views must be bound here before initializeViews touches them; the EventBus registration
        // is undone in onDestroy.
        ButterKnife.bind(this);
        EventBusHelper2.register(this);
    }

    @Override
    protected void initializeData() {
        // The presenter must exist before onActivityResult or the retry button runs, since both
        // call it without a null check.
        mPresenter = new NewUserExclusivePresenter(this, this);

        StatsTracker.trackPositionLabel("new_user_sale", "new_user_sale_uv");
    }

    @Override
    protected void prepareData() {
    }

    /**
     * Aspect ratio of the header image, 276dp high over 360dp wide; density cancels out, so the
     * result is about 0.767 on any device.
     */
    private double getHeaderBgImgScale() {
        float mTopImgW = DensityUtil.dpToPx(mActivity, 360f);
        return DensityUtil.dpToPx(mActivity, 276f) / mTopImgW;
    }

    private void initHeader() {
        setStatusBarFix();
        initWhiteTopBar();
        Resources resources = getResources();
        // The header height follows the device width through the image ratio. The title area is
        // that height minus the guide's height and its bottom margin.
        int headerBgH = ViewUtil2.multiplyScale(Session.getInstance().getDevWidth(), getHeaderBgImgScale());
        int headerTitleH = (int) (headerBgH - resources.getDimension(R.dimen.xrzx_guide_margin_bottom) - resources.getDimension(R.dimen.xrzx_guide_h));
        // Top-aligned controls are pushed below the translucent status bar by adding its height.
        int ivBackWhiteMarginTop = (int) (resources.getDimension(R.dimen.xrzx_iv_back_white_margin_top) + mStatusBarHeight);
        int ruleTextMarginTop = (int) (resources.getDimension(R.dimen.xrzx_tv_rlue_margin_top) + mStatusBarHeight);


        RelativeLayout.LayoutParams ivBackParams = (RelativeLayout.LayoutParams) ivBackWhite.getLayoutParams();
        RelativeLayout.LayoutParams tvRuleTextParams = (RelativeLayout.LayoutParams) tvRlue.getLayoutParams();
        rlHeader.getLayoutParams().height = headerBgH;
        llHeaderTitle.getLayoutParams().height = headerTitleH;
        ivBackParams.topMargin = ivBackWhiteMarginTop;
        tvRuleTextParams.topMargin = ruleTextMarginTop;

        initGuide();
    }

    private void initGuide() {
        try {
            Session session = Session.getInstance();
            // Splits the usable width into three columns, and each connector line is centred on a
            // column boundary and spans 2*dx. Example: width 1080, side margin 30, image 90 and
            // 13dp as 39px give a column of 340, dx = 170-45-39 = 86, a margin of 254 and a line
            // width of 172.
            float width = (session.getDevWidth() - getResources().getDimension(R.dimen.xrzx_guide_margin_left) * 2) / 3.0f;
            float dx = width / 2 - getResources().getDimension(R.dimen.xrzx_guide_img_h) / 2 - DensityUtil.dpToPx(this, 13f);
            int marginLeft = (int) (width - dx);
            int w = (int) (2 * dx);

            ViewGroup.MarginLayoutParams line1Params = (ViewGroup.MarginLayoutParams) ivLine1.getLayoutParams();
            line1Params.width = w;
            line1Params.leftMargin = marginLeft;

            // The second line mirrors the first, measured from the right edge.
            ViewGroup.MarginLayoutParams line2Params = (ViewGroup.MarginLayoutParams) ivLine2.getLayoutParams();
            line2Params.width = w;
            line2Params.rightMargin = marginLeft;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initLoaddingView() {
        // Top padding of one top-bar height keeps the overlay's content below the top bar.
        loadingView.setPadding(0, (int) getResources().getDimension(R.dimen.top_bar_h), 0, 0);
        // Starts in the loading state (4) until the presenter reports a result.
        updateLoadingView(4);
    }

    private void initFragment() {
        // The null guard keeps the fragment from being added twice; commitAllowingStateLoss avoids
        // an exception if state has already been saved.
        if (mFragment == null) {
            mFragment = NewUserExclusiveFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.content, mFragment).commitAllowingStateLoss();
        }
    }

    private void initListener() {
        loadingView.setOnLoadingBtnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
    }

    private void initOldUserTipDialog() {

        // Built once and reused by showOldUserTipDialog; this activity receives both of its button
        // clicks.
        mOldUserTipDialog = new GeneralDialog.Builder(this)
                .setContent("你已是示例平台老用户\n可以参与邀请赚钱活动~")
                .setLeftBtnText("返回")
                .setRightBtnText("去看看")
                .setOnDialogListener(this)
                .build();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request results are handled by the presenter, not by the activity.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initWhiteTopBar() {
        mShowWhiteTopbarLocation =DensityUtil.dpToPx(this,100f);
        mTopBarText.setText("新人专享");
        mTopBarText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        xrzxTopBar.setAlpha(1f);
    }

    private void setStatusBarFix() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        // The layout is drawn under a translucent status bar, and statusBarFix is a strip exactly
        // as tall as the status bar that covers it.
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mStatusBarHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(this);
        statusBarFix.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(this)));
        if (sdk >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat the strip colour is left as laid out and the fade flag stays false.
            // Otherwise the strip is white on Xiaomi, Meizu or Android M and above, and only that
            // white strip fades with scrolling; other devices get a fixed colour.
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || sdk >= Build.VERSION_CODES.M) {
                statusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                mChangeStatusBarGbColor = true;
            } else {
                statusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_fix_color));
                mChangeStatusBarGbColor = false;
            }
        }
        statusBarFix.setAlpha(1f);
    }


    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public NewUserExclusivePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Status codes: 0 hides the overlay and makes the top bar and strip transparent so the header
     * shows, 1 is load failed, 2 no network, 3 no data and 4 loading. Once the overlay is no
     * longer visible nothing happens, so after status 0 later statuses leave the list on screen.
     */
    private void updateLoadingView(int status) {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            // While the overlay is up, the top bar and strip are first reset to opaque and
            // visible; only status 0 hides them again.
            xrzxTopBar.setAlpha(1f);
            statusBarFix.setAlpha(1f);
            setWhiteTopBarVisibility(View.VISIBLE);

            if (status == 0) {
                loadingView.setGone();
                xrzxTopBar.setAlpha(0f);
                statusBarFix.setAlpha(0f);
                setWhiteTopBarVisibility(View.GONE);
            } else if (status == 1) {
                loadingView.showLoadFailed();
            } else if (status == 2) {
                loadingView.showNoNetwork();
            } else if (status == 3) {
                loadingView.showNoData();
            } else if (status == 4) {
                loadingView.showLoading(0);
            }
        }
    }

    /**
     * 刷新结果
     */
    @Override
    public void refrushResult(int page, int status) {
        // The fragment is updated first and then the overlay; retryRefresh passes page -1 with
        // status 2.
        mFragment.refrushResult(page);
        updateLoadingView(status);
    }

    @Override
    public void updateList(int startPosition, int addCount, List<XrzxRecommand> listShowOnUI) {
        mFragment.updateList(startPosition, addCount, listShowOnUI);
    }

    @Override
    public void updateRuleText(String ruleText) {
        // Only the first rule text creates the dialog and later texts are ignored; until one
        // arrives the rule button does nothing.
        if (mRuleDialog == null) {
            mRuleDialog = new RuleDialog(this, ruleText);
        }
    }

    @OnClick({2131297722, 2131298438, 2131300365, 2131300938})
    public void onClickView(View view) {
        try {
            int viewId = view.getId();
            // Both back controls close the page, and the rule link opens the dialog when it
            // exists; any exception is printed and swallowed.
            if (viewId == R.id.iv_back_white || viewId == R.id.mTopBarBack) {
                finish();
            } else if (viewId == R.id.tv_rlue) {
                if (mRuleDialog != null) {
                    mRuleDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed and released, and the EventBus unregistration matches the
        // registration in setContentView.
        super.onDestroy();
        if (mRuleDialog != null) {
            mRuleDialog.dismiss();
            mRuleDialog = null;
        }

        if (mOldUserTipDialog != null) {
            mOldUserTipDialog.dismiss();
            mOldUserTipDialog = null;
        }

        EventBusHelper2.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d("NewUserExclusiveActivity==>onEventMainThread");
        super.onEventMainThread(map);
        if (map == null) return;
        try {
            // Close event: a true value finishes the page unless it is already finishing. A null
            // or non-Boolean value throws in the cast or the unboxing and is caught below.
            if (map.containsKey("event_bus_key_close_xrzx_page")) {
                boolean isClose = (boolean) map.get("event_bus_key_close_xrzx_page");
                if (isClose) {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            } else if (map.containsKey("event_bus_key_gain_xrzx_goods")) {
                // Gain event: only a non-empty String id reaches the fragment; null and other
                // types are ignored.
                Object objGainedGoodsId = map.get("event_bus_key_gain_xrzx_goods");
                if (objGainedGoodsId == null) return;

                if (objGainedGoodsId instanceof String) {
                    final String gainedGoodId = (String) objGainedGoodsId;
                    if (EmptyCheckUtil.isNotEmpty(gainedGoodId)) {
                        if (mFragment != null) {
                            mFragment.updateGainedGoods(gainedGoodId);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        // Shows the spinner first. Without network, the no-network state replaces it after 300ms;
        // with network the presenter reloads the first page.
        updateLoadingView(4);
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            loadingView.postDelayed(NewUserExclusiveActivity.this::retryRefresh, 300);
        } else {
            mPresenter.loadFirstPage();
        }
    }

    private void retryRefresh() {
        // Page -1 is forwarded to the fragment together with the no-network status (2).
        refrushResult(-1, 2);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and negative as it collapses, so
        // negating it gives the distance scrolled.
        int currentSrollY = -verticalOffset;
        float alpha = 1f;
        if (currentSrollY == mLastScrollY) {
            return;
        }
        // Alpha rises linearly from 0 when fully expanded to 1 at the threshold. With a 300px
        // threshold, 150px gives 1 - 150/300 = 0.5, and any distance past the threshold keeps 1.
        if (currentSrollY <= mShowWhiteTopbarLocation) {
            alpha =1 - (float)(mShowWhiteTopbarLocation - currentSrollY)/(float)mShowWhiteTopbarLocation;
        }
        setWhiteTopBarVisibility(View.VISIBLE);
        xrzxTopBar.setAlpha(alpha);
        if (mChangeStatusBarGbColor) {
            statusBarFix.setAlpha(alpha);
        }
        // At alpha 0 the bar is removed from layout rather than left transparent; the next offset
        // change makes it visible again.
        if (alpha == 0) {
            setWhiteTopBarVisibility(View.GONE);
        }
        mLastScrollY = currentSrollY;
    }


    private void setWhiteTopBarVisibility(int visibility) {
        // Skips setVisibility when nothing would change, since this runs on every offset change.
        if (xrzxTopBar.getVisibility() != visibility) {
            xrzxTopBar.setVisibility(visibility);
        }
    }


    @Override
    public void showOldUserTipDialog(String inviteEarnMoneyUrl) {
        // Stored for onRightClick; the dialog is shown only if initOldUserTipDialog has built it.
        mInviteEarnMoneyUrl = inviteEarnMoneyUrl;
        if (mOldUserTipDialog != null) {
            mOldUserTipDialog.show();
        }
        StatsTracker.trackPositionLabel("new_user_sale", "new_user_sale_remind");
    }

    @Override
    public void onLeftClick(Dialog dialog, int which) {
        // Records "back", then closes the dialog and leaves the page.
        if (mOldUserTipDialog != null) {
           mPresenter.uploadRemindStatistics("back");
            dialog.dismiss();
            finish();
        }
    }

    @Override
    public void onRightClick(Dialog dialog, int which) {
        // A link containing "usertype" in any case goes through GendanManager. Any other non-empty
        // link is rewritten by checkUnid and then getBasicUrl and opened in the browser. The
        // "look" statistic, the dismissal and finish happen whether or not a link exists.
        if (EmptyCheckUtil.isNotEmpty(mInviteEarnMoneyUrl)) {
            if (mInviteEarnMoneyUrl.toLowerCase().contains("usertype")) {
                GendanManager.getInstance().goToGendangLink(this, mInviteEarnMoneyUrl, "");
            } else {
                mInviteEarnMoneyUrl = StringUtils.checkUnid(this, mInviteEarnMoneyUrl);
                mInviteEarnMoneyUrl = StringUtils.getBasicUrl(this, mInviteEarnMoneyUrl);
                PageJumpUtil.openBrowser(this, mInviteEarnMoneyUrl, "");
            }
        }
        mPresenter.uploadRemindStatistics("look");
        dialog.dismiss();
        finish();
    }
}
