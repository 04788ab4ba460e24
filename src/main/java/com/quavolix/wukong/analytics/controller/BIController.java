/*
 * Central singleton that drives view exposure tracking. onEvent and onEventOnScroll turn a view
 * plus its QuavolixBiConfig into a QuavolixBiEntity and hand it to the manager chosen by its type,
 * while a loop on BiExposureHandler (on the main looper) calls doExposure() to walk every waiting
 * page and entity kept by PageManager. For each entity the manager answers through a callback
 * whether it may be exposed; the private exposure method then runs the listeners' intercept hooks,
 * calls Agent.exposure and reports completion. Pages marked deleted get a final exposure pass and
 * are then dropped, and entities flagged optThread are checked on a background HandlerThread
 * instead.
 */
package com.quavolix.wukong.analytics.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.callback.OnNewBiExposureListener;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.entity.QuavolixBiType;
import com.quavolix.wukong.analytics.entity.QuavolixViewKeyResult;
import com.quavolix.wukong.analytics.manager.AbstractBIManager;
import com.quavolix.wukong.analytics.manager.PageManager;
import com.quavolix.wukong.analytics.manager.RealTimeBIManager;
import com.quavolix.wukong.analytics.manager.RepeatBIManager;
import com.quavolix.wukong.analytics.manager.RepeatTimeBIManager;
import com.quavolix.wukong.analytics.manager.RuleManager;
import com.quavolix.wukong.analytics.manager.UniqueBIManager;
import com.quavolix.wukong.analytics.manager.UniqueRealTimeBIManager;
import com.quavolix.wukong.analytics.manager.UniqueTimeBIManager;
import com.quavolix.wukong.analytics.model.QuavolixPageModel;
import com.quavolix.wukong.analytics.util.BILogUtil;
import com.quavolix.wukong.analytics.util.QuavolixBiUtil;
import com.quavolix.wukong.analytics.util.QuavolixBiViewUtil;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BIController {

	private static final String TAG = "BIController";

	/**
	 * 是否开启调试模式，方便QA 红框等工具测试
	 */
	public static boolean DEDUG = false;

	/**
	 * Bound to the looper of myHandlerThread; only optThread entities are posted to it.
	 */
	private Handler handler;
	private static BIController instance;
	private HandlerThread myHandlerThread;
	/**
	 * Built on the main looper, so each polling pass of doExposure() runs on the UI thread.
	 */
	private BiExposureHandler mBiExposureHandler;

	private BIController() {
		// The loop handler is created first, then the background thread is started; both live as
		// long as the singleton.
		mBiExposureHandler = new BiExposureHandler(Looper.getMainLooper());
		initHandler();
	}

	/**
	 * Synchronized lazy singleton; the first call also starts the background thread through the
	 * constructor.
	 */
	public synchronized static BIController getInstance() {
		if (instance == null) {
			instance = new BIController();
		}
		return instance;
	}

	private void initHandler() {
		// Guard keeps a single background thread even if initHandler is called again.
		if (myHandlerThread == null) {
			myHandlerThread = new HandlerThread("wukong-thread");
			myHandlerThread.start();
			handler = new Handler(myHandlerThread.getLooper());
		}
	}

	/**
	 * Maps each exposure type to its manager singleton; a null or unmatched type, or an exception
	 * while fetching a manager, falls back to UniqueBIManager.
	 */
	public AbstractBIManager getBIManager(QuavolixBiType type) {
		try {
			if (type == QuavolixBiType.TYPE_EXPOSURE_UNIQUE) {
				return UniqueBIManager.getInstance();
			} else if (type == QuavolixBiType.TYPE_EXPOSURE_UNIQUE_AND_TIME) {
				return UniqueTimeBIManager.getInstance();
			} else if (type == QuavolixBiType.TYPE_EXPOSURE_REPEAT) {
				return RepeatBIManager.getInstance();
			} else if (type == QuavolixBiType.TYPE_EXPOSURE_REPEAT_AND_TIME) {
				return RepeatTimeBIManager.getInstance();
			} else if (type == QuavolixBiType.TYPE_EXPOSURE_REAL_TIME) {
				return RealTimeBIManager.getInstance();
			} else if (type == QuavolixBiType.TYPE_EXPOSURE_REAL_TIME_UNIQUE) {
				return UniqueRealTimeBIManager.getInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return UniqueBIManager.getInstance();
	}

	public void onStart() {
		// 未在循环中，存在view，触发循环
		if (!mBiExposureHandler.isLoopRuning() && PageManager.getInstance().getWaitingViewCount() > 0) {
			// The running flag is set before START is sent, so a second onStart arriving before
			// the handler processes START sees the loop as running and does not queue another one.
			mBiExposureHandler.setLoopRuning(true);
			mBiExposureHandler.sendEmptyMessage(BiExposureHandler.START);
			LogUtils.m(TAG, "触发循环");
		} else {
			LogUtils.m(TAG, "触发循环，但是已经在循环中");
		}

	}

	/**
	 * 创建view的唯一key
	 * 
	 * @param hashcode
	 * @return
	 */
	private String createViewKey(String hashcode, String eventname) {
		if (StringUtils.isEmpty(hashcode) || StringUtils.isEmpty(eventname)) {
			return "";
		}
		// The key is the prefix "hashcode;" followed by the event name, e.g. hashcode "123" and
		// event "card" give "123;card"; an empty hashcode or event name gives "" instead.
		String key = String.format("%s%s", createViewPrefix(hashcode), eventname);
		return key;
	}

	/**
	 * 创建view的唯一key 前缀
	 * 
	 * @param hashcode
	 * @return
	 */
	private String createViewPrefix(String hashcode) {
		String key = String.format("%s;", hashcode);
		return key;
	}

	/**
	 * 落点
	 * 
	 * @param entity
	 * @return
	 */
	private boolean exposure(QuavolixBiEntity entity) {
		// Order matters: both intercept hooks run before anything is reported, and either one
		// returning true ends here with false, so Agent.exposure is never called for that pass.
		if (entity == null) {
			return false;
		}
		String eventname = entity.eventname;
		OnBiExposureListener listener = entity.listener;
		if (listener != null && listener.onInterpectExposure(eventname, entity)) {
			// 是否拦截bi执行，不执行后面的业务，并且枪毙掉这个View
			return false;
		}
		OnNewBiExposureListener newListener = entity.newListener;
		if (newListener != null && newListener.onInterpectExposure(eventname, entity)) {
			// 是否拦截bi执行，不执行后面的业务，并且枪毙掉这个View
			return false;
		}
		// Decides whether the timing block goes into the report: Agent.processData adds
		// begin/end/diff only when this is false.
		boolean isRealTime = RuleManager.isNotExposureTime(entity);
		// 这里的条件不能对listener进行判空，而是应该判断用户是否添加了回调接口，因为可能会存在没有回调接口时，也需要上报的逻辑
		boolean isExposure = Agent.exposure(entity, isRealTime, listener != null || newListener != null);
		if (listener != null) {
			// Each listener receives entity.cloneEntity() rather than the queued entity, and both
			// listeners are told the same result.
			listener.onExposureCompelete(isExposure, eventname, entity.cloneEntity());
		}
		if (newListener != null) {
			newListener.onExposureCompelete(isExposure, eventname, entity.cloneEntity());
		}
		// For timed entities begin and end are reset after reporting so the next exposure of the
		// same entity starts timing from zero.
		if (!isRealTime) {
			entity.endTime = 0;
			entity.beginTime = 0;
		}
		return isExposure;
	}

	/**
	 * 页面销毁时，需要进行的view曝光
	 * 
	 * @param entity
	 */
	public void doExposureOnDestoryPage(final QuavolixBiEntity entity) {
		// The manager answers asynchronously through the callback; the answer is cast to Boolean,
		// so it must be a non-null Boolean or the callback throws.
		getBIManager(entity.type).canExposueOnPauseOrOnDestoryPage(entity, new CommomCallBack() {

			@Override
			public void onResult(Object object) {
				if (((Boolean) object)) {
					exposure(entity);
				}
			}
		});
	}

	public void doExposureEntityOnPausePage(String pageKey) {

	}

	/**
	 * 页面暂停时，需要进行的view曝光
	 * 
	 * @param entity
	 */
	public void doExposureOnPausePage(final QuavolixBiEntity entity) {
		// Same flow as the destroy case: exposure runs only if the manager's callback answers
		// true.
		getBIManager(entity.type).canExposueOnPauseOrOnDestoryPage(entity, new CommomCallBack() {

			@Override
			public void onResult(Object object) {
				if (((Boolean) object)) {
					exposure(entity);
				}
			}
		});
	}

	/**
	 * 页面曝光，需要进行的view曝光
	 * 
	 * @param entity
	 */
	public void doExposure(final QuavolixBiEntity entity, final Iterator<String> iterator) {
		// iterator is non-null only when called from the polling loop. In that case the loop
		// removes the entity through its own iterator, and removal through PageManager is skipped.
		// With null, or for an ignoreFastScroll entity whose answer comes from a later view post,
		// PageManager does the removal.
		try {
			// Runs once the manager has decided; the red debug rectangle is drawn only when
			// exposure succeeded, but the removal and queueing decisions below are made whether or
			// not it did.
			CommomCallBack commomCallBack = new CommomCallBack() {

				@Override
				public void onResult(Object object) {
					try {
						if (((Boolean) object)) {

							if (exposure(entity)) {
								QuavolixBiViewUtil.drawViewAroundRedRect(entity, 0);
							}

							boolean canRemove = getBIManager(entity.type).isRemoveFromWaitingAfterExposued(entity);
							if (canRemove && (iterator == null || entity.ignoreFastScroll)) {// iterator !=
																// null，意味着已经在itertor中执行了删除操作
								PageManager.getInstance().removeViewFromWaiting(entity);
							} else if (canRemove) {
								iterator.remove();
							}
							// canRemove is reused for a separate question: whether the entity is
							// added to PageManager's exposed queue.
							canRemove = getBIManager(entity.type).isAddToQueueAfterExposued(entity);
							if (canRemove) {
								PageManager.getInstance().addToExposued(entity);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			if (entity != null) {
				// ignoreFastScroll entities get their answer from a later view post, so the loop's
				// iterator may already have moved on by then.
				if (entity.ignoreFastScroll) {
					getBIManager(entity.type).canExposueByViewPost(entity, commomCallBack);
				} else {
					getBIManager(entity.type).canExposue(entity, commomCallBack);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One polling pass, called by BiExposureHandler on each UPDATE: it visits every waiting page,
	 * flushes and drops pages marked deleted, and for live pages prunes, skips or checks each
	 * waiting entity.
	 */
	public void doExposure() {
		try {
			ConcurrentHashMap<String, QuavolixPageModel> pageWatingMap = PageManager.getInstance().getWaiting();
			Set<String> pageHashCodes = pageWatingMap.keySet();
			Iterator<String> pageHashcodeIterator = pageHashCodes.iterator();
			while (pageHashcodeIterator.hasNext()) {
				String pageHashcode = pageHashcodeIterator.next();
				// The page model is read from the live concurrent map by the key just returned, so
				// the key's page model is expected to be present.
				QuavolixPageModel pageModeHashCode = pageWatingMap.get(pageHashcode);
				Map<String, QuavolixBiEntity> pageBiEntityMap = pageModeHashCode.getData();
				Set<String> eventViewHashcodes = pageBiEntityMap.keySet();
				// The entity iterator is created before the deleted-page check because both
				// branches below walk it.
				Iterator<String> iterator = eventViewHashcodes.iterator();
				/**
				 * 判断页面是否已经被移除
				 */
				if (PageManager.getInstance().isInDeletePage(pageHashcode)) {
					if (QuavolixBiAgent.isDebugLog()) {
						BILogUtil.i(TAG, "whmd-bg 移除Page ： " + pageHashcode);
					}
					// 被移除，先把需要进行view 内代码埋点落点的Entity处理完，最后，清楚整个Page相关信息
					while (iterator.hasNext()) {
						String viewEventHashcode = iterator.next();
						QuavolixBiEntity entity = pageBiEntityMap.get(viewEventHashcode);
						if (entity != null) {
							// Each remaining entity of a deleted page gets one last chance to be
							// exposed, as decided by its manager's destroy/pause rule.
							doExposureOnDestoryPage(entity);
						}
					}
					// Page对应的View相关代码埋点落点处理完毕，清除等待执行地方
					PageManager.getInstance().removeDestoryPage(pageHashcode);
					// 移除离开的Page
					pageHashcodeIterator.remove();
					// Order: entities are flushed first, then the page's waiting data is cleared,
					// the page is dropped from the waiting map through its iterator, and finally
					// its deleted mark is cleared, so the page isn't treated as deleted again
					// later.
					PageManager.getInstance().removeDeletedPage(pageHashcode);
					// 退出本次loop
					continue;
				}

				while (pageBiEntityMap != null && iterator.hasNext()) {
					String viewHashCode = iterator.next();
					QuavolixBiEntity entity = pageBiEntityMap.get(viewHashCode);
					// Entities that RuleManager says are no longer needed are removed through the
					// live iterator and skipped.
					if (removeNoUsedView(iterator, entity)) {
						continue;
					}

					// 如果不再监听，从队列移除，进行下一个
					if (getInstance().getBIManager(entity.type).needRemoveFromWaitingMap(entity)) {
						iterator.remove();
						continue;

					}
					// optThread entities are checked on the background thread with a null
					// iterator, so any removal goes through PageManager rather than this loop's
					// iterator; continue keeps the loop from handling them a second time.
					if (entity.optThread) {
						// 优化为子线程执行
						handler.post(new Runnable() {
							@Override
							public void run() {
								doExposure(entity, null);
							}
						});
						continue;
					}

					// Passing the live iterator lets the callback remove the entity through it
					// instead of through PageManager.
					doExposure(entity, iterator);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查view，移除无用view
	 * 
	 * @param iterator
	 * @param entity
	 * @return
	 */
	private boolean removeNoUsedView(Iterator<String> iterator, QuavolixBiEntity entity) {
		// Removal goes through the caller's iterator so the map can change safely during
		// iteration; returns true when the entity was removed and must be skipped.
		if (RuleManager.isNeedRemove(entity)) {
			iterator.remove();
			return true;
		}
		return false;
	}

	/**
	 * Description BI代码落点
	 * 
	 * @param view 落点的view
	 * @param quavolixBiConfig BI曝光设置
	 */
	public void onEvent(View view, QuavolixBiConfig quavolixBiConfig) {

		// Key creation reports through a callback; an entity is built only when it yields both a
		// parent hash code and a view key, and every view, activity, fragment and segment is held
		// through a SoftReference.
		QuavolixBiUtil.createViewOnlyKey(view, quavolixBiConfig, new CommomCallBack() {

			@Override
			public void onResult(Object object) {
				try {
					if (object != null && object instanceof QuavolixViewKeyResult) {
						QuavolixViewKeyResult quavolixViewKeyResult = (QuavolixViewKeyResult) object;
						if (StringUtils.isEmpty(quavolixViewKeyResult.parentHashCode) || StringUtils.isEmpty(quavolixViewKeyResult.viewKey)) {
							return;
						}
						QuavolixBiEntity entity = new QuavolixBiEntity();
						entity.view = new SoftReference<>(view);
						entity.activity = new SoftReference<>(quavolixBiConfig.getActivity());
						entity.fragment = new SoftReference<>(quavolixBiConfig.getFragment());
						entity.segment = new SoftReference<>(quavolixBiConfig.getSegment());
						entity.type = quavolixBiConfig.getType();
						entity.eventname = quavolixBiConfig.getEventname();
						entity.datamap = quavolixBiConfig.getDatamap();
						entity.extramap = quavolixBiConfig.getExtramap();
						entity.position = quavolixBiConfig.getPosition();
						entity.listener = quavolixBiConfig.getListener();
						entity.newListener = quavolixBiConfig.getNewListener();
						entity.onOptScollerCallback = quavolixBiConfig.getOnOptScollerCallback();
						entity.precent = quavolixBiConfig.getPrecent();
						entity.reversalPrecent = quavolixBiConfig.isReversalPrecent();
						entity.mustOverMiddleLine = quavolixBiConfig.isMustOverMiddleLine();
						entity.needCheckFocus = quavolixBiConfig.isNeedCheckFocus();
						entity.ableClean = quavolixBiConfig.isAbleClean();
						entity.ignoreFastScroll = quavolixBiConfig.isIgnoreFastScroll();
						entity.ignoreDuration = quavolixBiConfig.getIgnoreDuration();
						entity.mLeftMargin = quavolixBiConfig.getLeftMargin();
						entity.mTopMargin = quavolixBiConfig.getTopMargin();
						entity.mRightMargin = quavolixBiConfig.getRightMargin();
						entity.mBottomMargin = quavolixBiConfig.getBottomMargin();
						entity.isPostHandle = quavolixBiConfig.isPostHandle();
						entity.notExposureReport = quavolixBiConfig.isNotExposureReport();
						entity.optThread = quavolixBiConfig.isOptThread();
						entity.hashcode = quavolixViewKeyResult.parentHashCode;
						entity.defaultPageName = quavolixViewKeyResult.pageName;
						entity.viewKey = quavolixViewKeyResult.viewKey;
						entity.viewHashCode = quavolixViewKeyResult.viewHashCode;
						entity.activityHashCode = quavolixViewKeyResult.activityHashCode;
						entity.isHandleKeyboard = quavolixBiConfig.isHandleKeyboard();
						entity.initViewTag();
						// The manager records the entity first; only if its page is already known
						// to PageManager is it checked right away and the loop started, otherwise
						// it waits for the page.
						getBIManager(quavolixBiConfig.getType()).doExposuereBefore(entity);
						// 落点前，判断页面是否存在，存在时立即曝光并触发循环
						if(PageManager.getInstance().isInPage(entity.hashcode)){
							// Called with a null iterator, so any removal after exposure goes
							// through PageManager.
							BIController.getInstance().doExposure(entity, null);
							BIController.this.onStart();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, true);
	}

	/**
	 * Description 滚动bi
	 * 
	 * @param view 落点的view
	 * @param quavolixBiConfig BI曝光设置
	 */
	public void onEventOnScroll(final View view, final QuavolixBiConfig quavolixBiConfig) {
		// Returns early unless both arguments are present and the config is flagged for scrolling.
		if (quavolixBiConfig == null || view == null || !quavolixBiConfig.isOnScroll()) {
			return;
		}
		QuavolixBiUtil.createViewOnlyKey(view, quavolixBiConfig, new CommomCallBack() {

			@Override
			public void onResult(Object object) {
				try {
					if (object != null && object instanceof QuavolixViewKeyResult) {
						QuavolixViewKeyResult quavolixViewKeyResult = (QuavolixViewKeyResult) object;
						if (StringUtils.isEmpty(quavolixViewKeyResult.parentHashCode) || StringUtils.isEmpty(quavolixViewKeyResult.viewKey)) {
							return;
						}
						QuavolixBiEntity entity = new QuavolixBiEntity();
						entity.view = new SoftReference<>(view);
						entity.activity = new SoftReference<>(quavolixBiConfig.getActivity());
						entity.fragment = new SoftReference<>(quavolixBiConfig.getFragment());
						entity.segment = new SoftReference<>(quavolixBiConfig.getSegment());
						entity.type = quavolixBiConfig.getType();
						entity.eventname = quavolixBiConfig.getEventname();
						entity.datamap = quavolixBiConfig.getDatamap();
						entity.extramap = quavolixBiConfig.getExtramap();
						entity.position = quavolixBiConfig.getPosition();
						entity.listener = quavolixBiConfig.getListener();
						entity.newListener = quavolixBiConfig.getNewListener();
						entity.precent = quavolixBiConfig.getPrecent();
						entity.reversalPrecent = quavolixBiConfig.isReversalPrecent();
						entity.mustOverMiddleLine = quavolixBiConfig.isMustOverMiddleLine();
						entity.needCheckFocus = quavolixBiConfig.isNeedCheckFocus();
						entity.ableClean = quavolixBiConfig.isAbleClean();
						entity.ignoreFastScroll = quavolixBiConfig.isIgnoreFastScroll();
						entity.ignoreDuration = quavolixBiConfig.getIgnoreDuration();
						entity.mLeftMargin = quavolixBiConfig.getLeftMargin();
						entity.mTopMargin = quavolixBiConfig.getTopMargin();
						entity.mRightMargin = quavolixBiConfig.getRightMargin();
						entity.mBottomMargin = quavolixBiConfig.getBottomMargin();
						entity.isPostHandle = quavolixBiConfig.isPostHandle();
						entity.notExposureReport = quavolixBiConfig.isNotExposureReport();
						entity.optThread = quavolixBiConfig.isOptThread();
						entity.hashcode = quavolixViewKeyResult.parentHashCode;
						entity.defaultPageName = quavolixViewKeyResult.pageName;
						entity.viewKey = quavolixViewKeyResult.viewKey;
						entity.viewHashCode = quavolixViewKeyResult.viewHashCode;
						entity.activityHashCode = quavolixViewKeyResult.activityHashCode;
						// Unlike onEvent, the scroll entity also carries the visible position
						// range and the scroll and stop flags, while onOptScollerCallback is not
						// copied.
						entity.firstVisblePosition = quavolixBiConfig.getFirstVisiblePos();
						entity.lastVisbilePosition = quavolixBiConfig.getLastVisbilePos();
						entity.isOnScroll = quavolixBiConfig.isOnScroll();
						entity.isOnStop = quavolixBiConfig.isOnStop();
						entity.isHandleKeyboard = quavolixBiConfig.isHandleKeyboard();
						entity.initViewTag();
						// Scroll entities go straight to the manager's scroll handling and are not
						// checked for an immediate exposure here.
						getBIManager(quavolixBiConfig.getType()).doExposureOnScroll(view, entity);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, true);
	}

	/**
	 * 获取MeetyouBiEntity
	 * 
	 * @param view
	 * @param quavolixBiConfig
	 * @return
	 */
	public QuavolixBiEntity getQuavolixBiEntity(View view, QuavolixBiConfig quavolixBiConfig) {
		// Finds an existing entity without touching the view: the parent hash code comes from the
		// fragment, else the activity, else the segment, e.g. a fragment with hashCode 42 and
		// event "card" gives key "42;card". Only the repeat-and-time type is looked up; every
		// other type, or no parent at all, returns null.
		try {
			Object fragmentObject = quavolixBiConfig.getFragment();
			Activity activity = quavolixBiConfig.getActivity();
			Object segmentObject = quavolixBiConfig.getSegment();
			// 当前Activity 或者Fragmetn 的hashcode
			String hashcode = "";

			if (fragmentObject != null) {
				hashcode = "" + fragmentObject.hashCode();
			} else if (activity != null) {
				hashcode = "" + activity.hashCode();
			} else if (segmentObject != null) {
				hashcode = "" + segmentObject.hashCode();
			}

			if (StringUtils.isEmpty(hashcode)) {
				return null;
			}

			QuavolixViewKeyResult quavolixViewKeyResult = new QuavolixViewKeyResult();
			quavolixViewKeyResult.parentHashCode = hashcode;
			quavolixViewKeyResult.viewKey = createViewKey(hashcode, quavolixBiConfig.getEventname());
			if (quavolixBiConfig.getType() == QuavolixBiType.TYPE_EXPOSURE_REPEAT_AND_TIME) {
				// 重复曝光并且统计时长
				return RepeatTimeBIManager.getInstance().getQuavolixBiEntity(quavolixViewKeyResult.parentHashCode, quavolixViewKeyResult.viewKey);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void clearEventOnScroll(QuavolixBiType type, String name) {
		try {
			// Appending "" turns a null name into the string "null" before it reaches the manager.
			getBIManager(type).clearEventOnScroll(name + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
