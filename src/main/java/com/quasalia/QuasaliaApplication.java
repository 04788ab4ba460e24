/*
 * Runs the app's process start-up as an Android Application subclass. It records a static instance
 * and context in attachBaseContext, then decides in onCreate whether the privacy policy counts as
 * accepted. In the main process only, onCreate goes on to set up the framework and the other SDKs
 * in a fixed order. Each init step logs its timing measured from the attach time stamp. The rest
 * of the class holds app-wide state that other screens read and write: user binding and super-user
 * flags, push ids and a list of activities that can be finished together.
 */
package com.quasalia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.http.RequestQueue;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.WebView;

import com.quasalia.aspect.AppInitializer;
import com.quasalia.base.FhBaseApplication;
import com.quasalia.controllers.ActivityLifecycleRegistry;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.controllers.PrivacyStateController;
import com.quasalia.init.PushInitController;
import com.quasalia.ui.account.utils.TimestampedLogBuffer;
import com.talvotix.http.FhHttpCommonHeaderController;
import com.talvotix.http.FhSmCommonHeaderInterceptor;
import com.talvotix.http.OblatiaHttpCommomHeaderController;
import com.talvotix.presf.FhSharePreEx;
import com.talvotix.utils.NotchUtils;
import com.talvotix.utils.Session;
import com.library.util.LogUtil;
import com.velmefen.seeyou.ui.qtx.QTXInterface;
import com.oblatia.ApmInit;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.FlagArray;
import com.oblatia.framework.ui.init.FrameworkInit;
import com.oblatia.framework.ui.stat.StatInfoAesManager;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.ProcessUtil;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.ut.device.UTDevice;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.Snoop;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class QuasaliaApplication extends FhBaseApplication
{
	public static final String TAG = "QuasaliaApplication";
	/**
	 * Static join point describing the getSystemService call that getProcessName makes;
	 * ajc$preClinit fills it in when the class loads.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	/**
	 * Assigned in attachBaseContext, so getInstance and getApp return null before that.
	 */
	private static QuasaliaApplication mInstance;

	private boolean isBindTbId;
	private boolean isBindPhone;
	private RequestQueue mRequestQueue;
	private boolean isSuperUser = false;
	private boolean isRealSuperUser = false;
	private boolean IsUseFhRelation = true;

	/**
	 * Holds activities passed to addActivity; it is a plain LinkedList shared by addActivity,
	 * removeActivity, finishExtra and finishAll without any locking.
	 */
	private LinkedList<Activity> sAllActivitys = new LinkedList<Activity>();
	/**
	 * onCreate only ever sets this to true, never back to false.
	 */
	public static boolean isAcceptPolicy = false; // 是否已经点击接收隐私协议

	public static int notificationId = 0;

	private String receivePushId;
	private String receivePushMsg;
	/**
	 * Null means the notch check has not run yet; the stat interceptor computes it once and reuses
	 * the cached value afterwards.
	 */
	private Boolean hasnotch;
	/**
	 * Set by initJiYanSDK's callback: true on success, false on an error or an exception during
	 * setup.
	 */
	public static boolean isInitJiYanSDK = false;
	private Application mContext;
	/**
	 * Start point for every "before...Time" value logged by the init methods.
	 */
	public static long appAttachTime;
	/** The application's context for the older pages' stores (WebViewUtil's cookie store); set in attachBaseContext. */
	public static Context appContext;
	/** The last sign-in push's text and the last push's message type, as JpushReceiver records them. */
	private String signInMessage, messageType;

	static
	{
		ajc$preClinit();
	}

	private static void ajc$preClinit()
	{
		// Describes a call to Context.getSystemService(String) returning Object; getProcessName
		// passes this static part to Factory.makeJP.
		Factory factory = new Factory("QuasaliaApplication.java", QuasaliaApplication.class);
		ajc$tjp_0 = factory.makeSJP("method-call",
				factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
						"java.lang.Object"), 488);
	}

	/**
	 * 获取Application实例
	 */
	public static QuasaliaApplication getInstance()
	{
		return mInstance;
	}

	public void recordSignIn(String message) {
		signInMessage = message;
	}

	public void setMessageType(String type) {
		messageType = type;
	}

	/**
	 * Holds the plain context.getSystemService call behind the advised call in getProcessName; it
	 * returns whatever the context gives for serviceName.
	 */
	static final Object getSystemService_aroundBody0(QuasaliaApplication application, Context context, String serviceName,
			JoinPoint joinPoint)
	{
		return context.getSystemService(serviceName);
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Taken before super.attachBaseContext so it is the earliest time stamp the init logs
		// measure from.
		appAttachTime = System.currentTimeMillis();
		super.attachBaseContext(base);
		// mInstance must be set before the next line, because getApp returns mInstance and
		// mContext would otherwise be null.
		mInstance = this;
		mContext = this.getApp();
		appContext = this;
		
		Session.getInstance();

		long endTime = System.currentTimeMillis();
	}

	@Override
	public void onCreate()
	{
		setEnableUsopp(false);
		super.onCreate();
		String curProcessName = getCurProcessName(this);
		LogUtils.s(TAG, "当前进程名：" + curProcessName);
		LogUtil.d(TAG + "==>isShowPolicy:" + PrivacyStateController.shouldShowPrivacy());
		// Together with the next check, the policy counts as accepted unless this is a first
		// launch that still has to show the privacy screen.
		if (!PrivacyStateController.shouldShowPrivacy()){
			isAcceptPolicy = true;
		}
		if (!Session.getInstance().isFirstLaunch()){
			isAcceptPolicy = true;
		}
		// Runs before the process check so that secondary processes also get their own WebView
		// data directory; setDataDirectorySuffix exists only from API 28.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			webviewSetPath(this);
		}
		// A name containing ":" marks a secondary process, which stops here without any SDK setup;
		// a null name is treated as the main process.
		if (curProcessName != null && curProcessName.contains(":")) {
			// 如果不是主进程，不进行初始化
			LogUtils.s(TAG,"非主进程，不执行");
			return;
		}

		// Framework setup comes first, and the other steps follow in this order.
		initFramework();
		initDilution();
		initFhApplication();
		initApm();
		registerActivityLifecycle();
		new PushInitController().init();

		QTXInterface.init(AppContextHolder.getContext());

		processBiActive();

		/**通用参数**/
		FhHttpCommonHeaderController.Companion.getInstance().setInterceptor(new FhSmCommonHeaderInterceptor());

		initStatInfo();

		OblatiaHttpCommomHeaderController.INSTANCE.init();
	}

	private void initStatInfo()
	{
		//通用统计参数
		ChannelUtil.setStatInfoInterceptor(new ChannelUtil.StatInfoInterceptor() {
			@Override
			public JSONObject interceptStatInfo(String key, JSONObject statInfo) {
				// A null statInfo is passed back unchanged and nothing is added.
				if (statInfo == null) {
					return statInfo;
				}
				try {
					String utdid = UTDevice.getUtdid(AppContextHolder.getContext());
					statInfo.put("utdid", utdid);
					statInfo.put("devicewidth", Session.getInstance().getDevWidth());
					statInfo.put("deviceheight", Session.getInstance().getDevHeight());
					// The hasnotch field is added only when this shared-preferences switch is on;
					// utdid, width and height are always added.
					boolean hasNotchsp = FhSharePreEx.Companion.getInstance().getSp().getBoolean("testSwitchKeyRemoveHasNotch", false);
					if (hasNotchsp) {
						if (hasnotch == null) {
							hasnotch = NotchUtils.hasNotch(AppContextHolder.getContext());
						}
						statInfo.put("hasnotch", hasnotch);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return statInfo;
			}

			@Override
			public String buildEncodedStatInfo(String key, JSONObject statInfo) {

				// Encrypts the JSON text with the given key; statInfo must not be null here
				// because toString is called on it.
				String content = StatInfoAesManager.INSTANCE.encryptStatInfo(key,statInfo.toString());
				return content;
			}

			@Override
			public boolean shouldEncode() {
				// Returns StatInfoAesManager's isAesUnavailable result as is.
				return StatInfoAesManager.INSTANCE.isAesUnavailable();
			}
		});
	}

	@RequiresApi(api = Build.VERSION_CODES.P)
	public void webviewSetPath(Context context){
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
				String processName = ProcessUtil.getCurrentProcessName(context);
				if(!"com.quasalia".equals(processName)){
					WebView.setDataDirectorySuffix(processName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initFramework(){
		long startTime = System.currentTimeMillis();
		// Example: attached at 1000 ms and starting at 1300 ms gives 300 ms spent before this
		// step.
		long beforeInitFramework = startTime - appAttachTime;
		LogUtil.d(TAG + "==>beforeInitFrameworkTime:"+beforeInitFramework);
		FrameworkInit sdk = new FrameworkInit();
		sdk.init();

		long afterInitFramework = System.currentTimeMillis();
		LogUtil.d(TAG + "==>afterInitFrameworkTime:"+(afterInitFramework - beforeInitFramework));
		// Elapsed time of FrameworkInit.init alone, from startTime to its end.
		LogUtil.d(TAG + "==>" + "Framework Sdk 初始化耗时:" + ((afterInitFramework - startTime)));
	}

	/**
	 * 初始化性能检测SDK
	 */
	private void initApm(){
		long startTime = System.currentTimeMillis();
		long beforeInitApm = startTime - appAttachTime;
		LogUtil.d(TAG + "==>beforeInitApmTime:" + beforeInitApm);
		final ApmInit sdk = new ApmInit();
		// onActivityCreate runs right away on the calling thread, while init is queued on
		// TaskManager under "sdk-init" and its timing is logged when the task runs.
		sdk.onActivityCreate();
		TaskManager.getInstance().submitRunnable("sdk-init", new Runnable() {
			@Override
			public void run() {
				sdk.init();
				long afterInitApm = System.currentTimeMillis();
				LogUtil.d(TAG + "==>afterInitApmTime:"+(afterInitApm - beforeInitApm));
				LogUtil.d(TAG + "==>" + "apm Sdk 初始化耗时:" + ((afterInitApm - startTime)));
			}
		});
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		// Counterpart of registerActivityLifecycle.
		ActivityLifecycleRegistry.getInstance().unregister(this);
	}

	@Override
	protected List<String> getUsoppList(){
		long startTime = System.currentTimeMillis();
		// Returns a new empty list on every call.
		List<String> pkgList = new ArrayList<>();
		return pkgList;
	}

	@Override
	protected void initConfigSwitch()
	{
		// Four flags: 0 and 2 are fixed false, 1 is fixed true, and 3 is the negation of
		// quickStart().
		configSwitch = new FlagArray(4);
		configSwitch.setFlag(0, false);

		configSwitch.setFlag(1, true);
		configSwitch.setFlag(2, false);
		if (quickStart())
		{
			configSwitch.setFlag(3, false);
		}
		else
		{
			configSwitch.setFlag(3, true);
		}
	}

	/**
	 * 注册Activity生命周期的相关监听
	 */
	private void registerActivityLifecycle()
	{
		ActivityLifecycleRegistry.getInstance().register(this);
	}

	/**
	 * 屏蔽隐藏API调用的警告弹窗
	 */
	public void disableAPIDialog(){
		// Does nothing below Android P; on P and above it reflectively sets mHiddenApiWarningShown
		// on the current ActivityThread, and any reflection failure is only printed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
		try {
			Class clazz = Class.forName("android.app.ActivityThread");
			Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
			currentActivityThread.setAccessible(true);
			Object activityThread = currentActivityThread.invoke(null);
			Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将Activity加入全局列表，可通过removeActivity移除，或通过finishAll统一关闭
	 */
	public void addActivity(Activity activity)
	{
		// No duplicate check, so adding the same activity twice keeps two entries.
		sAllActivitys.add(activity);
	}

	public void finishExtra(LinkedList<Activity> sAllActivitys)
	{
		// Finishes every activity in the given list by index and removes each one from this
		// application's own list; the list passed in is not changed here.
		if ((null != sAllActivitys) && (sAllActivitys.size() > 0))
		{
			for (int i = 0; i < sAllActivitys.size(); i++)
			{
				sAllActivitys.get(i).finish();
				removeActivity(sAllActivitys.get(i));
			}
		}
	}

	/**
	 * 将Activity从全局列表中移除，不会关闭该Activity
	 */
	public void removeActivity(Activity activity)
	{
		// Removes only the first matching entry and does not finish the activity.
		if ((null != sAllActivitys) && (sAllActivitys.size() > 0))
			sAllActivitys.remove(activity);
	}

	/**
	 * 关闭全局列表中的所有Activity并清空列表
	 */
	public void finishAll()
	{
		// Finishes each listed activity and then clears the list; an empty list does nothing.
		if ((null != sAllActivitys) && (sAllActivitys.size() > 0))
		{
			for (Activity activity : sAllActivitys)
			{
				activity.finish();
			}
			sAllActivitys.clear();
		}
	}

	public Application getApp() {
		return mInstance;
	}
	public String getProcessName(Context context) throws Throwable{
		// Returns the name of the running process whose pid matches this one, or null on a null
		// context, no match or any exception; a null process list fails inside the try and also
		// ends as null.
		if(context == null){
			return null;
		}
		//返回当前进程名
		ActivityManager am = null;
		try {

			am = (ActivityManager) AspectjUtil.aspectOf().location(new SystemServiceAroundClosure(new Object[]{
					this, context, android.content.Context.ACTIVITY_SERVICE, Factory.makeJP(ajc$tjp_0, this, context, android.content.Context.ACTIVITY_SERVICE)}).linkClosureAndJoinPoint(4112));
			List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
				if (proInfo.pid == android.os.Process.myPid()) {
					return proInfo.processName;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
	public void initJiYanSDK() {
		// mContext must already be set by attachBaseContext, since both the channel lookup and the
		// SDK init use it.
		try {
			long startTime = System.currentTimeMillis();
			final long beforeInitJiYan = startTime - appAttachTime;
			LogUtil.d(TAG + "==>beforeInitJiYanSDKTime:" + beforeInitJiYan);
			AuthHelper.setDebugMode(false);
			final String channel = com.quasalia.utils.ChannelUtil.getChannel(mContext);
			AuthHelper.initJiYanSDK(mContext, 10, new CompletionCallback() {
				@Override
				public <T> void handler(T t, JiYanException e) {
					LogUtil.d(TAG + "==>initJiYanSDK");
					isInitJiYanSDK = true;
					if (e != null) {
						isInitJiYanSDK = false;
						LogUtil.d(TAG + "==>initJiYanSDK isInitJiYanSDK:" + isInitJiYanSDK);
						LogUtil.d(TAG + "==>initJiYanSDK:" + e.getDetail());
						if ("innertest".equals(channel)) {
							TimestampedLogBuffer.appendLog(e.getDetail());
						}
					}
					long afterInitJiYan = System.currentTimeMillis();
					LogUtil.d(TAG + "==>afterInitJiYanSDKTime:" + (afterInitJiYan - beforeInitJiYan));
					LogUtil.d(TAG + "==>" + "玄武SDK 初始化耗时:" + (afterInitJiYan - startTime));
					if (e != null) {
						e.printStackTrace();
					}
				}
			});
			// 内测渠道加监听
			if ("innertest".equals(channel)) {
				// Only in the "innertest" channel, every body the SDK's Snoop reports is appended
				// to TimestampedLogBuffer.
				Snoop.callback = new Snoop.SnoopCallback() {
					@Override
					public void i(String tag, String body) {
						TimestampedLogBuffer.appendLog(body);
					}
				};
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure during setup also leaves the flag false, the same as an error in the
			// callback.
			isInitJiYanSDK = false;
		}
	}
	/***
	 * 初始化Fh的部分方法
	 ***/
	private void initFhApplication(){
		long startTime = System.currentTimeMillis();
		long beforeInitFhApplication = startTime - appAttachTime;
		LogUtil.d(TAG + "==>beforeInitFhApplicationTime:" + beforeInitFhApplication);
		AppInitializer appInitializer = new AppInitializer();
		appInitializer.onAppCreate();
		long afterInitFhApplication = System.currentTimeMillis();
		LogUtil.d(TAG + "==>afterInitFhApplicationTime:"+(afterInitFhApplication - beforeInitFhApplication));
	}

	/**
	 * bi主动激活
	 */
	private void processBiActive() {
		// Starts PageWatcher's time tracking for "SplashActivity".
		PageWatcher.getInstance().getTimeTracker().track("SplashActivity");

	}
	public boolean isBindTbId()
	{
		return isBindTbId;
	}

	public void setBindPhone(boolean isBind)
	{
		isBindPhone = isBind;
	}

	public boolean isBindPhone()
	{
		return isBindPhone;
	}

	public void setBindTbId(boolean isBind)
	{
		isBindTbId = isBind;
	}

	public boolean isIsSuperUser()
	{
		return isSuperUser;
	}

	public void setIsSuperUser(boolean isSuperUser)
	{
		this.isSuperUser = isSuperUser;
	}

	public boolean isRealSuperUser()
	{
		return isRealSuperUser;
	}

	public void setIsRealSuperUser(boolean isRealSuperUser)
	{
		// Unlike setIsSuperUser, this also pushes the value to Session and to
		// HomeABTestController's request parameters.
		this.isRealSuperUser = isRealSuperUser;
		Session.getInstance().setRealSuperVip(isRealSuperUser);
		HomeABTestController.getInstance().setRequestParams(this.isRealSuperUser);
	}

	/**
	 * Defaults to true until setUseFhRelation changes it.
	 */
	public boolean isUseFhRelation() {
		return IsUseFhRelation;
	}

	public void setUseFhRelation(boolean isUse) {
		this.IsUseFhRelation = isUse;
	}

	public String getReceivePushId()
	{
		return receivePushId;
	}

	public void setReceivePushId(String receivePushId)
	{
		this.receivePushId = receivePushId;
	}

	public String getReceivePushMsg()
	{
		return receivePushMsg;
	}

	public void setReceivePushMsg(String receivePushMsg)
	{
		this.receivePushMsg = receivePushMsg;
	}

	/** The Taobao authorization's token; AccessTokenManager keeps it. */
	public void setAccessToken(com.quasalia.ui.account.taobao.AccessToken token) {
		// Nothing is stored on the application; the token lives only in AccessTokenManager.
		com.quasalia.ui.login.AccessTokenManager.getInstance().setAccessToken(token);
	}

	public boolean oAuthIsExpire() {
		// Delegates to AccessTokenManager for the expiry check.
		return com.quasalia.ui.login.AccessTokenManager.getInstance().isAccessTokenExpired();
	}
}
