/*
 * Decides whether a tracked view held in a QuavolixBiEntity counts as shown on screen.
 * viewIsValidShown and viewIsValidShownExtend read the view's global visible rect and visibility
 * flag, then pass them to isVisible. isVisible checks the rect against a screen height reduced by
 * a bottom bar and the entity's margin, the visible-area ratio, the current page, the fragment or
 * segment left offset, the page-entry time, the middle line and the keyboard. Results go to a
 * CommomCallBack rather than a return value. Screen height is cached in a static field that is
 * filled lazily and cleared whenever addSpecialDevices adds a new model.
 */
package com.quavolix.wukong.analytics.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.quavolix.wukong.R;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.base.FrameworkFragment;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.segment.ISegment;
import com.oblatia.framework.ui.keyboard.KeyboardController;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 *         判断实际的view是否可见，区别于getGlobalRect 继续扩展viewIsInvisiable代表view可见性是否合理
 *         viewIsValidShown表示当前view是否可见
 * 
 */
public class ViewScreenUtil
{
	private static final String TAG = "ViewScreenUtil";
	/**
	 * Cached screen height; 0 means not yet computed. getScreenRealHeight fills it on first use,
	 * and addSpecialDevices clears it.
	 */
	private static int screenHeight = 0;
	/**
	 * Width of the default display, set by initScreen; stays 0 until that call succeeds.
	 */
	private static int mScreenWidth = 0;
	/**
	 * 10 * 1000 ms, i.e. ten seconds. isVisible rejects a rect sitting at the (0,0) origin until
	 * this long after the page was entered.
	 */
	private final static Long mMinTime = 10 * 1000l;
	/**
	 * Device models whose height comes from DeviceUtils.getScreenHeight instead of the legacy
	 * call; getScreenRealHeight matches them with case-sensitive equals.
	 */
	private static List<String> listSpecialDevices = new ArrayList<>();

	/**
	 * 控制特殊的手机屏幕类型高度
	 * 
	 * @param deviceModel
	 */
	public static void addSpecialDevices(String deviceModel)
	{
		// Models that StringUtils.isNull rejects are ignored, and a duplicate model is not added
		// twice.
		if (listSpecialDevices != null && !StringUtils.isNull(deviceModel))
		{
			if (!listSpecialDevices.contains(deviceModel))
			{
				listSpecialDevices.add(deviceModel);
				// Adding a new model clears the cached height, so the next use recomputes it
				// for the current device. A model already in the list changes nothing.
				screenHeight = 0;
			}
		}
	}

	/**
	 * Converts a dp value to pixels
	 */
	private static int dp2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 15dp at
		// density 1.5 gives 22.5 + 0.5 = 23.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Looks up the top activity through PageWatcher and uses its simple class name. With no top
	 * activity the name is empty, so the bar height is 0.
	 */
	private static int getBottomBarHeight()
	{
		Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
		String activityName = "";
		if (activity != null)
		{
			activityName = activity.getClass().getSimpleName();
		}
		return getBottomBarHeight(activityName);
	}

	/**
	 * Only an activity named SeeyouActivity, compared ignoring case, has a bar, and it is 40dp;
	 * every other name gives 0.
	 */
	private static int getBottomBarHeight(String activityName)
	{
		if (StringUtils.isEmpty(activityName))
		{
			return 0;
		}
		else if (activityName.equalsIgnoreCase("SeeyouActivity"))
		{
			return dp2px(AppContextHolder.getContext(), 40);
		}
		else
		{
			return 0;
		}
	}

	private static int getScreenRealHeight()
	{
		// Once cached, the height is reused. Only addSpecialDevices can clear it.
		if (screenHeight > 0)
		{
			return screenHeight;
		}
		if (listSpecialDevices != null)
		{
			String deviceModel = DeviceUtils.getDeviceModel();
			if (!StringUtils.isNull(deviceModel))
			{
				for (String str : listSpecialDevices)
				{
					if (deviceModel.equals(str))
					{
						// On a listed model the modern screen height is used and the search stops
						// at the first match.
						screenHeight = DeviceUtils.getScreenHeight(AppContextHolder.getContext());
						break;
					}
				}
			}
		}
		// Covers an unlisted model, a rejected model string, or a special lookup that returned 0;
		// the legacy height becomes the cached value.
		if (screenHeight == 0)
		{
			screenHeight = DeviceUtils.getScreenHeightLegacy(AppContextHolder.getContext());
		}
		return screenHeight;
	}

	/**
	 * Read errors are printed and leave the previous width in place; a null WindowManager changes
	 * nothing.
	 */
	public static void initScreen(WindowManager wm)
	{
		if (wm != null)
		{
			try
			{
				Display display = wm.getDefaultDisplay();
				mScreenWidth = display.getWidth();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private static boolean isVisible(boolean visible, View viewFinal, Rect rect, float percent, QuavolixBiEntity entity)
	{
		int screenRealHeight = getScreenRealHeight();
		if (rect.top >= screenRealHeight)
		{
			return false;
		}
		int stopBarHeight = getBottomBarHeight();
		int viewHeight = viewFinal.getHeight();
		int viewWidth = viewFinal.getWidth();
		// Effective bottom = real height − bottom bar − entity.mBottomMargin. For example, 2000 −
		// 110 − 0 = 1890.
		screenRealHeight = screenRealHeight - stopBarHeight - entity.mBottomMargin;
		if (screenRealHeight <= rect.top)
		{
			return false;
		}
		// Visible height is clipped at the effective bottom: a rect from 1700 to 2000 against 1890
		// gives 190. With a 1080-wide rect and a 300×1080 view, the ratio is 190×1080 / (300×1080)
		// ≈ 0.63, which passes a percent of 0.5.
		int valueTmp = rect.bottom <= screenRealHeight ? rect.bottom - rect.top : screenRealHeight - rect.top;
		if (valueTmp <= 0)
		{
			return false;
		}
		// 可见面积比例达标，或者要求越过中线（中线判断在后面）
		boolean flag = (float) (valueTmp * (rect.right - rect.left)) / (float) (viewHeight * viewWidth) >= percent
				|| entity.mustOverMiddleLine;
		// Compares the tracker's page name at index 0 with the simple class name of the entity's
		// activity, falling back to the fragment's activity and then the segment's. When no
		// activity is found the check passes.
		String pageName = PageWatcher.getInstance().getPageTracker().getPageName(0);
		Activity activity = entity.activity.get();
		if (activity == null)
		{
			if (entity.fragment != null && entity.fragment.get() != null)
			{
				activity = entity.fragment.get().getActivity();
			}
		}
		if (activity == null)
		{
			if (entity.segment != null && entity.segment.get() != null)
			{
				activity = entity.segment.get().getActivity();
			}
		}
		boolean checkPage = true;
		if (activity != null)
		{
			checkPage = StringUtils.equals(pageName, activity.getClass().getSimpleName());
		}

		// The fragment view's left edge is taken first, and a segment view's left edge overrides
		// it. Anything further than 80 px from the left makes the view not visible.
		int fraLeft = 0;
		if (entity.fragment != null && entity.fragment.get() != null)
		{
			Fragment fra = entity.fragment.get();
			View view = fra.getView();
			Rect rec = new Rect();
			if (view != null)
			{
				view.getGlobalVisibleRect(rec);
				fraLeft = rec.left;
			}
		}
		View segmentView = null;
		if (entity.segment != null && entity.segment.get() != null)
		{
			ISegment segment = entity.segment.get();
			segmentView = segment.getView();
			Rect segmentRec = new Rect();
			if (segmentView != null)
			{
				segmentView.getGlobalVisibleRect(segmentRec);
				fraLeft = segmentRec.left;
			}
		}

		boolean finalVisiable = visible && flag && checkPage && fraLeft <= 80;
		// Entry time comes from the fragment's getPageTime when it is a FrameworkFragment,
		// otherwise from a FrameworkActivity. If neither supplies it, the value stays -1, so the
		// duration is roughly the current time and the origin check below never fires.
		Long mEnterTime = -1L;
		if (entity.fragment != null && entity.fragment.get() != null)
		{
			Fragment fra = entity.fragment.get();
			if (fra instanceof FrameworkFragment)
			{
				String entertime = ((FrameworkFragment) fra).getPageTime();
				if (!TextUtils.isEmpty(entertime))
				{
					mEnterTime = Long.parseLong(entertime);
				}
			}
		}
		if (mEnterTime == -1L)
		{
			if (entity.activity != null && entity.activity.get() != null)
			{
				Activity fra = entity.activity.get();
				if (fra instanceof FrameworkActivity)
				{
					String entertime = ((FrameworkActivity) fra).getPageTime();
					if (!TextUtils.isEmpty(entertime))
					{
						mEnterTime = Long.parseLong(entertime);
					}
				}
			}
		}
		Long duration = System.currentTimeMillis() - mEnterTime;
		// A rect at the top-left origin within ten seconds of page entry is treated as not yet
		// laid out and counts as hidden.
		if (rect.top == 0 && rect.left == 0 && duration < mMinTime)
		{
			return false;
		}
		// Uses half of the full real height, not the reduced one, and requires top ≤ middle <
		// bottom. With height 2000 the middle is 1000: rects 900–1100 and 1000–1200 pass, while
		// 1100–1300 fails.
		if (finalVisiable && entity.mustOverMiddleLine)
		{
			int middleHeight = getScreenRealHeight() / 2;
			if (middleHeight < rect.bottom && middleHeight >= rect.top)
			{
				finalVisiable = true;
			}
			else
			{
				finalVisiable = false;
			}
		}
		// Hidden when the space from the view's top to the screen bottom is less than the keyboard
		// height: 2000 − 1500 = 500 < 800 fails.
		if (entity.isHandleKeyboard && KeyboardController.getInstance().isKeyboardShowing(activity))
		{
			int keyboardHeight = KeyboardController.getInstance().getKeyboardHeightWithoutNav(activity);// 键盘高度
			if (getScreenRealHeight() - Math.abs(rect.top) < keyboardHeight)
			{
				finalVisiable = false;
			}
		}
		return finalVisiable;
	}

	/**
	 * 判断view是否无效
	 * 
	 * @param entity
	 * @return 返回值为true表示当前view是无效的
	 */
	public static boolean viewIsInvisiable(QuavolixBiEntity entity)
	{
		// True when the view has been collected, getGlobalVisibleRect reports nothing visible, or
		// the visibility is INVISIBLE or GONE.
		View vFinal = entity.view.get();
		if (vFinal == null)
		{
			return true;
		}
		Rect rect = new Rect();
		boolean visible = vFinal.getGlobalVisibleRect(rect);
		if (vFinal.getVisibility() == View.INVISIBLE || vFinal.getVisibility() == View.GONE)
		{
			visible = false;
		}
		return !visible;

	}

	/**
	 * 检测view是否有效
	 * 
	 * @param entity
	 * @return 返回结果为boolean，表示view是否有效，结果以回调返回
	 */
	public static void viewIsValidShown(QuavolixBiEntity entity, CommomCallBack callBack)
	{
		// No callback is made when the view is gone or precent is negative or NaN; !(x >= 0f) also
		// catches NaN.
		View view = entity.view.get();
		if (view == null)
		{
			return;
		}
		if (!(entity.precent >= 0f))
		{
			return;
		}
		Rect rect = new Rect();
		boolean visible = view.getGlobalVisibleRect(rect);
		if (view.getVisibility() == View.INVISIBLE || view.getVisibility() == View.GONE)
		{
			visible = false;
		}
		// When reversalPrecent and entity.isVisiable are set and the first pass fails, a second
		// pass uses 1 − precent, e.g. 0.7 becomes 0.3, and its result replaces the first.
		boolean flag = isVisible(visible, view, rect, entity.precent, entity);
		if (entity.reversalPrecent && entity.isVisiable && !flag)
		{
			boolean flagRevesal = isVisible(visible, view, rect, 1 - entity.precent, entity);
			if (flag != flagRevesal)
			{
				flag = flagRevesal;
			}
		}
		// Also requires the fragment and segment root views to be shown. Any exception, such as a
		// null root view, is swallowed and leaves flag as computed up to that point.
		if (entity.needCheckFocus && flag)
		{
			try
			{
				if (entity.fragment != null && entity.fragment.get() != null)
				{
					flag = flag && entity.fragment.get().getView().isShown();
				}
				if (entity.segment != null && entity.segment.get() != null)
				{
					flag = flag && entity.segment.get().getView().isShown();
				}
			} catch (Exception e)
			{
			}
		}
		if (callBack != null)
		{
			callBack.onResult(flag);
		}
	}

	/**
	 * 检测view是否有效，并附带检测详情
	 * 
	 * @param entity
	 * @return 返回结果为boolean，表示view是否有效，结果以回调返回
	 */
	public static void viewIsValidShownExtend(QuavolixBiEntity entity, CommomCallBack callBack)
	{
		// Follows the same steps as viewIsValidShown but reports Object[]{Boolean, String}. An
		// entity in onStop short-circuits to false with a reason text.
		View view = entity.view.get();
		if (view == null)
		{
			return;
		}
		if (!(entity.precent >= 0f))
		{
			return;
		}
		if (entity.isOnStop)
		{
			if (callBack != null)
			{
				callBack.onResult(new Object[]{false, "处于onStop状态"});
			}
			return;
		}
		Rect rect = new Rect();
		boolean visible = view.getGlobalVisibleRect(rect);
		if (view.getVisibility() == View.INVISIBLE || view.getVisibility() == View.GONE)
		{
			visible = false;
		}
		boolean flag = isVisible(visible, view, rect, entity.precent, entity);
		// Detail records the first-pass flag, before the reversal and focus steps can change it.
		String detail = "isOnStop:" + entity.isOnStop + " visiable:" + visible + "=>flag:" + flag + "=>viewRect:" + rect.toString() + "=>viewKey:" + entity.viewKey;
		if (entity.reversalPrecent && entity.isVisiable && !flag)
		{
			boolean flagRevesal = isVisible(visible, view, rect, 1 - entity.precent, entity);
			if (flag != flagRevesal)
			{
				flag = flagRevesal;
			}
		}
		if (entity.needCheckFocus && flag)
		{
			try
			{
				if (entity.fragment != null && entity.fragment.get() != null)
				{
					flag = flag && entity.fragment.get().getView().isShown();
				}
				if (entity.segment != null && entity.segment.get() != null)
				{
					flag = flag && entity.segment.get().getView().isShown();
				}
			} catch (Exception e)
			{
			}
		}
		if (callBack != null)
		{
			callBack.onResult(new Object[]{flag, detail});
		}
	}

	/**
	 * 检测view是否被复用
	 * 
	 * @param entity
	 * @return
	 */
	public static boolean viewNotReused(QuavolixBiEntity entity)
	{
		// True only when the view's bi_viewkey tag is a String equal to entity.viewKey, ignoring
		// case, and the view is attached to a window. Below KitKat, attachment is assumed.
		View view = entity.view.get();
		if (view == null)
			return false;
		boolean result = false;
		Object viewKeyObject = view.getTag(R.id.bi_viewkey);
		String viewKey = entity.viewKey;
		boolean attach = true;
		if (viewKeyObject != null && viewKeyObject instanceof String)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				attach = view.isAttachedToWindow();
			}
			result = ((String) viewKeyObject).equalsIgnoreCase(viewKey) && attach;
		}
		return result;
	}
}
