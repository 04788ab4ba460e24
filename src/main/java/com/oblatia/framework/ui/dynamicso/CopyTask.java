/*
 * Runs the copy step after a library download and reports the outcome to the shared loader.
 * onExcute copies the downloaded folder into the ABI-specific library directory and, when the
 * listener's copyToSoLoaderDirectory is set, into the loader path as well, returning true or
 * false. onFinish then clears the URL's downloading mark before notifying every callback waiting
 * on that URL.
 */
package com.oblatia.framework.ui.dynamicso;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;

class CopyTask implements ThreadUtil.ITasker {

    final DownloadListener listener;
    final String source;

    CopyTask(DownloadListener listener, String srcPath) {
        this.listener = listener;
        this.source = srcPath;
    }

    @Override
    public Object onExcute() {
        try {
            String sourcePath = source;
            DownloadListener listener1 = listener;
            // getSoDirectory yields, for example, <filesDir>/dynamicsolibs/arm64-v8a when isHit64
            // is true.
            String targetPath = listener1.soLoader.getSoDirectory(listener1.context);
            LogUtils.s("DynamicSoLoader", "回调成功，开始拷贝 source:" + sourcePath + " targetPath:" + targetPath + " copyToSoLoaderDirectory:" + listener.copyToSoLoaderDirectory);
            listener.soLoader.copyDirectory(sourcePath, targetPath);
            if (listener1.copyToSoLoaderDirectory) {
                String soLoaderPath = listener1.soLoader.getSoLoaderPath(listener1.context);
                LogUtils.s("DynamicSoLoader", "开始拷贝到SoLoader加载路径 source:" + targetPath + " targetPath:" + soLoaderPath);
                listener.soLoader.copyDirectory(sourcePath, soLoaderPath);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.m("DynamicSoLoader", "拷贝异常：" + e.getMessage());
            return false;
        }
    }

    @Override
    public void onFinish(Object object) {
        listener.soLoader.setDownloading(listener.url, false);
        // The cast holds because onExcute returns a Boolean on every path.
        boolean success = (Boolean) object;
        if (success) {
            LogUtils.s("DynamicSoLoader", "拷贝成功");
        } else {
            LogUtils.m("DynamicSoLoader", "拷贝失败！！！");
        }
        listener.soLoader.notifyCallbacks(listener.url, success);
    }
}
