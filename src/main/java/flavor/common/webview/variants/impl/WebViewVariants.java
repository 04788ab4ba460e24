package flavor.common.webview.variants.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.util.glide.BaseGlideUtil;
import com.talvotix.R;
import com.talvotix.manager.diaog.DialogManager;
import com.tencent.smtt.sdk.WebView;

import fhc.web.core.api.variants.FhCWebViewVariants;

/**
 * The main app's flavour of the common web page (FhCWebViewFragment): the status-bar spacer of
 * the page layout, title-bar icons, interception of the URLs named by interceptStr and the
 * dialogs held back until the page resumes. The flavour takes over no page load or title view.
 */
public class WebViewVariants implements FhCWebViewVariants {

    @Override
    public View getStatusBarLayout(View rootView) {
        return rootView == null ? null : rootView.findViewById(R.id.viewImmersiveBlank);
    }

    public View getStatusBarFix(View rootView) {
        return getStatusBarLayout(rootView);
    }

    public void loadImage(Context context, ImageView view, String url, int width, int height) {
        if (context != null && view != null) BaseGlideUtil.loadBitmapWithTarget(context, url, view, width, height);
    }

    /** False: the base fragment loads the original URL. */
    public boolean handleOriginUrl(String url, WebView webView) {
        return false;
    }

    public void initRightView(Activity activity, String url, TextView tvRight) {
    }

    public void onResumeUrl(String url) {
    }

    /** After a cash withdrawal (not on the cash-out list) the queued dialogs show once on resume. */
    public void showResumeDialogs(Activity activity, String withdrawCash, boolean isCashOutList, boolean shouldShowStarDialog) {
        if (activity == null || !shouldShowStarDialog || isCashOutList || TextUtils.isEmpty(withdrawCash)) return;
        DialogManager.getInstance().shouldShowStarDialog = false;
        DialogManager.getInstance().showDialog();
    }

    /** True (the URL is not loaded) when it contains one of interceptStr's comma-separated parts. */
    public boolean interceptUrl(Activity activity, String interceptStr, String url) {
        if (TextUtils.isEmpty(interceptStr) || TextUtils.isEmpty(url)) return false;
        for (String part : interceptStr.split(",")) {
            if (!TextUtils.isEmpty(part.trim()) && url.contains(part.trim())) return true;
        }
        return false;
    }
}
