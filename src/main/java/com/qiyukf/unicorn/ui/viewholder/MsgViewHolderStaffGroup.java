/*
 * Renders a staff-group notification as a clickable list of consult categories. When the options
 * enable it, it also pops up a category dialog once per message. A click in the list or in the
 * dialog reaches the private onItemClick, which locks the attachment, saves the message and asks
 * the session manager for a human agent for the chosen category. The attachment's clickable and
 * shown flags are the shared state, and they are saved with the message so later binds can see
 * them.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.view.Gravity;
import android.widget.TextView;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.model.ConsultCategory;
import com.qiyukf.unicorn.model.SessionRequestStaffStream;
import com.qiyukf.unicorn.protocol.attach.notification.StaffGroupAttachment;
import com.qiyukf.unicorn.session.SessionManager;
import com.qiyukf.unicorn.widget.dialog.CategoryDialog;
import com.qiyukf.unicorn.widget.dialog.UnicornDialog;

import java.util.List;

public class MsgViewHolderStaffGroup extends MsgViewHolderClickableList<ConsultCategory> {
    @Override
    protected void bindContentView() {
        super.bindContentView();
        // This check runs on every bind, so the attachment's shown flag is what stops the dialog
        // from appearing again for the same message.
        showStaffGroupDialog(message);
    }

    private void showStaffGroupDialog(final IMMessage message) {
        YSFOptions options = UnicornImpl.getOptions();
        // A style of zero or less turns the dialog off. A style of 1 centres it, and any other
        // positive value puts it at the bottom.
        if (options.categoryDialogStyle <= 0) {
            return;
        }
        final StaffGroupAttachment attachment = (StaffGroupAttachment) message.getAttachment();
        // Only a message that has not been answered and whose dialog has not yet been shown gets a
        // dialog.
        if (attachment.isClickable() && !attachment.isShown()) {
            final List<ConsultCategory> entryList = attachment.getCategoryList();
            // Labels are copied in list order, so the dialog index `which` maps straight back to
            // entryList.get(which).
            String[] items = new String[entryList.size()];
            for (int i = 0; i < entryList.size(); i++) {
                items[i] = entryList.get(i).label;
            }
            int gravity = (options.categoryDialogStyle == 1 ? Gravity.CENTER : Gravity.BOTTOM);
            CategoryDialog dialog = new CategoryDialog(context, gravity);
            dialog.setTitle(attachment.getMessage());
            dialog.setItems(items);
            dialog.setOnClickListener(new UnicornDialog.OnClickListener() {
                @Override
                public void onClick(int which) {
                    onItemClick(message, entryList.get(which));
                }
            });
            dialog.show();
            // The shown flag is set and saved with updateIMMessageStatus, so a later bind of this
            // message skips the dialog.
            attachment.setShown(true);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message, true);
        }
    }

    @Override
    protected List<ConsultCategory> getEntryList() {
        StaffGroupAttachment attachment = (StaffGroupAttachment) message.getAttachment();
        return attachment.getCategoryList();
    }

    @Override
    protected String getHeaderString() {
        StaffGroupAttachment attachment = (StaffGroupAttachment) message.getAttachment();
        return attachment.getMessage();
    }

    @Override
    protected boolean isClickable() {
        StaffGroupAttachment attachment = (StaffGroupAttachment) message.getAttachment();
        return attachment.isClickable();
    }

    @Override
    protected void onItemClick(ConsultCategory item) {
        onItemClick(message, item);
    }

    @Override
    protected void setItemText(TextView itemView, ConsultCategory item) {
        itemView.setText(item.label);
    }

    @Override
    protected String getFooterString() {
        return null;
    }

    private void onItemClick(IMMessage message, ConsultCategory category) {
        StaffGroupAttachment attachment = (StaffGroupAttachment) message.getAttachment();
        // After the first request is made, any further click from the list or the dialog does
        // nothing.
        if (!attachment.isClickable()) {
            return;
        }
        // The flag is cleared and saved before the request, so isClickable reports false for this
        // message from now on.
        attachment.setClickable(false);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message, true);
        SessionRequestStaffStream stream = new SessionRequestStaffStream(message.getSessionId());
        stream.setHumanOnly(true);
        stream.setCategory(category);
        // The request scene is the category's type, or 0 when no category is given.
        stream.setRequestStaffScenes((category == null ? 0 : category.type));
        SessionManager.getInstance().requestStaff(stream);
    }
}
