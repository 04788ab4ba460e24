package com.oblatia.framework.ui.photo;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.utils.ToastUtils;

import java.io.File;

class SaveResultRunnable
    implements Runnable
{
    final DownloadSaveListener owner;
    final File file;

    SaveResultRunnable(DownloadSaveListener owner, File file)
    {
        super();
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run()
    {
        // Once a path is blocked it is no longer scanned or counted, yet the user still sees
        // success.
        if(!SavedImageTracker.getInstance().isBlocked(file.getAbsolutePath())) {
            PhotoController.notifyMediaScanner(owner.controller.context, file);
            SavedImageTracker.getInstance().addSavedPath(file.getAbsolutePath());
            if(owner.showToast)
                ToastUtils.showToast(owner.controller.context, "保存成功");
            CommomCallBack back = owner.back;
            if(back != null)
                back.onResult(Boolean.valueOf(true));
        } else {
            if(owner.showToast)
                ToastUtils.showToast(owner.controller.context, "保存成功");
            CommomCallBack back = owner.back;
            if(back != null)
                back.onResult(Boolean.valueOf(true));
        }
    }
}
