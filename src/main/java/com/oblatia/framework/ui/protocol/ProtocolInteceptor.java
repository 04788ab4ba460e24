package com.oblatia.framework.ui.protocol;

import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.ui.webview.WebViewDO;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The interceptors that modules add to the web protocols: before a share (may replace what is
 * shared), before the share page opens (true takes it over), and around the title bar's right button.
 */
public class ProtocolInteceptor {
    public interface ProtocolShareInteceptor {
        WebViewDO beforeShare(WebViewDO webViewDO);
    }

    public interface ShareDoActivityInterceptor {
        boolean onIntercept(WebViewDO webViewDO);
    }

    public interface ProtocolRightBtnInterceptor {
        void before(TextView tvRight, ImageView ivRight, String img, String title, String selected, String callbackID);

        void aftrer(TextView tvRight, ImageView ivRight);
    }

    private static final List<ProtocolShareInteceptor> shareInterceptors = new CopyOnWriteArrayList<>();
    private static final List<ProtocolRightBtnInterceptor> rightBtnInterceptors = new CopyOnWriteArrayList<>();
    private static ShareDoActivityInterceptor shareDoActivityInterceptor;

    public static List<ProtocolShareInteceptor> getShareInterceptorList() {
        return shareInterceptors;
    }

    public static List<ProtocolRightBtnInterceptor> getRightBtnInterceptors() {
        return rightBtnInterceptors;
    }

    public static ShareDoActivityInterceptor getShareDoActivityInterceptor() {
        return shareDoActivityInterceptor;
    }

    public static void setShareDoActivityInterceptor(ShareDoActivityInterceptor interceptor) {
        shareDoActivityInterceptor = interceptor;
    }
}
