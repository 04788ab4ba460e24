/*
 * Opens the share screen and hosts a ShareFragment that does the sharing. The static
 * switchToShareActivity puts the serializable arguments into the Intent. It stores the web view
 * client, listener and send callback in static fields, because those cannot travel in an Intent.
 * prepareData reads the extras back, initializeViews passes everything to the fragment, and
 * onDestroy clears two of the static references.
 */
package com.quasalia.ui.share.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.entity.Share;
import com.quasalia.ui.share.fragment.ShareFragment;
import com.quasalia.ui.share.listener.ShareListener;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.webclient.BaseWebViewClient;

import java.lang.ref.WeakReference;

/**
 * 分享界面Activity
 */
public class ShareActivity extends AbsAppCompatActivity {
    /**
     * Held weakly so that this static reference alone does not keep the web view client alive.
     */
    private static WeakReference<BaseWebViewClient> mWebViewClient;
    /**
     * Static fields are shared by every ShareActivity instance; each launch overwrites them.
     */
    private static ShareListener mShareListener;//处理分享的监听
    private static ShareSdkUtils.ISendCallBack mISendCallBack;
    private ShareFragment mShareFragment;
    private int mEnterType;
    private Share mSpecialShare;
    private String mComeFrom;

    /**
     * 打开分享界面
     *
     * @param context
     * @param enterType    进行分享的入口
     * @param specialShare 传入分享内容的Share
     * @param comeFrom     来源
     * @param webViewClient 网页所绑定的客户端
     */
    public static void switchToShareActivity(Context context, int enterType, Share specialShare,
                                             String comeFrom, BaseWebViewClient webViewClient,
                                             ShareListener shareListener,
                                             ShareSdkUtils.ISendCallBack iSendCallBack) {
        // A null client leaves any reference stored by an earlier launch in place.
        if (null != webViewClient) {
            mWebViewClient = new WeakReference<BaseWebViewClient>(webViewClient);
        }
        mShareListener = shareListener;
        mISendCallBack = iSendCallBack;
        Intent intent = new Intent(context, ShareActivity.class);
        // These extra keys must match the keys read back in prepareData.
        intent.putExtra("enterType", enterType);
        intent.putExtra("specialShare", specialShare);
        intent.putExtra("come_from", comeFrom);

        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_share);
    }

    @Override
    protected void initializeViews() {
        // Uses the fields filled by prepareData, so the extras must already be read when this
        // runs.
        mShareFragment = ShareFragment.newInstance(mEnterType, mSpecialShare, mComeFrom,
                mWebViewClient, mShareListener, mISendCallBack);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.content, mShareFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static references so they do not outlive this screen.
        if (mWebViewClient != null) {
            mWebViewClient = null;
        }
        if (mShareListener != null) {
            mShareListener = null;
        }
    }

    /**
     * 获取intent发来的参数信息
     */
    @Override
    protected void prepareData() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra gives an enter type of 0 and a null share or source.
            mEnterType = intent.getIntExtra("enterType", 0);
            mSpecialShare = (Share) intent.getSerializableExtra("specialShare");
            mComeFrom = intent.getStringExtra("come_from");
        }
    }
}
