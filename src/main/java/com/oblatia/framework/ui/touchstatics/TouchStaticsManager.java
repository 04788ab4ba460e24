/*
 * Samples tap positions for analytics. handleTouchEvent records the down point and ignores
 * releases that moved beyond the touch slop. For other releases it queues a task that reads the
 * remote "open_touch_statics" config once, checks its status and a rate draw, and reports raw,
 * design-scaled and "precise" coordinates with the tapped view's path data under "/touch_statics".
 * computePreciseCoordinates finds the tapped view through findTouchableView, findChildViewAt and
 * isViewHit, then climbs the parent chain adding offsets and scroll amounts. Config state, the
 * random draw, viewPath, eventName and detailInfo are fields of the single instance, shared
 * between the touch callback and the queued task.
 */
package com.oblatia.framework.ui.touchstatics;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.quavolix.wukong.ViewTreeUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.IntUtil;
import com.oblatia.sdk.core.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TouchStaticsManager {
    private float downX;//按下屏幕时的X坐标值
    private float downY;//按下屏幕时的Y坐标值
    /**
     * Set by the first queued task and never reset, so the config is fetched once for the
     * instance. Once it is true, a closed status makes ACTION_UP return before anything is queued.
     */
    private boolean configLoaded = false;
    private int rate = 0;//触摸事件的概率
    private boolean hasRate;//有无rate字段
    private boolean statusOpen = false;//配置是否开启
    private long sessionTime = 0;//session
    /**
     * Drawn once together with the config. A tap is reported when rate is absent or tempNum <=
     * rate, so this one draw decides every later tap.
     */
    private int tempNum = 0;//rand:${rate}
    /**
     * Screen width in px, cached on the first toDesignWidthPx call.
     */
    private int screenWidth = 0;
    /**
     * viewPath, eventName and detailInfo are filled by computePreciseCoordinates inside the task
     * and read straight after it for the report; ACTION_DOWN clears viewPath and detailInfo.
     */
    private String viewPath = "";
    private String eventName = "";
    private HashMap<String, Object> detailInfo = null;
    private static String LOG_TAG = "TouchStaticsManager";

    public void handleTouchEvent(final Activity context, MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
                viewPath = "";
                detailInfo = null;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
                int touchSlop = viewConfiguration.getScaledTouchSlop();
                // Example: with a touch slop of 24 px, a down at (100,100) and an up at (110,130)
                // moves 30 px vertically, so the gesture counts as a scroll and is not reported.
                boolean isScroll = Math.abs(event.getRawX() - downX) > touchSlop
                        || Math.abs(event.getRawY() - downY) > touchSlop;
                if (isScroll) {
                    return;//忽略滑动事件
                }
                // Returns early only once the config is known to be off. Before the first load
                // every tap is queued so the task can fetch the config. A null config also leaves
                // statusOpen false, so every later tap stops here.
                if (configLoaded && !statusOpen) {
                    return;
                }
                // The framework reuses the MotionEvent after dispatch, so the task gets its own
                // copy to read later.
                final MotionEvent upEvent = MotionEvent.obtain(event);
                ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
                    @Override
                    public Object onExcute() {
                        long start = System.currentTimeMillis();
                        LogUtils.log(LOG_TAG, "handleTouchStatics start");
                        if (!configLoaded) {
                            configLoaded = true;
                            JSONObject config = ConfigCenterSDK.getInstance().getJsonObject(AppContextHolder.getContext(), "apptech", "open_touch_statics");
                            // configLoaded is already true at this point, so a missing config is
                            // not fetched again.
                            if (config == null) {
                                return "";
                            }
                            statusOpen = config.optBoolean("status", false);
                            hasRate = config.has("rate");
                            rate = config.optInt("rate");
                            sessionTime = FrameworkDocker.getInstance().getUserId();
                            tempNum = Math.abs(IntUtil.random(100));
                        }
                        LogUtils.log(LOG_TAG, "isOpenTouchStics:${isOpenTouchStics}==>mRate:" + rate);
                        if (!statusOpen) {
                            return "";
                        }
                        LogUtils.log(LOG_TAG, "num:${mTempNum}==>numRate:${mRate}==>hasRate:" + hasRate);
                        // Example: with rate 30, a tempNum of 25 reports and a tempNum of 40 logs
                        // a miss. Without a rate key, every tap reports.
                        if (!hasRate || tempNum <= rate) {
                            HashMap<String, Object> statsParams = new HashMap<>();
                            statsParams.put("screen_x", toDesignWidthPx(upEvent.getRawX()));
                            statsParams.put("screen_y", toDesignWidthPx(upEvent.getRawY()));
                            // screen is sent as width*height, with both values in the same
                            // design-width scale as the coordinates.
                            statsParams.put("screen", toDesignWidthPx((float) DeviceUtils.getScreenWidth(context)) + "*" + toDesignWidthPx((float) DeviceUtils.getScreenHeight(context)));
                            statsParams.put("platform", Build.MODEL);
                            // Must run before eventName, viewPath and detailInfo are read below,
                            // because it fills them for this tap.
                            float[] coordinate = computePreciseCoordinates(context, upEvent);
                            statsParams.put("precise_x", toDesignWidthPx(coordinate[0]));
                            statsParams.put("precise_y", toDesignWidthPx(coordinate[1]));
                            // eventName takes priority; viewPath is sent only when no eventName
                            // was found.
                            if(!TextUtils.isEmpty(eventName)){
                                statsParams.put("eventName", eventName);
                            }else {
                                statsParams.put("viewPath", viewPath);
                            }
                            statsParams.put("detailInfo", detailInfo);
                            statsParams.put("page", PageWatcher.getInstance().getTopPage().getPageName());
                            ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/touch_statics", statsParams);
                            LogUtils.log(LOG_TAG, "Touch命中，onEventGa");
                            LogUtils.log(LOG_TAG, "Touch命中，绝对坐标[" + coordinate[0] + "," + coordinate[1] + "]");
                            LogUtils.log(LOG_TAG, "Touch命中，viewpath:" + viewPath + " eventName:" +eventName);
                        } else {
                            LogUtils.log(LOG_TAG, "Touch未命中");
                        }
                        long end = System.currentTimeMillis();
                        LogUtils.log(LOG_TAG, "handleTouchStatics end :" + (end - start));
                        return null;
                    }

                    @Override
                    public void onFinish(Object result) {

                    }
                });
            }
        } catch (Exception e) {
            //ignore
        }
    }


    /**
     * 根据坐标计算更精确的绝对坐标
     */
    private float[] computePreciseCoordinates(Activity activity, MotionEvent event) {
        // eventName is cleared here as well, so values from an earlier tap cannot leak into this
        // report.
        viewPath = "";
        eventName = "";
        // Touchable descendants of the content view are tried first. If none contains the point,
        // the content view itself comes back, and the deepest visible child under the point is
        // searched instead. A null result gives [0,0].
        View container = activity.findViewById(android.R.id.content);
        View view = findTouchableView(container, event);
        if (view == container) {
            view = findChildViewAt(container, event);
        }
        if (view == null) {
            return new float[2];
        }
        LogUtils.log(LOG_TAG, "Touch命中，命中的view[" + view + "]");

        String className = view.getClass().getName();
        // For this view class the task sleeps 100 ms before the analysis data is read.
        if ("com.quavolix.calendar.view.CalendarView".equals(className)) {
            try {
                Thread.sleep(100);//休眠100毫秒
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // ViewTreeUtils supplies detailInfo, viewPath and eventName for the hit view; any key
        // missing from the map becomes null here.
        HashMap<String, Object> nameMap = ViewTreeUtils.getAnalysisData(5, view, null);
        if (nameMap != null) {
            detailInfo = (HashMap<String, Object>) nameMap.get("detailInfo");
            viewPath = (String) nameMap.get("viewPath");
            eventName = (String) nameMap.get("eventName");
        }

        // offsetX accumulates the vertical distance and offsetY the horizontal one, and the return
        // swaps them back into x, y order. The starting value is the tap's distance from the
        // view's visible top-left plus the view's own top and left within its parent.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        float offsetX = 0;
        float offsetY = 0;

        offsetX = offsetX + (event.getRawY() - rect.top);
        offsetX = offsetX + view.getTop();
        offsetY = offsetY + (event.getRawX() - rect.left);
        offsetY = offsetY + view.getLeft();

        // Climbs until the parent is null or not a ViewGroup. Each parent's top and left are
        // added, along with any scroll hidden inside list containers, so the result is a position
        // in unscrolled layout space.
        do {
            if (view.getParent() == null || !(view.getParent() instanceof ViewGroup)) {
                break;
            }
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent instanceof AbsListView) {
                AbsListView listView = (AbsListView) parent;
                View absView = listView.getChildAt(0);
                if (absView != null) {
                    int pos = listView.getFirstVisiblePosition();
                    // Example: first visible position 3, first child height 200 and top -50 adds
                    // 50 + (3-1)*200 = 450. This treats every row as having the first child's
                    // height.
                    int scrollY = -absView.getTop();
                    offsetX += scrollY;
                    if (pos > 1) {
                        scrollY = ((pos - 1) * absView.getHeight());
                        offsetX += scrollY;
                    }
                }
            } else if (parent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) parent;
                // Horizontal scroll always uses the RecyclerView's own offset. Vertical scroll
                // uses computeExactScrollOffset when the layout manager is
                // ExactLinearLayoutManager, and computeVerticalScrollOffset otherwise.
                if (recyclerView.getLayoutManager() instanceof ExactLinearLayoutManager) {
                    ExactLinearLayoutManager linearLayoutManager = (ExactLinearLayoutManager) recyclerView.getLayoutManager();
                    offsetY += recyclerView.computeHorizontalScrollOffset();
                    offsetX += linearLayoutManager.computeExactScrollOffset();
                } else {
                    offsetY += recyclerView.computeHorizontalScrollOffset();
                    offsetX +=  recyclerView.computeVerticalScrollOffset();
                }
            }

            // For this scroller class the private mMinScrollY is read by reflection and subtracted
            // from the vertical offset; if the field is missing or unreadable, 0 is subtracted.
            if ("com.quavolix.calendar.view.calendar.CalendarPanelScrollerView".equals(parent.getClass().getName())) {
                int mMinScrollY = 0;
                try {
                    Field[] fields = parent.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        field.setAccessible(true);
                        if (field.getName().equals("mMinScrollY")) {
                            mMinScrollY = (int) field.getInt(parent);
                            break;
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
                offsetX -= mMinScrollY;
            }

            offsetY += parent.getLeft();
            offsetX += parent.getTop();
            view = parent;
        } while (true);
        return new float[]{offsetY, offsetX};
    }

    /**
     * Scans the touchable descendants from the last entry back and returns the first one that is
     * hit and has touchables of its own. If none matches, parentView is returned so the caller can
     * tell that nothing was found.
     */
    private View findTouchableView(View parentView, MotionEvent event) {
        ArrayList<View> childViews = parentView.getTouchables();
        int childCount = childViews.size();
        for (int i = childCount - 1; i >= 0; i--) {
            View view = childViews.get(i);
            if (isViewHit(view, event, true)) {
                return view;
            }
        }
        return parentView;
    }

    /**
     * Checks children from last to first, skipping the layout_akeytop view. A nested ViewGroup
     * recurses, and a RecyclerView returns its item under the point, or null if there is none.
     * With no hit at all, parentView itself is returned.
     */
    private View findChildViewAt(View parentView, MotionEvent event) {
        if (parentView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) parentView;
            int count = parent.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                View view = parent.getChildAt(i);
                if (isViewHit(view, event, false) && view.getId() != R.id.layout_akeytop) {
                    if (view instanceof RecyclerView) {//取recyclerView的itemView
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        RecyclerView recyclerView = (RecyclerView) view;
                        // event.getX and getY are shifted by the RecyclerView's global rect to get
                        // coordinates local to it.
                        return recyclerView.findChildViewUnder(event.getX() - rect.left, event.getY() - rect.top);
                    }
                    if (view instanceof ViewGroup) {
                        return findChildViewAt(view, event);
                    }
                    return view;
                }
            }
        }
        return parentView;
    }

    /**
     * Reads isCloseState from the view's grandparent by reflection. When it is true, a hit needs
     * only the raw y to lie between rect.top and rect.top + mCellSpaceHeight, and x is not
     * checked. Otherwise the visible rect must contain the point. Any reflection, cast or null
     * failure gives false.
     */
    private boolean isCalendarViewHit(View view, MotionEvent event) {
        // 处理特殊情况，日历控件未展开的状态下，应该只匹配上半部分的view
        try {
            Field[] fields = view.getParent().getParent().getClass().getDeclaredFields();
            int fLen = fields.length;
            boolean isCloseState = false;
            for (int f = 0; f < fLen; f++) {
                Field field = fields[f];
                field.setAccessible(true);
                if (field.getName().equals("isCloseState")) {
                    isCloseState = (boolean) field.getBoolean(view.getParent().getParent());
                    break;
                }
            }
            Rect rect = new Rect();
            if (isCloseState) {
                // 计算出来的高度就是上半部分的周view的高度
                float mCellSpaceHeight = 0;
                Field[] CalendarViewFields = view.getClass().getDeclaredFields();
                for (Field field : CalendarViewFields) {
                    field.setAccessible(true);
                    if (field.getName().equals("mCellSpaceHeight")) {
                        mCellSpaceHeight = (float) field.getFloat(view);
                        break;
                    }
                }
                view.getGlobalVisibleRect(rect);
                if (rect.top <= (int) event.getRawY()
                        && (rect.top + mCellSpaceHeight) >= (int) event.getRawY()) {
                    return true;
                }
            } else {
                if (view.getGlobalVisibleRect(rect) && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 判断是否命中了View
     */
    private boolean isViewHit(View view, MotionEvent event, boolean checkTouchable) {
        // A view hidden by its own visibility or by an ancestor's fails isShown. CalendarView
        // instances skip the plain rect test and use isCalendarViewHit instead.
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        if (checkTouchable && (view.getTouchables() == null || view.getTouchables().size() == 0)) {
            return false;
        }
        if (TextUtils.equals(view.getClass().getName(), "com.quavolix.calendar.view.CalendarView")) {
            return isCalendarViewHit(view, event);
        }
        Rect rect = new Rect();
        if (view.getGlobalVisibleRect(rect) && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            return true;
        }
        return false;
    }

    /**
     * 按照设计图宽度375px转换，返回转换后的px
     */
    private int toDesignWidthPx(Float px) {
        // Converts px to dp, then scales by 375 over the screen width in dp. Example, assuming
        // px2dip divides by a density of 3: on a 1080 px screen (360 dp), x = 540 px gives 180 *
        // 375 / 360 = 187.5, which is truncated to 187.
        if (screenWidth == 0) {
            screenWidth = DeviceUtils.getScreenWidth(AppContextHolder.getContext());
        }
        float v = DeviceUtils.px2dip(AppContextHolder.getContext(), px) * (375 / (DeviceUtils.px2dip(AppContextHolder.getContext(), screenWidth) * 1.0f));
        return (int) v;
    }

    /**
     * The single instance is built when getInstance first touches the holder, through JVM class
     * initialization, with no explicit locking.
     */
    private static class InstanceHolder {
        static TouchStaticsManager INSTANCE = new TouchStaticsManager();
    }

    public static TouchStaticsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
