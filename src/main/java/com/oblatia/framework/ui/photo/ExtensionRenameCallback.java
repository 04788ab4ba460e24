package com.oblatia.framework.ui.photo;

import com.oblatia.app.common.util.ImageTypeUtil;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

class ExtensionRenameCallback
    implements ImageTypeUtil.GetExtensionCallback
{
    final DownloadSaveListener owner;
    final File file;

    ExtensionRenameCallback(DownloadSaveListener downloadsavelistener, File file1)
    {
        super();
        final DownloadSaveListener owner2 = downloadsavelistener;
        final File file = file1;
        owner = owner2;
        this.file = file;
    }

    @Override
    public void onGetExtension(String s)
    {
        // Appends the detected type, e.g. "abc" and "png" give "abc.png". The new File is
        // delivered whatever renameTo returns.
        if(StringUtils.isNotEmpty(s))
        {
            File file1 = new File((new StringBuilder()).append(file.getAbsolutePath()).append(".").append(s).toString());
            file.renameTo(file1);
            owner.deliverResult(file1);
        } else
        {
            // No type found: the file is delivered under its downloaded name.
            owner.deliverResult(file);
        }
    }
}
