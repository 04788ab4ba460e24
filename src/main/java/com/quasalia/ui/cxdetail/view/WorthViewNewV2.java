/*
 * Shows a worth/not-worth voting widget for a promotion and keeps its vote counts and selection in
 * step with the user's taps. initData stores the activity, wires throttled click streams and draws
 * the server state through refreshData. After that, each tap goes through handleWorthAction or
 * onRootClicked, which check network and login, change the counts in applyWorthAction, redraw with
 * setZhibuzhiView and then tell the listener. When a report fails, refreshDataBecauseReportFail
 * reverses the last action recorded in pendingAction. initData must run before any tap path, since
 * only it binds the clicks and sets the activity used for toasts and login.
 */
package com.quasalia.ui.cxdetail.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.entity.PromotionWorth;
import com.quasalia.utils.NumberFormatUtils;
import com.quasalia.utils.RouteUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.concurrent.TimeUnit;

public class WorthViewNewV2 extends LinearLayout {
	/**
	 * Selection states drawn by setZhibuzhiView; refreshData passes the server's worth selection
	 * straight in as one of these, and the listener receives the same numbers.
	 */
	private final static int STATE_NORMAL = 0;
	private final static int STATE_ZHI = 1;
	private final static int STATE_BUZHI = 2;

	/**
	 * Actions that applyWorthAction turns into count changes; pendingAction holds one of these so
	 * refreshDataBecauseReportFail can reverse it.
	 */
	private final static int ACTION_ZHI = 1001;
	private final static int ACTION_BUZHI = 1002;
	private final static int ACTION_CANCEL_ZHI = 1003;
	private final static int ACTION_CANCEL_BUZHI = 1004;

	/**
	 * Tip texts; onRootClicked compares the shown tip with these to decide which selection to
	 * cancel, so they must stay equal to what setZhibuzhiView writes.
	 */
	private final static String ZHI_LABEL = "认为值";
	private final static String BUZHI_LABEL = "认为不值";
	/**
	 * Throttle window in milliseconds: after a click, further clicks on the same area within 600
	 * ms are dropped.
	 */
	public static final int TIME_WORTH_PROCESS = 600;

	/**
	 * Whole widget; it is enabled only while a selection is shown, and a click on it cancels that
	 * selection.
	 */
	@BindView(R.id.rootLayout)
	LinearLayout rootLayout;
	/**
	 * zhiIV
	 */
	@BindView(R.id.ivZhi)
	ImageView ivZhi;
	/**
	 * zhi tips
	 */
	@BindView(R.id.tvZhiTips)
	TextView tvZhiTips;
	/**
	 * tvZhiNum
	 */
	@BindView(R.id.tvZhiNum)
	TextView tvZhiNum;
	/**
	 * bu zhi IV
	 */
	@BindView(R.id.ivBuZhi)
	ImageView ivBuZhi;
	// 点击选择值
	@BindView(R.id.rl_click_zhi)
	View rl_click_zhi;
	// 点击选择不值
	@BindView(R.id.rl_click_bu)
	View rl_click_bu;
	// 中间点击区域
	@BindView(R.id.ll_vwnv2_center)
	View ll_vwnv2_center;

	/**
	 * 值点击数
	 */
	private int worthCount;
	/**
	 * 不值点击数
	 */
	private int unWorthCount;
	/**
	 * activity
	 */
	private Activity activity;
	/**
	 * 是否底部展示赚值条
	 */
	private boolean showBottomWorthBar;
	/**
	 * 是否底部展示购买按钮条
	 */
	private boolean showBottomBuyButtonBar;
	/**
	 * IWorthSelectListener
	 */
	private IWorthSelectListener worthSelectListener;
	// 最近一次的操作类型（未登录时记录待执行的操作）
	private int pendingAction;

	private boolean isNetworkAvailable() {
		return NetUtil.isNetworkAvailable(FrameworkApplication.getContext());
	}

	private boolean isLoggedIn() {
		return Session.getInstance().isLogin();
	}

	/**
	 * The int counts are widened to double here; the text layout comes from NumberFormatUtils.
	 */
	private String formatCount(double count) {
		return NumberFormatUtils.formatCountWithW(count);
	}

	private boolean inProgress;// 操作处理中，不再响应点击事件
	private boolean suppressListener;// 为 true 时本次操作不回调监听器，并复位

	/**
	 * Runs a select action. Without network only a toast is shown. When logged in, the count and
	 * view change at once and the listener receives worthSelect (1 for worth, 2 for not worth).
	 * When logged out, the login screen opens and the view is left as it was. Example: with
	 * worthCount 5, a tap on the worth area gives 6, the pressed icon and the number 6.
	 */
	private void handleWorthAction(int action, int worthSelect) {

		if (!isNetworkAvailable()) {
			ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
			return;
		}

		if (isLoggedIn()) {
			if (inProgress) return;
			inProgress = true;
			applyWorthAction(action);
			inProgress = false;
			if (!suppressListener && worthSelectListener != null) {
				worthSelectListener.onWorthSelected(worthSelect);
			} else {
				suppressListener = false;
			}
		} else {
			showLoginDialog();
			// Only the request is remembered here; counts and view are not changed on this path.
			pendingAction = action;
		}
	}

	// 跳转登录
	private void showLoginDialog() {
		// Opens the phone login screen for a result, using request code 502.
		RouteUtil.openPhoneForResult(activity, false, 502, null, null, null);
	}

	// 根据操作类型更新计数并刷新视图
	private void applyWorthAction(int action) {
		// Recording the action here as well lets refreshDataBecauseReportFail reverse it later,
		// including the actions that the undo itself runs.
		this.pendingAction = action;
		// Cancel actions keep STATE_NORMAL, so the view returns to showing both icons with the
		// worth tip.
		int worthSelect = STATE_NORMAL;
		if (action == ACTION_ZHI) {
			worthCount++;
			worthSelect = STATE_ZHI;
		} else if (action == ACTION_BUZHI) {
			unWorthCount++;
			worthSelect = STATE_BUZHI;
		} else if (action == ACTION_CANCEL_ZHI) {
			worthCount--;
		} else if (action == ACTION_CANCEL_BUZHI) {
			unWorthCount--;
		}
		setZhibuzhiView(worthSelect);
	}

	/**
	 * Each constructor inflates and binds the child views at once, so the bound fields are set
	 * before any other method runs.
	 */
	public WorthViewNewV2(Context context) {
		super(context);
		initViews();
	}

	public WorthViewNewV2(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public WorthViewNewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		// Inflating into this with attach makes the layout's views children of this LinearLayout,
		// and ButterKnife.bind then finds them by id.
		inflate(getContext(), R.layout.view_worth_new_v2, this);
		ButterKnife.bind(this);
		// The root stays unclickable until setZhibuzhiView enables it for a selected state.
		rootLayout.setClickable(false);
	}

	// 初始化点击事件，使用 RxBinding 防止快速重复点击
	private void bindClickEvents() {
		// Each area has its own throttled stream, so rapid taps on the worth area and on the
		// not-worth area are limited separately; calling this again adds further subscriptions.
		RxView.clicks(rl_click_zhi)
				.throttleFirst(TIME_WORTH_PROCESS, TimeUnit.MILLISECONDS)
				.subscribe(v -> onZhiClicked(v));

		RxView.clicks(ll_vwnv2_center)
				.throttleFirst(TIME_WORTH_PROCESS, TimeUnit.MILLISECONDS)
				.subscribe(v -> onCenterClicked(v));

		RxView.clicks(rl_click_bu)
				.throttleFirst(TIME_WORTH_PROCESS, TimeUnit.MILLISECONDS)
				.subscribe(v -> onBuZhiClicked(v));

		RxView.clicks(rootLayout)
				.throttleFirst(TIME_WORTH_PROCESS, TimeUnit.MILLISECONDS)
				.subscribe(v -> onRootClicked(v));
	}

	// ---------------------- 各点击事件处理方法 ----------------------
	/**
	 * 处理“值”点击
	 */
	private void onZhiClicked(Void v) {
		handleWorthAction(ACTION_ZHI, 1);
	}

	/**
	 * 处理中心区域点击（行为等同于点击“值”区域）
	 */
	private void onCenterClicked(Void v) {
		handleWorthAction(ACTION_ZHI, 1);
	}

	/**
	 * 处理“不值”点击
	 */
	private void onBuZhiClicked(Void v) {
		handleWorthAction(ACTION_BUZHI, 2);
	}

	/**
	 * Cancels the current selection. The shown tip text tells whether worth or not worth was
	 * chosen; the matching count is lowered, the view is reset and the listener gets 0. The root
	 * is disabled in the normal state, so this only runs after a selection. Example: after a worth
	 * vote with worthCount 6, a root tap gives 5 and the plain icons.
	 */
	private void onRootClicked(Void v) {

		if (!isNetworkAvailable()) {
			ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
			return;
		}
		String tipText = tvZhiTips.getText().toString();
		if (isLoggedIn()) {
			if (inProgress) return;
			inProgress = true;
			if (tipText.equals(ZHI_LABEL)) {
				applyWorthAction(ACTION_CANCEL_ZHI);
			} else if (tipText.equals(BUZHI_LABEL)) {
				applyWorthAction(ACTION_CANCEL_BUZHI);
			}
			inProgress = false;
			if (!suppressListener && worthSelectListener != null) {
				worthSelectListener.onWorthSelected(0);
			} else {
				suppressListener = false;
			}
		} else {
			showLoginDialog();
			// When logged out, the cancel that would have run is remembered instead.
			if (tipText.equals(ZHI_LABEL)) {
				pendingAction = ACTION_CANCEL_ZHI;
			} else if (tipText.equals(BUZHI_LABEL)) {
				pendingAction = ACTION_CANCEL_BUZHI;
			}
		}
	}

	// 设置按钮状态
	private void setButtonsEnabled(boolean enableRoot, boolean enableOthers) {
		// setZhibuzhiView always passes opposite values, so selecting is possible only in the
		// normal state and cancelling only in a selected one.
		setViewEnabled(rootLayout, enableRoot);
		setViewEnabled(rl_click_zhi, enableOthers);
		setViewEnabled(ll_vwnv2_center, enableOthers);
		setViewEnabled(rl_click_bu, enableOthers);
	}

	private void setViewEnabled(View view, boolean enabled) {
		if (view != null) {
			view.setEnabled(enabled);
			view.setClickable(enabled);
		}
	}

	private void setZhiNum(int zhiNum) {
		// Zero hides the number; the text is still set, so it is current when the number
		// reappears.
		tvZhiNum.setVisibility(zhiNum == 0 ? GONE : VISIBLE);
		tvZhiNum.setText(formatCount(zhiNum));
	}

	// 更新赚值视图状态（根据传入的 STATE_XXX 常量）
	private void setZhibuzhiView(int worthSelect) {
		switch (worthSelect) {
			case STATE_NORMAL:
				ivZhi.setImageResource(R.drawable.icon_zhi_normal);
				ivBuZhi.setImageResource(R.drawable.icon_buzhi_normal);
				ivZhi.setVisibility(VISIBLE);
				ivBuZhi.setVisibility(VISIBLE);
				tvZhiTips.setText(ZHI_LABEL);
				setZhiNum(worthCount);
				setButtonsEnabled(false, true);
				break;
			case STATE_ZHI:
				ivZhi.setImageResource(R.drawable.icon_zhi_pressed);
				ivZhi.setVisibility(VISIBLE);
				ivBuZhi.setVisibility(GONE);
				tvZhiTips.setText(ZHI_LABEL);
				setZhiNum(worthCount);
				setButtonsEnabled(true, false);
				break;
			case STATE_BUZHI:
				// In the not-worth state the left icon shows the not-worth image and the right
				// icon is hidden, so a single icon stands for either choice.
				ivZhi.setImageResource(R.drawable.icon_buzhi_pressed);
				ivZhi.setVisibility(VISIBLE);
				ivBuZhi.setVisibility(GONE);
				tvZhiTips.setText(BUZHI_LABEL);
				// The not-worth count is never displayed; passing 0 hides the number.
				setZhiNum(0);
				setButtonsEnabled(true, false);
				break;
		}
	}

	/**
	 * 初始化数据
	 *
	 */
	public void initData(Activity activity, PromotionEntity entity) {
		// Missing input hides the whole widget and returns before clicks are bound, so no tap path
		// can reach the unset activity.
		if (activity == null || entity == null || entity.getPromotionWorth() == null) {
			setVisibility(View.GONE);
			return;
		}
		this.activity = activity;
		this.showBottomWorthBar = entity.isShowBottomWorthBar();
		this.showBottomBuyButtonBar = entity.isShowBottomBuyButtonBar();
		bindClickEvents();
		refreshData(entity.getPromotionWorth());
	}

	/**
	 * 上报失败时回滚上一次操作，且不回调监听器
	 */
	public void refreshDataBecauseReportFail() {
		// The undo is applied directly, so it needs no network and does not call the listener.
		if (pendingAction == ACTION_CANCEL_ZHI) {
			// Each branch applies the inverse of the last action. A failed worth vote lowers
			// worthCount again and resets the view, and a failed cancel restores the count and the
			// selected look. Example: pendingAction ACTION_ZHI with worthCount 6 gives 5 and the
			// plain icons. Because applyWorthAction records the inverse as pendingAction, a second
			// call swaps back.
			applyWorthAction(ACTION_ZHI);
		} else if (pendingAction == ACTION_CANCEL_BUZHI) {
			applyWorthAction(ACTION_BUZHI);
		} else if (pendingAction == ACTION_ZHI) {
			applyWorthAction(ACTION_CANCEL_ZHI);
		} else if (pendingAction == ACTION_BUZHI) {
			applyWorthAction(ACTION_CANCEL_BUZHI);
		}
	}

	/**
	 * 刷新值，不值的数据
	 */
	public void refreshData(PromotionWorth promotionWorth) {
		// Replaces the local counts with the server values and draws the server selection;
		// promotionWorth must be non-null because it is read at once.
		int worthSelect = promotionWorth.getWorthSelect();
		worthCount = promotionWorth.getWorthCount();
		unWorthCount = promotionWorth.getUnWorthCount();
		setZhibuzhiView(worthSelect);
	}

	/**
	 * Only one listener is kept; a later call replaces it, and null stops the callbacks.
	 */
	public void setOnWorthSelectListener(IWorthSelectListener worthSelectListener) {
		this.worthSelectListener = worthSelectListener;
	}

	/**
	 * 值/不值选择监听器
	 */
	public interface IWorthSelectListener {
		/**
		 * Receives 1 for worth, 2 for not worth and 0 for a cancel, after the view has already
		 * been updated.
		 */
		void onWorthSelected(int worthSelect);
	}

}
