package com.quasalia.ui;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quasalia.utils.ImageLoader;
import com.talvotix.utils.Session;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The uploaded avatar: its new address ("result" or "url") becomes the user's icon and shows at once.
 */
class UploadCallback extends AsyncHttpResponseHandler {
    final MyInfoActivity activity;

    UploadCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        try {
            JSONObject root = new JSONObject(new String(body));
            String url = root.optString("result", root.optString("url", ""));
            if (url.length() > 0) {
                Session.getInstance().setUserIcon(url);
                ImageLoader.displayImage(url, activity.userIcon, 8, activity.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        Toast.makeText(activity, "头像上传失败", Toast.LENGTH_SHORT).show();
    }
}
