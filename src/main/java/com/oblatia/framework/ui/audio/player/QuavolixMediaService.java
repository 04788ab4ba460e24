/*
 * A bound Android service that plays one audio track at a time through a MediaPlayerWrapper and
 * mirrors its state to a notification, a draggable overlay window and an optional state listener.
 * Clients bind, obtain the instance through LocalBinder, then call playTrack; onPrepared starts
 * playback and onCompletion picks the next track from the play mode. Two self-reposting Handler
 * runnables, started in onBind and cleared in onUnbind, drive overlay progress and per-second
 * callbacks. Notification button broadcasts and EventBus app events feed back into the same play,
 * pause and overlay methods. The overlay is hidden while the web view that started playback is on
 * top.
 */
package com.oblatia.framework.ui.audio.player;

import android.app.AppOpsManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.event.AppBackgroundEvent;
import com.oblatia.framework.event.AppForegroundEvent;
import com.oblatia.framework.ui.audio.AudioPlaybackManager;
import com.oblatia.framework.ui.audio.controller.AudioPlayerController;
import com.oblatia.framework.ui.audio.dialog.MediaEndAlertActivity;
import com.oblatia.framework.ui.audio.event.PlaybackStateEvent;
import com.oblatia.framework.ui.audio.model.AudioTrack;
import com.oblatia.framework.ui.audio.model.info.MediaEndInfo;
import com.oblatia.framework.ui.audio.model.info.TrackInfo;
import com.oblatia.framework.ui.audio.view.FloatPlayerView;
import com.oblatia.framework.ui.audio.view.FloatPlayerView.FloatViewClickListener;
import com.oblatia.framework.ui.event.FloatViewPermissionEvent;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.permission.OverlayPermissionUtils;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import de.greenrobot.event.EventBus;

/**
 * 用于播放音频的Service，通过绑定形式交互
 */
public class QuavolixMediaService extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        AudioManager.OnAudioFocusChangeListener, AudioPlaybackManager.AudioPlaybackListener, MediaPlayerWrapper.PlayerEventListener,
        FloatViewClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final String logTag = "QuavolixMediaService";
  private final MediaPlayerWrapper playerCore = new MediaPlayerWrapper();
  /**
   * Registered with this service in onPrepared and unregistered in onUnbind.
   */
  private final PlaybackListenerRegistry playerListeners = new PlaybackListenerRegistry();
  /**
   * Created fresh in each onBind; playTrack, pausePlayback and the buffering callback dereference
   * it, so they need a prior bind.
   */
  private PlaybackNotifier notifier = null;
  private final IBinder binder = new LocalBinder();
  private AudioTrack currentTrack = null;
  private NotificationReceiver notificationReceiver = new NotificationReceiver();
  private ServiceConnection serviceConnection = null;
  private PlaybackStateListener stateListener = null;
  private String url = "";
  /**
   * Hash of the web view that was on top when playback was bound; -1 means none, so no page hides
   * the overlay and the end alert is not suppressed.
   */
  private int currentViewHash = -1;
  /**
   * Set in onBind so that only the first onPrepared after a bind reports state 1.
   */
  private boolean pendingPlay = false;
  /**
   * Set when the list finishes in mode 0, so that the next resumePlayback restarts from the first
   * track instead of resuming the finished one.
   */
  private boolean playNextPending = false;
  private boolean pausedByFocus = false;
  private boolean unbound = false;
  private IntentFilter filter;
  /**
   * False while the app is in the background; blocks showFloatView and is reported to the state
   * listener as inBackground.
   */
  private boolean floatEnabled = true;
  private boolean floatShown = false;
  Handler handler = new Handler();
  private final int progressIntervalMs = 100;
  private final int timerIntervalMs = 1000;
  private PlaybackCallback progressCallback = null;
  /**
   * Last seek target, truncated to int, passed along with every state notification.
   */
  private int seekPosition = 0;

  public interface PlaybackStateListener {
    void onStateChanged(int state, int position, int seekPosition, boolean inBackground);
  }

  public class LocalBinder extends Binder {
    public QuavolixMediaService getService() {
      return QuavolixMediaService.this;
    }
  }

  public interface PlaybackCallback {
    void onSeekProgress(int progress);

    void onProgressTick();

    void onBufferUpdate();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The service itself is every listener of the wrapper, so all player callbacks land in the
    // methods below.
    playerCore.setOnPreparedListener((MediaPlayer.OnPreparedListener) this);
    playerCore.setOnBufferingUpdateListener((MediaPlayer.OnBufferingUpdateListener) this);
    playerCore.setOnErrorListener((MediaPlayer.OnErrorListener) this);
    playerCore.setOnCompletionListener((MediaPlayer.OnCompletionListener) this);
    playerCore.setPlayerEventListener((MediaPlayerWrapper.PlayerEventListener) this);
    playerCore.setOnSeekCompleteListener((MediaPlayer.OnSeekCompleteListener) this);
    // Kept in a field because onRebind registers the same receiver again with it.
    filter = new IntentFilter();
    filter.addAction(NotificationReceiver.ACTION_PLAY_OR_PAUSE);
    filter.addAction(NotificationReceiver.ACTION_PLAY_PRE);
    filter.addAction(NotificationReceiver.ACTION_PLAY_NEXT);
    filter.addAction(NotificationReceiver.ACTION_PLAY_CLOSE);
    AppContextHolder.getContext().registerReceiver(notificationReceiver, filter);
    // If the overlay setup throws, EventBus registration is skipped as well, and the app and
    // permission events below are not delivered.
    try {
      initFloatView();
      EventBus.getDefault().register(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    Logger.d(logTag, "QuavolixMediaService onBind");
    // Reset of the player, listener registration and timers happen on every bind, including the
    // one made through onRebind.
    pendingPlay = true;
    notifier = new PlaybackNotifier(this);
    if (playerCore != null) {
      playerCore.reset();
      updateCurrentViewHash();
      AudioPlaybackManager.getInstance().addListener(this);
      startTimers();
      // Type 3 is ignored by this service's own PlaybackStateEvent handler, so the post only
      // reaches other subscribers.
      PlaybackStateEvent event = new PlaybackStateEvent();
      event.type = 3;
      EventBus.getDefault().post(event);
    }
    return binder;
  }

  @Override
  public void onRebind(Intent intent) {
    super.onRebind(intent);
    Logger.d(logTag, "QuavolixMediaService onRebind");
    if (playerCore != null) {
      playerCore.reset();
    }
    // onUnbind released the receiver, EventBus, timers and focus handling; a rebind starts them
    // again as onCreate and onBind do.
    unbound = false;
    AppContextHolder.getContext().registerReceiver(notificationReceiver, filter);
    EventBus.getDefault().register(this);
    // Re-runs the whole bind setup, which resets the player a second time and creates a new
    // notifier.
    onBind(intent);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    super.onUnbind(intent);
    Logger.d(logTag, "QuavolixMediaService onUnbind");
    // Clears both timer runnables and the 2 s seek runnable; without this, onBind would post a
    // second copy of each timer.
    handler.removeCallbacksAndMessages(null);
    releaseFloatView();
    playerListeners.unregister(this);
    unbound = true;
    // A null url makes onFloatViewClick return early until setUrl is called again.
    url = null;
    notifier.cancelNotification();
    AppContextHolder.getContext().unregisterReceiver(notificationReceiver);
    EventBus.getDefault().unregister(this);
    pendingPlay = false;
    // Returning true makes the system call onRebind, not onBind, for later binds to this instance.
    return true;
  }


  /**
   * 播放器资源准备完成
   */
  @Override
  public void onPrepared(MediaPlayer mediaPlayer) {
    // Assumes currentTrack is non-null, which playTrack ensures before calling prepare.
    playerListeners.register(this);
    if (floatView != null) {
      floatView.setCover(currentTrack.getCover());
    }
    playerCore.start();
    // A saved position resumes the track once; it is cleared so a later prepare of the same track
    // starts at 0.
    int savedPosition = getSavedPosition();
    if (savedPosition != 0) {
      seekToPosition(savedPosition * 1.0f);
      clearSavedPosition();
    }
    notifier.showNotification(currentTrack);
    if (pendingPlay) {
      notifyState(1);
      pendingPlay = false;
    }
  }

  // 网络缓存进度 1-100
  @Override
  public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    if (progressCallback != null) progressCallback.onBufferUpdate();
    notifier.updateNotification(playerCore.isPlaying(), currentTrack);
  }

  /**
   * Returns false, so the error is not reported as handled here; nothing is reset or notified.
   */
  @Override
  public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
    return false;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // Modes per the branches below: 2 repeats the track, 1 loops the list, 0 stops at the list
    // end. Any other mode with no next track does nothing.
    int mode = playerCore != null ? playerCore.getPlayMode() : 0;
    if (mode == 2) {
      //单曲循环
      notifyState(10);
      playTrack(currentTrack);
      notifyState(1);
    } else {
      if (currentTrack != null && currentTrack.hasNext()) {
        //播放下一项
        notifyState(10);
        playTrack(currentTrack.getNext());
        notifyState(1);
      } else {
        //顺序播放到最后一项的情况
        if (mode == 0) {
          // Each completed track posts state 10; tracks that continue then post state 1, while the
          // list end posts only 10.
          if (playerCore != null) playerCore.setStatus(4);
          //列表播放完成，停止播放并显示弹窗
          notifyState(10);
          showMediaEndAlert();
          // The player has usually stopped by now, so this mainly hides the overlay and redraws
          // the notification as paused.
          pausePlayback();
          playNextPending = true;
        } else if (mode == 1) {
          //循环顺序播放
          notifyState(10);
          playTrack(currentTrack.getFirst());
          notifyState(1);
        }
      }
    }
  }

  /**
   * 失去焦点时暂停播放，重新获得焦点时只清除标记
   */
  @Override
  public void onAudioFocusChange(int focusChange) {
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN:
        if (pausedByFocus) {
          pausedByFocus = false;
        }
        break;
      case AudioManager.AUDIOFOCUS_LOSS:
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
        // Focus loss pauses only while bound; a regained focus does not resume playback.
        if (!unbound) {
          pausePlayback();
          pausedByFocus = true;
          unbound = false;
        }
        break;
    }
  }

  /**
   * 快进到指定位置
   */
  public void seekTo(float pos) {
    if (playerCore != null) {
      playerCore.seekTo(pos);
    }
  }

  /**
   * 设置服务绑定对象
   */
  public void setServiceConnection(ServiceConnection sc) {
    // unbindPlayerService uses this connection, and does nothing if it was never set.
    serviceConnection = sc;
  }

  /**
   * 解绑service并停用所有资源
   */
  public void unbindPlayerService() {
    // Clearing the connection makes a second call a no-op, so the player is released only once per
    // connection.
    if (serviceConnection == null) return;
    Logger.d(logTag, "unbindService");
    AppContextHolder.getContext().getApplicationContext().unbindService(serviceConnection);
    serviceConnection = null;
    pausePlayback();
    if (playerCore != null) {
      playerCore.setStatus(7);
      playerCore.release();
    }
    // Undoes the registration made in onBind.
    AudioPlaybackManager.getInstance().removeListener(this);
  }

  /** Playback speed, 1 normal. */
  public void setSpeed(float speed) {
    if (playerCore != null) {
      playerCore.setSpeed(speed);
    }
  }

  public void setPlayMode(Integer mode) {
    if (playerCore != null) {
      // Unboxing a null mode throws NullPointerException.
      playerCore.setPlayMode(mode.intValue());
    }
  }

  @Override
  public void onSeekComplete(MediaPlayer mp) {//快进到指定位置完成
    // Turns progress updates back on once the seek finishes, possibly before seekToPosition's 2 s
    // fallback.
    AudioPlayerController.getInstance().canUpdateProgress.set(true);
  }

  /**
   * 快进到指定位置
   */
  public void seekToPosition(Float pos) {
    // Progress updates stay off until the seek completes or 2 s pass, whichever comes first, so
    // the UI does not jump back to the old position.
    AudioPlayerController.getInstance().canUpdateProgress.set(false);
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        AudioPlayerController.getInstance().canUpdateProgress.set(true);
      }
    }, 2000); //2s后恢复进度更新
    notifyState(7);
    if (playerCore != null) {
      playerCore.seekTo(pos);
    }
    // For example, pos 12.7f stores 12.
    seekPosition = pos.intValue();
  }

  /**
   * 获取音频时长
   */
  public float getDuration() {
    return playerCore != null ? playerCore.getDuration() : 0;
  }

  /**
   * 获取当前缓冲区可播放时长
   */
  public float getBufferedPosition() {
    return playerCore != null ? playerCore.getBufferedPosition() : 0;
  }

  /***
   * 获取播放位置
   */
  public float getCurrentPosition() {
    return playerCore != null ? playerCore.getCurrentPosition() : 0;
  }

  /**
   * Returns the wrapper's play mode, the same value onCompletion branches on.
   */
  public int getPlayState() {
    return playerCore != null ? playerCore.getPlayMode() : 0;
  }

  /**
   * Returns the wrapper's status, which is set to 4 when the list ends in mode 0 and to 7 on
   * unbind.
   */
  public int getPlayMode() {
    return playerCore != null ? playerCore.getStatus() : 0;
  }

  /**
   * 获取播放进度
   */
  public float getProgress() {
    // Same value as getCurrentPosition.
    return playerCore != null ? playerCore.getCurrentPosition() : 0;
  }

  @Override
  public void onPlayerEvent(int what, int extra) {
    // Only extra is forwarded; what is ignored.
    if (progressCallback != null) {
      progressCallback.onSeekProgress(extra);
    }
  }

  public int getPlaybackPosition() {
    return playerCore != null ? playerCore.getPlaybackPosition() : 0;
  }

  // 获取播放状态
  public boolean isPlaying() {
    return playerCore != null ? playerCore.isPlaying() : false;
  }

  /**
   * 播放音频
   */
  public void playTrack(AudioTrack track) {
    // The same URL that is already playing is not restarted; only the track object and
    // notification are refreshed. A paused track with the same URL is prepared again from the
    // start.
    if (isSameTrack(track, currentTrack) && isPlaying()) {
      currentTrack = track;
      notifier.updateNotification(true, currentTrack);
      return;
    }
    playNextPending = false;
    currentTrack = track;
    playerCore.reset();
    // Playback begins later, in onPrepared.
    playerCore.prepare(currentTrack);
    notifier.updateNotification(true, currentTrack);
  }

  public AudioTrack getCurrentTrack() {
    return currentTrack;
  }

  /**
   * True only when both URLs are non-empty and equal ignoring case, so two tracks without URLs
   * never match.
   */
  private boolean isSameTrack(AudioTrack track1, AudioTrack track2) {
    if (track1 != null && track2 != null) {
      if (!TextUtils.isEmpty(track1.getUrl()) && !TextUtils.isEmpty(track2.getUrl())) {
        if (track1.getUrl().equalsIgnoreCase(track2.getUrl())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 暂停播放
   */
  public void pausePlayback() {
    // State 2 is posted only if playback was actually running; hiding the overlay and the
    // notification update always happen.
    if (playerCore.isPlaying()) {
      playerCore.pause();
      notifyState(2);
    }
    hideFloatView();
    notifier.updateNotification(false, currentTrack);
  }

  /**
   * 继续播放
   */
  public void resumePlayback() {
    if (!playerCore.isPlaying()) {
      // After a mode-0 list end, resume restarts from the first track through playTrack.
      if (playNextPending) {
        if (currentTrack != null) {
          playTrack(currentTrack.getFirst());
        }
        playNextPending = false;
      } else {
        playerCore.start();
      }
      updateFloatVisibility();
      notifyState(3);
      notifier.updateNotification(true, currentTrack);
    }
  }


  /**
   * Returns false unless Build.MANUFACTURER matches one exact, case-sensitive value. It then reads
   * build.prop under the system root and returns true if any of three ROM version keys is present.
   * A read failure returns false.
   */
  public static boolean isMiuiDevice() {
    boolean isMiuiRom = false;
    String manufacturer = Build.MANUFACTURER;
    System.out.println("Build.MANUFACTURER = " + manufacturer);
    //仅针对MIUI ROM
    if (manufacturer.equals("Xiaomi")) {
      System.out.println("this is a xiaomi device");
      Properties prop = new Properties();
      try {
        prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
      } catch (IOException e) {
        e.printStackTrace();
        return isMiuiRom;
      }
      return prop.getProperty("ro.miui.ui.version.code", null) != null
              || prop.getProperty("ro.miui.ui.version.name", null) != null
              || prop.getProperty("ro.miui.internal.storage", null) != null;
    } else {
      return isMiuiRom;
    }
  }

  /**
   * Each runnable reposts itself, so one call keeps both timers running until onUnbind clears the
   * handler.
   */
  private void startTimers() {
    handler.postDelayed(progressRunnable, progressIntervalMs);
    handler.postDelayed(tickRunnable, timerIntervalMs);
  }

  /**
   * 定期刷新悬浮窗播放进度
   */
  Runnable progressRunnable = new Runnable() {
    @Override
    public void run() {
      if (floatView != null && floatView.getVisibility() == View.VISIBLE && playerCore.isPlaying()) {
        // Fraction of the track played, e.g. 30000 / 120000 = 0.25. A zero duration yields 0
        // rather than dividing by zero.
        float progressPrecent = playerCore.getDuration() != 0 ? playerCore.getCurrentPosition() / playerCore.getDuration() : 0;
        floatView.setProgressPrecent(progressPrecent);
      }
      handler.postDelayed(this, progressIntervalMs);
    }
  };

  /**
   * 每秒回调播放进度并刷新悬浮窗
   */
  Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {
      if (progressCallback != null && playerCore != null && playerCore.isPlaying()) {
        progressCallback.onProgressTick();
      }
      // Runs every second even when nothing is playing; updateFloatVisibility then shows nothing,
      // because it checks isPlaying.
      updateFloatVisibility();
      handler.postDelayed(this, timerIntervalMs);
    }
  };

  public void setPlaybackCallback(PlaybackCallback listener) {
    this.progressCallback = listener;
  }

  public void setStateListener(PlaybackStateListener listener) {
    this.stateListener = listener;
  }

  public void notifyState(int state) {
    if (stateListener != null) {
      // The position is truncated to int. inBackground is true after an AppBackgroundEvent and
      // false again after an AppForegroundEvent.
      int position = (int) playerCore.getCurrentPosition();
      stateListener.onStateChanged(state, position, seekPosition, !floatEnabled);
    }
  }

  private void showMediaEndAlert() {
    CustomWebView view = ProtocolUIManager.getInstance().getTopWebView();
    // The alert appears only when no web view is on top or the top one is not the page that
    // started playback, and only if the controller has end info.
    if (view == null || view.hashCode() != currentViewHash) {
      MediaEndInfo endInfo = AudioPlayerController.getInstance().getMediaEndInfo();
      if (endInfo != null)
        MediaEndAlertActivity.launch(AppContextHolder.getContext(), endInfo.title, endInfo.content,
                endInfo.imageUrl, endInfo.buttonText, endInfo.redirectUrl);
    }
  }

  private boolean isLooping() {
    TrackInfo trackInfo = currentTrack.getTrackInfo();
    if (trackInfo != null && trackInfo.type == 1) {
      return true;
    }
    return false;
  }

  /**
   * 获取保存的播放位置
   */
  private int getSavedPosition() {
    // Requires currentTrack to be non-null; onPrepared calls it only after playTrack set one.
    TrackInfo trackInfo = currentTrack.getTrackInfo();
    if (trackInfo != null) {
      return trackInfo.savedPosition;
    }
    return 0;
  }

  /**
   * 清空记录的播放位置
   */
  private void clearSavedPosition() {
    TrackInfo trackInfo = currentTrack.getTrackInfo();
    if (trackInfo != null) {
      trackInfo.savedPosition = 0;
    }
  }

  public class NotificationReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ACTION_PLAY_OR_PAUSE = "ACTION_NOTIFICATION_PLAY_OR_PAUSE";
    public static final String ACTION_PLAY_PRE = "ACTION_NOTIFICATION_PLAY_PRE";
    public static final String ACTION_PLAY_NEXT = "ACTION_NOTIFICATION_PLAY_NEXT";
    public static final String ACTION_PLAY_CLOSE = "ACTION_NOTIFICATION_PLAY_CLOSE";

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Logger.d(logTag, "action : " + action);
      // Play and pause go through AudioPlayerController rather than this service directly.
      // Previous and next post states 5 and 6 and do nothing at the ends of the list.
      switch (action) {
        case ACTION_PLAY_OR_PAUSE:
          if (playerCore.isPlaying()) {
            AudioPlayerController.getInstance().pause();
          } else {
            AudioPlayerController.getInstance().play();
          }
          break;
        case ACTION_PLAY_CLOSE:
          AudioPlayerController.getInstance().close(AppContextHolder.getContext());
          break;
        case ACTION_PLAY_PRE:
          if (currentTrack != null && currentTrack.hasPrevious()) {
            notifyState(5);
            playTrack(currentTrack.getPrevious());
          }
          break;
        case ACTION_PLAY_NEXT:
          if (currentTrack != null && currentTrack.hasNext()) {
            notifyState(6);
            playTrack(currentTrack.getNext());
          }
          break;
      }
    }
  }

  /**
   * Created in initFloatView; windowManager and floatLayoutParams stay null until the first
   * successful addFloatView.
   */
  private FloatPlayerView floatView;
  private WindowManager windowManager;
  private WindowManager.LayoutParams floatLayoutParams;
  /**
   * True while the view is attached to the window manager; it guards against adding twice and
   * against removing a view that was never added.
   */
  private boolean floatAdded = false;
  private boolean isMiui;

  private void initFloatView() {
    floatView = new FloatPlayerView(this);
    floatView.setOnClicklinstener(QuavolixMediaService.this);
    isMiui = isMiuiDevice();
    try {
      // From API 24 the AppOps or Settings check is used. On API 23 with the ROM check true,
      // Settings.canDrawOverlays is used. Otherwise the view is added directly, though
      // addFloatView still checks permission itself.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        if (canDrawOverlay(this)) {
          addFloatView();
        }
      } else if (isMiui && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (Settings.canDrawOverlays(this)) {
          addFloatView();
        }
      } else {
        addFloatView();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void addFloatView() {
    if (!OverlayPermissionUtils.hasOverlayPermission(this)) return;
    try {
      if (!floatAdded) {
        // The layout params are built only on the first attach; later calls reuse them, so the
        // size and position are computed once per service.
        floatLayoutParams = createFloatLayoutParams();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(floatView, floatLayoutParams);
        floatAdded = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void refreshFloatView() { //刷新位置
    if (floatView == null) return;
    if (floatView.getVisibility() == View.VISIBLE) {

    }
    // Removing and re-adding with the same params redraws the attached window; a view not yet
    // attached gets its first add instead.
    if (windowManager != null && floatAdded) {
      windowManager.removeView(floatView);
      windowManager.addView(floatView, floatLayoutParams);
    } else {
      addFloatView();
    }
  }

  private WindowManager.LayoutParams createFloatLayoutParams() {
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.format = PixelFormat.RGBA_8888;
    // Not focusable, so key input still goes to the app beneath the overlay.
    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    params.gravity = Gravity.LEFT | Gravity.TOP;
    // The window type depends on the API level. The third branch uses a numeric type for the ROM
    // case, and the fourth branch matches one device model by name.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      params.type = WindowManager.LayoutParams.TYPE_PHONE;
    } else if (isMiui && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      params.type = 2010;
    } else if (ScreenUtils.getDeviceModel(this).equalsIgnoreCase("Vivo X7")) {
      params.type = WindowManager.LayoutParams.TYPE_PHONE;
    } else {
      params.type = WindowManager.LayoutParams.TYPE_TOAST;
    }
    // With LEFT|TOP gravity, x and y are offsets from the top-left corner: a 75 dp square 5 dp
    // from the left edge, whose top edge sits 160 dp above the bottom of the screen.
    params.x = ScreenUtils.dpToPx(this, 5.0f);
    params.y = ScreenUtils.getScreenHeight(this) - ScreenUtils.dpToPx(this, 160.0f);
    params.width = ScreenUtils.dpToPx(this, 75.0f);
    params.height = ScreenUtils.dpToPx(this, 75.0f);
    return params;
  }

  public void showFloatView() {
    // The overlay is shown only while the app is in the foreground and overlay permission is
    // granted.
    if(!floatEnabled || !OverlayPermissionUtils.hasOverlayPermission(QuavolixMediaService.this)) return;
    try {
      addFloatView();
      // Hands the same window manager and params to the view, which it can use to update its own
      // position.
      floatView.setWindow(windowManager, floatLayoutParams);
      floatShown = true;
      floatView.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void hideFloatView() {
    try {
      if (floatView != null) floatView.hide();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void releaseFloatView() {
    if (floatView != null) {
      hideFloatView();
      if (windowManager != null && floatAdded) {
        windowManager.removeView(floatView);
        floatAdded = false;
      }
    }
    floatShown = false;
    // Resetting the hash means no page hides the overlay until the next bind records one.
    currentViewHash = -1;
  }

  // 检查是否有悬浮窗权限
  private boolean canDrawOverlay(Context context) {
    // Below API 24 it always returns true. From API 26 it asks AppOps about SYSTEM_ALERT_WINDOW
    // for this uid. API 24–25 uses Settings.canDrawOverlays. A missing AppOpsManager yields false.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return true;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      if (ops != null) {
        int op = ops.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), context.getPackageName());
        return op == AppOpsManager.MODE_ALLOWED;
      }
    } else {
      return Settings.canDrawOverlays(context);
    }
    return false;
  }

  public void onEventMainThread(FloatViewPermissionEvent event) {
    if (event.state == FloatViewPermissionEvent.State.PERMISSION_ALLOW) {
      // Attaches the overlay as soon as permission is granted, then shows it only if playback is
      // running and another page is on top.
      addFloatView();
      updateFloatVisibility();
    }
  }

  /**
   * 切回前台时刷新悬浮窗和可见状态
   */
  public void onEventMainThread(AppForegroundEvent event) {
    // State 9 is posted only if audio is playing at the time of the switch.
    floatEnabled = true;
    if (playerCore.isPlaying()) {
      updateFloatVisibility();
      notifyState(9);
    }
  }

  /**
   * 切到后台时隐藏悬浮窗
   */
  public void onEventMainThread(AppBackgroundEvent event) {
    // The overlay is hidden regardless; state 8 is posted only if audio is playing.
    floatEnabled = false;
    hideFloatView();
    if (playerCore.isPlaying()) {
      notifyState(8);
    }
  }

  public void onEventMainThread(PlaybackStateEvent event) {
    // Type 3 is this service's own bind event; type 5 redraws the overlay; every other type stops
    // playback through the controller.
    if (event.type == 3) return;
    if (event.type == 5) {
      refreshFloatView();
      return;
    }
    AudioPlayerController.getInstance().stop(AppContextHolder.getContext());
  }

  private void updateFloatVisibility() {
    //当前显示页为播放所在的webview时不显示悬浮窗
    boolean enabled = true;
    CustomWebView view = ProtocolUIManager.getInstance().getTopWebView();
    if (view != null) {
      // This only prevents showing the overlay; it never hides one that is already visible.
      if (view.hashCode() == currentViewHash) { //正在播放的语音属于当前显示页
        enabled = false;
      }
    }
    if (enabled && isPlaying()) {
      showFloatView();
    }
  }

  /**
   * AudioPlaybackManager listener methods; they apply while the service is registered, from onBind
   * until unbindPlayerService.
   */
  @Override
  public boolean isAudioPlaying() {
    return playerCore != null ? playerCore.isPlaying() : false;
  }

  @Override
  public int getAudioType() {
    // A fixed type code that this service always reports.
    return 3;
  }

  @Override
  public Object getAudioData() {
    return AudioPlayerController.getInstance().getCurrentData();
  }

  /**
   * 记录当前显示页信息，用来控制特定页面的悬浮窗显示
   */
  public void setCurrentViewHash(CustomWebView webview) {
    // A null web view leaves the previous hash unchanged.
    if (webview != null) {
      this.currentViewHash = webview.hashCode();
    }
  }

  /**
   * 更新当前显示页信息
   */
  public void updateCurrentViewHash() {
    // Called from onBind, so the page on top at bind time becomes the one whose visibility hides
    // the overlay.
    CustomWebView webview = ProtocolUIManager.getInstance().getTopWebView();
    if (webview != null) {
      this.currentViewHash = webview.hashCode();
    }
  }

  @Override
  public void onFloatViewClick() {
    // Does nothing while url is empty or null, for example after onUnbind clears it.
    if (TextUtils.isEmpty(url)) return;
    WebViewParams params = WebViewParams.newBuilder().withUrl(url).build();
    WebViewActivity.enterActivity(AppContextHolder.getContext(), params);
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
