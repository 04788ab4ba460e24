package com.oblatia.period.base.listener;

/**
 * 云同步接口回调
 */
public interface OnSyncListener {

    /**
     * 开始处理
     */
    public void onSyncStart();

    /**
     * 取消同步
     */
    public void onSyncCancel();

    /**
     * 错误信息回调
     *
     * @param e 错误信息
     */
    public void onSyncError(String e);

    /**
     * 同步完成回调
     *
     * @param isSuccess true 同步成功
     */
    public void onSyncFinished(boolean isSuccess);


    /**
     * 同步进度步骤的回调 可以根据返回的tip来弹出提示语
     *
     * @param tip 提示语
     */
    public void onSyncMessage(String tip);
}
