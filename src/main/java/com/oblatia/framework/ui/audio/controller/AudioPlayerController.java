package com.oblatia.framework.ui.audio.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.oblatia.framework.ui.audio.model.AudioTrack;
import com.oblatia.framework.ui.audio.model.info.MediaEndInfo;
import com.oblatia.framework.ui.audio.model.info.TrackInfo;
import com.oblatia.framework.ui.audio.player.QuavolixMediaService;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plays a web page's audio list (the /MAudio protocols) in QuavolixMediaService, bound on the
 * application context. The page's data: {"list":[{"id","url","cover","title","type","seektime"}],
 * "index","play_mode","redirect_url","end_info":{"title","content","image_url","button_text","redirect_url"}}
 * (seektime in seconds). Player states go back to the page as "/MAudio/state".
 */
public class AudioPlayerController {
    private static final AudioPlayerController INSTANCE = new AudioPlayerController();
    /** False while a seek is under way, so that progress shown does not jump back. */
    public final AtomicBoolean canUpdateProgress = new AtomicBoolean(true);
    private QuavolixMediaService service;
    private ServiceConnection connection;
    private final List<AudioTrack> tracks = new ArrayList<>();
    private AudioTrack startTrack;
    private MediaEndInfo mediaEndInfo;
    private CustomWebView webView;
    private String id;
    private String biData;
    private String redirectUrl;
    private int playMode;

    public static AudioPlayerController getInstance() {
        return INSTANCE;
    }

    public void createAudio(Context context, String id, String biData, String data, CustomWebView webView) {
        this.id = id;
        this.biData = biData;
        this.webView = webView;
        tracks.clear();
        mediaEndInfo = null;
        try {
            JSONObject o = new JSONObject(data);
            JSONArray list = o.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject t = list.getJSONObject(i);
                TrackInfo info = new TrackInfo();
                info.type = t.optInt("type");
                info.savedPosition = t.optInt("seektime") * 1000;
                tracks.add(new AudioTrack(t.optString("id"), t.optString("url"), t.optString("cover"), t.optString("title"), info));
            }
            AudioTrack.link(tracks);
            startTrack = tracks.isEmpty() ? null : tracks.get(Math.max(0, Math.min(o.optInt("index"), tracks.size() - 1)));
            playMode = o.optInt("play_mode");
            redirectUrl = o.optString("redirect_url");
            JSONObject end = o.optJSONObject("end_info");
            if (end != null) {
                mediaEndInfo = new MediaEndInfo();
                mediaEndInfo.title = end.optString("title");
                mediaEndInfo.content = end.optString("content");
                mediaEndInfo.imageUrl = end.optString("image_url");
                mediaEndInfo.buttonText = end.optString("button_text");
                mediaEndInfo.redirectUrl = end.optString("redirect_url");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (service != null) {
            start();
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = ((QuavolixMediaService.LocalBinder) binder).getService();
                start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        Context app = context.getApplicationContext();
        app.bindService(new Intent(app, QuavolixMediaService.class), connection, Context.BIND_AUTO_CREATE);
    }

    private void start() {
        service.setServiceConnection(connection);
        service.setStateListener((state, position, seekPosition, inBackground) -> {
            try {
                JSONObject o = new JSONObject().put("id", id).put("bi_data", biData).put("state", state)
                        .put("position", position).put("seektime", seekPosition).put("background", inBackground);
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView, "/MAudio/state", o.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        service.setPlayMode(playMode);
        service.setUrl(redirectUrl);
        service.setCurrentViewHash(webView);
        if (startTrack != null) service.playTrack(startTrack);
    }

    public void setAudioInfo(String seektime, String playId, String speed, String cover, String title, String biData, String json) {
        if (!TextUtils.isEmpty(biData)) this.biData = biData;
        if (service == null) return;
        try {
            if (!TextUtils.isEmpty(playId)) {
                for (AudioTrack t : tracks) {
                    if (playId.equals(t.getId()) || playId.equals(t.getUrl())) {
                        // a new track starts at seektime once prepared
                        if (!TextUtils.isEmpty(seektime) && t.getTrackInfo() != null && t != service.getCurrentTrack()) {
                            t.getTrackInfo().savedPosition = (int) (Float.parseFloat(seektime) * 1000);
                            seektime = null;
                        }
                        service.playTrack(t);
                        break;
                    }
                }
            }
            AudioTrack current = service.getCurrentTrack();
            if (current != null && !TextUtils.isEmpty(cover)) current.setCover(cover);
            if (current != null && !TextUtils.isEmpty(title)) current.setTitle(title);
            if (!TextUtils.isEmpty(speed)) service.setSpeed(Float.parseFloat(speed));
            if (!TextUtils.isEmpty(seektime)) service.seekToPosition(Float.parseFloat(seektime) * 1000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /** The playing state for the page, or null when nothing was created. */
    public JSONObject getAudioInfo() {
        if (service == null) return null;
        try {
            AudioTrack t = service.getCurrentTrack();
            return new JSONObject().put("id", id).put("bi_data", biData).put("play_id", t != null ? t.getId() : "")
                    .put("url", t != null ? t.getUrl() : "").put("title", t != null ? t.getTitle() : "")
                    .put("cover", t != null ? t.getCover() : "").put("is_playing", service.isPlaying())
                    .put("duration", (int) service.getDuration() / 1000).put("seektime", (int) service.getCurrentPosition() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Object getCurrentData() {
        return getAudioInfo();
    }

    public MediaEndInfo getMediaEndInfo() {
        return mediaEndInfo;
    }

    public void play() {
        if (service != null) service.resumePlayback();
    }

    public void pause() {
        if (service != null) service.pausePlayback();
    }

    public void showFloatView() {
        if (service != null) service.showFloatView();
    }

    public void hideFloatView() {
        if (service != null) service.hideFloatView();
    }

    /** Hides the float view and keeps it hidden while this web view is on top. */
    public void hideFloatViewIn(CustomWebView webView) {
        if (service != null) service.setCurrentViewHash(webView);
        hideFloatView();
    }

    /** Stops playing and releases the player and its service. */
    public void destroyAudio(Context context) {
        if (service != null) service.unbindPlayerService();
        service = null;
    }

    public void stop(Context context) {
        destroyAudio(context);
    }

    public void close(Context context) {
        destroyAudio(context);
    }
}
