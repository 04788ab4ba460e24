/*
 * Base fragment for the eco pages. It ties each page into statistics, a lazy data-load state
 * machine, a prompt dialog, a scrolling top notice and a left-side tab strip. onCreateView
 * registers the page with PageStatisticsManager, and onActivityCreated sets up the title bar and
 * business logic, then loads data at once or waits until setUserVisibleHint reports the page
 * visible. onStart asks PromptManager for a prompt to show. The notice bar and tab strip are built
 * by addViewAtFirst and addViewForLeftTab, and they must exist before showTopNotify or
 * handleLayerShow can change them. Nearly every method first passes its arguments to
 * PatchProxy.proxy and, when the result is supported, returns that result instead of running its
 * own body.
 */
package com.oblatia.ecobase.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.event.UmengEventHelper;
import com.oblatia.app.common.style.TextStyleManager;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.jump.UrlJumper;
import com.oblatia.ecobase.manager.PromptManager;
import com.oblatia.ecobase.manager.TopNotifyManager;
import com.oblatia.ecobase.manager.LinkJumpManager;
import com.oblatia.ecobase.model.PresentUcoinPromptModel;
import com.oblatia.ecobase.model.TaeTopNotifyModel;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.statistics.PageStatisticsCallback;
import com.oblatia.ecobase.statistics.PageStatisticsManager;
import com.oblatia.ecobase.statistics.record.ExposureRecordable;
import com.oblatia.ecobase.statistics.record.ExposureRecordCallback;
import com.oblatia.ecobase.statistics.param.DataParamSource;
import com.oblatia.ecobase.statistics.param.DataParamSourceAware;
import com.oblatia.ecobase.statistics.exposure.ExposureRecordManager;
import com.oblatia.ecobase.statistics.lifecycle.PageLifecycleAware;
import com.oblatia.ecobase.statistics.lifecycle.PageLifecycleListener;
import com.oblatia.ecobase.statistics.lifecycle.PageLifecycleListenerFactory;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.view.AutoScrollTextView;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.ui.base.VelmefenFragment;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.EncodeUtils;
import com.oblatia.sdk.core.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses customize a page through the empty hooks (getLayout, initLogic, initData,
 * parseEntranceParams, the register methods, isHomePage), while this class keeps the shared
 * lifecycle order and answers the exposure, statistics and lifecycle interfaces it implements.
 */
public class EcoBaseFragment extends VelmefenFragment implements ExposureRecordable, ExposureRecordCallback,
					DataParamSourceAware, PageStatisticsCallback, PageLifecycleAware {

	/**
	 * Load state: DEFAULT until onActivityCreated moves it to INITED, then initData moves it to
	 * LOADED_DATA; onUserVisible only loads while the state is INITED.
	 */
	public static final int STATUS_DEFAULT = 0;
	//创建FragmentView后
	public static final int STATUS_INITED = 1;
	//FragmentView已经创建，且数据加载完毕
	public static final int STATUS_LOADED_DATA = 2;

	protected final static int DELAY_TIME_HIDE_LOADING = 2000;
	/**
	 * Defaults to the runtime subclass name, so each page logs under its own class name.
	 */
	protected String TAG = getClass().getSimpleName();
	protected ImageButton tab3Ib;
	protected ImageButton tab2Ib;
	protected ImageButton tab1Ib;
	protected EcoTopView mEcoKeyTopView;
	protected View ecoTabLayout;
	protected TextView goodRecommendRemind;
	public boolean isShowTitlebar = false;
	private RelativeLayout baseContentView;
	private RelativeLayout notify_ly;
	private AutoScrollTextView textView;
	/**
	 * Created on first use by getExposureRecordManager; read it only through that getter.
	 */
	private ExposureRecordManager recordManager;
	public boolean isShowBackButton = true;
	private View ecoTab1Ib;
	private View ecoTab2Ib;
	/**
	 * Bundle returned by getArgs; written by setArgs, setArguments and updateArgs.
	 */
	private Bundle args;
	/**
	 * 是否刷新滚动到顶部
	 */
	public boolean isPageRefreshScroll = true;
	private View mNotifyCloseView;
	/**
	 * Receives onPageCreated in beforeInitView and onPageDestroyed in onDestroy; installed by
	 * initStatistic.
	 */
	private PageLifecycleListener mPageLifecycleSAListener;
	/**
	 * Set on first entry in onActivityCreated and cleared when showPromptDialog defers to the ad
	 * dialog; isShowingAdDialog reads it.
	 */
	private boolean mEnterFromInit;
	/**
	 * Starts true so a fragment whose visibility hint is never set still loads data in
	 * onActivityCreated.
	 */
	private boolean userVisible = true;
	/**
	 * Moves DEFAULT, then INITED in onActivityCreated, then LOADED_DATA in initData.
	 */
	private int status = STATUS_DEFAULT;

	public void isShowTitlebar(boolean isShowTitlebar) {
		this.isShowTitlebar = isShowTitlebar;
	}

	/**
	 * Lazily creates the manager bound to the activity attached at the first call and returns that
	 * same instance afterwards.
	 */
	public ExposureRecordManager getExposureRecordManager(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8752, new Class[0], ExposureRecordManager.class);
		if (result.isSupported)
			return (ExposureRecordManager) result.result;
		if (recordManager == null){
			recordManager = new ExposureRecordManager(getActivity());
		}
		return recordManager;
	}

	/**
	 * 当前页面是否可见
	 *
	 * @return
	 */
	public boolean isUserVisible() {
		return userVisible;
	}

	private void setUserVisible(boolean visible) {
		userVisible = visible;
	}

	/**
	 * 该Fragment变为可见时，调用此方法
	 */
	public void onUserVisible() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8753, new Class[0], Void.TYPE).isSupported)
			return;
		// Before onActivityCreated the state is DEFAULT, so the hint is only stored for
		// onActivityCreated to read; once initData has run the state is LOADED_DATA, so showing
		// the page again does not reload.
		if (status == STATUS_INITED) {
			initData();
		}
	}

	/**
	 * 该Fragment变为不可见时，调用此方法
	 */
	public void onUserInVisible() {
	}

	/**
	 * Stores the hint before dispatching, so isUserVisible is already current inside onUserVisible
	 * and onUserInVisible, and a hint delivered before the view existed is still seen by
	 * onActivityCreated.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8754, new Class[]{boolean.class}, Void.TYPE).isSupported)
			return;
		super.setUserVisibleHint(isVisibleToUser);
		setUserVisible(isVisibleToUser);
		if (isVisibleToUser) {
			onUserVisible();
		} else {
			onUserInVisible();
		}
	}
	/** A hook for pages that load their data lazily: lazyInit tells whether the load waited for the page to show. */
	public void onLazyInit(boolean lazyInit) {
	}

	/**
	 * 页面布局的ID
	 */
	public int getLayout() {
		// Returns 0 by default; subclasses return their own layout resource.
		return 0;
	}

	/**
	 * Static redirect target handed to PatchProxy.proxy by every method of this class; each
	 * anonymous class below declares its own field of the same name for its own methods.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public void onAttach(Activity paramActivity) {
		if (PatchProxy.proxy(new Object[]{paramActivity}, this, changeQuickRedirect, false, 8755, new Class[]{Activity.class}, Void.TYPE).isSupported)
			return;
		super.onAttach(paramActivity);
		// Registers with the default EventBus so onEventMainThread receives WebViewEvent posts;
		// onDestroy unregisters, and onResume registers again if needed.
		EventBus.getDefault().register(this);
	}

	/**
	 * Receives the result of PromptManager.loadPrompt started by checkAndShowPrompt; both outcomes
	 * clear mTriggerReqPrompt so a later onStart may request again.
	 */
	protected final LoadCallBack<PresentUcoinPromptModel> mPromptCallback = new LoadCallBack() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void loadSyccess(Serializable modelData) {
			// Casts the loaded data to the prompt model; any other Serializable type makes the
			// cast throw ClassCastException.
			onPromptLoaded((PresentUcoinPromptModel)modelData);
		}

		public void loadFail(int code, String msg) {
			if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 8806, new Class[]{int.class, String.class}, Void.TYPE).isSupported)
				return;
			mTriggerReqPrompt = false;
		}

		// Shows the prompt unless PromptManager.skipNextPrompt is set; with the flag set, a type 1
		// model is still shown and any other type is dropped while the flag is cleared, so only
		// one prompt is skipped. For example, skipNextPrompt true with type 2 shows nothing and
		// resets the flag. A null model always goes to showPromptDialog, whose validity check then
		// rejects it.
		public void onPromptLoaded(PresentUcoinPromptModel paramEcoLuckyModel) {
			if (PatchProxy.proxy(new Object[]{paramEcoLuckyModel}, this, changeQuickRedirect, false, 8805, new Class[]{PresentUcoinPromptModel.class}, Void.TYPE).isSupported)
				return;
			if ((!PromptManager.skipNextPrompt) || (paramEcoLuckyModel == null))
				showPromptDialog(paramEcoLuckyModel);
			else if (paramEcoLuckyModel.type != 1)
				PromptManager.skipNextPrompt = false;
			else
				showPromptDialog(paramEcoLuckyModel);
			mTriggerReqPrompt = false;
		}
	};
	/**
	 * Registered by showPromptDialog while the ad dialog is up; on close it reads the model held
	 * by PromptManager and goes straight to doShowPromptDialog, which shows only when at least one
	 * message entry exists.
	 */
	private PromptManager.AdDialogListener mAdDialogListener = new PromptManager.AdDialogListener() {
		public static ChangeQuickRedirect changeQuickRedirect;

		public void onAdDialogClosed() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8807, new Class[0], Void.TYPE).isSupported)
				return;
			PresentUcoinPromptModel localEcoLuckyModel = PromptManager.getInstance(AppContextHolder.getAppContext()).getPromptModel();
			if (localEcoLuckyModel != null)
				doShowPromptDialog(localEcoLuckyModel);
		}
	};


	/**
	 * Adds a name to the list that hasRegisterPrompt compares with this class's simple name; the
	 * list is created on first use, empty or null names are ignored and duplicates are kept.
	 */
	public final void registerPromptPages(String pageName) {
		if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 8756, new Class[]{String.class}, Void.TYPE).isSupported)
			return;
		if (this.mPromptPages == null)
			this.mPromptPages = new ArrayList();
		if (!TextUtils.isEmpty(pageName))
			this.mPromptPages.add(pageName);
	}

	/**
	 * Removes one occurrence of the name; with no list or an empty list it returns without change.
	 */
	public final void unRegisterPromptPages(String pageName) {
		if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 8757, new Class[]{String.class}, Void.TYPE).isSupported)
			return;
		if ((this.mPromptPages == null) || (this.mPromptPages.size() <= 0))
			return;
		this.mPromptPages.remove(pageName);
	}

	public void registerPageInfo() {
	}

	/**
	 * A null argument installs the factory default listener, which is what initStatistic passes;
	 * subclasses calling this with their own listener replace it.
	 */
	public void registerPageLifecycleListener(PageLifecycleListener pageLifecycleListener) {
		if (PatchProxy.proxy(new Object[]{pageLifecycleListener}, this, changeQuickRedirect, false, 8758, new Class[]{PageLifecycleListener.class}, Void.TYPE).isSupported)
			return;
		if (pageLifecycleListener != null)
			this.mPageLifecycleSAListener = pageLifecycleListener;
		else
			this.mPageLifecycleSAListener = PageLifecycleListenerFactory.getInstance().createListener();
	}

	public void registerDataParamSource() {
	}

	private void doEntranceAction() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8759, new Class[0], Void.TYPE).isSupported)
			return;
		parseEntranceParams();
	}

	public void parseEntranceParams() {
	}

	/**
	 * Key used for statistics registration and lifecycle callbacks; it defaults to the class's
	 * simple name, so two instances of one page class share a key.
	 */
	public String getPageKey() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8760, new Class[0], String.class);
		if (result.isSupported)
			return (String) result.result;
		return getClass().getSimpleName();
	}

	/**
	 * The page is registered under its key before the subclass hooks add page info, the listener,
	 * action conditions and data sources, and only then is it attached to the activity.
	 */
	private void initStatistic() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8761, new Class[0], Void.TYPE).isSupported)
			return;
		PageStatisticsManager.getInstance().registerPage(getPageKey());
		registerPageInfo();
		registerPageLifecycleListener(null);
		registerSAActionCondition();
		registerDataParamSource();

		PageStatisticsManager.getInstance().attachPage(getActivity(), getPageKey());
	}

	/**
	 * 注册统计action触发条件检查对象
	 */
	public final void registerSAActionCondition() {
		// Final, so subclasses change the three hooks rather than their order: entrance, then
		// component, then exit.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8762, new Class[0], Void.TYPE).isSupported)
			return;
		registerEntranceActionCondition();
		registerComponentActionCondition();
		registerExitActionCondition();
	}

	/**
	 * 注册组件点击需要的条件检查类
	 *
	 */
	public void registerComponentActionCondition(){}

	/**
	 * 注册页面进入的条件检查类
	 */
	public void registerEntranceActionCondition() {}

	/**
	 * 注册页面退出的条件检查类
	 */
	public void registerExitActionCondition(){}

	@Override
	public void beforeInitView(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8763, new Class[] { View.class }, Void.TYPE).isSupported)
			return;
		super.beforeInitView(view);
		// Ensures the prompt page list exists even when registerPromptPages was never called, so
		// hasRegisterPrompt can iterate it.
		if (mPromptPages == null)
			mPromptPages = new ArrayList();
		ViewUtils.initActivity(getActivity());
		// Null when initStatistic has not run; the lifecycle callback is then skipped.
		if (mPageLifecycleSAListener != null)
			mPageLifecycleSAListener.onPageCreated(getPageKey());
	}

	@Override
	public void initView(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8764, new Class[] { View.class }, Void.TYPE).isSupported)
			return;
		// The background layout and the key-top view are created from the application context
		// rather than the activity.
		RelativeLayout view_bg = new RelativeLayout(getActivity().getApplicationContext());
		mEcoKeyTopView = new EcoTopView(getActivity().getApplicationContext(),
							view_bg, null);
		// Stores true under the "a_key_top" preference key every time the view is built.
		PreferenceUtils.setBoolean(getActivity().getApplicationContext(), "a_key_top", true);
		LayoutInflater inflater = ViewUtils.getLayoutInflater(getActivity());
		View keyTopView = inflater.inflate(R.layout.eco_key_top, null);
		mEcoKeyTopView.setContentView(keyTopView);
		RelativeLayout.LayoutParams paramRel = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The background is added first and the key-top view second, so the key-top view draws
		// above it; the second view is pinned to the bottom by setAkeyParams.
		getRootView().addView(view_bg, paramRel);
		getRootView().addView(keyTopView, setAkeyParams());
		// Adds the scrolling notice bar to the base layout; this call is what gives textView,
		// notify_ly and mNotifyCloseView their values.
		addViewAtFirst(this.baseLayout);
	}

	/**
	 * 初始化业务逻辑
	 *
	 * @param savedInstanceState
	 */
	public void initLogic(Bundle savedInstanceState){

	}

	/**
	 * 初始化数据，延迟加载的接口
	 */
	public void initData() {
		// Overrides should call super: without it the state stays INITED, and every later
		// onUserVisible calls initData again.
		status = STATUS_LOADED_DATA;
	}

	/**
	 * 做曝光记录初始化
	 */
	public void initExposure(){

	}

	public RelativeLayout.LayoutParams setAkeyParams() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8765, new Class[0], RelativeLayout.LayoutParams.class);
		if (result.isSupported)
			return (RelativeLayout.LayoutParams) result.result;
		// FILL_PARENT and MATCH_PARENT are the same constant, so the view fills its parent, is
		// pinned to the bottom and sits 10dp above it, converted to pixels for the screen density.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = ScreenUtils.dpToPx(
							getActivity().getApplicationContext(), 10.0f);
		return params;
	}

	@Override
	public void exposureRecord(int columnIndex, ExposureRecordDo record) {
		if (PatchProxy.proxy(new Object[]{columnIndex, record}, this, changeQuickRedirect, false, 8766, new Class[] { int.class, ExposureRecordDo.class }, Void.TYPE).isSupported)
			return;
		// The first record is added as a new entry; later records are saved under the manager's
		// current key.
		if (getExposureRecordManager().isEmpty()){
			getExposureRecordManager().addRecord(ExposureRecordDo.getRecordJson(columnIndex, record));
		}else {
			getExposureRecordManager().saveRecord(getExposureRecordManager().getCurrentKey(), ExposureRecordDo.getRecordJson(columnIndex, record));
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8767, new Class[] { boolean.class }, Void.TYPE).isSupported)
			return;
		super.onHiddenChanged(hidden);
		// Flushes collected exposure records when the page is hidden, as onPause does, so records
		// are sent before the page leaves view.
		if (hidden){
			getExposureRecordManager().flush();
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8768, new Class[0], Void.TYPE).isSupported)
			return;
		super.onPause();
		getExposureRecordManager().flush();
	}

	/**
	 * Returns the bundle stored by setArgs, falling back to the framework arguments when none is
	 * stored; updateArgs therefore changes what getArgs returns while getArguments keeps the
	 * bundle first given to setArguments.
	 */
	public Bundle getArgs() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8769, new Class[0], Bundle.class);
		if (result.isSupported)
			return (Bundle) result.result;
		if (args == null) {
			return getArguments();
		}
		return args;
	}

	public Context getApplicationContext() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8770, new Class[0], Context.class);
		if (result.isSupported)
			return (Context) result.result;
		// Requires an attached fragment; getActivity() returns null otherwise.
		return getActivity().getApplicationContext();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8771, new Class[] { Bundle.class }, Void.TYPE).isSupported)
			return;
		super.onActivityCreated(savedInstanceState);
		// Order: title bar, entry flag, home statistics and subclass logic come first; then the
		// state moves to INITED so that initData can load, now if visible or later from
		// onUserVisible. Exposure setup runs last either way.
		initTitleBar();
		// Marks a first entry; isShowingAdDialog treats a home page entered this way as having an
		// ad dialog up.
		mEnterFromInit = true;
		doStatisticsToHome();
		initLogic(savedInstanceState);
		status = STATUS_INITED;
		if (isUserVisible()){
			initData();
		}
		initExposure();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8772, new Class[] { LayoutInflater.class, ViewGroup.class, Bundle.class }, View.class);
		if (result.isSupported)
			return (View) result.result;
		// Registers the page for statistics each time the view is created, before the superclass
		// builds it.
		initStatistic();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Valid when the model has at least one non-null entry with a non-empty message; for entries
	 * [null, {msg ""}, {msg "x"}] the loop stops at the third and returns true, while a null model
	 * or empty list gives false.
	 */
	private boolean promptDataIsValid(PresentUcoinPromptModel paramEcoLuckyModel) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{paramEcoLuckyModel}, this, changeQuickRedirect, false, 8773, new Class[]{PresentUcoinPromptModel.class}, Boolean.TYPE);
		if (result.isSupported)
			return (Boolean) result.result;
		boolean valid = false;
		if (paramEcoLuckyModel != null && paramEcoLuckyModel.prompt_arr != null && paramEcoLuckyModel.prompt_arr.size() > 0) {
			// valid once any entry carries a message
			for (PresentUcoinPromptModel.PromptArrBean promptArrBean : paramEcoLuckyModel.prompt_arr) {
				if (promptArrBean != null && !TextUtils.isEmpty(promptArrBean.msg)) {
					valid = true;
					break;
				}
			}
		}
		return valid;
	}

	public boolean isHomePage() {
		return false;
	}

	private void doShowPromptDialog(PresentUcoinPromptModel paramEcoLuckyModel) {
		if (PatchProxy.proxy(new Object[]{paramEcoLuckyModel}, this, changeQuickRedirect, false, 8774, new Class[]{PresentUcoinPromptModel.class}, Void.TYPE).isSupported)
			return;
		// The dialog is created once and reused; later calls only refresh its data and mode.
		if (mPromptDialog == null) {
			mPromptDialog = new PromptDialog(getActivity(), "", "");
		}
		Map<String, Object> localObject = new HashMap<>();
		localObject.put("left_label", "知道了");
		// Type 1 selects mode 1 with its own right label; every other type uses mode 2 with a
		// different right label, and the left label is the same for both.
		if (paramEcoLuckyModel.type == 1) {
			localObject.put("right_label", "去兑换");
			mPromptDialog.setMode(1);
		} else {
			localObject.put("right_label", "去看看");
			mPromptDialog.setMode(2);
		}
		List<String> localArrayList = new ArrayList<>();
		if (paramEcoLuckyModel.prompt_arr != null && paramEcoLuckyModel.prompt_arr.size() > 0) {
			for (PresentUcoinPromptModel.PromptArrBean localPromptArrBean : paramEcoLuckyModel.prompt_arr) {
				// Null entries are skipped, but an entry with a null or empty message adds an
				// empty string through getLabel; [{msg "a"}, null, {msg null}] gives ["a", ""].
				if (localPromptArrBean != null)
					localArrayList.add(getLabel(localPromptArrBean.msg));
			}
		}
		// The dialog is shown only when at least one line was collected.
		if (localArrayList.size() > 0) {
			localObject.put("list_content", localArrayList);
			mPromptDialog.setData(localObject);
			mPromptDialog.show();
		}
	}

	private void showPromptDialog(PresentUcoinPromptModel paramEcoLuckyModel) {
		if (PatchProxy.proxy(new Object[]{paramEcoLuckyModel}, this, changeQuickRedirect, false, 8775, new Class[]{PresentUcoinPromptModel.class}, Void.TYPE).isSupported)
			return;
		// Shows at once when the data has a message, no prompt dialog is on screen and no ad
		// dialog is assumed; invalid data with no ad dialog is dropped silently.
		if (promptDataIsValid(paramEcoLuckyModel) && (mPromptDialog == null || !mPromptDialog.isShowing())
							&& !isShowingAdDialog()) {
			doShowPromptDialog(paramEcoLuckyModel);
		} else if (isShowingAdDialog()) {
			// show the prompt once the ad dialog is closed
			mEnterFromInit = false;
			// Clearing mEnterFromInit just above makes isShowingAdDialog false for later calls, so
			// only this request waits for mAdDialogListener.
			PromptManager.getInstance(AppContextHolder.getAppContext()).setAdDialogListener(mAdDialogListener);
		}
	}

	/**
	 * Maps null to an empty string; other values, empty ones included, come back unchanged.
	 */
	public String getLabel(String paramString) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 8776, new Class[]{String.class}, String.class);
		if (result.isSupported)
			return (String) result.result;
		if (TextUtils.isEmpty(paramString)) {
			paramString = "";
		}
		return paramString;
	}

	public void doStatisticsToHome() {
	}

	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8777, new Class[0], Void.TYPE).isSupported)
			return;
		super.onStart();
		// Prompts are checked on every start except in simple mode.
		if (!AppModeUtils.isSimpleMode())
			checkAndShowPrompt();
	}

	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8778, new Class[0], Void.TYPE).isSupported)
			return;
		super.onResume();
    // Registers only when not already registered, avoiding a second registration of the same
    // subscriber; any exception is printed rather than thrown.
    try {
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

	/**
	 * Allows a request only when none is in flight from this fragment, this page's class name was
	 * registered, PromptManager has nothing pending and no ad is showing. When allowed, it sets
	 * mTriggerReqPrompt at once, so a second onStart before the result is refused; only
	 * mPromptCallback clears the flag.
	 */
	private boolean allowReqShowPrompt() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8779, new Class[0], Boolean.TYPE);
		if (result.isSupported)
			return (Boolean) result.result;

		boolean promptPending = PromptManager.getInstance(AppContextHolder.getAppContext()).isPromptPending();
		boolean adShowing = PromptManager.getInstance(AppContextHolder.getAppContext()).isAdShowing();
		boolean allowed = false;
		if (!this.mTriggerReqPrompt) {
			allowed = false;
			if (hasRegisterPrompt()) {
				allowed = false;
				if (!promptPending) {
					allowed = false;
					if (!adShowing) {
						allowed = true;
					}
				}
			}
		}
		if (allowed) {
			mTriggerReqPrompt = true;
		}
		return allowed;
	}

	/**
	 * True only for a home page on its first entry, with mEnterFromInit set by onActivityCreated
	 * and not yet cleared by showPromptDialog; every other combination gives false.
	 */
	private boolean isShowingAdDialog() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8780, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean bool = false;
		if ((!isHomePage()) || (!mEnterFromInit)) {
			bool = false;
		} else {
			bool = true;
		}

		return bool;
	}

	private void checkAndShowPrompt() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8781, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (!allowReqShowPrompt()) {
			return;
		}
		PromptManager promptManager = PromptManager.getInstance(AppContextHolder.getAppContext());
		// Three paths: a cached model is shown directly; a known but unloaded prompt installs a
		// listener and asks PromptManager to fetch it; with no prompt at all, a load starts whose
		// result goes to mPromptCallback.
		if (promptManager.hasPrompt()) {
			if (promptManager.getPromptModel() != null) {
				showPromptDialog(promptManager.getPromptModel());
			} else {
				promptManager.setPromptListener(new PromptManager.PromptListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					public void onPromptResult(Object paramObject) {
						if (PatchProxy.proxy(new Object[]{paramObject}, this, changeQuickRedirect, false, 8808, new Class[]{Object.class}, Void.TYPE).isSupported) {
							return;
						}
						// Non-model results are ignored. On the main thread the dialog is shown at
						// once; otherwise the call is posted to the root view so it runs on the UI
						// thread, and it is dropped when the root view is gone.
						if ((paramObject instanceof PresentUcoinPromptModel)) {
							if (Looper.getMainLooper() == Looper.myLooper()) {
								showPromptDialog((PresentUcoinPromptModel)paramObject);
							} else if (getRootView() != null) {
								getRootView().post(new Runnable() {
									public static ChangeQuickRedirect changeQuickRedirect;

									public void run() {
										if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8809, new Class[0], Void.TYPE).isSupported)
											return;
										showPromptDialog((PresentUcoinPromptModel)paramObject);
									}
								});
							}
						}
					}
				});
				promptManager.requestPrompt();
			}
		} else {
			promptManager.loadPrompt(null, this.mPromptCallback);
		}
	}

	/**
	 * Case-insensitive match of each registered name against this class's simple name, not
	 * getPageKey; registering "mypage" matches a class named MyPage, and null names are skipped.
	 */
	private boolean hasRegisterPrompt() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8782, new Class[0], Boolean.TYPE);
		if (result.isSupported)
			return (Boolean) result.result;
		boolean bool = false;
		if ((this.mPromptPages != null) && (this.mPromptPages.size() > 0)) {
			for (String pageName : this.mPromptPages) {
				if (pageName != null) {
					bool = pageName.equalsIgnoreCase(getClass().getSimpleName());
					if (bool) {
						return bool;
					}
				}
			}
		}
		return bool;
	}

	public void initTitleBar() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8783, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// titleBarCommon comes from the superclass; when it is null nothing is styled.
		if (titleBarCommon == null) {
			return;
		}
		// White bars get a white background with dark title, side texts and back icon; other bars
		// get a red background and a white title only, leaving side texts and icon unchanged.
		if (isWhiteTitleBar()) {
			ViewUtils.setBackground(titleBarCommon, R.drawable.apk_all_white);
			ViewUtils.setTextColor(getContext(), titleBarCommon.getTvTitle(), R.color.black_at);
			if (titleBarCommon.getTvLeft() != null) {
				ViewUtils.setTextColor(getContext(), titleBarCommon.getTvLeft(), R.color.black_at);
			}

			if (titleBarCommon.getTvRight() != null) {
				ViewUtils.setTextColor(getContext(), titleBarCommon.getTvRight(), R.color.black_at);
			}

			if (titleBarCommon.getIvLeft() != null) {
				titleBarCommon.setLeftButtonRes(R.drawable.nav_btn_back_black);
			}
		} else {
			ViewUtils.setBackground(titleBarCommon, R.color.red_b);
			ViewUtils.setTextColor(getContext(), titleBarCommon.getTvTitle(), R.color.white_an);
		}
		// hasBackBtn is false for hosts that are not EcoBaseActivity, so on those hosts the back
		// icon is always hidden.
		if ((!hasBackBtn()) && (titleBarCommon.getIvLeft() != null)) {
			titleBarCommon.getIvLeft().setVisibility(View.GONE);
		}
	}

	/**
	 * Delegates to the host when it is an EcoBaseActivity; any other host, or none, yields false.
	 */
	public boolean hasBackBtn() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8784, new Class[0], Boolean.TYPE);
		if (result.isSupported)
			return (Boolean) result.result;
		boolean bool = false;
		FragmentActivity activity = getActivity();
		if ((activity instanceof EcoBaseActivity)) {
			bool = ((EcoBaseActivity)activity).hasBackBtn();
		}
		return bool;
	}

	public boolean isWhiteTitleBar() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8785, new Class[0], Boolean.TYPE);
		if (result.isSupported)
			return (Boolean) result.result;
		boolean bool = false;
		FragmentActivity activity = getActivity();
		if ((activity instanceof EcoBaseActivity)) {
			bool = ((EcoBaseActivity)activity).isWhiteTitleBar();
		}
		return bool;
	}

	public void addSeparatorForCusView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8786, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Draws a thin line at the bottom of the title bar. Rule 12 is
		// RelativeLayout.ALIGN_PARENT_BOTTOM and the height comes from a dimension resource.
		// Adding at the last index draws the line above the bar's other children.
		View separator = new View(getActivity());
		ViewGroup parent = titleBarCommon;
		separator.setBackgroundColor(getActivity().getResources().getColor(R.color.black_e));
		int height = (int)getResources().getDimension(R.dimen.title_bar_bottom_separator_line_height);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.addRule(12);
		parent.addView(separator, parent.getChildCount(), params);
	}

	public void setArgs(Bundle paramBundle) {
		args = paramBundle;
	}

	public void updateArgs(Bundle paramBundle) {
		if (PatchProxy.proxy(new Object[]{paramBundle}, this, changeQuickRedirect, false, 8787, new Class[]{Bundle.class}, Void.TYPE).isSupported)
			return;
		setArgs(paramBundle);
	}

	public boolean onClose() {
		return false;
	}

	/**
	 * Keeps args in step with the framework arguments so getArgs sees the same bundle.
	 */
	public void setArguments(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 8788, new Class[]{Bundle.class}, Void.TYPE).isSupported)
			return;
		super.setArguments(bundle);
		setArgs(bundle);
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8789, new Class[0], Void.TYPE).isSupported)
			return;
		super.onDestroy();
		// Sends the destroy callback under the same page key used for onPageCreated.
		if (this.mPageLifecycleSAListener != null)
			this.mPageLifecycleSAListener.onPageDestroyed(getPageKey());
		try {
      if (EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

	/**
	 * EventBus finds this subscriber method by name and calls it on the main thread; it is empty
	 * here, so subclasses override it to react to web view events.
	 */
	public void onEventMainThread(WebViewEvent webViewEvent) {
	}

	/**
	 * Inflates the notice bar and keeps references to its scrolling text, container, reminder text
	 * and close button. It places the bar below the view id from getHeadCommonLayoutId, and the
	 * text stays hidden until setAlertText runs.
	 */
	public void addViewAtFirst(RelativeLayout baseLayout) {
		if (PatchProxy.proxy(new Object[]{baseLayout}, this, changeQuickRedirect, false, 8790, new Class[]{RelativeLayout.class}, Void.TYPE).isSupported)
			return;
		this.baseContentView = baseLayout;
		View view = getActivity().getLayoutInflater().inflate(R.layout.layout_runtextview, null);
		textView = (AutoScrollTextView) view.findViewById(R.id.run_text);
		textView.setTextColor(getResources().getColor(R.color.red_bt));
		notify_ly = (RelativeLayout) view.findViewById(R.id.notify_ly);
		goodRecommendRemind = (TextView) view.findViewById(R.id.good_recommend_remind);
		mNotifyCloseView = view.findViewById(R.id.notify_close_iv);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, getHeadCommonLayoutId());
		this.baseContentView.addView(view, params);
		hideAlertText();
	}

	public void addViewForLeftTab(LinearLayout baseLayout) {
		if (PatchProxy.proxy(new Object[]{baseLayout}, this, changeQuickRedirect, false, 8791, new Class[]{LinearLayout.class}, Void.TYPE).isSupported)
			return;
		// Builds the strip with three buttons and the two dividers between them, adds it to the
		// given layout and shows tabs 1 and 2 by default.
		ecoTabLayout = getActivity().getLayoutInflater().inflate(R.layout.layout_eco_left_tab, null);
		tab1Ib = (ImageButton) ecoTabLayout.findViewById(R.id.eco_tab1Ib);
		tab2Ib = (ImageButton) ecoTabLayout.findViewById(R.id.eco_tab2Ib);
		tab3Ib = (ImageButton) ecoTabLayout.findViewById(R.id.eco_tab3Ib);
		ecoTab1Ib = (View) ecoTabLayout.findViewById(R.id.eco_tab1Div);
		ecoTab2Ib = (View) ecoTabLayout.findViewById(R.id.eco_tab2Div);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		baseLayout.addView(ecoTabLayout, params);
		handleLayerShow("1,2");
	}

	public void getTeaTopNotify() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8792, new Class[0], Void.TYPE).isSupported)
			return;
		// Fetches the top notice from TopNotifyManager through AsyncTaskRunner and handles the
		// result in onFinish.
		AsyncTaskRunner.execute(getActivity(), false, "", new AsyncTaskRunner.TaskCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public Object onExcute() {
				PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8810, new Class[0], Object.class);
				if (result.isSupported) {
					return result.result;
				}

				return TopNotifyManager.getInstance().getTopNotify(getActivity());
			}

			public void onFinish(Object result) {
				if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8811, new Class[]{Object.class}, Void.TYPE).isSupported)
					return;
				// No notice hides the scrolling text. A notice whose encoded content the close
				// button stored as true stays hidden, so a dismissed message is not shown again,
				// while a new message with a different key is shown.
				if (result == null) {
					hideAlertText();
				} else {
					TaeTopNotifyModel model = (TaeTopNotifyModel) result;
					if (PreferenceUtils.getBoolean(getActivity(), EncodeUtils.encode(model.content), false)) {
						ViewUtils.setNotifyVisible(baseContentView, false);
					} else {
						ViewUtils.setNotifyVisible(baseContentView, true);
						showTopNotify(baseContentView, model);
					}
				}
			}
		});

	}

	public void showTopNotify(RelativeLayout baseLayout, final TaeTopNotifyModel model) {
		if (PatchProxy.proxy(new Object[]{baseLayout, model}, this, changeQuickRedirect, false, 8793, new Class[]{RelativeLayout.class, TaeTopNotifyModel.class}, Void.TYPE)
							.isSupported) {
			return;
		}
		// Needs addViewAtFirst to have run, because notify_ly and mNotifyCloseView are used here
		// without null checks.
		notify_ly.setVisibility(View.VISIBLE);
		setAlertText(model.content);
		// Each click handler in this class first calls AnnaReceiver.onMethodEnter; a true answer
		// calls onIntercept and skips the body, otherwise onMethodExit runs on each return path.
		// Here the body records statistics, then opens redirect_url when present, or the link
		// fields through LinkJumpManager.
		notify_ly.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View v) {
				if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.ui.EcoBaseFragment$5", this, "onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.oblatia.ecobase.ui.EcoBaseFragment$5", this, "onClick", new Object[]{v}, "V");
					return;
				}
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8812, new Class[]{View.class}, Void.TYPE).isSupported) {
					AnnaReceiver.onMethodExit("com.oblatia.ecobase.ui.EcoBaseFragment$5", this, "onClick", new Object[]{v}, "V");
					return;
				}
				sendStatistics(model);
				UmengEventHelper.getInstance().onEvent(getActivity(), "zxtm-gg", -334, "");
				if (!TextUtils.isEmpty(model.redirect_url))
					UrlJumper.jump(getActivity(), model.redirect_url);
				else
					LinkJumpManager.getInstance().jump(getActivity(), model.link_type, model.link_value, "teaTopNotify", model.redirect_type, model.redirect_url, model.shop_type);
				AnnaReceiver.onMethodExit("com.oblatia.ecobase.ui.EcoBaseFragment$5", this, "onClick", new Object[]{v}, "V");
			}
		});
		// The close button carries the same encoded key that getTeaTopNotify checks, so the
		// preference it writes suppresses exactly this content.
		mNotifyCloseView.setTag(EncodeUtils.encode(model.content));
		mNotifyCloseView.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View v) {
				if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.ui.EcoBaseFragment$6", this, "onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.oblatia.ecobase.ui.EcoBaseFragment$6", this, "onClick", new Object[]{v}, "V");
					return;
				}
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8813, new Class[]{View.class}, Void.TYPE).isSupported) {
					AnnaReceiver.onMethodExit("com.oblatia.ecobase.ui.EcoBaseFragment$6", this, "onClick", new Object[]{v}, "V");
					return;
				}
				// Marks this content as dismissed, then hides the bar.
				PreferenceUtils.setBoolean(getActivity(), (String) v.getTag(), true);
				stopScrollText();
				AnnaReceiver.onMethodExit("com.oblatia.ecobase.ui.EcoBaseFragment$6", this, "onClick", new Object[]{v}, "V");
			}
		});
	}

	private void sendStatistics(TaeTopNotifyModel model) {
		if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 8794, new Class[]{TaeTopNotifyModel.class}, Void.TYPE).isSupported) {
			return;
		}
		// Records action "002" first. Without redirect_url, the event carries link_type and a
		// "type;value" pair. Otherwise it carries the common parameters merged with those parsed
		// from redirect_url, which replace common entries with the same key.
		StatisticsManager.getInstance().recordAction("002");
		if (TextUtils.isEmpty(model.redirect_url)) {
			StatisticsManager.getInstance().recordEvent("010000", model.link_type + "", "", 0, new String[]{model.link_type + ";" + model.link_value});
		} else {
			Map<String, Object> parmas = StatisticsManager.getInstance().getCommonParams();
			parmas.putAll(EcoStringUtils.parseUrlParams(model.redirect_url));
			StatisticsManager.getInstance().recordEvent("010000", 0, parmas);
		}

	}

	public void showAlertText(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8795, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Does nothing before addViewAtFirst has set textView.
		if (textView == null) {
			return;
		}
		textView.setVisibility(View.VISIBLE);
		TextStyleManager.getInstance().applyColor(getActivity(), notify_ly, R.color.top_notify_ad_bg);
		TextStyleManager.getInstance().applyColor(getActivity(), textView, R.color.xiyou_auto_textview);
		textView.setTextColor(getResources().getColor(R.color.xiyou_auto_textview));
	}

	public void refreshFragment(){}

	public void hideAlertText() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8796, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (textView == null) {
			return;
		}
		textView.setVisibility(View.GONE);
	}

	public void hideTopNotip() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8797, new Class[0], Void.TYPE).isSupported || notify_ly == null) {
			return;
		}
		notify_ly.setVisibility(View.GONE);
	}

	public void setAlertText(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8798, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Sets the text and starts scrolling before showing the view and applying colors; returns
		// early when the notice bar was never built.
		if (textView == null) {
			return;
		}
		setScrollText(msg);
		showAlertText(msg);
	}

	private void setScrollText(String text) {
		if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8799, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		textView.setText(text);
		// Each new text restarts scrolling at the fixed speed 1.0.
		textView.setSpeed(1.0f);
		textView.startScroll();
	}

	private void stopScrollText() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8800, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// INVISIBLE keeps the bar's space in the layout, unlike GONE in hideTopNotip.
		ViewUtils.setNotifyVisible(baseContentView, false);
		textView.startScroll();
		notify_ly.setVisibility(View.INVISIBLE);
	}

	public boolean handleLayerShow(String layers) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{layers}, this, changeQuickRedirect, false, 8801, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Returns false without change until addViewForLeftTab has found all six views.
		if (ecoTabLayout == null || tab1Ib == null || tab2Ib == null || tab3Ib == null || ecoTab1Ib == null || ecoTab2Ib == null) {
			return false;
		}

		// An empty string hides the three buttons but leaves the strip and dividers as they were.
		if (StringUtils.isEmpty(layers)) {
			tab1Ib.setVisibility(View.GONE);
			tab2Ib.setVisibility(View.GONE);
			tab3Ib.setVisibility(View.GONE);
			return false;
		} else {
			// The entry count picks the buttons shown. Three entries show all three buttons and
			// both dividers. Two hide the third button and second divider, and one shows only the
			// first button. Any other count hides the strip and returns false. Each entry is the
			// button's tag and, through getIconForTab, its icon; "2,1" gives button one the buy
			// icon and tag "2". Entries must be plain integers, since "1, 2" makes parseInt throw
			// NumberFormatException. split drops trailing empties, so "1,2," counts as two.
			String[] enableSets = layers.split(",");
			if (enableSets.length == 3) {
				ecoTabLayout.setVisibility(View.VISIBLE);
				tab1Ib.setVisibility(View.VISIBLE);
				tab2Ib.setVisibility(View.VISIBLE);
				tab3Ib.setVisibility(View.VISIBLE);
				ecoTab1Ib.setVisibility(View.VISIBLE);
				ecoTab2Ib.setVisibility(View.VISIBLE);
				tab1Ib.setTag(enableSets[0]);
				tab2Ib.setTag(enableSets[1]);
				tab3Ib.setTag(enableSets[2]);
				tab1Ib.setImageResource(getIconForTab(Integer.parseInt(enableSets[0])));
				tab2Ib.setImageResource(getIconForTab(Integer.parseInt(enableSets[1])));
				tab3Ib.setImageResource(getIconForTab(Integer.parseInt(enableSets[2])));
			} else if (enableSets.length == 2) {
				ecoTabLayout.setVisibility(View.VISIBLE);
				tab1Ib.setVisibility(View.VISIBLE);
				tab2Ib.setVisibility(View.VISIBLE);
				tab3Ib.setVisibility(View.GONE);
				ecoTab1Ib.setVisibility(View.VISIBLE);
				ecoTab2Ib.setVisibility(View.GONE);
				tab1Ib.setTag(enableSets[0]);
				tab2Ib.setTag(enableSets[1]);
				tab1Ib.setImageResource(getIconForTab(Integer.parseInt(enableSets[0])));
				tab2Ib.setImageResource(getIconForTab(Integer.parseInt(enableSets[1])));
			} else if (enableSets.length == 1) {
				ecoTabLayout.setVisibility(View.VISIBLE);
				tab1Ib.setVisibility(View.VISIBLE);
				tab2Ib.setVisibility(View.GONE);
				tab3Ib.setVisibility(View.GONE);
				ecoTab1Ib.setVisibility(View.GONE);
				ecoTab2Ib.setVisibility(View.GONE);
				tab1Ib.setTag(enableSets[0]);
				tab1Ib.setImageResource(getIconForTab(Integer.parseInt(enableSets[0])));
			} else {
				ecoTabLayout.setVisibility(View.GONE);
				tab1Ib.setVisibility(View.GONE);
				tab2Ib.setVisibility(View.GONE);
				tab3Ib.setVisibility(View.GONE);
				return false;
			}
			// Listeners are set again on each call; all three forward the button's tag, so the
			// action follows the entry value, not the button position.
			tab1Ib.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onClick(View v) {
					if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.ui.EcoBaseFragment$7", this, "onClick", new Object[]{v}, "V")) {
						AnnaReceiver.onIntercept("com.oblatia.ecobase.ui.EcoBaseFragment$7", this, "onClick", new Object[]{v}, "V");
						return;
					}
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8814, new Class[]{View.class}, Void.TYPE).isSupported) {
						AnnaReceiver.onMethodExit("com.oblatia.ecobase.ui.EcoBaseFragment$7", this, "onClick", new Object[]{v}, "V");
						return;
					}
					handLeftDownTabLink((String) v.getTag());
					AnnaReceiver.onMethodExit("com.oblatia.ecobase.ui.EcoBaseFragment$7", this, "onClick", new Object[]{v}, "V");
				}
			});
			tab2Ib.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onClick(View v) {
					if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.ui.EcoBaseFragment$8", this, "onClick", new Object[]{v}, "V")) {
						AnnaReceiver.onIntercept("com.oblatia.ecobase.ui.EcoBaseFragment$8", this, "onClick", new Object[]{v}, "V");
						return;
					}
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8815, new Class[]{View.class}, Void.TYPE).isSupported) {
						AnnaReceiver.onMethodExit("com.oblatia.ecobase.ui.EcoBaseFragment$8", this, "onClick", new Object[]{v}, "V");
						return;
					}
					handLeftDownTabLink((String) v.getTag());
					AnnaReceiver.onMethodExit("com.oblatia.ecobase.ui.EcoBaseFragment$8", this, "onClick", new Object[]{v}, "V");
				}
			});
			tab3Ib.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onClick(View v) {
					if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.ui.EcoBaseFragment$9", this, "onClick", new Object[]{v}, "V")) {
						AnnaReceiver.onIntercept("com.oblatia.ecobase.ui.EcoBaseFragment$9", this, "onClick", new Object[]{v}, "V");
						return;
					}
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8816, new Class[]{View.class}, Void.TYPE).isSupported) {
						AnnaReceiver.onMethodExit("com.oblatia.ecobase.ui.EcoBaseFragment$9", this, "onClick", new Object[]{v}, "V");
						return;
					}
					handLeftDownTabLink((String) v.getTag());
					AnnaReceiver.onMethodExit("com.oblatia.ecobase.ui.EcoBaseFragment$9", this, "onClick", new Object[]{v}, "V");
				}
			});
		}
		return true;
	}

	/**
	 * Tags "1" and "2" send an analytics event and open left tab 1 or 2; tag "3" only sends the
	 * event; an empty or other tag does nothing.
	 */
	public void handLeftDownTabLink(String tag) {
		if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 8802, new Class[]{String.class}, Void.TYPE).isSupported)
			return;
		if (StringUtils.isEmpty(tag))
			return;
		if (tag.equals("2")) {
			UmengEventHelper.getInstance().onEvent(getActivity(), "tm-fc", -334, "");
			// The page event is recorded only when action "001" or "002" already exists; otherwise
			// the statistics record is reset before navigating.
			if ((StatisticsManager.getInstance().hasAction("001") || StatisticsManager.getInstance().hasAction("002"))) {
				StatisticsManager.getInstance().recordAction("002");
				StatisticsManager.getInstance().recordEvent("006000", 0, StatisticsManager.getInstance().getCommonParams());
			} else {
				StatisticsManager.getInstance().resetRecord();
			}
			EcoRouter.getInstance().openLeftTab2(getActivity(), null);
		} else if (tag.equals("1")) {
			UmengEventHelper.getInstance().onEvent(getActivity(), "tm-fc", -334, "");
			if ((StatisticsManager.getInstance().hasAction("001") || StatisticsManager.getInstance().hasAction("002"))) {
				StatisticsManager.getInstance().recordAction("002");
				StatisticsManager.getInstance().recordEvent("008000", 0, StatisticsManager.getInstance().getCommonParams());
			} else {
				StatisticsManager.getInstance().resetRecord();
			}
			EcoRouter.getInstance().openLeftTab1(getActivity(), null);
		} else if (tag.equals("3")) {
			UmengEventHelper.getInstance().onEvent(getActivity(), "tm-fc", -334, "");
			return;
		}
	}

	/**
	 * Maps 1, 2 and 3 to the user, buy and collect icons; any other value falls back to the user
	 * icon.
	 */
	private int getIconForTab(int tab) {
		if (tab == 1) {
			return R.drawable.apk_icon_b2c_user;
		} else if (tab == 2) {
			return R.drawable.apk_icon_b2c_buy;
		} else if (tab == 3) {
			return R.drawable.apk_icon_b2c_collect;
		}
		return R.drawable.apk_icon_b2c_user;
	}

	/**
	 * Sets both layouts' bottom margins to 30dp when the flag is true and to 60dp when it is
	 * false, converted with the application context. Null layouts are skipped, and each layout
	 * must carry RelativeLayout.LayoutParams or the cast throws.
	 */
	public void isformSign(boolean is, LinearLayout linLayout, LinearLayout keyLayout) {
		if (PatchProxy.proxy(new Object[]{new Byte(is ? (byte) 1 : (byte) 0), linLayout, keyLayout}, this, changeQuickRedirect, false, 8803, new Class[]{boolean.class, LinearLayout.class, LinearLayout.class}, Void.TYPE).isSupported)
			return;
		Context paramContext = AppContextHolder.getContext();
		if (is) {
			if (keyLayout != null) {
				RelativeLayout.LayoutParams kl = (RelativeLayout.LayoutParams) keyLayout.getLayoutParams();
				kl.bottomMargin = ScreenUtils.dpToPx(paramContext, 30.0f);
				keyLayout.setLayoutParams(kl);
			}
			if (linLayout != null) {
				RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) linLayout.getLayoutParams();
				ll.bottomMargin = ScreenUtils.dpToPx(paramContext, 30.0f);
				linLayout.setLayoutParams(ll);
			}
		} else {
			if (keyLayout != null) {
				RelativeLayout.LayoutParams kl = (RelativeLayout.LayoutParams) keyLayout.getLayoutParams();
				kl.bottomMargin = ScreenUtils.dpToPx(paramContext, 60.0f);
				keyLayout.setLayoutParams(kl);
			}
			if (linLayout != null) {
				RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) linLayout.getLayoutParams();
				ll.bottomMargin = ScreenUtils.dpToPx(paramContext, 60.0f);
				linLayout.setLayoutParams(ll);
			}
		}
	}

	/**
	 * Applies bottom, in dp, to both layouts and right only to keyLayout; it skips nulls and needs
	 * RelativeLayout.LayoutParams just like isformSign.
	 */
	public void updateHeghtLeftTab(LinearLayout linLayout, LinearLayout keyLayout, int height, int right, int bottom) {
		if (PatchProxy.proxy(new Object[]{linLayout, keyLayout, Integer.valueOf(height), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 8804, new Class[]{LinearLayout.class, LinearLayout.class, int.class, int.class, int.class}, Void.TYPE)
							.isSupported) {
			return;
		}
		Context paramContext = AppContextHolder.getContext();
		if (keyLayout != null) {
			RelativeLayout.LayoutParams kl = (RelativeLayout.LayoutParams) keyLayout.getLayoutParams();
			kl.bottomMargin = ScreenUtils.dpToPx(paramContext, bottom);
			kl.rightMargin = ScreenUtils.dpToPx(paramContext, right);
			keyLayout.setLayoutParams(kl);
		}
		if (linLayout != null) {
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) linLayout.getLayoutParams();
			ll.bottomMargin = ScreenUtils.dpToPx(paramContext, bottom);
			linLayout.setLayoutParams(ll);
		}
	}

	/**
	 * Page names that allow this fragment to request a prompt; created in beforeInitView or by
	 * registerPromptPages.
	 */
	private List<String> mPromptPages;
	/**
	 * Created lazily by doShowPromptDialog and reused; showPromptDialog checks it is not already
	 * showing.
	 */
	private PromptDialog mPromptDialog;
	/**
	 * True while a request started through allowReqShowPrompt awaits its result.
	 */
	private boolean mTriggerReqPrompt;
	private DataParamSource mStatisticDataParamSouce;
}
