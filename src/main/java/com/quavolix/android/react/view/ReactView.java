/*
 * Stacks a loading overlay above an AMYReactView inside a RelativeLayout and relays React Native
 * calls to that inner view. Callers set the module, listeners and view id, call setupViews to
 * create both children, then start the app. The render callbacks timestamp the page, report
 * timings to two statistics sinks, and then push a stored visibility state to JS. That state
 * (ready or idle) is kept apart from render completion and is only sent, tagged with viewId, once
 * the render has finished. Tapping the overlay while it shows a failure status triggers a reload,
 * with a retry limit when cool is set.
 */
package com.quavolix.android.react.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableNativeMap;
import com.quavolix.android.react.R;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.android.react.adapter.ReactAdapter;
import com.quavolix.android.react.utils.ColorUtils;
import com.quavolix.android.react.ui.VelmefenReactActivity;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.statistics.StatisticsController;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;

import javax.annotation.Nullable;

public class ReactView extends RelativeLayout {

    private LoadingView loadingView;
    private AMYReactView reactView;

    /**
     * Defaults to GONE, may be overridden by the loading_visible XML attribute, and is applied to
     * the overlay by setupViews.
     */
    private int loadingVisible = View.GONE;

    private ReloadListener reloadListener;

    /**
     * source, h5Source and localBundle are only stored and returned here; nothing in this class
     * reads them.
     */
    private String source;
    private String h5Source;

    /**
     * Enables the retry limit in the overlay click handler, which finishes the host activity when
     * the limit is reached.
     */
    private boolean cool;

    private RenderListener renderListener;

    /**
     * Reported as moduleName in the statistics events; startReactApplication takes its module name
     * as a separate argument.
     */
    private String moduleName;
    private static final String TAG = "ReactView";

    private long pageStartTime = 0;
    private long renderStartTime = 0;

    /**
     * Last visibility requested through markVisible or markHidden; it is held silently until
     * renderFinished allows it to be sent.
     */
    private int renderState = STATE_IDLE;
    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    /**
     * Set only in onRenderFinish and never reset, so after the first finished render every state
     * change goes to JS at once.
     */
    private boolean renderFinished = false;

    private String localBundle;

    /**
     * Equals MATCH_PARENT by default, so the react view fills the height unless rn_height or
     * setRNHeight supplies a pixel height before setupViews runs.
     */
    private int rnHeight = -1;
    private ErrorListener errorListener;

    public ReactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before any child view exists; they take effect only when setupViews
        // later builds the children.
        readAttributes(context, attrs);

    }

    private String key;
    public void setKey(String key) {
        this.key = key;
    }

    public String getKey(){
        return key;
    }

    public ReactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReactView(Context context) {
        this(context, null);
    }

    private AppRenderListener appRenderListener;

    /**
     * Only stored; the listener is exposed through getAppRenderListener and is not invoked in this
     * class.
     */
    public void setOnApplicationListener(AppRenderListener appRenderListener) {
        this.appRenderListener = appRenderListener;
    }

    private String viewId; //随事件一起发送，用于区分消息事件

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public AppRenderListener getAppRenderListener() {
        return appRenderListener;
    }

    public void setErrorListener(ErrorListener l) {
        this.errorListener = l;
    }

    /**
     * 上报错误
     */
    public void reportError(Exception e) {
        // The exception is dropped when no listener is set.
        if (errorListener != null) errorListener.onError(e);
    }

    public void setRNHeight(int rnHeight) {
        this.rnHeight = rnHeight;
    }

    /**
     * Can be called more than once: each child is created only once, but the overlay visibility
     * and click listener are re-applied on each call.
     */
    public void setupViews(Context context) {

        if (reactView == null) {
            reactView = new AMYReactView(context);
            reactView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rnHeight));
            // Inserted at index 0 so the overlay, added afterwards, draws on top of the React
            // content.
            addView(reactView, 0);
        }
        if (loadingView == null) {
            loadingView = new LoadingView(context, null);
            loadingView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.black_i, null));
            loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(loadingView);
        }
        loadingView.setVisibility(loadingVisible);
        // Must come after the overlay exists, because setLoadingOnClick silently ignores the
        // listener while loadingView is null.
        bindLoadingClick();
    }

    public void setOnRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    /**
     * Subclasses can override this to change how many retries are allowed before the activity is
     * finished.
     */
    protected int getMaxTryNum() {
        return DEFAULT_MAX_TRY_COUNT;
    }

    /**
     * Counts overlay retries; it is reset to 0 only when the limit is reached.
     */
    protected int tryNum = 0;
    private static final int DEFAULT_MAX_TRY_COUNT = 2;


    public boolean getCool() {
        return cool;
    }

    public void setCool(boolean cool) {
        this.cool = cool;
    }

    public String getH5Source() {
        return h5Source;
    }

    public void setH5Source(String h5Source) {
        this.h5Source = h5Source;
    }

    public String getLocalBundle() {
        return localBundle;
    }

    public void setLocalBundle(String localBundle) {
        this.localBundle = localBundle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Sends two events: one timed from renderStartTime (set by onRenderStart) and one timed from
     * pageStartTime, the latter using the class name as pageName.
     */
    public void onRenderFinish(String pageName) {
        Logger.d(TAG, "onRenderFinish:" + pageName);
        long renderFinishTime = System.currentTimeMillis();
        String value = String.valueOf(renderFinishTime - this.renderStartTime);
        Logger.d(TAG, "rn渲染时间:" + value);
        HashMap<String, String> data = new HashMap<>();
        data.put("time", value);
        data.put("pageName", pageName);
        data.put("moduleName", getModuleName());
        StatisticsAgent.onEvent(getContext(), "rnxrsc", data);
        StatisticsController.getInstance(getContext()).onEvent("rnxrsc", data);
        value = String.valueOf(renderFinishTime - this.pageStartTime);
        Logger.d(TAG, "rn渲染时间:" + value);
        data = new HashMap<>();
        data.put("time", value);
        data.put("pageName", getClass().getName());
        data.put("moduleName", getModuleName());
        StatisticsAgent.onEvent(getContext(), "rnload", data);
        StatisticsController.getInstance(getContext()).onEvent("rnload", data);

        if (renderListener != null) {
            renderListener.onRenderFinish(this);
        }
        // Set after the listener runs, so a markVisible call made inside the listener is only
        // stored; the resend below delivers it.
        renderFinished = true;
        // Resends the stored state now that sending is allowed; for example, markVisible during
        // loading stores READY silently and is delivered here as state 1.
        if (this.renderState == STATE_READY) {
            markVisible();
        } else {
            markHidden();
        }
    }

    /**
     * Records renderStartTime, which onRenderFinish uses to compute the render duration.
     */
    public void onRenderStart(String pageName) {
        Logger.d(TAG, "onRenderStart:" + pageName);
        renderStartTime = System.currentTimeMillis();
        String value = String.valueOf(renderStartTime - pageStartTime);
        Logger.d(TAG, "rn加载时间:" + value);
        HashMap<String, String> data = new HashMap<>();
        data.put("time", value);
        data.put("pageName", pageName);
        data.put("moduleName", getModuleName());
        StatisticsAgent.onEvent(getContext(), "rnjsjxsc", data);
        StatisticsController.getInstance(getContext()).onEvent("rnjsjxsc", data);
        if (renderListener != null) {
            renderListener.onRenderStart(this);
        }
    }

    private void notifyViewState(int state) {
        // State changes made before the render finishes are only stored; onRenderFinish sends the
        // latest one.
        if (renderFinished) {
            // Only Error is caught here, so Errors raised while building or sending the map do not
            // reach the caller, while Exceptions still propagate.
            try {
                WritableNativeMap nativeMap = new WritableNativeMap();
                nativeMap.putInt("reactViewState", state);
                sendNativeEvent("onViewStateDidChanged", nativeMap);
            } catch (Error e) {

            }
        }
    }

    /**
     * 标记可见，渲染完成后通知RN
     */
    public void markVisible() {
        this.renderState = STATE_READY;
        notifyViewState(this.renderState);
    }

    public void markHidden() {
        this.renderState = STATE_IDLE;
        notifyViewState(this.renderState);
    }

    /**
     * attrs is null when the view is built from code, so the field defaults are kept; the
     * TypedArray is recycled even if a read throws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AMYReactView, 0, 0);
            try {
                loadingVisible = a.getInteger(R.styleable.AMYReactView_loading_visible, loadingVisible);
                rnHeight = a.getInteger(R.styleable.AMYReactView_rn_height, rnHeight);
            } finally {
                a.recycle();
            }
        }
    }

    public void setOnReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    private void bindLoadingClick() {
        setLoadingOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 仅在加载失败类状态下点击重试
                if (loadingView != null && (loadingView.getStatus() == 50500001
                        || loadingView.getStatus() == 30300001 ||
                        loadingView.getStatus() == 20200001)) {

                    // With the default limit of 2, the first and second qualifying taps raise
                    // tryNum to 1 and 2 and reload; the third tap shows a toast, resets tryNum and
                    // finishes the activity.
                    if (getCool() && getContext() != null && getContext() instanceof Activity) {
                        if (tryNum == getMaxTryNum()) {
                            ToastUtils.show(getContext(), "页面异常，请重新进入");
                            tryNum = 0;
                            ((Activity) getContext()).finish();
                            return;
                        } else {
                            tryNum++;
                        }
                    }
                    // The new status is not one of the three accepted above, so repeated taps are
                    // ignored until the overlay is set back to a failure status.
                    loadingView.setStatus(111101);
                    if (reloadListener != null) {
                        reloadListener.onReload(ReactView.this);
                    }
                }
            }
        });
    }

    /**
     * 向RN发送事件的信息。
     * @param eventName 事件name
     * @param params    参数
     * @deprecated 新版本接口不要使用此接口。
     */
    @Deprecated
    public final void sendEvent(String eventName, Object params) {
        if (reactView != null) {
            reactView.sendEvent(eventName, params);
        }
    }

    /**
     * Sending is skipped before setupViews. A null map is replaced with an empty one, and any map
     * gets a viewId entry so JS can tell which view sent the event.
     */
    public final void sendNativeEvent(String eventName, @Nullable WritableNativeMap params) {
        if (reactView != null) {
            if (params == null) params = new WritableNativeMap();
            params.putString("viewId", getViewId());
            reactView.sendNativeEvent(eventName, params);
        }
    }

    public final void recreateReactContext() {
        if (reactView != null) {
            reactView.recreateReactContext();
        }
    }

    public void setLoadingVisible(int visible) {
        if (loadingView != null) loadingView.setVisibility(visible);
    }

    public void setLoadingStatus(int status) {
        if (loadingView != null) loadingView.setStatus(status);
    }

    /**
     * A parse result of -1 leaves the overlay unchanged; the parsed value is returned either way.
     */
    public int applyBackgroundColor(String bkgcolor) {
        int color = ColorUtils.parseColor(bkgcolor);
        if (loadingView != null && color != -1) {
            this.loadingView.setBgColor(color);
            this.loadingView.setBackgroundColor(color);
        }
        return color;
    }

    public AMYReactView getReactView() {
        return reactView;
    }

    /**
     * Returns 0 before setupViews has created the overlay.
     */
    public int getLoadingStatus() {
        if (loadingView != null) return loadingView.getStatus();
        return 0;
    }

    public void setLoadingOnClick(OnClickListener l) {
        if (loadingView != null) loadingView.setOnClickListener(l);
    }

    public void onActivityResume(VelmefenReactActivity activity) {
        if (reactView != null) reactView.onActivityResume(activity);
    }

    public void onActivityPause(VelmefenReactActivity activity) {
        if (reactView != null) reactView.onActivityPause(activity);
    }

    /**
     * Does nothing before setupViews has created the inner view.
     */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle launchOptions) {
        if (reactView != null) reactView.startReactApplication(reactInstanceManager, moduleName, launchOptions);
    }

    /** Starts the app on a manager of its own, outside an activity's bridge; the view is found by its view id. */
    public void startReactApp(ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle launchOptions) {
        // Registers under the current viewId, so setViewId must be called first; a later setViewId
        // does not re-register the view.
        ReactDebugManager.getInstance().registerView(getViewId(), this);
        startReactApplication(reactInstanceManager, moduleName, launchOptions);
    }


    /**
     * Both callbacks run before the view's own state handling; onRenderFinish runs before
     * renderFinished is set.
     */
    public interface RenderListener {
        public void onRenderStart(ReactView v);

        public void onRenderFinish(ReactView v);
    }

    /**
     * Called on an overlay tap in a failure status, after the overlay status has been changed.
     */
    public interface ReloadListener {
        public void onReload(ReactView v);
    }

    /**
     * Receives exceptions passed to reportError.
     */
    public interface ErrorListener {
        public void onError(Exception e);
    }

    /**
     * Stored by setOnApplicationListener and never called in this class.
     */
    public interface AppRenderListener {

        public void onAppRender(ReactView v, ReactAdapter adapter);
    }


}
