package com.oblatia.ecomain.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.ecobase.http.EcoHttpServer;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.ecomain.model.TaeHuodongModel;
import com.oblatia.sdk.common.http.HttpResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** A sale activity's brand pages: fetched through the mall's request client, the first page cached as a file. */
public class ActivityDataManager {
    public static final String ACTIVITY_BRAND_LIST = EcoHttpServer.ECO_SERVER + "v2/activity/brand_list";
    private static final int PAGE_SIZE = 20;
    private static ActivityDataManager instance;

    public static ActivityDataManager getInstance() {
        if (instance == null) instance = new ActivityDataManager();
        return instance;
    }

    /** The page, or null when the request fails. extraParams: more query parameters ("a=1&b=2"). */
    public TaeHuodongModel requestData(Context context, long activityId, int page, String source, String extraParams) {
        String query = "activity_id=" + activityId + "&page=" + page + "&size=" + PAGE_SIZE
                + "&source=" + Uri.encode(source == null ? "" : source)
                + (TextUtils.isEmpty(extraParams) ? "" : "&" + extraParams);
        HttpResult result = EcoRequestClient.getInstance().request(null, context, ACTIVITY_BRAND_LIST, query);
        if (result == null || !result.isSuccess() || result.getResult() == null) return null;
        return new TaeHuodongModel(String.valueOf(result.getResult()));
    }

    public TaeHuodongModel loadCache(Context context, long activityId) {
        File file = cacheFile(context, activityId);
        if (!file.exists()) return null;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new TaeHuodongModel(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveCache(Context context, TaeHuodongModel model, long activityId) {
        if (model == null || model.json == null) return;
        try (FileOutputStream out = new FileOutputStream(cacheFile(context, activityId))) {
            out.write(model.json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static File cacheFile(Context context, long activityId) {
        return new File(context.getCacheDir(), "eco_activity_" + activityId + ".json");
    }
}
