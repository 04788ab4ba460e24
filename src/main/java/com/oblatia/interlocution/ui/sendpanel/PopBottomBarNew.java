/*
 * A reply send bar that wires a text field, send button, emoji and photo icons and a photo grid to
 * a send-panel manager, and reports editing and sending through Callback. init stores the activity
 * and callback, hands the manager to the superclass and binds the photo delegate to the window's
 * decor view. The text watcher caps input at MAX_COUNT weighted characters measured by countChars,
 * enables the send button only for non-blank text and fires onFirstEdit once per contentChanged
 * reset. Manager state 2 is the emoji panel and state 3 the photo panel. Scrolls are deferred
 * through the shared handler so the layout can settle first.
 */
package com.oblatia.interlocution.ui.sendpanel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velmefen.seeyou.community.ui.util.CommunityKeyboardUtils;
import com.velmefen.seeyou.community.ui.views.sendpanel.ISendPanelManager;
import com.velmefen.seeyou.community.ui.views.sendpanel.SendPanelModule;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.CustomEditText;
import com.oblatia.framework.ui.views.MeasureGridView;
import com.oblatia.interlocution.ui.delegate.PublishImageDelegate;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pop 的底部发送栏
 *
 */
public class PopBottomBarNew extends SendPanelModule {

    private EditText commentEdit;
    private Button sendBtn;
    private ImageView emojiIcon, photoIcon, closeIcon;
    private TextView replyTitle;
    private LinearLayout titleLayout, contentLayout;
    private ScrollView scrollView;
    /**
     * Shared by scrollToBottom and scrollToPhoto; because rScroll always goes through this
     * handler, a pending photo scroll can be cancelled and replaced.
     */
    private Handler handler = new Handler();
    private PublishImageDelegate photoDelegate = new PublishImageDelegate();
    private TextView contentCount, photoCount;
    private MeasureGridView photoGrid;
    private Activity activity;
    private List<String> photoList;

    int style;
    private Callback callback;
    /**
     * Measured in countChars units, where two single-byte characters count as one.
     */
    private static final int MAX_COUNT = 500; //最大字数
    private static final int DEFAULT_OFFSET = 10;
    /**
     * Set in init; rScroll adds it below the text so part of the photo grid shows.
     */
    private int bottomOffset = 0;//滚动到图片区时的额外偏移

    public PopBottomBarNew(Context context) {
        super(context);

    }

    public PopBottomBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopBottomBarNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Drops form feeds, line feeds and carriage returns, counts each character outside \x00-\xff
     * as one, and rounds the rest up in pairs. For "ab你" that gives 1 + (3 - 1 + 1) / 2 = 2; an
     * empty string gives (0 + 1) / 2 = 0.
     */
    private int countChars(String c) {
        /* 统计之前去除换页、换行、回车符 */
        c = Pattern.compile("[\\x0c|\\x0a|\\x0d]").matcher(c).replaceAll("");
        /* 统计 \x00-\xff 范围以外的字符（如汉字），其余字符两个算一个字 */
        int chineseCount = 0;
        Matcher m = Pattern.compile("[^\\x00-\\xff|\\x1a]").matcher(c);
        while (m.find()) {
            chineseCount++;
        }
        return chineseCount + (c.length() - chineseCount + 1) / 2;
    }

    /**
     * onSendClick fires on every send tap before the network check; then exactly one of onSend,
     * with the untrimmed text, or onSendError, when offline, follows.
     */
    public interface Callback {
        /**
         * 第一次编辑的回调
         */
        public void onFirstEdit();

        public void onSendClick();

        public void onSend(String content);

        public void onSendError(String errorMsg);
    }

    /**
     * Fires onFirstEdit only for the first text change after contentChanged was last false; later
     * edits are ignored until resetIsContentChange(false).
     */
    private void notifyContentChanged() {
        if (callback != null && !contentChanged) {
            callback.onFirstEdit();
            contentChanged = true;
        }
    }

    /**
     * Last offset computed by rScroll.
     */
    private int scrollY = 0;

    /**
     * Clickability and background change together, so a disabled button also looks disabled.
     */
    private void setSendBtn(boolean isClick) {
        if (!isClick) {
            sendBtn.setClickable(false);
            sendBtn.setBackgroundResource(R.drawable.btn_qasp_disable);
        } else {
            sendBtn.setClickable(true);
            sendBtn.setBackgroundResource(R.drawable.btn_red_selector);
        }
    }

    public void clearPhoto() {
        photoDelegate.clearPhotos();
    }

    public void doFetchPhoto() {
        photoDelegate.openPhotoPicker();
    }

    /**
     * 入口
     *
     * @param activity
     * @param manager
     */
    public void init(final Activity activity, final ISendPanelManager manager, Callback callback) {
        // Display width minus 24dp and 30dp, divided by 4, halved, plus 15dp. For example, at
        // width 1080 and 3px per dp: (1080 - 72 - 90) / 4 = 229, / 2 = 114, + 45 = 159.
        bottomOffset = ((DeviceUtils.getDisplayWidth(activity) - DeviceUtils.dpToPxScaled(activity, 24.0F) - DeviceUtils.dpToPxScaled(activity, 30.0F)) / 4 / 2) + DeviceUtils.dpToPxScaled(activity, 15.0F);
        this.activity = activity;
        this.callback = callback;
        super.init(manager);
        // Any change to the photo list scrolls to the bottom so the new grid is visible.
        photoDelegate.bind(activity, activity.getWindow().getDecorView(), photoList, new PublishImageDelegate.PhotoStatusListener() {
            @Override
            public void onPhotosChanged(List<String> photos) {
                scrollToBottom();
            }
        });
        photoDelegate.setSource("answer");
        // Tapping a selected photo switches the manager to the photo panel.
        photoDelegate.setPhotoClickListener(new PublishImageDelegate.PhotoClickListener() {
            @Override
            public void onClick() {
                // 3：图片面板
                manager.setState(3);
            }
        });
    }


    @Override
    protected void initViews() {
        commentEdit = (EditText) findViewById(R.id.etContent);
        // 设置一下Emoji的大小
        int emojiW = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 22.0F);
        // The 22dp emoji size is applied only when the layout supplies a CustomEditText; a plain
        // EditText keeps its defaults.
        if (commentEdit instanceof CustomEditText) {
            ((CustomEditText) commentEdit).setEmojiWidth(emojiW);
            ((CustomEditText) commentEdit).setEmojiHeight(emojiW);
        }
        sendBtn = (Button) findViewById(R.id.btn_send);
        emojiIcon = (ImageView) findViewById(R.id.iv_emoji);
        photoIcon = (ImageView) findViewById(R.id.iv_photo);
        closeIcon = (ImageView) findViewById(R.id.reply_iv_close);
        replyTitle = (TextView) findViewById(R.id.tvReplyTitle);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        contentCount = (TextView) findViewById(R.id.tvContentCount);
        photoCount = (TextView) findViewById(R.id.tv_select_photo_count);
        photoGrid = (MeasureGridView) findViewById(R.id.gvPhoto);
    }

    @Override
    protected void onInit(final ISendPanelManager manager) {
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSendClick();
                }
                // Offline taps show a toast, report onSendError and return before onSend, so
                // content is never sent without a connection. No length or blank check happens
                // here; the button state covers blank text.
                if (!NetworkUtils.isNetworkConnected(AppContextHolder.getContext())) {
                    ToastUtils.showToast(AppContextHolder.getContext(), R.string.not_network);
                    if (callback != null) {
                        callback.onSendError("无网");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSend(commentEdit.getText().toString());
                }
            }
        });
        // Starts disabled; only the text watcher enables it.
        setSendBtn(false);

        emojiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the emoji panel a tap goes to state 1. Otherwise, with the keyboard up,
                // switchPanel swaps panels directly; with it down, setState opens the emoji panel.
                int state = manager.getState();
                if (state == 2) {// 表情
                    manager.setState(1);
                } else {
                    // 键盘弹出时切换面板
                    if (CommunityKeyboardUtils.isKeyboardShown()) {
                        manager.switchPanel(2, false, true);
                    } else {
                        manager.setState(2);
                    }
                }
            }
        });

        photoIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 输入法弹出时，先切到图片面板，延迟后再打开图片选择
                if (DeviceUtils.isInputMethodActive(activity)) {
                    // With the input method active, the panel switches first and the picker opens
                    // after 300ms. Without it, the picker opens first and then the state changes.
                    manager.setState(3);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (activity != null) {
                                doFetchPhoto();
                            }
                        }
                    }, 300L);
                } else {
                    doFetchPhoto();
                    manager.setState(3);
                }
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {

            private int selectionStart, selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When the caret is at the end of the text, the view scrolls so photos below it
                // come into sight.
                if (commentEdit.getSelectionStart() >= commentEdit.length()) {
                    scrollToPhoto();
                }

                // Whitespace-only text keeps the button disabled.
                setSendBtn(!TextUtils.isEmpty(s.toString().trim()));

                notifyContentChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The caret is captured before trimming so the deletion loop can cut at the
                // insertion point.
                selectionStart = commentEdit.getSelectionStart();
                selectionEnd = commentEdit.getSelectionEnd();
                // The toast is shown once for each afterTextChanged call that finds the text over
                // the limit.
                if (countChars(commentEdit.getEditableText().toString())
                        > MAX_COUNT) {

                    ToastUtils.showToastText(AppContextHolder.getContext(), String.format("内容最多%s字", MAX_COUNT));
                }
                // 先去掉监听器，避免删除时重复触发
                commentEdit.removeTextChangedListener(this);
                // This repeatedly removes the character before the caret, together with any
                // selected text, until the count is back within MAX_COUNT. The excess is therefore
                // cut from the insertion point, or from the end of the text when the caret is at
                // the start.
                while (countChars(s.toString()) > MAX_COUNT) {
                    if (selectionStart > 0) {
                        s.delete(selectionStart - 1, selectionEnd);
                        selectionStart--;
                        selectionEnd--;
                    } else {
                        s.delete(s.length() - 1, s.length());
                    }
                }
                // After trimming, the caret is placed where the last deletion ended, or at 0 if
                // the cut was made from the end.
                commentEdit.setSelection(selectionStart);

                // 恢复监听器
                commentEdit.addTextChangedListener(this);
                int count = countChars(commentEdit.getEditableText().toString());
                // Capped so the remaining count never goes negative. The hint shows only above
                // 490, so a count of 495 displays 5 remaining.
                count = count > MAX_COUNT ? MAX_COUNT : count;
                if (count > MAX_COUNT - 10) {
                    contentCount.setText(String.format("还可以输入%s个字", "" + (MAX_COUNT - count)));
                    contentCount.setVisibility(View.VISIBLE);
                } else {
                    contentCount.setVisibility(View.GONE);
                }
            }
        });

        commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus, it scrolls to the photos only when the caret is at the end
                    // and at least one photo is selected.
                    if (commentEdit.getSelectionStart() >= commentEdit.length() && photoDelegate != null && photoDelegate.getPhotoPaths() != null && photoDelegate.getPhotoPaths().size() > 0) {
                        scrollToPhoto();
                    }
                }
            }
        });

    }

    /**
     * Guards onFirstEdit. It is set true on the first change and cleared only through
     * resetIsContentChange.
     */
    private boolean contentChanged = false;

    public void resetIsContentChange(boolean changed) {
        this.contentChanged = changed;
    }


    /**
     * 当图片数量变化时，滚动到底部，让图片都可见
     */
    protected void scrollToBottom() {
        // 延迟执行，等待布局完成
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        }, 100L);
    }

    /**
     * Shared so scrollToPhoto can cancel a pending run before posting a new one.
     */
    Runnable rScroll = new Runnable() {
        @Override
        public void run() {
            // Does nothing unless the text field has focus, so a late run after focus moves away
            // does not jump the view.
            if (scrollView != null && photoDelegate != null && commentEdit.isFocused()) {
                // Places the viewport's bottom bottomOffset past the title and content. For
                // example, content 600, title 100, offset 159 and view 500 give 359.
                scrollY = contentLayout.getHeight() + titleLayout.getHeight() + bottomOffset - scrollView.getHeight();
                scrollView.scrollTo(0, scrollY);
            }
        }
    };

    /**
     * 把页面滚动到文字下面，让图片尽量可见
     */
    protected void scrollToPhoto() {
        // Removing the pending run first means rapid typing produces one scroll, 100ms after the
        // last request.
        handler.removeCallbacks(rScroll);
        handler.postDelayed(rScroll, 100L);
    }

    /**
     * 滚动底部
     */
    public void scrollPhotoToBottom() {
        // Only scrolls when at least one photo is selected.
        if (photoDelegate != null && photoDelegate.getPhotoPaths().size() > 0) {
            scrollToBottom();
        }
    }

    public List<String> getPhotoList() {
        return photoDelegate.getPhotoPaths();
    }

    /**
     * Hides or shows only the icon. Photos already picked stay in the delegate.
     */
    void enablePhoto(boolean isOpen) {
        photoIcon.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    public EditText getCommentEdit() {
        return commentEdit;
    }

    public ImageView getCloseIcon() {
        return closeIcon;
    }

    void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        // A null or empty title hides both the title row and its text.
        if (TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
            replyTitle.setVisibility(View.GONE);

        } else {
            titleLayout.setVisibility(View.VISIBLE);
            replyTitle.setVisibility(View.VISIBLE);
            replyTitle.setText(title);
        }
    }

    @Override
    public void update() {
        super.update();
        // In state 2, the emoji panel, the icon takes a different drawable, matching the tap in
        // onInit that leaves that state. Any other state restores the expression icon.
        int state = manager.getState();
        if (state == 2) {// 表情
            SkinManager.getInstance().setImageDrawable(emojiIcon, R.drawable.newbbs_icon_publish_keyb);
        } else {
            SkinManager.getInstance().setImageDrawable(emojiIcon, R.drawable.communityui_tab_icon_expression_default);
        }
    }

}
