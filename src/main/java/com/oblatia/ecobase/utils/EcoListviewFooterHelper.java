/*
 * Builds the footer view shown under a list while more rows load, and sets its label and spinner
 * for each loading state. The inflate methods create the footer, either from the fixed load-more
 * layout or from a layout id the caller gives. updateFooterState then looks up the label and
 * spinner inside that footer and sets them for one ListViewFooterState value. Each method first
 * offers the call to PatchProxy through changeQuickRedirect, and returns that result instead of
 * running its own body when the call is handled there.
 */
package com.oblatia.ecobase.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.sdk.core.StringUtils;

public class EcoListviewFooterHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /*** 加载更多时，显示的footer布局 */
    public static View inflateMoreFooter(LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 8952, new Class[]{LayoutInflater.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // With a null root and attachToRoot false, the footer comes back unattached and layout
        // params declared on the layout's root element are not applied; the caller adds it to the
        // list itself.
        return inflater.inflate(R.layout.eco_listfooter_more, null, false);
    }

    public static View createFooterView(LayoutInflater inflater, int footerId) {
        return inflateFooter(inflater, footerId);
    }

    public static View inflateMoreFooter(LayoutInflater inflater, int footerId) {
        return inflateFooter(inflater, footerId);
    }

    public static View inflateFooter(LayoutInflater inflater, int footerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, new Integer(footerId)}, null, changeQuickRedirect, true, 8953, new Class[]{LayoutInflater.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // createFooterView and the two-argument inflateMoreFooter both delegate here, so all three
        // return the same kind of view for the same footerId.
        return inflater.inflate(footerId, null);
    }

    public static void updateFooterState(View footerView, ListViewFooterState state, String message) {
        if (!PatchProxy.proxy(new Object[]{footerView, state, message}, null, changeQuickRedirect, true, 8954, new Class[]{View.class, ListViewFooterState.class, String.class}, Void.TYPE).isSupported) {
            try {
                // The footer must contain views with ids load_more and pull_to_refresh_progress;
                // if either is missing, findViewById gives null, a later call throws, and the
                // catch below only prints the stack trace, leaving the footer partly updated.
                TextView loadmore = (TextView) footerView.findViewById(R.id.load_more);
                ProgressBar progressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
                footerView.setVisibility(View.VISIBLE);
                loadmore.setVisibility(View.VISIBLE);
                // An empty message, as judged by StringUtils.isEmpty, picks each state's built-in
                // default text; NORMAL always clears the label but keeps it visible, so the footer
                // keeps its height.
                if (state == ListViewFooterState.NORMAL) {
                    loadmore.setText("");
                    progressBar.setVisibility(View.INVISIBLE);
                } else if (state == ListViewFooterState.LOADING) {
                    loadmore.setText(StringUtils.isEmpty(message) ? "正在加载更多..." : message);
                    progressBar.setVisibility(View.VISIBLE);
                } else if (state == ListViewFooterState.COMPLETE) {
                    loadmore.setText(StringUtils.isEmpty(message) ? "没有更多数据啦~" : message);
                    progressBar.setVisibility(View.INVISIBLE);
                } else if (state == ListViewFooterState.ERROR) {
                    loadmore.setText(StringUtils.isEmpty(message) ? "加载失败！" : message);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 底部状态值
     */
    public enum ListViewFooterState {
        NORMAL,        // 默认状态
        LOADING,    // 加载中
        COMPLETE,    // 加载完成
        ERROR,        // 加载出错
        /**
         * SHOW_IMG matches no branch in updateFooterState: the footer and label are made visible,
         * but the text and spinner keep their earlier state.
         */
        SHOW_IMG;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
