/*
 * Shows the user's withdrawable balance and a list of payment ways, and turns a tap on a way into
 * a bind-phone prompt, a handling notice or a jump to that way's page. initViews binds the views,
 * creates the presenter, sets up the refresh and loading views and their listeners, sends an
 * exposure stat and sets up the zmjsf entry. onResume asks the presenter for data, which comes
 * back through setUserPhoneAndCashData and updateLoading. The fields pos, userPhoneAndCashEntity,
 * adapter and mPresenterIml are package-private so ItemClickListener can read and set them.
 * EventBus is registered in onCreateView and unregistered in onDestroyView, and zmjsf events in
 * that window refresh the entry button.
 */
package com.quasalia.ui.withdrawal.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.withdrawal.UserPaymentWayItem;
import com.quasalia.entity.withdrawal.UserPhoneAndCashEntity;
import com.quasalia.ui.login.BindPhoneController;
import com.quasalia.ui.withdrawal.adapter.AccWithdrawalAdapter;
import com.quasalia.ui.withdrawal.contracts.AccWithdrawalContract;
import com.quasalia.ui.withdrawal.presenter.AccWithdrawalPresenter;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.view.RollTextView;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.event.FhZmJsfEvent;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig;
import com.talvotix.view.LoadingView;
import com.syrora.zmjsf.ZmJsfController;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.oblatia.dilutions.QuavolixDilutions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccWithdrawalFragment extends BaseLazyFragment implements AccWithdrawalContract.IWithdrawalView
{

    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.mTopBarText)
    TextView mTopBarText;
    @BindView(R.id.mTopBarRightFL)
    LinearLayout mTopBarRightFL;
    @BindView(R.id.rlTopBar)
    RelativeLayout rlTopBar;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.rtv_withdrawal_money)
    RollTextView rtvWithdrawalMoney;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_income_detail)
    TextView tvIncomeDetail;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.faw_tv_zmjsf)
    TextView fawTvZmjsf;
    /**
     * Set in initViews and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Package-private: ItemClickListener reads items from it, and clickWithDrawal reads the item
     * at pos.
     */
    AccWithdrawalAdapter adapter;
    AccWithdrawalPresenter mPresenterIml;
    BindPhoneController bindPhoneNumController;
    private Dialog mBindPhoneDialog;
    private Dialog mWithDrawalHandleDialog;
    /**
     * Holds the last query result and stays null until the first one arrives. While it is null,
     * ItemClickListener skips the phone and handling checks.
     */
    UserPhoneAndCashEntity userPhoneAndCashEntity;
    /**
     * Set when the user accepts the bind-phone dialog. While it is true, onResume does not reload,
     * and onActivityResult may go on to withdraw.
     */
    private boolean isJumpToBindPhone;
    /**
     * Taken from the bind result extra in onActivityResult and checked together with
     * isJumpToBindPhone.
     */
    private boolean gotoBindPhoneSuccess;
    /**
     * Index of the last tapped payment way. ItemClickListener sets it before any dialog, so a
     * withdrawal made after binding still uses this item.
     */
    int pos;
    /**
     * Set when the income detail page opens. It stays true until an item click calls initJumpSign,
     * so returning from that page does not reload the list.
     */
    private boolean isJumpToIncomeDetail;

    public static AccWithdrawalFragment newInstance()
    {
        AccWithdrawalFragment accWithdrawalFragment = new AccWithdrawalFragment();
        return accWithdrawalFragment;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState)
    {

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_acc_withdrawal;
    }

    @Override
    public void initViews(View mView, Bundle savedInstanceState)
    {
        // Binding must come first, because every step after it touches the bound views.
        unbinder = ButterKnife.bind(this, mView);
        mPresenterIml = new AccWithdrawalPresenter(getContext(), this);
        setStatusBarFix();
        initLoadingView();
        // Must run before initListener, which attaches listeners to the adapter created here.
        initRefreshAdapter();
        initListener();
        initData();
        initZmjsf();
    }

    private void initLoadingView() {
        loadingView.setRootViewFitsSystemWindows(false);
    }

    private void initRefreshAdapter() {
        adapter = new AccWithdrawalAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is on and load-more is off. The header stays pinned for 300 ms after a
        // refresh ends.
        xRefreshView.setPinnedTime(300);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(getContext()));
        xRefreshView.setPinnedContent(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setEnabled(true);
        xRefreshView.setPullLoadEnable(false);
    }

    /**
     * 初始化zmjsf入口按钮
     */
    private void initZmjsf() {
        if (fawTvZmjsf != null) {
            // Shown only while activation is needed. The exposure stat below is sent whether the
            // button is shown or hidden.
            if (ZmJsfController.Companion.getInstanceLazy().needsActivation()) {
                fawTvZmjsf.setVisibility(View.VISIBLE);
                fawTvZmjsf.setOnClickListener(new ZmJsfClickListener(this));
            } else {
                fawTvZmjsf.setVisibility(View.GONE);
            }
            HomeGaViewConfig.Companion.getInstance().exposureInterQuickReturnPage(fawTvZmjsf, getActivity(), createGaModel());
        }
    }

    final HomeGaModel createGaModel() {
        return new HomeGaModel();
    }

    /**
     * @param status 0:正常状态；1:加载失败；2:无网络
     */
    @Override
    public void updateLoading(int status) {
        // Any pending pull refresh is stopped first, whatever the status.
        if (xRefreshView != null && xRefreshView.mPullRefreshing) {
            xRefreshView.stopRefresh();
        }
        if (loadingView == null) {
            return;
        }
        // The loading view only changes while it is visible. After status 0 hides it, later calls
        // leave it alone until showLoading shows it again, as in onResume. For example, a pull
        // refresh with no network only stops the refresh. Besides the documented 0 to 2, status 3
        // shows no data, 4 shows loading, and any other value shows load failed.
        if (loadingView.getVisibility() == View.VISIBLE) {
            switch (status) {
                case 0:
                    loadingView.setGone();
                    break;
                case 1:
                    loadingView.showLoadFailed();
                    break;
                case 2:
                    loadingView.showNoNetwork();
                    break;
                case 3:
                    loadingView.showNoData();
                    break;
                case 4:
                    loadingView.showLoading(0);
                    break;
                default:
                    loadingView.showLoadFailed();
                    break;
            }
        }
    }

    private void showNoNetwork() {
        updateLoading(2);
    }

    /**
     * 重新加载，点击加载按钮触发
     */
    private void reload() {
        // The retry button sits on the loading view, which is visible here, so status 4 switches
        // it to the spinner.
        updateLoading(4);
        if (NetUtil.isNetworkAvailable(getContext())) {
            mPresenterIml.queryUserPhoneAndCashRecord();
        } else {
            // With no network, the no-network state is shown after 300 ms, so the spinner is seen
            // briefly first.
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNoNetwork();
                }
            }, 300);
        }
    }

    private void initData() {
        bindPhoneNumController = new BindPhoneController();
        // The exposure stat is sent once each time the view is set up, not on every resume.
        mPresenterIml.clickUpload(StatsTracker.exposureAction, "deposit_uv");
    }

    @Override
    public void loadSucceed(Object data) {

    }

    @Override
    public void loadFailed(String failMessage) {

    }

    @Override
    public void setUserPhoneAndCashData(UserPhoneAndCashEntity userPhoneAndCashEntity) {
        // Any exception, including a null entity, is caught and printed. The views set before the
        // failing step keep their new values.
        try {
            if (xRefreshView != null && xRefreshView.mPullRefreshing) {
                xRefreshView.stopRefresh();
            }
            this.userPhoneAndCashEntity = userPhoneAndCashEntity;
            adapter.setNewData(userPhoneAndCashEntity.getPaymentWay());
            // Any balance of zero or less shows as "0.00", for example -5 becomes "0.00". Positive
            // balances are formatted with thousands commas.
            if (userPhoneAndCashEntity.getCashAvailable() <= 0) {
                rtvWithdrawalMoney.setText("0.00");
            } else {
                rtvWithdrawalMoney.setText(TextFormatUtils.formatMoneyWithComma(userPhoneAndCashEntity.getCashAvailable()));
            }
            if (userPhoneAndCashEntity.isShowCashedTotal()) {
                tvTotalMoney.setVisibility(View.VISIBLE);
                tvTotalMoney.setText(getString(R.string.withdrawal_total_money) + TextFormatUtils.formatMoneyWithComma(userPhoneAndCashEntity.getCashedTotal()));
                // The income detail button gets a 15 dp bottom margin when the total line is shown
                // and 16 dp when it is hidden.
                setIncomeDetailBtnMargin(true);
            } else {
                setIncomeDetailBtnMargin(false);
                tvTotalMoney.setVisibility(View.GONE);
            }
            // The income detail entry is shown only when a valid flow URL exists, because
            // onClickView opens that URL.
            if (TextFormatUtils.isValidText(userPhoneAndCashEntity.getUserFlowUrl())) {
                tvIncomeDetail.setVisibility(View.VISIBLE);
            } else {
                tvIncomeDetail.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener()
    {
        adapter.setOnItemClickListener(new ItemClickListener(this));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Pulling down with no network stops the refresh through updateLoading. The
                // loading view itself changes only if it is visible.
                if (NetUtil.isNetworkAvailable(mActivity)) {
                    mPresenterIml.queryUserPhoneAndCashRecord();
                } else {
                    updateLoading(2);
                }
            }
        });
        loadingView.setOnLoadingBtnClickListener(() -> reload());
    }

    /**
     * Clears both jump flags, so the next onResume reloads the data.
     */
    final void initJumpSign() {
        isJumpToBindPhone = false;
        isJumpToIncomeDetail = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The data is reloaded only while neither jump flag is set.
        if (!isJumpToBindPhone && !isJumpToIncomeDetail) {   //未跳转到绑定手机或收支明细时刷新数据
            loadingView.showLoading();
            mPresenterIml.queryUserPhoneAndCashRecord();
        }
        // After a successful bind, the flags are cleared so the next resume reloads and shows the
        // updated state.
        if (isJumpToBindPhone && gotoBindPhoneSuccess) { //绑定成功后重置跳转状态
            initJumpSign();
        }
    }

    public void setStatusBarFix()
    {
        mTopBarRightFL.setVisibility(View.GONE);
        // The cast assumes the top bar's parent is a LinearLayout. The bar height is fixed at 44
        // dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTopBar.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(getContext(), 44f);
        rlTopBar.setLayoutParams(layoutParams);
        rlTopBar.setBackgroundResource(R.color.fh_main_title);
        setStatusBarFix(statusBarFix, R.color.fh_main_title, true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Registration happens here and is paired with unregistration in onDestroyView, so events
        // arrive only while the view exists.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (unbinder != null)
        {
            unbinder.unbind();
        }
        // Showing dialogs are dismissed before their references are dropped, so none outlives the
        // fragment.
        if (mBindPhoneDialog != null) {
            if (mBindPhoneDialog.isShowing()) {
                mBindPhoneDialog.dismiss();
            }
            mBindPhoneDialog = null;
        }
        if (mWithDrawalHandleDialog != null) {
            if (mWithDrawalHandleDialog.isShowing()) {
                mWithDrawalHandleDialog.dismiss();
            }
            mWithDrawalHandleDialog = null;
        }
        if (loadingView != null) {
            loadingView = null;
        }
        if (xRefreshView != null) {
            if (xRefreshView.mPullRefreshing) {
                xRefreshView.stopRefresh();
            }
            xRefreshView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterEventBus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored entirely, and gotoBindPhoneSuccess keeps its old
        // value.
        if (data == null) {
            return;
        }
        // 500 is the request code that bindPhone passes to startBind.
        if (requestCode == 500) {  //绑定手机返回
            gotoBindPhoneSuccess = data.getBooleanExtra("verify_success", false);//是否绑定成功
            // Withdrawal goes ahead only if the bind was started from this page and it succeeded.
            // It uses the item saved in pos.
            if (isJumpToBindPhone && gotoBindPhoneSuccess) {    //跳转到绑定，且绑定成功，直接执行提现操作
                clickWithDrawal();
            }
        }
    }

    /**
     * 弹出绑定手机号码提示
     */
    final void bindPhone() {
        // The left button does nothing. The right button sets isJumpToBindPhone and starts
        // binding. On success, the withdrawal is posted with a 500 ms delay.
        mBindPhoneDialog = DialogUtil.createTitleContentDialog(mActivity,
                "为保障账户资产安全，请先绑\n定手机",
                "", new DialogUtil.OnTwoBtnClickListener() {
                    @Override
                    public void onRightClick() {
                        isJumpToBindPhone = true;
                        bindPhoneNumController.startBind(mActivity, 500, "withdrawal_page", bindSuccess -> {
                            if (bindSuccess) {
                                HandlerUtil.getHandler().postDelayed(() -> withdrawAfterBind(), 500);
                            }
                        });
                    }

                    private void withdrawAfterBind() {
                        clickWithDrawal();
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
    }

    /**
     * 开始提现
     */
    final void clickWithDrawal()
    {
        // Uses the item at pos from the last click. A null item ends the call silently.
        UserPaymentWayItem item = adapter.getItem(pos);
        if (item == null) {
            return;
        }
        // An unavailable way shows its own description, or the generic not-open text when it has
        // none, and goes no further.
        if (item.isUnavailableStatus()) {
            ToastUtil.getInstance().showShort(TextFormatUtils.isValidText(item.getPaymentWayDesc()) ? item.getPaymentWayDesc() : getString(R.string.withdrawal_not_open));
            return;
        }
        goToH5Withdrawal(item.getPaymentWayUrl(), item.getPaymentWayName());
    }

    private void goToH5Withdrawal(String h5Url, String title) {
        // An empty URL does nothing. A URL in the app's scheme is handled by ProtocolUriManager.
        // Any other URL goes through GendanManager, whose callback opens the browser page with the
        // given title.
        if (EmptyCheckUtil.isNotEmpty(h5Url)) {
            if (ProtocolUriManager.getInstance().checkAppScheme(h5Url)) {
                ProtocolUriManager.getInstance().parserUri(h5Url);
            } else {
                GendanManager.getInstance().dealGendangLink(mActivity, h5Url, "",
                        webUrl -> QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                                .switchToBrowerActivity(webUrl, title, null));
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FhZmJsfEvent event) {
        if(event == null) {
            return;
        }
        try {
            int what = event.getWhat();
            // Only event codes 0 and 2 refresh the entry; all others are ignored.
            if(what == 0 || what == 2) {
                // 刷新zmjsf入口按钮
                initZmjsf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerEventBus() {
        try {
            // The isRegistered check avoids registering twice, because EventBus throws in that
            // case. Any exception is only printed.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void unRegisterEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mTopBarBack, R.id.tv_income_detail})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.mTopBarBack:
                mActivity.finish();
                break;
            case R.id.tv_income_detail:
                // A second tap within 500 ms is ignored.
                if (BaseUtil.isFastClick(500)) {
                    return;
                }
                // The flag is set before the page opens, so onResume does not reload when the user
                // returns.
                isJumpToIncomeDetail = true;
                goToH5Withdrawal(userPhoneAndCashEntity.getUserFlowUrl(), "收支明细");
                break;
            default:
                break;
        }
    }

    private void setIncomeDetailBtnMargin(boolean hasTotal) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvIncomeDetail.getLayoutParams();
        if (hasTotal) {
            layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(mActivity, 15f));
        } else {
            layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(mActivity, 16f));
        }
        tvIncomeDetail.setLayoutParams(layoutParams);
    }

    /**
     * 弹出提现处理提示
     */
    final void withDrawalHandle() {
        // A one-button notice with no listener. The reference is kept so onDestroy can dismiss it.
        mWithDrawalHandleDialog = DialogUtil.createOneButtonDialog(mActivity, getString(R.string.handle_withdrawal_tips),
                 getString(R.string.go_it_tip), null);

    }
}
