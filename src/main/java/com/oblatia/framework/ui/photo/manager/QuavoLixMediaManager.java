package com.oblatia.framework.ui.photo.manager;

import android.content.ContentUris;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.ui.photo.model.BucketModel;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.view.model.PhotoParamModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Loads the device's photos, videos and albums from the media store, and watches it for new items. */
public class QuavoLixMediaManager {
    public static final long ALL_BUCKET_ID = -1;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<QuavoLixMediaLoadCallback> loadCallbacks = new CopyOnWriteArrayList<>();
    private final List<QuavoLixMediaChangeCallback> changeCallbacks = new CopyOnWriteArrayList<>();
    private volatile boolean loading;
    private volatile List<PhotoModel> photos = new ArrayList<>(), videos = new ArrayList<>();
    private volatile List<BucketModel> buckets = new ArrayList<>();
    private final BucketStore bucketStore = new BucketStore();
    private ContentObserver observer;

    public boolean isLoading() { return loading; }

    public List<PhotoModel> getPhotoList() { return photos; }

    public List<PhotoModel> getVideoList() { return videos; }

    public List<BucketModel> getBucketList() { return buckets; }

    public void registerLoadCallback(QuavoLixMediaLoadCallback cb) { if (cb != null && !loadCallbacks.contains(cb)) loadCallbacks.add(cb); }

    public void unregisterLoadCallback(QuavoLixMediaLoadCallback cb) { loadCallbacks.remove(cb); }

    /** The first change callback starts watching the media store; the last one stops it. */
    public synchronized void registerChangeCallback(QuavoLixMediaChangeCallback cb) {
        if (cb == null || changeCallbacks.contains(cb)) return;
        changeCallbacks.add(cb);
        Context c = com.oblatia.framework.app.AppContextHolder.getContext();
        if (observer == null && c != null) {
            observer = new ContentObserver(main) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    for (QuavoLixMediaChangeCallback l : changeCallbacks) l.onMediaChanged(uri, System.currentTimeMillis(), null);
                }
            };
            c.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        }
    }

    public synchronized void unregisterChangeCallback(QuavoLixMediaChangeCallback cb) {
        changeCallbacks.remove(cb);
        Context c = com.oblatia.framework.app.AppContextHolder.getContext();
        if (changeCallbacks.isEmpty() && observer != null && c != null) {
            c.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    /** Loads everything in the background; load callbacks get the result on the main thread. */
    public synchronized void loadMedia(final Context context) {
        if (loading || context == null) return;
        loading = true;
        new Thread(() -> {
            List<PhotoModel> p = query(context, false), v = query(context, true);
            Map<Long, BucketModel> map = new LinkedHashMap<>();
            BucketModel all = new BucketModel();
            all.Id = ALL_BUCKET_ID;
            all.Name = "所有照片";
            all.Cover = p.isEmpty() ? null : p.get(0).Url;
            all.PhotoCount = p.size();
            map.put(ALL_BUCKET_ID, all);
            for (PhotoModel m : p) {
                BucketModel b = map.get(m.BucketId);
                if (b == null) {
                    b = new BucketModel();
                    b.Id = m.BucketId;
                    b.Name = m.Name;
                    b.Cover = m.Url;
                    map.put(m.BucketId, b);
                }
                b.PhotoCount++;
            }
            final List<BucketModel> b = new ArrayList<>(map.values());
            main.post(() -> {
                photos = p;
                videos = v;
                buckets = b;
                bucketStore.setBuckets(b);
                loading = false;
                for (QuavoLixMediaLoadCallback cb : loadCallbacks) cb.onMediaLoaded(0, true, p, v, b, bucketStore);
            });
        }, "photo-media-load").start();
    }

    /** Newest first. Name holds the album (bucket) name. */
    static List<PhotoModel> query(Context context, boolean video) {
        List<PhotoModel> list = new ArrayList<>();
        Uri base = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] cols = video ? new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "date_added", "duration"}
                : new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "date_added"};
        try (Cursor c = context.getContentResolver().query(base, cols, null, null, "date_added DESC")) {
            while (c != null && c.moveToNext()) {
                PhotoModel m = new PhotoModel();
                m.Id = c.getLong(0);
                m.uri = ContentUris.withAppendedId(base, m.Id);
                m.Url = c.getString(1) != null ? c.getString(1) : m.uri.toString();
                m.UrlThumbnail = m.Url;
                m.path = m.Url;
                m.BucketId = c.getLong(2);
                m.Name = c.getString(3);
                m.time = c.getLong(4) * 1000;
                m.isVideo = video;
                if (video) m.videoDuration = c.getLong(5);
                list.add(m);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The items the picker shows: photos of the chosen album (all when none), plus videos that fit
     * the duration limits when videos are supported, newest first. The result goes to cb.onResult.
     */
    public void mergeMediaList(List<PhotoModel> photoList, List<PhotoModel> videoList, PhotoParamModel param, CommomCallBack cb) {
        List<PhotoModel> out = new ArrayList<>();
        long bucket = param != null && param.bucketModel != null ? param.bucketModel.Id : ALL_BUCKET_ID;
        if (photoList != null) for (PhotoModel m : photoList) if (bucket == ALL_BUCKET_ID || m.BucketId == bucket) out.add(m);
        if (param != null && param.isSupportVideo && videoList != null) for (PhotoModel m : videoList) {
            if (bucket != ALL_BUCKET_ID && m.BucketId != bucket) continue;
            if (param.minVideoDuration > 0 && m.videoDuration < param.minVideoDuration) continue;
            if (param.maxVideoDuration > 0 && m.videoDuration > param.maxVideoDuration) continue;
            out.add(m);
        }
        Collections.sort(out, (a, b) -> Long.compare(b.time, a.time));
        if (cb != null) cb.onResult(out);
    }
}
