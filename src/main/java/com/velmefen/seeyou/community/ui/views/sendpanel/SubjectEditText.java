/*
 * EditText for composing text that detects a typed '#' and inserts hot subjects chosen elsewhere.
 * init registers the view with the default EventBus and as its own TextWatcher; onDestroy undoes
 * both and clears the delayed check, so owners must call it. A single typed '#' sets
 * subjectTagInserted and notifies the listener. A ChooseHotSubjectEvent is only stored; it is
 * inserted at the cursor when this view regains window focus on the page whose code matches its
 * tag, and only if the result stays within maxLength. Releasing the delete key schedules a
 * debounced check through SubjectCheckHandler.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.velmefen.seeyou.community.ui.OnDestroyListener;
import com.velmefen.seeyou.community.ui.model.ChooseHotSubjectEvent;
import com.velmefen.seeyou.community.ui.model.HotSubjectModel;
import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectEditText extends EditText implements OnDestroyListener, TextWatcher {

    private static final int MSG_CHECK_TEXT = 1;
    public static final String TOAST_COMMENT_MSG = "评论最多%1$d字";
    private final String TAG = "SubjectEditText";
    private final String regex = "[#]";
    private List<String> subjectTitles = new ArrayList<>();
    private int lastLength; // 文本改变前的长度
    /**
     * True while the delete key is down; afterTextChanged returns early during that time.
     */
    private boolean deleting;
    /**
     * Compared with the view's Integer tag in isPageMatched; the default 0 matches a view without
     * an Integer tag.
     */
    private int pageCode;


    public static final String SUBJECT_TAG = "#";
    /**
     * Display form of a subject: the title wrapped in '#' and followed by a space, so tea becomes
     * '#tea# '.
     */
    private final String subjectFormat = "#%1$s# ";

    /**
     * Known subjects keyed by title, filled by setSubjects and insertSubject, so getSubjects can
     * recover their ids.
     */
    private Map<String, HotSubjectModel> subjectModels = new HashMap<>();

    private OnTextChangedListener listener;
    /**
     * Set before every change and cleared once a single-character insertion has been checked for
     * '#'.
     */
    private boolean pendingTextCheck;
    /**
     * When true, insertSubject drops the leading '#' of the display name because the user already
     * typed it; cleared on a matching focus gain with nothing pending.
     */
    private boolean subjectTagInserted;

    /**
     * Last chosen subject, kept until a focus gain on the matching page inserts it.
     */
    private ChooseHotSubjectEvent pendingEvent;
    /**
     * Limit for subject insertion, set by setTextChangedListener; it is 0 until then.
     */
    private int maxLength;
    private boolean supportSubjectTag = true;

    private SubjectCheckHandler handler;

    public SubjectEditText(Context context) {
        super(context);
        init();
    }

    public SubjectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubjectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        EventBus.getDefault().register(this);
        addTextChangedListener(this);

        handler = new SubjectCheckHandler();
    }

    /**
     * 验证落脚页是不是发送输入文本的页面
     *
     * @return 同一页面时返回true, 不是, 返回false
     */
    private boolean isPageMatched() {
        // A tag that is not an Integer counts as page 0.
        int targetPage;
        if (getTag() instanceof Integer) {
            targetPage = (Integer) getTag();
        } else {
            targetPage = 0;
        }
        return pageCode == targetPage;
    }

    private void scheduleTextCheck(Editable s) {
        // Removing any queued check first debounces rapid deletes: only the check 500 ms after the
        // last delete-key release runs.
        handler.removeMessages(MSG_CHECK_TEXT);
        Message msg = new Message();
        msg.what = MSG_CHECK_TEXT;
        msg.obj = s;
        handler.sendMessageDelayed(msg, SendPanelConfig.DELAY_MILLIS);
    }

    private void checkSubjectText(Editable s) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (StringUtils.isEmpty(s.toString())) {
                return;
            }
            if (deleting) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
        pendingTextCheck = true;
    }

    public List<HotSubjectModel> getSubjects() {
        List<HotSubjectModel> subjects = new ArrayList<>();

        // Each title becomes a model with id 0 unless subjectModels holds one under that exact
        // title, whose id is then copied.
        for (String title : subjectTitles) {
            HotSubjectModel subject = new HotSubjectModel();
            subject.subject_id = 0;
            subject.subject_title = title;

            // 已知的话题带上其id
            HotSubjectModel subjectModel = subjectModels.get(title);
            if (subjectModel != null) {
                subject.subject_id = subjectModel.subject_id;
            }

            subjects.add(subject);
        }

        return subjects;
    }

    public void insertSubject(HotSubjectModel model) {
        if (model == null) {
            return;
        }
        // Remembering the model lets getSubjects later report its id for this title.
        subjectModels.put(model.subject_title, model);
        int start = getSelectionStart();
        Editable text = getText();

        // A negative selection start means there is no cursor, so nothing is inserted.
        if (start >= 0) {
            if (subjectTagInserted) {
                text.insert(start, model.displayName.substring(1)); // 已输入#, 去掉话题头的#
            } else {
                text.insert(start, model.displayName);
            }
            start = getSelectionStart();
            setSelection(start);
        }

    }

    /**
     * Runs on the main thread; an event with an empty name is ignored, and a newer event replaces
     * an older pending one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseHotSubjectEvent(ChooseHotSubjectEvent event) {
        if (TextUtils.isEmpty(event.getName())) {
            return;
        }
        pendingEvent = event;
    }

    @Override
    public void onDestroy() {
        // The handler is cleared and set to null here, so scheduleTextCheck must not be reached
        // after onDestroy.
        EventBus.getDefault().unregister(this);
        removeTextChangedListener(this);
        if (handler != null) {
            handler.removeMessages(MSG_CHECK_TEXT);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key clears the flag, so only a held delete key suppresses afterTextChanged.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleting = true;
        } else {
            deleting = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing delete schedules the delayed check on the current text.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            scheduleTextCheck(getText());
        }
        deleting = false;

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            boolean add = false;
            // Example: with text 'ab' (lastLength 2), typing '#' at index 2 gives length 3 and
            // count 1, so the character at start is checked; pasting '#a' has count 2 and is not
            // treated as a typed '#'.
            if (s.length() > lastLength) {
                if (count == 1) {// 如果长度是在增加的模式，但是，一次只增加了一个字符，就有可能是在输入#
                    add = true;
                }
            }
            if (add && pendingTextCheck) { // 如果是在输入#
                pendingTextCheck = false;
                String subString = s.subSequence(start, start + 1).toString();
                // Needs a listener already set through setTextChangedListener, and notifies only
                // while supportSubjectTag is true.
                if (SUBJECT_TAG.equals(subString) && supportSubjectTag) {
                    subjectTagInserted = true;
                    listener.onSubjectTagTyped(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (isPageMatched() && hasWindowFocus) {  // 同一页面中发言框获得焦点, 处理选择中的话题
            if (pendingEvent != null && !StringUtils.isEmpty(pendingEvent.getName())) {  // 有挑选中的话题
                HotSubjectModel subject = new HotSubjectModel();
                subject.subject_id = pendingEvent.getId();
                subject.subject_title = pendingEvent.getName();
                subject.displayName = String.format(subjectFormat, subject.subject_title);

                // The Helper.calculateLength of the current text plus that of the display name
                // must not exceed maxLength.
                if (Helper.calculateLength(getText().toString()) + Helper.calculateLength(subject.displayName) <= maxLength) {  // 没有超长度
                    insertSubject(subject);
                    pendingEvent = null;
                } else {
                    ToastUtils.showToast(AppContextHolder.getContext(), String.format(TOAST_COMMENT_MSG, maxLength));
                    // Returning here keeps pendingEvent and subjectTagInserted, so the next focus
                    // gain on this page tries again and shows the toast again if the text is still
                    // too long.
                    return;
                }
            }
        }

        // Also reached after a successful insert, because pendingEvent is then null, which resets
        // the '#' state.
        if (isPageMatched() && hasWindowFocus) { // 没有待插入的话题, 清空#标识
            if (pendingEvent == null) {
                subjectTagInserted = false;
            }
        }

    }

    public void setIsSupportSubjectTag(boolean isSupportSubjectTag) {
        this.supportSubjectTag = isSupportSubjectTag;
    }

    public void setPageCode(int pageCode) {
        this.pageCode = pageCode;
    }

    /**
     * Replaces the known subjects rather than merging them; null or empty input leaves the map
     * empty.
     */
    public void setSubjects(List<HotSubjectModel> subjects) {
        subjectModels.clear();
        if (subjects != null && subjects.size() > 0) {
            for (HotSubjectModel subject : subjects) {
                subjectModels.put(subject.subject_title, subject);
            }
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    /**
     * 设置TextChanged回调
     *
     * @param value    最大字数
     * @param listener 回调函数
     */
    public void setTextChangedListener(int value, OnTextChangedListener listener) {
        // maxLength limits only subject insertion in onWindowFocusChanged; the listener receives
        // the notice when '#' is typed.
        this.maxLength = value;
        this.listener = listener;
    }


    /**
     * 输入回调，当检测到#输入的时候可以响应
     */
    public interface OnTextChangedListener {

        void onSubjectTagTyped(boolean isSubjectTagType);
    }

    private class SubjectCheckHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The message carries the Editable that was passed to scheduleTextCheck.
            if (msg.what == MSG_CHECK_TEXT) {
                checkSubjectText((Editable) msg.obj);
            }
        }
    }
}
