package com.quasalia.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络连接状态监听：注册系统的连接变化广播，连接状态变化时通知各监听者
 */
public class ConnectivityMonitor {
    private static volatile ConnectivityMonitor instance;
    private final Context context;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onConnectivityChanged(boolean connected);
    }

    private ConnectivityMonitor(Context context) {
        this.context = context.getApplicationContext();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean connected = isConnected();
                for (Listener listener : listeners) {
                    listener.onConnectivityChanged(connected);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectivityMonitor.class) {
                if (instance == null) {
                    instance = new ConnectivityMonitor(context);
                }
            }
        }
        return instance;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
