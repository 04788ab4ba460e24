package com.oblatia.framework.ui.photo;

import com.oblatia.app.common.util.ImageTypeUtil;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

class ExtensionRenameCallback
    implements ImageTypeUtil.GetExtensionCallback
{
    final DownloadSaveListener owner;
    final File file;

    ExtensionRenameCallback(DownloadSaveListener owner, File file)
    {
        super();
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onGetExtension(String extension)
    {
        // An empty result leaves the file name untouched; with png, /pics/abc becomes
        // /pics/abc.png.
        if(StringUtils.isNotEmpty(extension))
        {
            File renamedFile = new File((new StringBuilder()).append(file.getAbsolutePath()).append(".").append(extension).toString());
            file.renameTo(renamedFile);
            owner.deliverResult(renamedFile);
        } else
        {
            owner.deliverResult(file);
        }
    }
}
