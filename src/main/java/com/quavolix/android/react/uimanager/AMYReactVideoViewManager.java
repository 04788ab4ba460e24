/*
 * Exposes a native video view to React Native as IMYRNLivePlayer, driving one player that every
 * view gets from the engine under the same key. JS sets the url and playing props or sends pause,
 * start and seekTo commands, and the manager passes these to VideoTextureView, which configures
 * the shared player, prepares the source when needed and plays it. Player callbacks come back to
 * the view and go to JS as direct events on its React tag, mostly onStatusChange with a numeric
 * state. The view also follows its activity's lifecycle: it tries to play on resume, stops a
 * playing player on pause and unbinds the shared key on destroy.
 */
package com.quavolix.android.react.uimanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.quavolix.media.player.client.ui.IQuavolixViewBridge;
import com.quavolix.media.player.client.ui.QuavolixPlayerTextureView;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

@ReactModule(name=AMYReactVideoViewManager.REACT_CLASS)
public class AMYReactVideoViewManager extends SimpleViewManager<AMYReactVideoViewManager.VideoTextureView>
{
    /**
     * Links the shared player to one VideoTextureView. The player's current bridge marks which
     * view owns it, and checkBeforePlay and the surface callbacks compare it by reference. reset,
     * play and pause are empty, so calling reset on a displaced bridge has no effect here.
     */
    static class PlayerViewBridge implements IQuavolixViewBridge {
        private VideoTextureView videoView;

        public PlayerViewBridge(VideoTextureView videoView) {
            this.videoView = videoView;
        }

        @Override
        public QuavolixPlayerView getQuavolixPlayerView() {
            // Hands the player this view as its render target.
            return videoView;
        }

        @Override
        public void reset() {
        }

        @Override
        public void play() {
        }

        @Override
        public void pause() {
        }
    }

  /**
   * Video view for the JS component IMYRNLivePlayer. Every instance uses the player bound under
   * the same key, "quavolix_rn". Player callbacks become direct events on this view's React tag.
   */
  public static class VideoTextureView extends QuavolixPlayerTextureView implements LifecycleEventListener, IPlayerCallback.OnBufferingListener, IPlayerCallback.OnCompleteListener, IPlayerCallback.OnErrorListener, IPlayerCallback.OnLoadListener, IPlayerCallback.OnPreparedListener, IPlayerCallback.OnProgressListener, IPlayerCallback.OnStartListener
    {
        /**
         * One bridge per view, created with the view and never replaced, so the == checks against
         * the player's bound bridge identify this view.
         */
        PlayerViewBridge bridge = new PlayerViewBridge(this);
        private ReactContext reactContext;
        /**
         * Kept so checkBeforePlay can refuse to play when no url has been set, and so
         * prepareSource can give the url to the player again after another view has used it.
         */
        private String playSource;
        public VideoTextureView(ReactContext reactContext)
        {
            // Passes the current activity to the superclass rather than the React context.
            super(reactContext.getCurrentActivity());
            this.reactContext = reactContext;
            initialize(reactContext);
            // Reports state 0, the PLAYER_INIT value, as the first onStatusChange.
            WritableMap event = Arguments.createMap();
            event.putInt("state",0);
            sendEvent(VideoEvent.EVENT_STATUCHANGE.toString(), event);
        }
        void initialize(ReactContext reactContext) {
            // Another view may be playing on the shared key; it keeps the player until this view
            // plays, when checkBeforePlay configures the player again.
            if (!getQuavolixPlayer().isPlaying()) {
                configurePlayer();
            }
        }

        /**
         * Points every listener and the view bridge of the shared player at this view, turns the
         * fetcher off and looping on. It runs from initialize and again on every checkBeforePlay,
         * so the view that last tried to play gets the callbacks. Each call also installs a new
         * surface listener on this view.
         */
        void configurePlayer() {
            this.getQuavolixPlayer().setFetcher(false);
            this.getQuavolixPlayer().setLooping(true);
            this.getQuavolixPlayer().setOnLoadListener(this);
            this.getQuavolixPlayer().setOnStartListener(this);
            this.getQuavolixPlayer().setOnBufferingListener(this);
            this.getQuavolixPlayer().setOnCompleteListener(this);
            this.getQuavolixPlayer().setOnProgressListener(this);
            this.getQuavolixPlayer().setOnPreparedListener(this);
            this.getQuavolixPlayer().setOnErrorListener(this);
            this.getQuavolixPlayer().setQuavolixViewBridge(bridge);
            this.setSurfaceTextureListener(new SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(android.graphics.SurfaceTexture surface, int width, int height) {
                    // Acts only while this view's bridge is still the one bound, so a view that
                    // has lost the player to another does not bind itself back when its surface
                    // appears.
                    if (getQuavolixPlayer().getQuavolixBridge() == bridge) {
                        FLog.e(AMYReactVideoViewManager.class, "onSurfaceTextureAvailable");
                        setSurface(null);
                        getQuavolixPlayer().setQuavolixViewBridge(bridge);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(android.graphics.SurfaceTexture surface) {
                    FLog.e(AMYReactVideoViewManager.class, "onSurfaceTextureDestroyed");
                    // Same guard as on creation: a view that no longer owns the player leaves it
                    // alone when its surface goes away.
                    if (getQuavolixPlayer().getQuavolixBridge() == bridge) {
                        setSurface(null);
                        getQuavolixPlayer().setQuavolixViewBridge(bridge);
                    }
                    // Returning true tells TextureView that the SurfaceTexture can be released
                    // after this callback.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(android.graphics.SurfaceTexture surface) {

                }
            });
        }

        /**
         * Stores the url and also gives it to the shared player at once, even if another view is
         * using that player now.
         */
        public void setPlaySource(String url) {
            this.playSource = url;
            this.getQuavolixPlayer().setPlaySource(url);
        }

        /**
         * Reads the shared player, so the answer can reflect playback started by another view on
         * the same key.
         */
        public boolean isVideoPlaying() {
            return this.getQuavolixPlayer().isPlaying();
        }


        /**
         * Emits state 2 (PLAYER_PREPARED).
         */
        @Override
        public void onPrepared() {
            WritableMap event = Arguments.createMap();
            event.putInt("state",PLAYER_PREPARED);
            sendEvent(VideoEvent.EVENT_STATUCHANGE.toString(), event);
        }

        /**
         * Sends the buffer percent as onBufferUpdate under the key buffer.
         */
        @Override
        public void onBuffering(int percent) {
            FLog.e(AMYReactVideoViewManager.class, "onBufferingUpdate percent = " + percent);
            WritableMap event = Arguments.createMap();
            event.putInt("buffer",percent);
            sendEvent(VideoEvent.EVENT_UPDATE.toString(), event);
        }

        /**
         * Sends onCompletion with no payload, then onStatusChange with state 6 (PLAYER_STOP).
         */
        @Override
        public void onComplete() {
            FLog.e(AMYReactVideoViewManager.class, "onCompletion");
            sendEvent(VideoEvent.EVENT_COMPLETION.toString(), null);
            WritableMap event = Arguments.createMap();
            event.putInt("state",PLAYER_STOP);
            sendEvent(VideoEvent.EVENT_STATUCHANGE.toString(), event);
        }

        /**
         * Passes the position straight to seek2; from receiveCommand it is the first command
         * argument read as an int.
         */
        public void seek(long seek) {
                this.getQuavolixPlayer().seek2(seek);
        }

        @Override
        public void onLoad(boolean b) {

        }

        /**
         * Calls stop on the shared player, whichever view bound it last, and always emits state 5
         * (PLAYER_PAUSE), even when nothing was playing.
         */
        public void pausePlayback() {
            getQuavolixPlayer().stop();
            WritableMap event = Arguments.createMap();
            event.putInt("state",PLAYER_PAUSE);
            sendEvent(VideoEvent.EVENT_STATUCHANGE.toString(), event);
        }

        /**
         * Plays only when checkBeforePlay succeeds. A player still preparing is stopped first; a
         * paused player resumes directly; otherwise the source is prepared unless already
         * prepared, then play is called. Example: first start after setting a url means not
         * preparing, not paused and not prepared, so prepareSource runs, then play, then state 1
         * (PLAYER_START) is emitted. When checkBeforePlay fails, no event is sent.
         */
        public void startPlayback() {
            if (checkBeforePlay()) {
                if (getQuavolixPlayer().isPreparing()) {
                    Logger.d(TAG, bridge + ",current bridge is preparing,so  reset!");
                    getQuavolixPlayer().stop();
                }

                if (getQuavolixPlayer().isPaused()) {
                    getQuavolixPlayer().play();
                } else {
                    if (!getQuavolixPlayer().isPerpared()) {
                        prepareSource();
                    }
                    getQuavolixPlayer().play();
                }

                WritableMap event = Arguments.createMap();
                event.putInt("state",PLAYER_START);
                sendEvent(VideoEvent.EVENT_STATUCHANGE.toString(), event);

            }
        }

        /**
         * Returns false when no url is set, or when the player is already playing. Before the
         * playing check it resets any other bound bridge and runs configurePlayer, so even a
         * refused call moves the listeners and bridge to this view.
         */
        private boolean checkBeforePlay() {
            if (StringUtils.isEmpty(playSource)) {
                Logger.d(TAG, "checkBeforePlay...play source is empty");
                return false;
            }

            // 判断是否有其他bridge对当前player有绑定
            if (getQuavolixPlayer().getQuavolixBridge() != bridge
                    && getQuavolixPlayer().getQuavolixBridge() != null) {
                getQuavolixPlayer().getQuavolixBridge().reset();
            }

            configurePlayer();

            //正在播放
            if (getQuavolixPlayer().isPlaying()) {
                Logger.d(TAG, "checkBeforePlay...is playing");
                return false;
            }

            return true;
        }

        /**
         * Sets the stored url again because another view may have put its own url on the shared
         * player since this view's setPlaySource.
         */
        private void prepareSource() {
            Logger.d(TAG, "prepare");
            getQuavolixPlayer().setPlaySource(playSource);
            getQuavolixPlayer().prepare();
        }

        /**
         * Only the current position is sent, cast to int, and totalDuration is not passed on.
         * Positions above 2147483647 wrap to negative numbers in the cast.
         */
        @Override
        public void onPorgress(long currentPos, long totalDuration) {
            WritableMap event = Arguments.createMap();
            event.putInt("currentTime",(int)currentPos);
            sendEvent(VideoEvent.EVENT_PROGRESS.toString(), event);
        }

        /**
         * The player's error code goes out under what, together with state 7 (PLAYER_ERROR), on
         * onStatusChange.
         */
        @Override
        public void onError(int what) {
            FLog.e(AMYReactVideoViewManager.class, "onError what = " + what);
            WritableMap event = Arguments.createMap();
            event.putInt("what",what);
            event.putInt("state",PLAYER_ERROR);
            sendEvent(VideoEvent.EVENT_STATUCHANGE.toString(), event);
        }

        @Override
        public void onStart() {
            FLog.e(AMYReactVideoViewManager.class, "onStart");
        }


        /**
         * Only logs; playback reacts to the activity callbacks in lifecycleCallbacks instead.
         */
        @Override
        public void onHostResume() {
            FLog.e(AMYReactVideoViewManager.class, "onHostResume");
        }

        @Override
        public void onHostPause() {
            FLog.e(AMYReactVideoViewManager.class, "onHostPause");
        }

        @Override
        public void onHostDestroy() {
            FLog.e(AMYReactVideoViewManager.class, "onHostDestroy");
        }

        /**
         * Asks the engine on every call for the player bound to the key quavolix_rn, which is why
         * all views share one player and why no reference is cached.
         */
        public QuavolixPlayer getQuavolixPlayer() {
            return QuavolixPlayerEngine.Instance().bindPlayer("quavolix_rn");
        }

        /**
         * Dispatches a direct event to JS for this view's id; the name must be one registered in
         * getExportedCustomDirectEventTypeConstants for JS to receive it.
         */
        private void sendEvent(String eventName, WritableMap event) {
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), eventName, event);
        }

        private void keepScreenOn(Activity activity) {
            if (activity != null) {
                activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        /**
         * Registered with the Application while the view is attached, so it sees every activity;
         * each handler first checks that the activity is this view's context and ignores the rest.
         */
        private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity == getContext()) {
                    keepScreenOn(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming this view's activity keeps the screen on and tries to play;
                // startPlayback itself refuses when no url is set or the player is already
                // playing.
                if (activity == getContext()) {
                    keepScreenOn(activity);
                    startPlayback();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == getContext()) {

                    // Only a playing player is stopped, so no pause event is sent when nothing
                    // plays.
                    if (isVideoPlaying()){
                        pausePlayback();
                    }

                }
                FLog.e(AMYReactVideoViewManager.class, "onActivityPaused");

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Releases the shared key. Any other view using "quavolix_rn" gets its player from
                // the engine again on its next call.
                if (activity == getContext() && getQuavolixPlayer() != null) {
                    QuavolixPlayerEngine.Instance().unbindPlayer("quavolix_rn");
                }
                FLog.e(AMYReactVideoViewManager.class, "onHostDestroy");
            }
        };
        @Override
        protected void onAttachedToWindow() {
            // Registering on attach and unregistering on detach limit the activity callbacks to
            // the time the view is in a window.
            super.onAttachedToWindow();
            FLog.e(AMYReactVideoViewManager.class, "onAttachedToWindow");
            ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            if (getContext() instanceof Activity) {
                keepScreenOn((Activity) getContext());
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            FLog.e(AMYReactVideoViewManager.class, "onDetachedFromWindow");
            ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
    /**
     * Name under which JS looks up this component and module.
     */
    protected static final String REACT_CLASS = "IMYRNLivePlayer";

    /**
     * Holds the context of the view created most recently; each createViewInstance overwrites it.
     */
    private ThemedReactContext context;

    private static final String TAG = "VideoViewManager";

    private static final String DURATION_SHORT_KEY = "SHORT";

    private static final String DURATION_LONG_KEY = "LONG";

    /**
     * Command ids are the values getCommandsMap exports and receiveCommand switches on; both must
     * stay in step.
     */
    private static final int COMMAND_PAUSE_ID = 1;

    private static final String COMMAND_PAUSE_NAME = "pause";

    private static final int COMMAND_START_ID = 2;

    private static final String COMMAND_START_NAME = "start";

    private static final int COMMAND_SEEK_TO_ID = 3;

    private static final String COMMAND_SEEK_TO_NAME = "seekTo";

    /**
     * toString returns the JS event name, used both to send events and to register them as direct
     * events.
     */
    private enum VideoEvent {
        EVENT_PREPARE("onPrepared"), EVENT_PROGRESS("onVideoProgress"), EVENT_UPDATE("onBufferUpdate"), EVENT_ERROR(
                "onVideoError"), EVENT_COMPLETION("onCompletion"),EVENT_STATUCHANGE("onStatusChange");

        private VideoEvent(String name) {
            mName = name;
        }

        @Override
        public String toString() {
                return mName;
        }

        private String mName;
    }

    /**
     * Same value the VideoTextureView constructor sends as its first state.
     */
    private static final int PLAYER_INIT = 0;

    /**
     * 开始播放
     */
    private static final int PLAYER_START = 1;

    /**
     * 准备完成
     */
    private static final int PLAYER_PREPARED = 2;

    /**
     * 播放中
     */
    private static final int PLAYER_PLAYING = 4;

    /**
     * 暂停
     */
    private static final int PLAYER_PAUSE = 5;

    /**
     * 停止播放
     */
    private static final int PLAYER_STOP = 6;


    /**
     * 播放器内部错误
     */
    private static final int PLAYER_ERROR = 7;

    /**
     * 不缓存
     */
    private static final int NO_CACHE = 3;
    /**
     * Exposes Android Toast durations to JS under SHORT and LONG.
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
        return constants;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Records the context and builds a view, whose constructor configures the shared player unless
     * it is already playing.
     */
    @RequiresApi(api = 23)
    @Override
    protected VideoTextureView createViewInstance(final ThemedReactContext reactContext) {
        this.context = reactContext;
        return new VideoTextureView(reactContext);
    }

    /**
     * Formats the current local time with a pattern that uses Chinese year, month and day markers.
     */
    private String getTimeMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    @ReactMethod
    public void callBackTime(String message, Callback callback) {
        callback.invoke(getTimeMillis());
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        // Maps the command names JS sends to the ids receiveCommand handles: pause to 1, start to
        // 2, seekTo to 3.
        return MapBuilder.of(
                COMMAND_PAUSE_NAME,
                COMMAND_PAUSE_ID,
                COMMAND_START_NAME,
                COMMAND_START_ID,
                COMMAND_SEEK_TO_NAME,
                COMMAND_SEEK_TO_ID
        );
    }

    @Override
    public void receiveCommand(
            final VideoTextureView reactVideoView,
            int commandId,
            @Nullable ReadableArray args) {
        FLog.e(AMYReactVideoViewManager.class,"receiveCommand id = "+commandId);

        switch (commandId) {
            case COMMAND_PAUSE_ID:
                reactVideoView.pausePlayback();
                break;
            case COMMAND_START_ID:
                reactVideoView.startPlayback();
                break;
            case COMMAND_SEEK_TO_ID:
                // seekTo needs an argument; with args null the command is ignored. Example: args
                // [5000] calls seek(5000).
                if (args != null) {
                    reactVideoView.seek(args.getInt(0));
                }
                break;
            // Unknown ids do nothing but still reach the log line below.
            default:
                break;
        }

        DebugLog.d(TAG, "..........receiveCommand..........>>" + reactVideoView.isVideoPlaying());
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Registers every VideoEvent as a direct event whose registration name equals its event
        // name, so onStatusChange is received by a JS prop of the same name.
        MapBuilder.Builder builder = MapBuilder.builder();
        for (VideoEvent event : VideoEvent.values()) {
            builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
        }
        return builder.build();
    }

    @ReactProp(name = "url")
    public void setUrl(final VideoTextureView videoView, @Nullable String url) {
        FLog.e(TAG,"..........setUrl................>"+url+".....>"+videoView.toString());
        // A null url leaves the previous source in place on both the view and the player.
        if (url != null) {
             videoView.setPlaySource(url);
        }
    }

    @ReactProp(name = "playing")
    public void setPlaying(final VideoTextureView videoView, @Nullable boolean playing) {
        FLog.e(TAG,"..........setPlaying................>"+playing);
         // true runs startPlayback, and false runs pausePlayback, which stops the player and
         // reports state 5 even if nothing was playing.
         if (playing){
             videoView.startPlayback();
         }else{
             videoView.pausePlayback();
         }
    }


}
