/*
 * Single fan-out point between the player lifecycle singleton and per-video listeners. Its
 * constructor installs one callback for each event type on QuavolixPlayerLifeclyer. Each callback
 * uses the event's tag to look up the listener registered under that tag and forwards the event
 * with all its arguments. Events whose tag has no listener are dropped, and callbacks that must
 * return a boolean answer false. Because the callbacks are installed only when the instance is
 * first created, getInstance must have run before player events are expected.
 */
package com.oblatia.framework.ui.video2.helper;

import com.quavolix.media.player.client.QuavolixPlayerLifeclyer;
import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class QuavolixPlayerLifeclyerProxy {
    private final static String TAG = "QuavolixPlayerLifeclyerProxy";
    /**
     * Maps a player tag to its listener; each tag has one listener, and the last registration
     * wins.
     */
    private HashMap<String,SimpleQuavolixPlayerLifeclyerListeners> mHashMap = new HashMap<>();

    /**
     * The holder class is loaded, and the instance built, only on the first getInstance call, and
     * the JVM makes that class initialization thread-safe without explicit locks.
     */
    private static class Holder {
        private static QuavolixPlayerLifeclyerProxy INSTANCE =
                new QuavolixPlayerLifeclyerProxy();
    }

    public static QuavolixPlayerLifeclyerProxy getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Putting under an existing tag replaces the old listener, and a second put of the same pair
     * changes nothing.
     */
    public void registerPlayerLifeclyerListeners(String tag,SimpleQuavolixPlayerLifeclyerListeners listener){
        //不需要判断是否存在，允许【重复】注册、覆盖。
        mHashMap.put(tag,listener);
    }

    /**
     * Removing an absent tag has no effect, so unregistering twice is allowed.
     */
    public void unregisterPlayerLifeclyerListeners(String tag){
        //不需要判断是否存在，允许【重复】反注册。
        mHashMap.remove(tag);
    }

    /**
     * The constructor is private, so the holder's instance is the only one and the player
     * callbacks are installed a single time.
     */
    private QuavolixPlayerLifeclyerProxy(){
        LogUtils.m(TAG,"QuavolixPlayerLifeclyerProxy()");
        //注册监听
        QuavolixPlayerLifeclyer.getInstance().setOnCompleteListener(new IPlayerLifeclyerCallback.OnCompleteListener() {
            @Override
            public void onComplete(String tag){
                // Only complete, prepared, error, pause, start and stop events are logged; the
                // other events are forwarded without logging.
                LogUtils.m(TAG,"onComplete..."+tag);
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    listeners.onComplete(tag);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnPreparedListener(new IPlayerLifeclyerCallback.OnPreparedListener() {
            @Override
            public void onPrepared(String tag) {
                LogUtils.m(TAG,"onPrepared..."+tag);
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    listeners.onPrepared(tag);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnErrorListener(new IPlayerLifeclyerCallback.OnErrorListener() {
            @Override
            public void onError(String tag, int errorCode) {
                LogUtils.m(TAG,"onError..."+tag);
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                // The error code is passed to the listener unchanged but is not included in the
                // log line.
                if(listeners != null){
                    listeners.onError(tag,errorCode);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnPauseListener(new IPlayerLifeclyerCallback.OnPauseListener() {
            @Override
            public void onPause(String tag) {
                LogUtils.m(TAG,"onPause..."+tag);
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    listeners.onPause(tag);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnStartListener(new IPlayerLifeclyerCallback.OnStartListener() {
            @Override
            public void onStart(String tag) {
                LogUtils.m(TAG,"onStart..."+tag);
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    listeners.onStart(tag);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnStopListener(new IPlayerLifeclyerCallback.OnStopListener() {
            @Override
            public void onStop(String tag) {
                LogUtils.m(TAG,"onStop..."+tag);
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    listeners.onStop(tag);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnVideoSizeChangeListener(new IPlayerLifeclyerCallback.OnVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChange(String tag, QuavolixPlayerView player, int width, int height, int sar_num, int sar_den) {
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    // Width, height and the sample aspect ratio numerator and denominator reach
                    // the listener exactly as the player reported them.
                    listeners.onVideoSizeChange(tag,player,width,height,sar_num,sar_den);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnSeekListener(new IPlayerLifeclyerCallback.OnSeekListener() {
            @Override
            public void onSeek(String tag, long position) {
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    listeners.onSeek(tag,position);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnProgressListener(new IPlayerLifeclyerCallback.OnProgressListener() {
            @Override
            public void onPorgress(String tag, long duration,long currentPosition) {
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    // Duration comes before current position, both here and in the listener call.
                    listeners.onPorgress(tag,duration,currentPosition);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnProgressNotChangeListener(new IPlayerLifeclyerCallback.OnProgressNotChangeListener() {
            @Override
            public boolean onProgressNotChange(String tag, boolean hasError) {
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    return listeners.onProgressNotChange(tag,hasError);
                }
                // With no listener registered for the tag, false goes back to the player.
                return false;
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnNetworkListener(new IPlayerLifeclyerCallback.OnNetworkListener() {
            @Override
            public boolean onCheckResult(String tag) {
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    return listeners.onCheckResult(tag);
                }
                // An unregistered tag also yields false for the network check.
                return false;
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnLoadListener(new IPlayerLifeclyerCallback.OnLoadListener() {
            @Override
            public void onLoad(String tag, boolean isLoading) {
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    listeners.onLoad(tag,isLoading);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnInfoListener(new IPlayerLifeclyerCallback.OnInfoListener() {
            @Override
            public boolean onInfo(String tag, IMediaPlayer iMediaPlayer, int what, int extra) {
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    return listeners.onInfo(tag,iMediaPlayer, what, extra);
                }
                // Without a listener for the tag, the info event is answered with false.
                return false;
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnBufferingListener(new IPlayerLifeclyerCallback.OnBufferingListener() {
            @Override
            public void onBuffering(String tag, int percent) {
                SimpleQuavolixPlayerLifeclyerListeners listeners = mHashMap.get(tag);
                if(listeners != null){
                    // The buffering percent is forwarded exactly as the player gave it.
                    listeners.onBuffering(tag, percent);
                }
            }
        });
    }
}
