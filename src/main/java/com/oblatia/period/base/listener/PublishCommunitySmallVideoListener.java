package com.oblatia.period.base.listener;

import com.oblatia.period.base.model.PublishCommunitySmallVideoCallbackParams;

/**
 * 描述：社区小视频发送回调
 */
public interface PublishCommunitySmallVideoListener {

    /**
     * 发送小视频开始
     *
     * @param videoPath 视频路径
     */
    void onPublishStart(String videoPath);

    /**
     * 发送小视频成功
     *
     * @param videoPath 视频路径
     * @param duration  视频时长
     * @param videoSize 视频大小
     * @param coverUrl  视频封面地址
     * @param params    喵粉圈回调
     */
    void onPublishSuccess(String videoPath, int duration, String videoSize, String coverUrl, PublishCommunitySmallVideoCallbackParams params);

    /**
     * 发送小视频失败
     *
     * @param videoPath 视频路径
     * @param isNetWork 是否网络问题
     * @param msg       错误消息
     */
    void onPublishFailed(String videoPath, boolean isNetWork, String msg);

    /**
     * 发送小视频进度
     *
     * @param progress 发送进度
     */
    void onProgress(int progress);
}
