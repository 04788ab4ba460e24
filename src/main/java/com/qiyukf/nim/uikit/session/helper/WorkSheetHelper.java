package com.qiyukf.nim.uikit.session.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.bot.notification.AutoWorkSheetTemplate;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;
import com.qiyukf.unicorn.session.SessionHelper;

import org.json.JSONArray;

import java.io.File;

/**
 * The work sheet form of the chat: the user's text and the pictures or files added to it (picked with the
 * two request codes), sent to the service; the callback gets the text once the service took it.
 */
public class WorkSheetHelper {
    private final Fragment fragment;
    private JSONArray attachments = new JSONArray();
    private TextView attachmentsView;

    public WorkSheetHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void openWorkSheetDialog(AutoWorkSheetTemplate template, String exchange, int imageRequestCode,
                                    int fileRequestCode, RequestCallback<String> callback) {
        openWorkSheetDialog(template.getTemplateId(), exchange, imageRequestCode, fileRequestCode, callback);
    }

    public void openWorkSheetDialog(final long templateId, final String exchange, final int imageRequestCode,
                                    final int fileRequestCode, final RequestCallback<String> callback) {
        Context context = fragment.getActivity();
        if (context == null) return;
        attachments = new JSONArray();
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(context);
        input.setHint("请描述您的问题");
        form.addView(input);
        attachmentsView = new TextView(context);
        form.addView(attachmentsView);
        form.addView(pickButton(context, "添加图片", "image/*", imageRequestCode));
        form.addView(pickButton(context, "添加文件", "*/*", fileRequestCode));
        new AlertDialog.Builder(context).setView(form).setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit(templateId, exchange, input.getText().toString(), callback);
                    }
                }).show();
    }

    private Button pickButton(Context context, String text, final String type, final int requestCode) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type)
                        .addCategory(Intent.CATEGORY_OPENABLE), requestCode);
            }
        });
        return button;
    }

    /** A picked picture or file is added to the open form. */
    public void onResultWorkSheet(int requestCode, Intent data) {
        File file = data == null || data.getData() == null ? null : PickImageAndVideoHelper.toFile(data.getData(), "");
        if (file == null) return;
        attachments.put(file.getPath());
        if (attachmentsView != null) attachmentsView.setText("附件: " + attachments.length());
    }

    private void submit(long templateId, String exchange, final String text, final RequestCallback<String> callback) {
        WorkSheetRequest request = new WorkSheetRequest();
        request.templateId = templateId;
        request.content = text;
        request.attachments = attachments;
        SessionHelper.sendCustomNotification(request, exchange, false)
                .setCallback(new com.qiyukf.nimlib.sdk.RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        callback.onSuccess(text);
                    }

                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callback.onException(exception);
                    }
                });
    }

    /** The filled work sheet: its template, text and the paths of its attachments. */
    static class WorkSheetRequest extends YsfAttachmentBase {
        @AttachTag("templateId")
        long templateId;
        @AttachTag("content")
        String content;
        @AttachTag("attachments")
        JSONArray attachments;
    }
}
