package com.quavolix.media.player.client;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.HttpProxyCacheServer;
import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.quavolix.media.player.client.util.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Keeps the named players (one per name, made on the first bind), the video caching proxy and the
 * HTTP client that preloading uses.
 */
public class QuavolixPlayerEngine {
    private static final QuavolixPlayerEngine instance = new QuavolixPlayerEngine();
    private final Map<String, QuavolixPlayer> players = new HashMap<>();
    private Context context;
    private boolean testHost;
    private HttpProxyCacheServer proxy;
    private OkHttpClient okHttpClient;

    public static QuavolixPlayerEngine Instance() {
        return instance;
    }

    public void init(Application application, boolean isTestHost) {
        context = application;
        testHost = isTestHost;
    }

    public boolean isTestHost() {
        return testHost;
    }

    /** Null until init. */
    public Context getContext() {
        return context;
    }

    public QuavolixPlayer bindPlayer(String name) {
        return bindPlayer(name, true);
    }

    public synchronized QuavolixPlayer bindPlayer(String name, boolean requestAudioFocus) {
        QuavolixPlayer player = players.get(name);
        if (player == null) {
            player = new QuavolixPlayer(name);
            players.put(name, player);
        }
        player.setRequestAudioFocus(requestAudioFocus);
        return player;
    }

    /** Stops the named player and forgets it. */
    public synchronized void unbindPlayer(String name) {
        QuavolixPlayer player = players.remove(name);
        if (player != null) player.stop();
    }

    public synchronized HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer.Builder(context).cacheDirectory(Utils.getVideoCacheDir(context)).build();
        }
        return proxy;
    }

    public String getProxyUrl(String source) {
        return getProxy().getProxyUrl(source);
    }

    /** The path of the source's fully cached file, or null when it is not cached. */
    public String getCachePathBySource(String source) {
        if (source == null || context == null) return null;
        if (!source.startsWith("http")) return Uri.parse(source).getPath();
        if (!getProxy().isCached(source)) return null;
        return Uri.parse(getProxy().getProxyUrl(source)).getPath();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }
}
