/*
 * Draggable on-screen widget that shows the progress of a timed coin task and, once the task is
 * done, plays a finish animation and turns a tap into a redirect. A caller sets it up through
 * initAndShow, then feeds polling ticks into onUpdateTime, which drives the circular progress
 * through updateCountDown until a zero tick calls onTaskCompleted. The visual state is the integer
 * taskStatus plus which of four child views is visible. The task also counts as finished when its
 * task_key matches the completed task held by FlowTaskViewManager. Touches on the inner content go
 * to a manual snap-to-edge on ACTION_UP and to a GestureDetector for dragging and single taps, and
 * a delayed darkRunnable dims the widget after three idle seconds.
 */
package com.quavolix.ecoflowtaskview;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.quasalia.aspect.AuthPrivacyHelper;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.ecoflowtaskview.listener.OnFlowViewStatusListener;
import com.quavolix.ecoflowtaskview.listener.ProgressCompleteListener;
import com.quavolix.ecoflowtaskview.model.UCoinTaskParam;
import com.quavolix.ecoflowtaskview.widget.GoldBeanCircleProgress;
import com.oblatia.app.common.util.Helper;
import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.LoadDataSource;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.uri.EcoUriHelper;
import com.oblatia.ecobase.http.EcoHttpConfigures;
import com.oblatia.ecobase.statistics.ga.EcoGaManager;
import com.oblatia.ecobase.utils.GlobalHandlerUtils;
import com.oblatia.ecobase.utils.ScreenUtils;
import com.oblatia.ecobase.utils.ViewUtil;
import com.oblatia.ecoflowtaskview.R;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.pagview.QuavolixPagView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DeviceUtils;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 屏幕内的挂件提醒
 */
public class UcoinTaskFloatView extends LinearLayout implements View.OnClickListener {

	/**
	 * Status codes stored in taskStatus; the code compares them only by equality, so their numeric
	 * values carry no order.
	 */
	public static final int TASK_DOING = 10;// 正在做任务，正在倒计时
	public static final int TASK_IDLE = 0;// 空闲状态
	public static final int TASK_COMPLETED = 20;// 任务已经完成，不在倒计时
	public static final int TASK_PAUSED = 30;//已经暂停

	/**
	 * Static description of the onClick join point. initJoinPoints fills it from the static
	 * initializer, before any instance can get a click, and Factory.makeJP combines it with this
	 * view and the clicked view.
	 */
	private static JoinPoint.StaticPart joinPointStaticPart = null;

	/**
	 * Children found in the inflated layout. setGoldViewAlpha fades the four image views together,
	 * and contentLayout is the part that is dragged and repositioned.
	 */
	private GoldBeanCircleProgress circleProgress;
	private ConstraintLayout contentLayout;
	private ImageView finishImage;
	private ImageView backgroundImage;
	private QuavolixPagView goldPlayView;

	private UCoinTaskParam taskParam;// 屏幕内挂件的参数
	/**
	 * Total task length in seconds, taken from count_down; progress is (countDown - time) /
	 * countDown on a 0–1000 scale.
	 */
	private int countDown;
	/**
	 * One of the TASK_ constants; it starts at 0, which equals TASK_IDLE.
	 */
	private int taskStatus;
	private int taskId;
	private int currentTaskType;

	private GestureDetector gestureDetector;
	private OnFlowViewStatusListener flowViewStatusListener;

	/**
	 * Raw screen coordinates of the previous touch event. onDown seeds them and every drag step
	 * replaces them, so each dx/dy is the movement since the last event, not since the press.
	 */
	private int lastTouchRawX, lastTouchRawY;
	private String finishRedirectUrl;
	private boolean hasHotViewTop = true;
	private boolean hasHotViewBottom = true;
	private int hotViewTopHeight;// 顶部悬浮view高度，优先级比hasHotViewTop高
	private int hotViewBottomHeight;// 底部悬浮view高度，优先级比hasHotViewBottom高
	private View.OnClickListener singleTapListener; // 单击监听
	private final ProgressCompleteListener progressCompleteListener = new ProgressCompleteListener() {
		@Override
		public void onComplete() {
			onTaskCompleted();
		}
	};

	/**
	 * 防止遮挡页面内容（做任务模式下生效，任务完成模式会一直显示）：
	 * 1、如果连续3秒内用户没有操作，则将挂件设置为变暗状态
	 * 2、如果快速拖动或者拖动挂件，则又将挂件恢复正常状态
	 */
	private Runnable darkRunnable = new Runnable() {
		@Override
		public void run() {
			// Each scheduling site calls removeTask before postDelay with 3000 ms. When it fires,
			// it dims the widget to 0.4 unless this task's key matches the manager's completed
			// task.
			LogUtils.warn("UcoinTaskFloatView", "darkRunnable-->");
			if (!isCurrentTaskActive()) {
				//非任务完成模式，才会进行遮挡操作
				setGoldViewAlpha(0.4f);
			}
		}
	};

	/**
	 * Both constructors inflate the layout and wire touch handling through initView, so the view
	 * works whether it is built in code or from XML.
	 */
	public UcoinTaskFloatView(Context context) {
		super(context);
		initView(context);

	}

	public UcoinTaskFloatView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	/**
	 * 任务完成状态下点击，跳转到redirect_url
	 */
	@Override
	public void onClick(View v) {
		// When onMethodEnter returns true, the call goes to onIntercept and the click handling is
		// skipped. Otherwise the click is packed into a join point and passed to
		// AuthPrivacyHelper, then onMethodExit is reported. Any Throwable, checked or not, is
		// rethrown unchanged through sneakyThrow.
		try {
			if (AnnaReceiver.onMethodEnter("com.quavolix.ecoflowtaskview.UcoinTaskFloatView", this, "onClick",
					new Object[] { v }, "V")) {
				AnnaReceiver.onIntercept("com.quavolix.ecoflowtaskview.UcoinTaskFloatView", this, "onClick",
						new Object[] { v }, "V");
				return;
			}
			JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
			AuthPrivacyHelper.getInstance().fixAliBcPrivacyClick(new UcoinTaskFloatViewAjcClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
			AnnaReceiver.onMethodExit("com.quavolix.ecoflowtaskview.UcoinTaskFloatView", this, "onClick",
					new Object[] { v }, "V");
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * 单击事件
	 */
	static final void onClick_aroundBody0(UcoinTaskFloatView ucoinTaskFloatView, View v, JoinPoint joinPoint) {
		// Click body, with the view passed as an explicit argument. It acts only in the finished
		// state: status TASK_COMPLETED, or a task_key match with the manager's completed task. It
		// first removes and hides the widget. It then reports the click to the registered
		// listener, or else as a "timer" GA event with the task serialized by fastjson. Finally it
		// opens the finish URL and resets the status to idle.
		LogUtils.verbose("YouBiTaskFloatView", "挂件-点击了-状态->" + ucoinTaskFloatView.getTaskStatus() + "===isCompleteStatus->" + ucoinTaskFloatView.isCurrentTaskActive());
		if (ucoinTaskFloatView.getTaskStatus() == TASK_COMPLETED || ucoinTaskFloatView.isCurrentTaskActive()) {// 任务完成状态下逻辑
			ucoinTaskFloatView.handleCompletedTask();

			if (ucoinTaskFloatView.flowViewStatusListener != null) {
				// Reads taskParam without a null check, so this path expects initAndShow to have
				// set it.
				LogUtils.debug("YouBiTaskFloatView", "===有任务自己实现挂件监听了onFlowViewClicked，注意提醒是否需要增加埋点==--->" + ucoinTaskFloatView.taskParam.getTask_key());
				ucoinTaskFloatView.flowViewStatusListener.onFlowViewClicked(ucoinTaskFloatView.finishRedirectUrl);

			} else {
				try {
					Map<String, Object> map = new HashMap<>();
					if (ucoinTaskFloatView.taskParam != null) {
						map.put("task", JSON.toJSON(ucoinTaskFloatView.taskParam));
					}
					// 余币任务挂件点击，统一处理
					EcoGaManager.getInstance().gaClickJumpAction("timer", map);
				} catch (Exception e) {
					LogUtils.error("Exception", e);
				}
			}

			// Award type 2 first posts the award request and navigates only from its success
			// callback; any other type opens finishRedirectUrl at once. In both cases the status
			// becomes idle immediately, before the request finishes.
			if (ucoinTaskFloatView.taskParam.getReceive_award_type() == 2) {// 2任务完成点击后跳转
				ucoinTaskFloatView.receiveAwardsAndRedirect(ucoinTaskFloatView.taskParam.getTask_id(), ucoinTaskFloatView.finishRedirectUrl);
			} else {
				EcoUriHelper.parserUri(ucoinTaskFloatView.getContext(), ucoinTaskFloatView.finishRedirectUrl);
			}

			ucoinTaskFloatView.updateTaskStatus(TASK_IDLE);
		}
	}

	/**
	 * 任务已经完成，处理任务完成之后的逻辑
	 */
	private void onTaskCompleted() {
		// The status is set before the early return. A widget whose key matches the completed task
		// is therefore marked done but keeps its current look. Other widgets switch to the gold
		// animation view alone, at full opacity.
		updateTaskStatus(TASK_COMPLETED);
		if (isCurrentTaskActive()) {
			return;
		}
		setGoldViewAlpha(1f);

		ViewUtil.showHideView(backgroundImage, false);
		ViewUtil.showHideView(goldPlayView, true);
		ViewUtil.showHideView(circleProgress, false);
		ViewUtil.showHideView(finishImage, false);

		// Posting lets the visibility change run first, so the PAG animation starts after the view
		// is shown.
		goldPlayView.post(new Runnable() {
			@Override
			public void run() {
				playCompleteAnimation();
			}
		});
	}

	/**
	 * 拖动挂件
	 */
	private void dragFloatView(MotionEvent event) {
		// Only ACTION_MOVE moves the widget. The new left/top margins are the old position plus
		// the finger's movement, clamped to a box. For example, at 3 px per dp on a 1080 px wide
		// screen, left stays between 24 (8 dp) and 1080 - 144 - 24 = 912.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int dx = (int) event.getRawX() - lastTouchRawX; // 移动来增加的X轴上的位移量
			int dy = (int) event.getRawY() - lastTouchRawY;
			int newLeft = contentLayout.getLeft() + dx;
			int newTop = contentLayout.getTop() + dy;
			// Top limit: a nonzero hotViewTopHeight wins; otherwise the limit is the status bar
			// plus a 44 dp bar, e.g. 72 + 132 = 204 px. Without a top hot area the limit is 0.
			if (hasHotViewTop) { // 有的活动页面顶部有一个热区View或者文案
				int statusBarHeight = DeviceUtils.getStatusBarHeight(getCurrentActivity());
				int actionBarHeight = DeviceUtils.dpToPxScaled(getContext(), 44f);
				if (hotViewTopHeight != 0) {
					if (newTop <= hotViewTopHeight) {
						newTop = hotViewTopHeight;
					}
				} else {
					if (newTop <= statusBarHeight + actionBarHeight) {
						newTop = statusBarHeight + actionBarHeight; // 不允许超出屏幕
					}
				}
			} else {
				if (newTop <= 0) {
					newTop = 0;
				}
			}

			// Here 48 dp serves as the widget width and, further down, as a bottom reserve; 8 dp
			// is the gap to the screen edge.
			int rightToMargin = DeviceUtils.dpToPxScaled(getContext(), 48f);
			int margin = DeviceUtils.dpToPxScaled(getContext(), 8f);
			int screenW = DeviceUtils.getDisplayWidth(getContext()) - rightToMargin - margin;
			if (newLeft >= screenW) { // 不允许超出屏幕
				newLeft = screenW;
			}
			if (newLeft <= margin) {
				newLeft = margin;
			}

			int screenHeight = DeviceUtils.getScreenHeightLegacy(getContext());
			int navigationbarHeight = ScreenUtils.getNavigationBarHeight(getContext()); // 获取底部NavigationBar的高度
			int statusBarHeight = DeviceUtils.getStatusBarHeight(getCurrentActivity());
			// The bottom limit subtracts the 48 dp reserve, the navigation bar and the bottom hot
			// area (hotViewBottomHeight, or 50 dp when that is 0). For example, 2340 - 144 - 150 -
			// 126 = 1920 px. Without a bottom hot area, an 8 dp gap is subtracted instead.
			if (hasHotViewBottom) { // 有的活动页面底部有一个文案或者其他热区
				int bottomButtonHeight = hotViewBottomHeight != 0 ? hotViewBottomHeight : DeviceUtils.dpToPxScaled(getContext(), 50f); // 底部热区实际高度
				int bottomViewHeight = screenHeight - rightToMargin - bottomButtonHeight - navigationbarHeight; // 允许放置挂件的最下边高度
				if (newTop >= bottomViewHeight) { // 不允许超出屏幕
					newTop = bottomViewHeight;
				}
			} else {
				int rightBottomY = screenHeight - rightToMargin - navigationbarHeight;
				if (newTop >= rightBottomY - margin) {
					newTop = rightBottomY - margin; // 不允许超出屏幕
				}
			}

			// Expects contentLayout's parent to be a RelativeLayout, because the position is kept
			// in RelativeLayout margins.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			layoutParams.leftMargin = newLeft;// 离左边的距离
			layoutParams.topMargin = newTop;// 离顶部的距离
			contentLayout.requestLayout();

			// Stored after clamping. A finger that keeps pushing against an edge therefore builds
			// up no extra offset, and the widget follows at once when the finger moves back.
			lastTouchRawX = (int) event.getRawX();// 把移动前的位置作为当前位置
			lastTouchRawY = (int) event.getRawY();

			setGoldViewAlpha(1f);
		}
	}

	/**
	 * Top activity from the page tracker; here it is used to read the status bar height during a
	 * drag.
	 */
	private Activity getCurrentActivity() {
		return PageWatcher.getInstance().getPageTracker().getTopActivity();
	}

	/**
	 * 任务完成时-领取奖励并根据 redirect_url 跳转页面
	 */
	private void receiveAwardsAndRedirect(final int awardTaskId, final String defaultTaskUrl) {
		// Posts task_id to the award endpoint. On success it opens the response's redirect_url, or
		// defaultTaskUrl when the response is null or the URL is empty. On failure nothing is
		// opened. Exceptions while building the request are only printed.
		DataManager dataManager;
		try {
			dataManager = new DataManager();
			dataManager.ReloadData(new LoadDataSource() {
				@Override
				public String getMethod() {
					return EcoHttpConfigures.METHOD_TASK_RECEIVE_AWARDS;
				}

				@Override
				public Map<String, Object> getParamsMap() {
					Map<String, Object> map = new HashMap<>();
					map.put("task_id", awardTaskId);
					return map;
				}

				@Override
				public boolean isPost() {
					return true;
				}
			}, new ReLoadCallBack<ReceiveAwards>() {

				@Override
				public Class<ReceiveAwards> getDataClass() {
					return ReceiveAwards.class;
				}

				@Override
				public void loadFail(int code, String message) {

				}

				@Override
				public void loadSyccess(String message, ReceiveAwards entity) {
					if (entity != null && !StringUtils.isNull(entity.redirect_url)) {
						EcoUriHelper.parserUri(getContext(), entity.redirect_url);
					} else {// 否则跳转到默认
						EcoUriHelper.parserUri(getContext(), defaultTaskUrl);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 挂件的拖动事件监听
	 */
	@SuppressWarnings("Convert2Lambda")
	private void initGestureListeners() {
		// Every event passes through the switch and then on to gestureDetector, so ACTION_DOWN and
		// ACTION_UP get extra handling on top of the detector's drag and tap callbacks. The
		// detector's result (true from onDown) is returned, which keeps this listener receiving
		// the rest of the gesture.
		contentLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						LogUtils.debug("UcoinTaskFloatView", "goldFlowView->MotionEvent.ACTION_DOWN----");
						setGoldViewAlpha(1f);
						break;

					case MotionEvent.ACTION_UP:
						// Releasing restarts the 3 s dim timer unless the task is completed; the
						// snap to an edge runs in every status.
						if (getTaskStatus() != TASK_COMPLETED) {
							GlobalHandlerUtils.removeTask(darkRunnable);
							GlobalHandlerUtils.postDelay(darkRunnable, 3000);//松手之后3秒如果没有任何操作，将挂件遮挡
						}
						// 平滑滚动到靠近屏幕边缘处
						int halfScreenWidth = DeviceUtils.getDisplayWidth(getContext()) / 2;
						// The widget goes to the nearer side, judged by comparing the point 24 dp
						// right of its left edge with mid-screen. On the left it slides by
						// -(currLeft - 8 dp) in 200 ms (e.g. 300 - 24 = 276 px to the left), then
						// its margin is set to 8 dp.
						int currLeft = contentLayout.getLeft();
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
						if (currLeft + DeviceUtils.dpToPxScaled(getContext(), 24f) <= halfScreenWidth) {// 屏幕左半边
							int disXToLeft = currLeft - DeviceUtils.dpToPxScaled(getContext(), 8f);
							TranslateAnimation translateAnimation = new TranslateAnimation(0, -disXToLeft, 0, 0);
							translateAnimation.setInterpolator(new LinearInterpolator());
							translateAnimation.setDuration(200);
							translateAnimation.setAnimationListener(new Helper.SimpleEndAnimationListener() {
								@Override
								public void onAnimationEnd(Animation animation) {
									// The translation only moves the drawing, so the margin is
									// written after clearAnimation to keep the view from jumping
									// back to its old place.
									contentLayout.clearAnimation();
									// 防止动画闪烁为原来位置，处理一下，清除动画后即时更新位置
									layoutParams.leftMargin = DeviceUtils.dpToPxScaled(getContext(), 8f);
									contentLayout.requestLayout();
								}
							});

							contentLayout.startAnimation(translateAnimation);
						} else {// 屏幕右半边
							// On the right the distance is screen width minus 8 dp, minus 48 dp,
							// minus currLeft, e.g. 1080 - 24 - 144 - 700 = 212 px. The widget ends
							// at a left margin of 912.
							int disXToRight = DeviceUtils.getDisplayWidth(getContext()) - DeviceUtils.dpToPxScaled(getContext(), 8f) -
									DeviceUtils.dpToPxScaled(getContext(), 48f) - currLeft;
							TranslateAnimation translateAnimation = new TranslateAnimation(0, disXToRight, 0, 0);
							translateAnimation.setInterpolator(new LinearInterpolator());
							translateAnimation.setDuration(200);
							translateAnimation.setAnimationListener(new Helper.SimpleEndAnimationListener() {
								@Override
								public void onAnimationEnd(Animation animation) {
									contentLayout.clearAnimation();
									// 防止动画闪烁为原来位置，处理一下，清除动画后即时更新位置
									int contentWidth = DeviceUtils.dpToPxScaled(getContext(), 48f);
									int rightMargin = DeviceUtils.dpToPxScaled(getContext(), 8f);
									int rightToX = DeviceUtils.getDisplayWidth(getContext());
									layoutParams.leftMargin = rightToX - contentWidth - rightMargin;
									contentLayout.setLayoutParams(layoutParams);
								}
							});
							contentLayout.startAnimation(translateAnimation);
						}
						LogUtils.debug("UcoinTaskFloatView", "onScroll-->MotionEvent.ACTION_UP----" + action);
						break;
					default:
						break;
				}

				return gestureDetector.onTouchEvent(event);
			}

		});

		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Seeds the drag baseline and asks the widget's parent and its ancestors not to
				// intercept the following moves, so a scrolling container does not take over the
				// drag.
				lastTouchRawX = (int) e.getRawX();
				lastTouchRawY = (int) e.getRawY();
				getParent().requestDisallowInterceptTouchEvent(true);// 通知父容器不要拦截该事件
				return true;
			}

			/***
			 * 移动手势-拖动View
			 */
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// e2 is the current move event; dragFloatView applies only ACTION_MOVE.
				dragFloatView(e2);
				return true;
			}

			/***
			 * 单击事件，比onClik事件缺一点延时机制，单击转对话框一类的就不会有两次弹出的问题
			 */
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// initView registers the view itself here, so a tap reaches onClick through the
				// gesture detector rather than through the platform's click handling.
				if (singleTapListener != null) {
					singleTapListener.onClick(UcoinTaskFloatView.this);
				}
				return true;
			}

		});

	}

	/**
	 * Inflates into this view and looks up the children. It then places the widget at a quarter of
	 * the display height and 12 dp from the left, and installs touch handling.
	 */
	private void initView(Context context) {
		LayoutInflater layoutInflater = ViewUtil.getEcoLayoutInflater(context);
		View itemView = layoutInflater.inflate(R.layout.view_ucointask_float, this);

		circleProgress = itemView.findViewById(R.id.circle_progress);

		contentLayout = itemView.findViewById(R.id.cons_content);
		backgroundImage = itemView.findViewById(R.id.img_bean_task_bg);
		goldPlayView = itemView.findViewById(R.id.img_gold_play);
		finishImage = itemView.findViewById(R.id.img_bean_task_finish);

		resetPosition();

		initGestureListeners();

		setOnSingleTapUp(this);
	}

	/**
	 * 判断是否是完成的挂件
	 *
	 * @return true代表当前的挂件是完成的挂件
	 */
	private boolean isCurrentTaskActive() {
		// True when this widget's task_key equals the key of the completed task held by
		// FlowTaskViewManager. False while no param or no completed task is set.
		if (taskParam == null || FlowTaskViewManager.getInstance().getCompletedTask() == null) {
			return false;
		}

		return taskParam.getTask_key().equals(FlowTaskViewManager.getInstance().getCompletedTask().task_key);
	}

	/**
	 * 播放动画资源-完成
	 */
	private void playCompleteAnimation() {
		// Stops any running clip, loads the finish asset and plays it once from the start.
		goldPlayView.stop();
		goldPlayView.setPath("assets://eco_goldbean_finish.pag");
		goldPlayView.setRepeatCount(1);
		LogUtils.verbose("YouBiTaskFloatView", "====执行播放完成动画了======");
		goldPlayView.setProgress(0d);
		goldPlayView.play();
	}

	/**
	 * 播放动画资源-运营使用-播放运营任务完成
	 */
	private void playOperaCompleteAnimation() {
		// Same sequence and asset, reached from showOperaTaskCompleteAnima.
		goldPlayView.stop();
		goldPlayView.setPath("assets://eco_goldbean_finish.pag");
		goldPlayView.setRepeatCount(1);
		LogUtils.verbose("YouBiTaskFloatView", "====执行播放完成动画了======");
		goldPlayView.setProgress(0d);
		goldPlayView.play();
	}

	/**
	 * 更新可视化挂件时间进度
	 *
	 * @param time 秒
	 */
	private void updateCountDown(int time) {
		// Maps a remaining-seconds tick onto the ring. A tick of 1 fills it to MAX_PROGRESS over
		// 1000 ms, and 0 completes the task. Any other value sets the elapsed share on a 0–1000
		// scale, e.g. countDown 30 and time 12 give 18 / 30 * 1000 = 600.
		LogUtils.i("YouBiTaskFloatView", "更新挂件-time->" + time);
		if (time == 1) {
			circleProgress.setProgress(GoldBeanCircleProgress.MAX_PROGRESS, 1000, null);
		} else if (time == 0) {
			LogUtils.verbose("YouBiTaskFloatView", "挂件-time->0");
			onTaskCompleted();

		} else {
			circleProgress.setProgress(1f * (countDown - time) / countDown * 1000f, 1000, null);
		}

	}

	public UCoinTaskParam getCoinTaskParam() {
		return taskParam;
	}

	public int getCurrentTaskType() {
		return currentTaskType;
	}

	public int getTaskStatus() {
		return taskStatus;
	}

	/**
	 * 处理任务在完成状态的时候移除余币任务挂件
	 */
	public void handleCompletedTask() {
		// Acts only in the finished state. Type 2 tasks are also dropped from the manager's to-do
		// list by key. Every type then clears all widgets through the manager and hides this view.
		// Exceptions are printed and swallowed, so the click handling continues.
		try {
			if (getTaskStatus() == UcoinTaskFloatView.TASK_COMPLETED
					|| isCurrentTaskActive()) {
				if (contentLayout != null) {
					contentLayout.clearAnimation();
				}
				//操作任务完成之后，才可以移除会掉任务
				if (taskParam != null && taskParam.getType() == 2) {
					FlowTaskViewManager.getInstance().removeTodoTaskByKey(taskParam.getTask_key());
				}
				//其他类型任务请不要手动删除-数据交给里面来维护
				FlowTaskViewManager.getInstance().removeAllWidgets();
				ViewUtil.showHideView(this, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hasHotViewBottom(boolean hasHotViewBottom) {
		this.hasHotViewBottom = hasHotViewBottom;
	}

	public void hide() {
		ViewUtil.showHideView(this, false);
	}

	/**
	 * 初始化并显示挂件
	 *
	 * @param ucointasParam
	 * @param time          ，初始化给个大于0的值，则按剩余时间显示进度，否则进度为0
	 */
	public void initAndShow(UCoinTaskParam ucointasParam, int time) {
		// A null param returns with the previous state intact. Type 2 prepares the background-only
		// look but stays hidden until a show call. A count_down of 0 or a negative task id hides
		// the widget. Otherwise the widget is shown with the progress ring.
		if (ucointasParam == null) {
			return;
		}
		this.taskParam = ucointasParam;
		this.countDown = ucointasParam.getCount_down();
		this.finishRedirectUrl = ucointasParam.getFinish_redirect_url();
		this.taskId = ucointasParam.getTask_id();
		this.currentTaskType = ucointasParam.getType();


		if (ucointasParam.getType() == 2) {
			LogUtils.debug("YouBiTaskFloatView-operation", "===initAndShow，我是操作挂件-->" + taskParam.getTask_key());
			setGoldViewAlpha(1f);

			ViewUtil.showHideView(this, false);
			ViewUtil.showHideView(backgroundImage, true);
			ViewUtil.showHideView(goldPlayView, false);
			ViewUtil.showHideView(finishImage, false);
			ViewUtil.showHideView(circleProgress, false);

			if (flowViewStatusListener != null) {
				//-----上报数据--
				LogUtils.debug("YouBiTaskFloatView-operation", "===有任务自己实现挂件监听了onInitAndShow，注意提醒是否需要增加埋点==--->" + taskParam.getTask_key());
				flowViewStatusListener.onInitAndShow();
			}

			if (!isCurrentTaskActive()) {
				GlobalHandlerUtils.removeTask(darkRunnable);
				GlobalHandlerUtils.postDelay(darkRunnable, 3000);//3秒如果没有任何操作，将挂件遮挡
			}
		} else if (ucointasParam.getCount_down() == 0 || taskId < 0) { // countDown==0或者taskId<0说明是空任务，不显示挂件
			ViewUtil.showHideView(this, false);
		} else { // 【需要设置初始化】（显示出来）.
			setGoldViewAlpha(1f);

			ViewUtil.showHideView(this, true);
			ViewUtil.showHideView(backgroundImage, true);
			ViewUtil.showHideView(goldPlayView, false);
			ViewUtil.showHideView(finishImage, false);
			ViewUtil.showHideView(circleProgress, true);

			if (time == 0) {
				circleProgress.setProgress(0f);
			} else {
				// Starts the ring at the elapsed share, e.g. countDown 60 with 45 seconds left
				// gives 15 / 60 * 1000 = 250.
				circleProgress.setProgress(1f * (countDown - time) / countDown * 1000f);
			}


			if (flowViewStatusListener != null) {
				//-----上报数据--
				LogUtils.debug("YouBiTaskFloatView", "===有任务自己实现挂件监听了onInitAndShow，注意提醒是否需要增加埋点==--->" + taskParam.getTask_key());
				flowViewStatusListener.onInitAndShow();
			}


			if (!isCurrentTaskActive()) {
				//非任务完成-需要开启定时器
				GlobalHandlerUtils.removeTask(darkRunnable);
				GlobalHandlerUtils.postDelay(darkRunnable, 3000);//3秒如果没有任何操作，将挂件遮挡
			}
		}

	}

	/**
	 * 重新定位坐标,到屏幕左侧 1/4 高度位置
	 */
	public void resetPosition() {
		// Exceptions, such as layout params that are not RelativeLayout ones, are logged rather
		// than thrown, because this runs during construction from initView.
		try {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			layoutParams.topMargin = DeviceUtils.getDisplayHeight(getContext()) / 4;// 高度位置
			layoutParams.leftMargin = DeviceUtils.dpToPxScaled(getContext(), 12f);
			contentLayout.setLayoutParams(layoutParams);
		} catch (Exception e) {
			LogUtils.error("Exception", e);
		}
	}

	/**
	 * Values below 1 fade all four children from 1 to the target over 300 ms, always starting from
	 * full opacity. Values of 1 and above are set at once, which is how touches and drags undo the
	 * dimming.
	 */
	private void setGoldViewAlpha(float end) {
		if (end < 1) {
			ObjectAnimator.ofFloat(goldPlayView, "alpha", 1f, end).setDuration(300).start();
			ObjectAnimator.ofFloat(circleProgress, "alpha", 1f, end).setDuration(300).start();
			ObjectAnimator.ofFloat(backgroundImage, "alpha", 1f, end).setDuration(300).start();
			ObjectAnimator.ofFloat(finishImage, "alpha", 1f, end).setDuration(300).start();
		} else {
			goldPlayView.setAlpha(end);
			circleProgress.setAlpha(end);
			backgroundImage.setAlpha(end);
			finishImage.setAlpha(end);
		}
	}

	public void setFlowViewStatusListener(OnFlowViewStatusListener flowViewStatusListener) {
		this.flowViewStatusListener = flowViewStatusListener;
	}

	public void setHasHotViewTop(boolean hasHotViewTop) {
		this.hasHotViewTop = hasHotViewTop;
	}

	public void setHotViewBottomHeight(int hotViewBottomHeight) {
		this.hotViewBottomHeight = hotViewBottomHeight;
	}

	public void setHotViewTopHeight(int hotViewTopHeight) {
		this.hotViewTopHeight = hotViewTopHeight;
	}

	/**
	 * 设置单击事件
	 *
	 * @param singleTapUplistener
	 */
	public void setOnSingleTapUp(@Nullable View.OnClickListener singleTapUplistener) {
		this.singleTapListener = singleTapUplistener;
	}

	/**
	 * 显示挂件
	 */
	public void show() {
		//在这里需要再次检测一下当前挂件是否是完成的挂件？，如果是完成的挂件，需要展示完成挂件
		if (isCurrentTaskActive()) {
			// A widget matching the completed task shows the static finish image, not the ring or
			// the animation, before the view itself is made visible.
			LogUtils.debug("YouBiTaskFloatView", "=挂件调用show发现当前挂件是已完成状态了==--->" + taskParam.getTask_key());
			setGoldViewAlpha(1f);
			ViewUtil.showHideView(circleProgress, false);
			ViewUtil.showHideView(backgroundImage, false);
			ViewUtil.showHideView(goldPlayView, false);
			ViewUtil.showHideView(finishImage, true);
		}
		// Runs in every case, so a plain show keeps whichever children were visible before.
		ViewUtil.showHideView(this, true);
	}

	/**
	 * Marks the task completed and cancels the pending dim. It then plays the finish animation
	 * once on the gold view, posted so it starts after the view is visible.
	 */
	public void showOperaTaskCompleteAnima() {
		ViewUtil.showHideView(this, true);
		updateTaskStatus(TASK_COMPLETED);
		GlobalHandlerUtils.removeTask(darkRunnable);

		setGoldViewAlpha(1f);
		ViewUtil.showHideView(circleProgress, false);
		ViewUtil.showHideView(backgroundImage, false);
		ViewUtil.showHideView(goldPlayView, true);
		ViewUtil.showHideView(finishImage, false);

		goldPlayView.post(new Runnable() {
			@Override
			public void run() {
				playOperaCompleteAnimation();
			}
		});
	}

	/**
	 * 显示操作任务挂件完成状态
	 */
	public void showOperaTaskViewComplete() {
		// Same completed state as the animated variant, but it shows the static finish image
		// instead.
		ViewUtil.showHideView(this, true);
		updateTaskStatus(TASK_COMPLETED);
		GlobalHandlerUtils.removeTask(darkRunnable);

		setGoldViewAlpha(1f);
		ViewUtil.showHideView(circleProgress, false);
		ViewUtil.showHideView(backgroundImage, false);
		ViewUtil.showHideView(goldPlayView, false);
		ViewUtil.showHideView(finishImage, true);
	}

	/**
	 * 显示操作任务挂件进行中状态
	 */
	public void showOperaTaskViewDoing() {
		// Background only, no progress ring, with the dim timer restarted.
		ViewUtil.showHideView(this, true);
		updateTaskStatus(TASK_DOING);
		ViewUtil.showHideView(circleProgress, false);
		ViewUtil.showHideView(backgroundImage, true);
		ViewUtil.showHideView(goldPlayView, false);
		ViewUtil.showHideView(finishImage, false);
		GlobalHandlerUtils.removeTask(darkRunnable);
		GlobalHandlerUtils.postDelay(darkRunnable, 3000);//3秒如果没有任何操作，将挂件遮挡
	}

	/**
	 * 余币轮训时间处理
	 *
	 * @param time
	 */
	public void onUpdateTime(int time) {
		// initAndShow with time 0 first restores the ring view, reset to 0, before the tick is
		// applied. The status becomes DOING on every tick; a tick of 0 then sets it to COMPLETED
		// through onTaskCompleted.
		if (getTaskStatus() == UcoinTaskFloatView.TASK_COMPLETED) {//特殊情况处理，轮询可能会把完成状态覆盖，因此这里需要重新初始化一下
			initAndShow(taskParam, 0);
		}
		updateTaskStatus(UcoinTaskFloatView.TASK_DOING);
		updateCountDown(time);
	}

	/**
	 * 更新任务状态
	 *
	 * @param status
	 */
	public void updateTaskStatus(int status) {
		// Only stores the status; no visuals change here.
		this.taskStatus = status;
	}

	/**
	 * Builds the signature of onClick(View) for the join point that each click combines with its
	 * arguments.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("UcoinTaskFloatView.java", UcoinTaskFloatView.class);
		joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quavolix.ecoflowtaskview.UcoinTaskFloatView", "android.view.View", "v", "", "void"), 139);
	}

	/**
	 * 不经声明地重新抛出任意异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// T is inferred as RuntimeException at the call site, and the erased cast lets any
		// Throwable, checked ones included, leave a method that declares none. The return type
		// exists only so callers can write throw in front of the call.
		throw (T) throwable;
	}

	/**
	 * 任务完成状态下-领取奖励-返回参数
	 */
	private static class ReceiveAwards implements Serializable {
		/**
		 * Filled from the award response through getDataClass; in loadSyccess a non-empty
		 * redirect_url replaces the fallback URL.
		 */
		public String redirect_url;
		public String secure_redirect_url;
	}

	// 初始化静态织入点
	static {
		// Runs once when the class loads, so joinPointStaticPart is set before any click.
		initJoinPoints();
	}
}
