/*
 * Forwards audio commands from web pages to the AudioPlayerController and SoloPlayerManager
 * singletons. Most methods log their arguments and then call the controller. The two getters
 * deliver player state in one of two ways: to a ResultCallback if one is passed, or otherwise to a
 * web view over the JS bridge. Each web view is resolved through getReallyWebView, and the
 * caller's own view is used only when a WebViewActivity is passed in.
 */
package com.oblatia.framework.ui.protocol;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.app.common.callback.ResultCallback;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.ui.audio.controller.AudioPlayerController;
import com.oblatia.framework.ui.audio.SoloPlayerManager;
import com.oblatia.framework.ui.audio.dialog.MediaAlertFloatPermissionActivity;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.Logger;

import org.json.JSONObject;

/**
 * 类描述：网络协议
 */
public class ProtocolMusicImp extends ProtocolWebBaseImp {
    /**
     * Tag used by every Logger call in this class.
     */
    private static final String TAG = "ProtocolMusicImp";

    /**
     * 音频播放器
     *
     * @param bi_data ：状态标识 提供给服务器页面（WebView）
     * @param data    Json数据
     */
    public void createMAudio(String id, String bi_data, String data, Object webview) {
        Logger.log(TAG, "ProtocolMusicImp:createMAudio() [bi_data : " + bi_data + " , data : " + data + "]");
        // The view comes from the activity's fragment when webview is a WebViewActivity, and from
        // the inherited getWebView() otherwise.
        CustomWebView mWebView = getReallyWebView(webview);
        AudioPlayerController.getInstance().createAudio(AppContextHolder.getContext(), id, bi_data, data, mWebView);
    }

    /**
     * 设置音频播放器
     *
     * @param seektime ：播放时间
     * @param play_id  播放地址
     * @param speed    音频播放速度
     * @param cover    音频播放封面
     * @param bi_data  ：状态标识 提供给服务器页面（WebView）
     */
    public void setMAudioInfo(String seektime, String play_id, String speed, String cover, String title, String bi_data, String json) {
        Logger.log(TAG, "ProtocolMusicImp:setMAudioInfo() [seektime : " + seektime + " , play_id : " + play_id + " , speed : " + speed + " , cover : " + cover + " , bi_data : " + bi_data + "]");
        AudioPlayerController.getInstance().setAudioInfo(seektime, play_id, speed, cover, title, bi_data, json);
    }


    /**
     * 获取音频播放详情
     */
    public void getMAudioInfo(Object callBack, Object webview) {
        // A null info object is sent as the empty JSON object "{}", so receivers get a JSON string
        // either way.
        JSONObject obj = AudioPlayerController.getInstance().getAudioInfo();
        String playerInfo = "{}";
        if (obj != null) {
            playerInfo = obj.toString();
        }
        Logger.log(TAG, "ProtocolMusicImp:getMAudioInfo() : " + playerInfo);
        // A ResultCallback receives the string directly, and no bridge dispatch happens. Any other
        // object, including null, routes the result to the page instead.
        if (callBack != null && callBack instanceof ResultCallback) {
            ((ResultCallback) callBack).onResult(playerInfo);
        } else {
            CustomWebView mWebView = getReallyWebView(webview);
            if (mWebView == null) {
                mWebView = getWebView();
            }
            // The "/MAudio/getInfo" path sent with the result is the same in both branches.
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(mWebView, "/MAudio/getInfo", playerInfo);
        }


    }

    /**
     * 销毁实例
     */
    public void destroyMAudio() {
        Logger.log(TAG, "ProtocolMusicImp:destroyMAudio()");
        AudioPlayerController.getInstance().destroyAudio(AppContextHolder.getContext());
    }


    /**
     * 播放或暂停音频
     *
     * @param play_state   播放状态,当 play_state 和 visibility 同时存在的时候，优先执行前者动作
     * @param visibility   是否显示
     */
    public void actionMAudio(String play_state, String visibility, Object canScrollYet) {
        Logger.log(TAG, "ProtocolMusicImp:actionMAudio : " + play_state);
        // The third argument serves as the web view holder. Only a WebViewActivity yields its own
        // view.
        CustomWebView mWebView = getReallyWebView(canScrollYet);
        if (mWebView == null) {
            mWebView = getWebView();
        }

        // play_state and visibility are handled one after the other, so a single call can change
        // playback and then the float view. Values other than play/pause or show/hide are compared
        // ignoring case and otherwise ignored.
        if (!TextUtils.isEmpty(play_state)) {
            if (play_state.equalsIgnoreCase("play")) {
                AudioPlayerController.getInstance().play();
            } else if (play_state.equalsIgnoreCase("pause")) {
                AudioPlayerController.getInstance().pause();
            }
        }
        if (!TextUtils.isEmpty(visibility)) {
            if (visibility.equalsIgnoreCase("show")) {
                AudioPlayerController.getInstance().showFloatView();
            } else if (visibility.equalsIgnoreCase("hide")) {
                // Hiding uses the resolved web view when there is one. The unscoped hideFloatView
                // is used only when no view could be resolved.
                if (mWebView == null) {
                    AudioPlayerController.getInstance().hideFloatView();
                } else {
                    AudioPlayerController.getInstance().hideFloatViewIn(mWebView);
                }
            }
        }
    }

    /**
     * delay is in seconds and is converted to milliseconds, so 3 posts the launch 3000 ms later.
     * Posting to the main looper runs the activity launch on the UI thread whatever thread calls
     * this.
     */
    public void showPermissionActivity(int delay) {
        Logger.log(TAG, "ProtocolMusicImp:/MAudio/permission/show : " + delay);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                MediaAlertFloatPermissionActivity.launch(AppContextHolder.getContext());
            }
        }, delay * 1000);

    }


    /**
     * 获取唯一播放器信息
     */

    public void getSoloPlayer(Object callBack, Object canScrollYet) {
        // The delivery pattern matches getMAudioInfo, but the info string is passed on as
        // returned, with no "{}" default, and it is dispatched on "/SoloPlayer/getInfo".
        String playerInfo = SoloPlayerManager.getInstance().getPlayerInfo();
        Logger.log(TAG, "ProtocolMusicImp:getSoloPlayer : " + playerInfo);
        if (callBack != null && callBack instanceof ResultCallback) {
            ((ResultCallback) callBack).onResult(playerInfo);
        } else {
            CustomWebView mWebView = getReallyWebView(canScrollYet);
            if (mWebView == null) {
                mWebView = getWebView();
            }
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(mWebView, "/SoloPlayer/getInfo", playerInfo);
        }

    }

    /**
     * A WebViewActivity yields its webViewFragment's mWebView. Null or any other object falls back
     * to getWebView().
     */
    private CustomWebView getReallyWebView(Object webview) {
        return (webview == null || !(webview instanceof WebViewActivity)) ? getWebView() : ((WebViewActivity) webview).webViewFragment.mWebView;
    }
}
