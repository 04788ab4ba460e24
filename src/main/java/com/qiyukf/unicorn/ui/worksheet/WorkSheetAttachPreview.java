/*
 * Displays a work sheet attachment as an image view. Image attachments are loaded from their URL
 * into a square sized from the screen. Other files show an icon picked from the file name.
 */
package com.qiyukf.unicorn.ui.worksheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.nim.uikit.ImageLoaderKit;
import com.qiyukf.nimlib.util.file.FileIcons;
import com.qiyukf.unicorn.protocol.attach.notification.SelectWorkSheetDetailNotifyAttachment;

public class WorkSheetAttachPreview extends ImageView {

    public WorkSheetAttachPreview(Context context) {
        super(context);
    }

    public WorkSheetAttachPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkSheetAttachPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadAttach(SelectWorkSheetDetailNotifyAttachment.AttachmentsBean attach) {
        // Clearing first stops a reused view from keeping the last attachment's picture, and a
        // null attach is left blank.
        setImageBitmap(null);
        if (attach == null) {
            return;
        }
        if (attach.isImage()) {
            // For example, a shorter screen side of 1080 px gives a 180 by 180 target.
            int size = ScreenUtils.getScreenMin() / 6;
            ImageLoaderKit.displayImage(attach.getUrl(), this, size, size);
        } else {
            setImageResource(FileIcons.getIcon(attach.getName(), true));
        }
    }
}
