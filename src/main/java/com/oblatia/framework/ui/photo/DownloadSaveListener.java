/*
 * Finishes an image download started by PreviewImageController. A file whose name has no dot first
 * has its image type detected and is renamed through ExtensionRenameCallback. Either way the final
 * file goes to SaveResultRunnable, posted to the top activity's UI thread, which records the save,
 * shows the toast and calls back.
 */
package com.oblatia.framework.ui.photo;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.util.ImageTypeUtil;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.sdk.common.download.interfaces.DownloadListener2;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

class DownloadSaveListener extends DownloadListener2
{
    final PreviewImageController controller;
    final boolean showToast;
    final CommomCallBack back;

    DownloadSaveListener(PreviewImageController controller, boolean showToast, CommomCallBack back)
    {
        final PreviewImageController controller2 = controller;
        final boolean flag = showToast;
        final CommomCallBack cb = back;
        this.controller = controller2;
        this.showToast = flag;
        this.back = cb;
    }

    public void deliverResult(File file)
    {
        PageWatcher.getInstance().getActivityStack().getTopActivity().runOnUiThread(new SaveResultRunnable(this, file));
    }

    @Override
    public void onFinish(File file)
    {
        // 文件名没有扩展名时，先识别图片类型再补上扩展名
        boolean hasExtension = file != null && StringUtils.isNotEmpty(file.getName())
                && file.getName().lastIndexOf(".") != -1;
        // Any dot in the name counts, so photo_123 is renamed after type detection while v1.2_img
        // is delivered as is.
        if(!hasExtension) {
            ImageTypeUtil.GetExtensionCallback getextensioncallback = new ExtensionRenameCallback(this, file);
            ImageTypeUtil.getExtension(file, getextensioncallback);
        } else {
            deliverResult(file);
        }
    }
}
