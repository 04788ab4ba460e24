/*
 * Handles a tap on one share item. If AnnaReceiver.onMethodEnter returns true, the tap goes to
 * onIntercept and nothing else runs. Otherwise, a forum share whose operation is disabled by
 * config is stopped. When compression is on and a permission checker is set, the checker may take
 * over the tap and later resume the share through PermissionCallback. If it does not, the tap goes
 * straight to startShare.
 */
package com.oblatia.cardshare;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.share.ShareType;

class ShareItemClickListener implements View.OnClickListener
{
    final PreviewShareDialog dialog;
    final ShareType type;

    ShareItemClickListener(PreviewShareDialog dialog, ShareType type)
    {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View v)
    {
        if (AnnaReceiver.onMethodEnter("com.oblatia.cardshare.PreviewShareDialog$6", this, "onClick", new Object[]{v}, "V"))
        {
            AnnaReceiver.onIntercept("com.oblatia.cardshare.PreviewShareDialog$6", this, "onClick", new Object[]{v}, "V");
            return;
        }
        if ("003".equals(dialog.contentType))
        {// 论坛分享，检测该操作是否被屏蔽
            if (PreviewShareDialog.isOperationDisabled("forum_share"))
            {
                AnnaReceiver.onMethodExit("com.oblatia.cardshare.PreviewShareDialog$6", this, "onClick", new Object[]{v}, "V");
                return;
            }
        }
        // The permission step runs only while compression is on. When check returns false, the
        // share starts at once below.
        if (dialog.permissionChecker != null && dialog.isNeedCompress())
        {
            if (dialog.permissionChecker.check(new PermissionCallback(this, v)))
            {
                AnnaReceiver.onMethodExit("com.oblatia.cardshare.PreviewShareDialog$6", this, "onClick", new Object[]{v}, "V");
                return;
            }
        }
        dialog.startShare(v, type);
        AnnaReceiver.onMethodExit("com.oblatia.cardshare.PreviewShareDialog$6", this, "onClick", new Object[]{v}, "V");
    }
}
