package com.quasalia.view.video.listener;

/**
 * Description：视频播放器事件
 */
public interface FhVideoViewEventListener {
    /**
     * 播放事件
     */
    void playEvent(boolean playing);

    /**
     * 点击区域点击播放按钮
     */
    void clickPlayBtnEvent(int adapterPosition);
}
