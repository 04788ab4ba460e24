/*
 * Exposes a native video player to React Native as the view "AMYRNVideoView". createViewInstance
 * wraps a BaseVideoView in an AMYRNVideoLayout and registers this manager as the player's
 * listener. Player callbacks become direct JS events carrying numeric state codes, while JS drives
 * the player through props and the pause, start and seekTo commands. The React context saved by
 * the most recent createViewInstance is shared by every dispatch, so no event can reach JS until a
 * view has been created.
 */
package com.quavolix.android.react.uimanager;

import android.view.View;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.quavolix.android.react.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.framework.ui.video2.VideoOperateLayout;
import com.oblatia.sdk.core.Logger;

import java.util.Map;

import javax.annotation.Nullable;

@ReactModule(name = AMYRNVideoViewManager.REACT_CLASS)
public class AMYRNVideoViewManager extends SimpleViewManager<AMYRNVideoLayout> implements BaseVideoView.OnVideoListener {

    /**
     * Name registered with React and also used as the log tag for every prop setter.
     */
    protected static final String REACT_CLASS = "AMYRNVideoView";

    /**
     * Command IDs matched in receiveCommand; getCommandsMap pairs each with the name JS uses.
     */
    private static final int COMMAND_PAUSE_ID = 1;
    private static final String COMMAND_PAUSE_NAME = "pause";
    private static final int COMMAND_START_ID = 2;
    private static final String COMMAND_START_NAME = "start";
    private static final int COMMAND_SEEK_TO_ID = 3;
    private static final String COMMAND_SEEK_TO_NAME = "seekTo";

    /**
     * Codes sent in the "state" field of onStatusChange and onVideoError payloads.
     */
    private static final int PLAYER_START = 1;
    private static final int PLAYER_PREPARED = 2;
    private static final int NO_CACHE = 3;
    private static final int PLAYER_PLAYING = 4;
    private static final int PLAYER_PAUSE = 5;
    private static final int PLAYER_STOP = 6;
    private static final int PLAYER_ERROR = 7;
    private static final int PLAYER_ONLOAD = 8;

    /**
     * Values the "playing" prop understands; setPlaying ignores any other number.
     */
    private static final int PLAYSTATUS_PLAY = 1;
    private static final int PLAYSTATUS_PAUSE = 2;

    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";

    /**
     * Holds only the most recently created layout.
     */
    private AMYRNVideoLayout mAMYRNVideoLayout;
    /**
     * dispatchEvent drops every event while this is still null.
     */
    private ThemedReactContext mThemedReactContext;

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Every VideoEvent value is registered as a direct event whose JS name equals its string,
        // e.g. EVENT_PROGRESS becomes "onVideoProgress".
        MapBuilder.Builder builder = MapBuilder.builder();
        for (VideoEvent event : VideoEvent.values()) {
            builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
        }
        return builder.build();
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected AMYRNVideoLayout createViewInstance(ThemedReactContext reactContext) {
        this.mThemedReactContext = reactContext;
        // The player is built on the current Activity, while the wrapping layout uses the React
        // context.
        BaseVideoView videoView = new BaseVideoView(reactContext.getCurrentActivity());
        final AMYRNVideoLayout layout = new AMYRNVideoLayout(reactContext);
        mAMYRNVideoLayout = layout;
        mAMYRNVideoLayout.setQuavolixVideoView(videoView);
        // The callbacks carry the BaseVideoView itself, and dispatchEvent turns that view into the
        // React target through its tag.
        videoView.addOnVideoListener(this);
        // Showing or hiding the controls and switching screen mode change the content's size, so
        // the layout is asked to measure again.
        videoView.getOperateLayout().setOnOperateLayoutShownListener(new VideoOperateLayout.OnOperateLayoutShownListener() {
            @Override
            public void onOperateLayoutShown(boolean isShown) {

                layout.requestLayout();
            }
        });

        videoView.getOperateLayout().setOnScreenChangeListener(new VideoOperateLayout.OnScreenChangeListener() {
            @Override
            public void onFullScreen() {
                layout.requestLayout();
            }

            @Override
            public void onNormalScreen() {

                layout.requestLayout();
            }
        });
        return mAMYRNVideoLayout;
    }

    @Override
    public void onProgress(BaseVideoView videoView, long current, long duration) {
        // The position is narrowed to int, so 90000 is sent as currentTime 90000, but a value
        // beyond the int range would wrap.
        Logger.log(REACT_CLASS, "onprogress:" + current);
        videoView.requestLayout();
        WritableMap map = Arguments.createMap();
        map.putInt("currentTime", (int) current);
        dispatchEvent(videoView, VideoEvent.EVENT_PROGRESS.toString(), map);
    }

    @Override
    public void onPrepared(BaseVideoView videoView) {
        videoView.requestLayout();
        WritableMap map = Arguments.createMap();
        map.putInt("state", PLAYER_PREPARED);
        dispatchEvent(videoView, VideoEvent.EVENT_STATUCHANGE.toString(), map);
    }

    @Override
    public void onLoad(BaseVideoView videoView, boolean isLoading) {
        videoView.requestLayout();
        WritableMap map = Arguments.createMap();
        map.putInt("state", PLAYER_ONLOAD);
        map.putBoolean("loading",isLoading);
        dispatchEvent(videoView, VideoEvent.EVENT_STATUCHANGE.toString(), map);
    }

    @Override
    public void onStart(BaseVideoView videoView) {
        videoView.requestLayout();
        WritableMap map = Arguments.createMap();
        map.putInt("state", PLAYER_START);
        dispatchEvent(videoView, VideoEvent.EVENT_STATUCHANGE.toString(), map);
    }

    @Override
    public void onComplete(BaseVideoView videoView) {
        videoView.requestLayout();
        // Completion sends two events in order: onCompletion with no payload, then onStatusChange
        // with state 6.
        dispatchEvent(videoView, VideoEvent.EVENT_COMPLETION.toString(), null);
        WritableMap map = Arguments.createMap();
        map.putInt("state", PLAYER_STOP);
        dispatchEvent(videoView, VideoEvent.EVENT_STATUCHANGE.toString(), map);
    }

    @Override
    public void onSeek(BaseVideoView videoView, long duration) {
        // A seek only re-lays out the view and sends no event.
        videoView.requestLayout();
    }

    @Override
    public void onError(BaseVideoView videoView, int errorCode) {
        videoView.requestLayout();
        WritableMap map = Arguments.createMap();
        map.putInt("state", PLAYER_ERROR);
        map.putInt("errorCode", errorCode);
        // Errors go to onVideoError rather than onStatusChange, though the payload still holds
        // state 7 beside the raw errorCode.
        dispatchEvent(videoView, VideoEvent.EVENT_ERROR.toString(), map);
    }

    @Override
    public void onPause(BaseVideoView videoView) {
        videoView.requestLayout();
        WritableMap map = Arguments.createMap();
        map.putInt("state", PLAYER_PAUSE);
        dispatchEvent(videoView, VideoEvent.EVENT_STATUCHANGE.toString(), map);
    }

    @Override
    public void onBuffering(BaseVideoView videoView, int percent) {
        videoView.requestLayout();
        WritableMap map = Arguments.createMap();
        map.putInt("buffer", percent);
        // The percentage is passed on unchanged as "buffer" in onBufferUpdate.
        dispatchEvent(videoView, VideoEvent.EVENT_UPDATE.toString(), map);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {

        // JS looks a command up by name and sends the matching ID to receiveCommand.
        return MapBuilder.of(
                COMMAND_PAUSE_NAME, COMMAND_PAUSE_ID,
                COMMAND_START_NAME, COMMAND_START_ID,
                COMMAND_SEEK_TO_NAME, COMMAND_SEEK_TO_ID
        );
    }

    @Override
    public void receiveCommand(AMYRNVideoLayout root, int commandId, @Nullable ReadableArray args) {
        FLog.e(AMYReactVideoViewManager.class,
                "receiveCommand id = " + commandId);
        // Unknown IDs fall through to default and do nothing.
        switch (commandId) {
            case COMMAND_PAUSE_ID:
                root.getQuavolixVideoView().pausePlay();
                break;
            case COMMAND_START_ID:
                root.getQuavolixVideoView().playVideo();
                break;
            case COMMAND_SEEK_TO_ID:
                // seekTo reads its position from the first argument, so seekTo(3000) calls
                // seekPlay(3000); with no argument array nothing happens.
                if (args != null) {
                    int position = args.getInt(0);
                    root.getQuavolixVideoView().seekPlay(position);
                }
                break;
            default:
                break;
        }
    }

    @ReactProp(name = "title")
    public void setTitle(AMYRNVideoLayout root, @Nullable String title) {
        Logger.log(REACT_CLASS, "title=" + title);
        root.getQuavolixVideoView().setTitle(title);
        root.requestLayout();
    }

    @ReactProp(name = "totalTimeHint")
    public void setTotalTimeHint(AMYRNVideoLayout root, @Nullable String totalTimeHint) {
        Logger.log(REACT_CLASS, "totalTimeHint=" + totalTimeHint);
        root.getQuavolixVideoView().getOperateLayout().setVideoTime(totalTimeHint);
        root.requestLayout();
    }

    @ReactProp(name = "fullscreenVisible")
    public void setFullscreenVisible(AMYRNVideoLayout root, @Nullable boolean visible) {
        Logger.log(REACT_CLASS, "fullscreenVisible=" + visible);
        // false uses GONE rather than INVISIBLE, so the hidden button takes no space.
        root.getQuavolixVideoView().getOperateLayout().setFullScreenVisible(visible ? View.VISIBLE : View.GONE);
        root.requestLayout();
    }

    @ReactProp(name = "url")
    public void setUrl(AMYRNVideoLayout root, @Nullable String url) {
        Logger.log(REACT_CLASS, "url=" + url);
        root.getQuavolixVideoView().setPlaySource(url);
        root.requestLayout();
    }

    @ReactProp(name = "shareVisible")
    public void setShareVisible(AMYRNVideoLayout root, @Nullable boolean visible) {
        Logger.log(REACT_CLASS, "visible=" + visible);
        final BaseVideoView videoView = root.getQuavolixVideoView();
        // The click listener exists only while the prop is true; false clears it, so later taps
        // send nothing.
        if (visible) {
            videoView.setOnShareClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the onMethodEnter hook returns true, onIntercept runs instead and no
                    // onShareClick event is sent; otherwise the event goes out with an empty map
                    // and onMethodExit is called afterwards.
                    if (AnnaReceiver.onMethodEnter("com.quavolix.android.react.uimanager.AMYRNVideoViewManager$3", this,
                            "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quavolix.android.react.uimanager.AMYRNVideoViewManager$3", this,
                                "onClick", new Object[]{v}, "V");
                    } else {
                        root.requestLayout();
                        WritableMap map = Arguments.createMap();
                        dispatchEvent(videoView, VideoEvent.EVENT_ONSHARECLICK.toString(), map);
                        AnnaReceiver.onMethodExit("com.quavolix.android.react.uimanager.AMYRNVideoViewManager$3", this,
                                "onClick", new Object[]{v}, "V");
                    }
                }
            });
        } else {
            videoView.setOnShareClickListener(null);
        }
        // The share text on the completion screen follows the same flag as the listener.
        videoView.getCompleteLayout().setShareTvVisible(visible ? View.VISIBLE : View.GONE);
        root.requestLayout();
    }

    @ReactProp(name = "coverImageURL")
    public void setCoverImageURL(AMYRNVideoLayout root, @Nullable String coverImageURL) {
        Logger.log(REACT_CLASS, "coverImageURL=" + coverImageURL);
        root.getQuavolixVideoView().setVideoPic(coverImageURL);
        root.requestLayout();
    }

    @ReactProp(name = "checkWifi")
    public void setCheckWifi(AMYRNVideoLayout root, @Nullable boolean checkWifi) {
        Logger.log(REACT_CLASS, "setCheckWifi=" + checkWifi);
        root.getQuavolixVideoView().needCheckWifi(checkWifi);
        root.requestLayout();
    }

    @ReactProp(name = "playing")
    public void setPlaying(AMYRNVideoLayout root, @Nullable int playing) {
        Logger.log(REACT_CLASS, "playing=" + playing);
        // 1 always calls playVideo, 2 pauses only when the player reports it is playing, and any
        // other value just re-lays out.
        if(playing == PLAYSTATUS_PLAY){
            root.getQuavolixVideoView().playVideo();
        }else if(playing == PLAYSTATUS_PAUSE){
            if(root.getQuavolixVideoView().isPlaying()){
                root.getQuavolixVideoView().pausePlay();
            }
        }
        root.requestLayout();
    }

    /**
     * The target is the integer stored on the player under R.id.video_view_id; a null player or a
     * missing context drops the event without error.
     */
    private void dispatchEvent(BaseVideoView videoView, String eventName, WritableMap map) {
        if (videoView != null && mThemedReactContext != null) {
            mThemedReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    (Integer) videoView.getTag(R.id.video_view_id),
                    eventName,
                    map);
        }
    }

    /**
     * toString gives the JS event name, used both when registering and when dispatching, so the
     * two always agree.
     */
    private enum VideoEvent {
        EVENT_PREPARE("onPrepared"),
        EVENT_PROGRESS("onVideoProgress"),
        EVENT_UPDATE("onBufferUpdate"),
        EVENT_ERROR("onVideoError"),
        EVENT_COMPLETION("onCompletion"),
        EVENT_STATUCHANGE("onStatusChange"),
        EVENT_ONSHARECLICK("onShareClick");

        private String mName;

        VideoEvent(String name) {
            this.mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    /**
     * After each batch of prop updates the layout is requested once more, on top of the requests
     * each setter already made.
     */
    @Override
    protected void onAfterUpdateTransaction(AMYRNVideoLayout root) {
        super.onAfterUpdateTransaction(root);
        root.requestLayout();
    }
}
