package com.oblatia.ecobase.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.oblatia.ecobase.utils.EcoStringUtils;

import org.json.JSONObject;

/**
 * Shares a mall page. The share uri ("meiyouecoshare:///" and the page's data, as JSON or as a
 * "?params=" query) names the page; the user picks an app to send its title and link with.
 */
public class EcoShareUtils {

    /** The share data of the uri: its JSON, or its params. */
    static JSONObject parse(String shareUri) {
        if (shareUri == null) return new JSONObject();
        String data = shareUri.replaceFirst("^[a-z]+:///", "");
        if (data.startsWith("?")) return EcoStringUtils.parseParamsJson(Uri.parse("x://y/" + data).getQueryParameter("params"));
        return EcoStringUtils.parseParamsJson(data);
    }

    public static void share(Activity activity, String shareUri) {
        if (activity == null) return;
        JSONObject data = parse(shareUri);
        String title = data.optString("title", "");
        String link = data.optString("url", data.optString("redirect_url", ""));
        if (link.isEmpty() && data.has("uriPath")) link = "oblatia:///" + data.optString("uriPath");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, (title.isEmpty() ? "" : title + " ") + link);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
