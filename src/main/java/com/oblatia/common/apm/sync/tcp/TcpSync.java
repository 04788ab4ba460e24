package com.oblatia.common.apm.sync.tcp;

import android.content.Context;
import android.net.Uri;

import com.oblatia.common.apm.ApmConstants;
import com.oblatia.common.apm.net.factory.IApmSync;
import com.oblatia.common.apm.net.factory.OnSyncListener;
import com.oblatia.common.apm.sync.HttpSync;
import com.oblatia.common.apm.sync.SyncManager;
import com.oblatia.common.apm.util.LogUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Uploads the metrics over TCP (the server's channel 2) to the APM host's port PORT: one frame, a
 * 4-byte length and the same JSON body as HttpSync; the server answers one byte, 0 when taken.
 */
public class TcpSync implements IApmSync {
    public static final int PORT = 9527;
    private static final int TIMEOUT_MS = 15000;

    @Override
    public void sync(Context context, ArrayList<HashMap> actions, OnSyncListener listener) {
        byte[] body = HttpSync.payload(context, actions).getBytes(StandardCharsets.UTF_8);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(Uri.parse(ApmConstants.getBaseUrl()).getHost(), PORT), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(body.length);
            out.write(body);
            out.flush();
            if (new DataInputStream(socket.getInputStream()).readByte() == 0) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            LogUtil.error("apm tcp sync failed: " + e);
        } finally {
            SyncManager.resetSyncState();
        }
    }
}
