/*
 * Keeps at most one floating video window per web view, keyed by the web view's hashCode, and
 * drives it from string commands and JSON strings supplied by the page. createFloatVideo builds a
 * FloatVideoView, adds it above the web view at a position and size parsed by getLocation and
 * getSize, wires click, screen-change, seek and playback callbacks, and sets the source; the other
 * public methods find the window again by the same key. One listener and one last-play-state value
 * are shared by every window, and state changes are reported as (old, new) pairs on the 0–5 scale
 * before the stored value is updated. doActionChange, getFloatVideoInfo and setFloatVideoInfo do
 * nothing, or return an empty string, until createFloatVideo has run for that web view.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.framework.ui.video2.FloatVideoView;
import com.oblatia.framework.ui.video2.VideoOperateLayout;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 小窗视频播放控制
 */
public class WebViewFloatVideoManager {

    private static final String TAG = "WebViewFloatVideoManager";
    /**
     * volatile is what makes the double-checked locking in getInstance sound: without it another
     * thread could see a reference to a partly constructed manager.
     */
    private static volatile WebViewFloatVideoManager instance;
    /**
     * Single listener shared by all windows; every callback null-checks it, so it may be left
     * unset.
     */
    public OnFloatVideoListener mListener;
    /**
     * Entries are added only at the end of createFloatVideo and removed only by destroyFloatVideo,
     * so a key present here always maps to a view that is still attached.
     */
    private Map<Integer, FloatVideoView> mFloatViewList = new HashMap<>();

    /**
     * Added in dp to every height computed by getSize, so the window is taller than the requested
     * video height; the default height becomes 84 + 27 = 111 dp.
     */
    private static int CLOSTBTN_AREA_SIZE = 27; // 关闭区域占据大小

    /**
     * 默认位置左边距
     */
    private static int DEFAULT_LOCATION_X = -15;
    /**
     * 默认位置上边距
     */
    private static int DEFAULT_LOCATION_Y = 55;

    /**
     * 默认宽度
     */
    private static int DEFAULT_SIZE_WIDTH = 150;
    /**
     * 默认高度
     */
    private static int DEFAULT_SIZE_HEIGHT = 84;

    // 播放状态：0初始、1加载中、2播放中、3暂停、4播放结束、5出错
    private int mLastPlayState = 0;


    /**
     * 获取实例
     *
     * @return
     */
    public static WebViewFloatVideoManager getInstance() {
        // The unlocked check is the fast path once the instance exists; the second check inside
        // the lock stops two threads that both saw null from each constructing one.
        if (null == instance) {
            synchronized (WebViewFloatVideoManager.class) {
                if (null == instance) {
                    instance = new WebViewFloatVideoManager();
                }
            }
        }
        return instance;
    }


    /**
     * 创建小窗视频
     *
     * @param webView       当前页面webView
     * @param source        视频地址
     * @param location_json 位置json
     * @param size_json     大小json
     */
    public void createFloatVideo(final CustomWebView webView, String source, String location_json, String size_json) {
        if (null == webView) {
            LogUtils.F(TAG, "createFloatVideo faild, because webview is null");
            return;
        }
        // An existing window for the same web view is torn down first, which also reports a change
        // to 3 to the listener and resets the stored state to 0.
        if (null != mFloatViewList.get(webView.hashCode())) {
            destroyFloatVideo(webView);
        }
        // The grandparent of the web view must be a FrameLayout or this cast throws; the window is
        // layered inside that outer container rather than inside the web view's direct parent.
        final FrameLayout layout = (FrameLayout) webView.getParent().getParent();
        final Context context = webView.getContext();
        final FloatVideoView floatView = new FloatVideoView(context);

        int[] location_data = getLocation(context, location_json);
        int[] size_data = getSize(context, size_json);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size_data[0], size_data[1]);

        // A negative x is measured from the right edge: x = screen width + x − window width. With
        // the defaults at density 3 on a 1080 px screen, x = 1080 − 45 − 450 = 585 px, so the
        // right edge sits 45 px (15 dp) in from the screen edge.
        if (location_data[0] < 0) {
            location_data[0] = context.getResources().getDisplayMetrics().widthPixels + location_data[0] - size_data[0];
        }
        // Margins are pixel offsets from the container's top-left; the right and bottom margins
        // are left at zero.
        layoutParams.setMargins(location_data[0], location_data[1], 0, 0); // 设置初始位置
        layout.addView(floatView, layoutParams);

        // The same listener instance is reattached in onNormalScreen, so tapping the video enters
        // full screen again after each return to normal size. When AnnaReceiver.onMethodEnter
        // returns true, the tap is passed to onIntercept instead and no switch happens.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.webview.WebViewFloatVideoManager$1", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.webview.WebViewFloatVideoManager$1", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                if (!floatView.getVideoView().getOperateLayout().isFullScreen()) {
                    floatView.getVideoView().getOperateLayout().fullScreen();
                }
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.webview.WebViewFloatVideoManager$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        };

        floatView.getVideoView().isHideAllOperateView(false);
        floatView.getVideoView().needCheckWifi(false);
        floatView.getVideoView().setNeedCachePlayWithoutNet(true);
        floatView.getVideoView().getQuavolixPlayerTextureView().setOnClickListener(listener); // 点击视频区域全屏
        floatView.getVideoView().setHideSeekBarAndTime(true); // 隐藏进度条
        floatView.getVideoView().getOperateLayout().setOnScreenChangeListener(new VideoOperateLayout.OnScreenChangeListener() {
            @Override
            public void onNormalScreen() {
                floatView.getVideoView().setHideSeekBarAndTime(true); // 隐藏进度条
                floatView.getVideoView().getQuavolixPlayerTextureView().setOnClickListener(listener);
                floatView.getVideoView().getOperateLayout().setVisibility(View.GONE);
                if (null != mListener)
                    mListener.onActionChange("nofullscreen");
            }

            @Override
            public void onFullScreen() {
                floatView.getVideoView().setHideSeekBarAndTime(false); // 显示进度条
                floatView.getVideoView().getQuavolixPlayerTextureView().setOnClickListener(null);
                floatView.getVideoView().getQuavolixPlayerTextureView().setClickable(false);
                if (null != mListener)
                    mListener.onActionChange("fullscreen");
            }
        });
        // The close button only reports "close"; the window stays in place until destroyFloatVideo
        // is called.
        floatView.getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.webview.WebViewFloatVideoManager$3", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.webview.WebViewFloatVideoManager$3", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                if (null != mListener)
                    mListener.onActionChange("close");
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.webview.WebViewFloatVideoManager$3", this, "onClick",
                        new Object[]{v}, "V");
            }
        });

        // oldTime is captured when the drag starts and paired with the position when it stops,
        // both converted from milliseconds to seconds (65400 ms gives 65.4).
        floatView.getVideoView().setSeekListener(new BaseVideoView.OnSeekListener() {
            float oldTime;

            @Override
            public void onStartSeek() {
                oldTime = floatView.getVideoView().getQuavolixPlayer().getCurrentPos() / 1000f;
            }

            @Override
            public void onStopSeek() {
                if (null != mListener)
                    mListener.onStopSeek(oldTime, floatView.getVideoView().getQuavolixPlayer().getCurrentPos() / 1000f);
            }
        });

        // Each reported callback sends the stored state as old and its own code as new, then
        // stores it; a pause after playback reports (2, 3) and leaves 3 behind.
        floatView.getVideoView().addOnVideoListener(new BaseVideoView.OnVideoListener() {
            @Override
            public void onPrepared(BaseVideoView video) {
            }

            @Override
            public void onLoad(BaseVideoView video, boolean isPrepared) {
                if (null != mListener){
                    mListener.onPlayStateChange(mLastPlayState, 1);
                }
                mLastPlayState = 1;
            }

            @Override
            public void onStart(BaseVideoView video) {
                if (null != mListener){
                    mListener.onPlayStateChange(mLastPlayState, 2);
                }
                mLastPlayState = 2;
            }

            @Override
            public void onPause(BaseVideoView video) {
                if (null != mListener) {
                    mListener.onPlayStateChange(mLastPlayState, 3);
                }
                mLastPlayState = 3;
            }

            // Seek, progress, buffering and prepared events are not reported here; seeks reach the
            // listener only through the seek listener above.
            @Override
            public void onSeek(BaseVideoView video, long milliseconds) {
            }

            @Override
            public void onProgress(BaseVideoView video, long percent, long milliseconds) {
            }

            @Override
            public void onBuffering(BaseVideoView video, int percent) {
            }

            @Override
            public void onComplete(BaseVideoView video) {
                if (null != mListener){
                    mListener.onPlayStateChange(mLastPlayState, 4);
                }
                mLastPlayState = 4;
            }

            @Override
            public void onError(BaseVideoView video, int errorCode) {
                if (null != mListener){
                    mListener.onPlayStateChange(mLastPlayState, 5);
                }
                mLastPlayState = 5;

            }
        });

        floatView.getVideoView().clearPlayTime();
        floatView.getVideoView().setPlaySource(source);
        // The window is registered only after all its listeners are attached and its source is
        // set.
        mFloatViewList.put(webView.hashCode(), floatView);
    }

    /**
     * 销毁小窗视频
     *
     * @param webView 当前页面webView
     */
    public void destroyFloatVideo(CustomWebView webView) {
        // A null web view or one without a window is a no-op.
        if (null == webView || null == mFloatViewList.get(webView.hashCode())) {
            return;
        }
        if (null != mListener){
            // The listener is told the state moved to 3 (paused), while the stored value is reset
            // to 0 without a matching report.
            mListener.onPlayStateChange(mLastPlayState, 3);
        }
        mLastPlayState = 0;
        FloatVideoView view = mFloatViewList.get(webView.hashCode());
        view.getVideoView().stopPlay();
        // The view is removed from whatever parent holds it, which is the container
        // createFloatVideo added it to.
        FrameLayout layout = (FrameLayout) view.getParent();
        layout.removeView(view);
        mFloatViewList.remove(webView.hashCode());

        LogUtils.i(TAG, "destroyFloatVideo, current list size = " + mFloatViewList.size());
    }

    /**
     * 根据指令播放或暂停小窗视频
     *
     * @param webView       当前页面webView
     * @param actionCommand 指令（"play"、"pause"）
     */
    public void doActionChange(CustomWebView webView, String actionCommand) {
        // webView must not be null here; unlike destroyFloatVideo there is no null check before
        // hashCode.
        if (null == mFloatViewList.get(webView.hashCode())) {
            return;
        }
        FloatVideoView view = mFloatViewList.get(webView.hashCode());
        // "play" acts only when not already playing and "pause" only when playing; any other
        // command, or a command that matches the current state, changes nothing.
        if (StringUtils.equals(actionCommand, "play") && !view.getVideoView().isPlaying()) {
            view.getVideoView().playVideo();
        } else if (StringUtils.equals(actionCommand, "pause") && view.getVideoView().isPlaying()) {
            view.getVideoView().pausePlay();
            view.getVideoView().pausePlayByUser(true); // 标记为用户手动暂停
            view.getVideoView().getOperateLayout().showOperationView(); // 显示暂停按钮
        }
    }

    /**
     * 获取小窗视频详情数据
     *
     * @param webView 当前页面webView
     * @return ""表示没有获取到视频详情数据，不为空时返回视频详情数据Json串
     */
    public String getFloatVideoInfo(CustomWebView webView) {
        // webView must not be null; an empty string means no window exists for it.
        if (null == mFloatViewList.get(webView.hashCode())) {
            return "";
        }
        JSONObject obj = new JSONObject();
        try {
            FloatVideoView floatView = mFloatViewList.get(webView.hashCode());
            QuavolixPlayer mPlayer = (QuavolixPlayer) floatView.getVideoView().getQuavolixPlayer();

            int state = 0;
            // The state is chosen in priority order: preparing gives 1, playing 2, paused 3,
            // completed 4; if none match, a prepared player leaves it at 0 and anything else gives
            // 5.
            if (mPlayer.isPreparing()) {
                state = 1;
            } else if (floatView.getVideoView().isPlaying()) {
                state = 2;
            } else if (floatView.getVideoView().isPaused()) {
                state = 3;
            } else if (floatView.getVideoView().isCompleted()) {
                state = 4;
            } else if (mPlayer.isPreparing() || mPlayer.isPerpared()) {

            } else {
                state = 5;
            }

            // The position is in milliseconds and is reported in seconds, so 12500 becomes 12.5.
            long time = floatView.getVideoView().getQuavolixPlayer().getCurrentPos();
            float seektime = time / 1000f;
            JSONObject locationObj = new JSONObject();
            JSONObject sizeObj = new JSONObject();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatView.getLayoutParams();
            // Location and size come back in pixels from the live layout params, not in the dp
            // given by the page: x is the resolved left margin even if a negative x was passed,
            // and height includes the close area, so 84 dp at density 3 reads back as (84 + 27) ×
            // 3 = 333.
            locationObj.put("x", layoutParams.leftMargin);
            locationObj.put("y", layoutParams.topMargin);
            sizeObj.put("width", layoutParams.width);
            sizeObj.put("height", layoutParams.height);
            // hide is true only for GONE; INVISIBLE reads as shown.
            boolean isHide = (floatView.getVisibility() == View.GONE);
            floatView.getVideoView().getOperateLayout().isFullScreen();
            obj.put("state", state);
            obj.put("seektime", seektime); // 单位：秒
            obj.put("location", locationObj);
            obj.put("size", sizeObj);
            obj.put("hide", isHide);
            obj.put("size", sizeObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * 设置小窗视频详情数据
     *
     * @param webView       当前页面webView
     * @param seektime      时间
     * @param location_json 位置Json
     * @param size_json     大小Json
     * @param h5Hide        是否隐藏（"true"隐藏、"false"显示）
     * @param source        视频资源
     */
    public void setFloatVideoInfo(CustomWebView webView, String seektime, String location_json, String size_json, String h5Hide, String source) {
        // No-op without a web view or without a window for it.
        if (null == webView || null == mFloatViewList.get(webView.hashCode())) {
            return;
        }
        FloatVideoView floatView = mFloatViewList.get(webView.hashCode());
        if (!StringUtils.isEmpty(seektime)) {
            // The page sends seconds as a string, converted to milliseconds: "2.5" gives 2500.
            // Negative results skip the seek, and a non-numeric string makes Float.valueOf throw,
            // which is not caught here.
            int time = (int) (Float.valueOf(seektime) * 1000);
            if (time >= 0) {
                floatView.getVideoView().getQuavolixPlayer().seek2(time);
                floatView.getVideoView().playVideo(); // 生效后播放
            }
        }

        // The current layout params object is edited in place by the size and location steps
        // below.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatView.getLayoutParams();

        if (!StringUtils.isEmpty(size_json)) {
            int[] size_data = getSize(floatView.getContext(), size_json);
            layoutParams.width = size_data[0];
            layoutParams.height = size_data[1];
        }

        if (!StringUtils.isEmpty(location_json)) {
            int[] location_data = getLocation(floatView.getContext(), location_json);
            // For a negative x the right-edge formula uses the new size when one was given,
            // otherwise the width already held in the params.
            if (location_data[0] < 0) {
                if (!StringUtils.isEmpty(size_json)) {
                    int[] size_data = getSize(floatView.getContext(), size_json);
                    location_data[0] = floatView.getContext().getResources().getDisplayMetrics().widthPixels + location_data[0] - size_data[0];
                } else {
                    location_data[0] = floatView.getContext().getResources().getDisplayMetrics().widthPixels + location_data[0] - layoutParams.width;
                }
            }
            layoutParams.setMargins(location_data[0], location_data[1], 0, 0);
        }
        if (!StringUtils.isEmpty(source)) {
            // A new source resets the player and the stored state to 0 without telling the
            // listener.
            floatView.getVideoView().reset();
            floatView.getVideoView().setPlaySource(source);
            mLastPlayState = 0;
        }
        // "true" pauses, marks the pause as the user's and hides the window; "false" only shows it
        // again; any other value leaves visibility unchanged.
        if (!StringUtils.isEmpty(h5Hide) && StringUtils.equals("true", h5Hide)) {
            floatView.getVideoView().pausePlay();
            floatView.getVideoView().pausePlayByUser(true);
            floatView.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(h5Hide) && StringUtils.equals("false", h5Hide)) {
            floatView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 添加网页小窗视频监听器
     * @param listener  监听器
     * @see com.oblatia.framework.ui.webview.WebViewFloatVideoManager.OnFloatVideoListener
     */
    public void setFloatVideoListener(OnFloatVideoListener listener) {
        // Replaces any earlier listener; passing null stops all callbacks, since each one checks
        // for null.
        this.mListener = listener;
    }


    /**
     * Returns {x, y} in pixels, defaulting to (−15, 55) dp. Each key overrides its default only
     * when present and non-empty; unparsable JSON leaves both defaults. Example: {"x":20} at
     * density 2 gives [40, 110].
     */
    private int[] getLocation(Context context, String location_json) {
        int[] ret = new int[2];

        ret[0] = dp2px(context, DEFAULT_LOCATION_X);
        ret[1] = dp2px(context, DEFAULT_LOCATION_Y);

        try {
            JSONObject jsonObject = new JSONObject(location_json);
            if (!StringUtils.isEmpty(jsonObject.optString("x"))) {
                ret[0] = dp2px(context, jsonObject.optInt("x"));
            }
            if (!StringUtils.isEmpty(jsonObject.optString("y"))) {
                ret[1] = dp2px(context, jsonObject.optInt("y"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns {width, height} in pixels, defaulting to 150 × (84 + 27) dp, and the close area is
     * added to any given height too. Example: {"width":200,"height":112} at density 3 gives [600,
     * 417].
     */
    private int[] getSize(Context context, String size_json) {
        int[] ret = new int[2];

        ret[0] = dp2px(context, DEFAULT_SIZE_WIDTH);
        ret[1] = dp2px(context, DEFAULT_SIZE_HEIGHT + CLOSTBTN_AREA_SIZE);

        try {
            JSONObject jsonObject = new JSONObject(size_json);
            if (!StringUtils.isEmpty(jsonObject.optString("width"))) {
                ret[0] = dp2px(context, jsonObject.optInt("width"));
            }
            if (!StringUtils.isEmpty(jsonObject.optString("height"))) {
                ret[1] = dp2px(context, jsonObject.optInt("height") + CLOSTBTN_AREA_SIZE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Multiplies dp by the display density and truncates toward zero, so 15 dp at density 2.625
     * gives 39 and −15 dp gives −39.
     */
    private int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 网页小窗视频监听器
     */
    public interface OnFloatVideoListener {
        /**
         * 播放状态改变监听
         * 状态：0初始、1加载中、2播放中、3暂停、4播放结束、5出错
         * @param oldState 变化前状态
         * @param newState 变化后的状态
         */
        void onPlayStateChange(int oldState, int newState);

        /**
         * 视频拖动进度条监听
         * @param beforeSeek    原始位置秒
         * @param afterSeek  目标位置秒
         */
        void onStopSeek(float beforeSeek, float afterSeek);

        /**
         * 点击事件改变监听（如放大、缩小、关闭等）
         * @param actionCommand 放大："fullscreen"、缩小："nofullscreen"、关闭："close"
         */
        void onActionChange(String actionCommand);
    }
}
