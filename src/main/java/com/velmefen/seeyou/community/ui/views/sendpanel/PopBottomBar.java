/*
 * Bottom input bar of the send panel. It holds a comment field, emoji, photo and subject buttons,
 * a send button, a remaining-words hint and a publish-to-square checkbox. initViews looks up the
 * views at inflation, and init(manager, callback) then wires listeners in onInit. The text
 * watcher's change callback runs refreshLayout, which resizes the field, updates the word hint,
 * enables or disables sending and reports to Callback. Emoji and photo taps toggle the manager's
 * numeric panel state, and update() redraws the button icons and photo badge from that state. The
 * width animators capture widths computed in initViews, so that order must hold.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.community.ui.util.CommunityKeyboardUtils;
import com.velmefen.seeyou.community.ui.util.TextFormatUtils;
import com.velmefen.seeyou.ui.activity.community.views.CommunityCutOffTextWatcher;
import com.oblatia.app.common.util.Helper;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.widgets.emoji.EmojiLayout;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;

/**
 * 底部输入面板
 */
public class PopBottomBar extends SendPanelModule {
    // module
    private AppCompatCheckBox sendPostCheckBox;// 选中发布到广场
    /**
     * Subject-aware input; onSend receives its text and refreshLayout measures it.
     */
    private SubjectEditText commentEdit;
    /**
     * Send button next to the field; it is faded by alpha rather than hidden, and onInit replaces
     * it with sendBottomBtn when the panel enables subjects.
     */
    private TextView sendBtn;
    /**
     * Used in place of sendBtn in subject mode; setSendBtn always gives both buttons the same
     * enabled state, and their click handlers do the same thing.
     */
    private TextView sendBottomBtn;
    private ImageView emojiBtn;
    private ImageView redDot;
    private ImageView photoBtn;
    /**
     * Badge showing manager.getPanelHeight() as text next to the photo button.
     */
    private TextView selectPhotoCountView;
    /**
     * Hint built by setLeftCountUI; updateLeftCount swaps it with sendPostCheckBox at 30 words.
     */
    private TextView leftCountView;
    private ImageView subjectBtn;
    private LinearLayout previewLayoutView;

    // animator
    private ValueAnimator widthAnimator;
    /**
     * widthAnimator runs from shortEditWidth to fullEditWidth and this one fades sendBtn in;
     * setEditExpanded plays each one forward or reversed.
     */
    private ObjectAnimator alphaAnimator;

    // state
    private int fullEditWidth = 0;
    /**
     * Both widths are fixed in initViews; outside TopicDetailActivity the field is at full width
     * while empty and at short width once it has text.
     */
    private int shortEditWidth = 0;
    /**
     * True while the field has text in the animated layout; it is tracked even when subject mode
     * skips the animation.
     */
    private boolean isEditExpanded = false;
    /**
     * Records that the count was at or past 30, so onLimitReached fires once per crossing rather
     * than on every keystroke.
     */
    private boolean isOverLimit = false;
    /**
     * Set after the first onInputChanged, so that event fires once until
     * resetIsContentChange(false) re-arms it.
     */
    private boolean isContentChanged = false;// 内容是否改变

    // interface
    private View.OnClickListener photoClickListener;// 点击照片的监听
    /**
     * May be null; every call site checks it before use.
     */
    private Callback callback;


    public PopBottomBar(Context context) {
        super(context);
    }

    public PopBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 隐藏红点
     */
    private void hideRedDot() {
        redDot.setVisibility(GONE);
        // 记录已触发过表情点开的标记
        EmojiRedDotStore.markEmojiRedDotShown();
    }

    /**
     * 初始化edittext展开和收缩的动画
     */
    private void initWidthAnimators() {
        // Params are captured once; each frame writes the animated width into this same object and
        // re-applies it.
        final FrameLayout.LayoutParams commentParams = (FrameLayout.LayoutParams) commentEdit.getLayoutParams();
        // The widths are read now, so initViews must set both before this call; start() widens the
        // field from short to full, and reverse() narrows it.
        widthAnimator = ValueAnimator.ofInt(shortEditWidth, fullEditWidth);
        widthAnimator.setTarget(commentEdit);
        widthAnimator.setDuration(100);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (commentParams != null) {
                    commentParams.width = value;
                    commentEdit.setLayoutParams(commentParams);
                }
            }
        });
        // Fades sendBtn from transparent to opaque in 100 ms; reverse() hides it again.
        alphaAnimator = ObjectAnimator.ofFloat(sendBtn, "alpha", 0, 1);
        alphaAnimator.setDuration(100);
    }

    public EditText getCommentEdit() {
        return commentEdit;
    }

    /**
     * 更新小红点
     */
    private void updateRedDot() {
        // The red dot is only managed for TopicDetailActivity; elsewhere its visibility stays as
        // inflated.
        if (manager.getPanel().getReplyContext() == SendPanelReplyContext.TopicDetailActivity) {
            if (EmojiRedDotStore.isEmojiRedDotShown()) {
                redDot.setVisibility(GONE);
            } else {
                redDot.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 打开话题选择面板
     */
    private void openSubjectChooser() {
        // Tags the field with the activity's hash code, the same value onInit passes to
        // setPageCode, before switching the manager to state 4.
        commentEdit.setTag(manager.getActivity().hashCode());
        // 4: 话题选择状态
        manager.setState(4);
        QuavolixDilutions.getInstance().openPath("oblatia:///circles/choose/subject");
    }

    /**
     * 话题按钮点击
     */
    private void onSubjectClick(View v) {
        openSubjectChooser();
    }

    /**
     * 布局话题按钮
     */
    private void layoutSubjectButton() {
        // RelativeLayout rules with the same verb replace earlier ones, so repeated calls move the
        // button between the photo and emoji anchors.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subjectBtn.getLayoutParams();
        if (photoBtn.getVisibility() == VISIBLE) {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, photoBtn.getId());
            layoutParams.addRule(RelativeLayout.RIGHT_OF, photoBtn.getId());
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, emojiBtn.getId());
            layoutParams.addRule(RelativeLayout.RIGHT_OF, emojiBtn.getId());
        }
        subjectBtn.requestLayout();
    }

    /**
     * 设置输入框展开或者收缩
     */
    private void setEditExpanded(boolean isExpanded) {
        // Animates only on a real change, so repeated refreshes with the same emptiness don't
        // restart the animators.
        if (isEditExpanded != isExpanded) {
            // In subject mode sendBtn is gone and sendBottomBtn is used instead, so no width or
            // fade animation runs.
            if (!manager.getPanel().isEnableSubject()) {
                if (isExpanded) {
                    // Text present: the field narrows from full to short width while sendBtn fades
                    // in.
                    widthAnimator.reverse();
                    alphaAnimator.start();
                } else {
                    // Text cleared: the field widens back to full width and sendBtn fades out.
                    widthAnimator.start();
                    alphaAnimator.reverse();
                }
            }
        }
        // Stored even when the animations were skipped, so later comparisons stay correct.
        isEditExpanded = isExpanded;
    }

    /**
     * 更新剩余字数
     */
    private void updateLeftCount() {
        // Counting and the hint/checkbox swap apply only with emoji enabled; otherwise onInit
        // hides both views and nothing here shows them again.
        if (manager.getPanel().isEnableEmoji()) {
            String text = commentEdit.getText().toString().trim();
            int count = 0;
            if (!TextFormatUtils.isNullOrEmpty(text)) {
                // Trimmed text is counted with Helper.getWordCount; empty or blank text counts as
                // 0.
                count = Helper.getWordCount(text);
            }
            // At 30 or more words the hint gives way to the publish checkbox; for example, 31
            // words shows the box and fires onLimitReached only if the previous count was below
            // 30.
            if (count >= 30) {
                leftCountView.setVisibility(View.GONE);
                sendPostCheckBox.setVisibility(View.VISIBLE);
                if (callback != null && !isOverLimit) {
                    callback.onLimitReached();
                }
                isOverLimit = true;
            } else {
                // Unchecking on the way back under 30 makes the box reappear unchecked when the
                // count climbs again.
                sendPostCheckBox.setChecked(false);
                sendPostCheckBox.setVisibility(View.GONE);
                leftCountView.setVisibility(View.VISIBLE);
                setLeftCountUI(count);
                isOverLimit = false;
            }
        }
        if (callback != null && !isContentChanged) {
            callback.onInputChanged();
            isContentChanged = true;
        }
    }

    /**
     * 设置输入框是否可用
     */
    private void setEditEnable(boolean enable) {
        // Jumps straight to the end widths with no animation; the TopicDetailActivity path of
        // refreshLayout uses this instead of setEditExpanded.
        if (enable) {
            FrameLayout.LayoutParams commentParams = (FrameLayout.LayoutParams) commentEdit.getLayoutParams();
            // Params are re-applied only when the width differs, to avoid an extra relayout.
            if (commentParams.width != shortEditWidth) {
                commentParams.width = shortEditWidth;
                commentEdit.setLayoutParams(commentParams);
            }
            sendBtn.setAlpha(1);
        } else {
            FrameLayout.LayoutParams commentParams = (FrameLayout.LayoutParams) commentEdit.getLayoutParams();
            if (commentParams.width != fullEditWidth) {
                commentParams.width = fullEditWidth;
                commentEdit.setLayoutParams(commentParams);
            }
            commentEdit.setLayoutParams(commentParams);
            sendBtn.setAlpha(0);
        }
    }

    /**
     * 设置剩余字数颜色
     */
    private void setLeftCountUI(int count) {
        // Callers pass counts from 0 to 29, so num runs from 1 to 30. For example, count 5 gives
        // num 25, the text "再评25字可被更多回复", and a span from index 2 to 4 that colors "25".
        int num = 30 - count;
        String initString = "再评" + num + "字可被更多回复";
        SpannableStringBuilder sb = new SpannableStringBuilder(initString);
        int color = getContext().getResources().getColor(R.color.color_FF4D88);
        sb.setSpan(new ForegroundColorSpan(color), 2, String.valueOf(num).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        leftCountView.setText(sb);
    }

    /**
     * 设置发送按钮
     */
    private void setSendBtn(boolean enable) {
        // A disabled send button is made non-clickable and gray.
        if (!enable) {
            sendBtn.setClickable(false);
            sendBtn.setBackgroundResource(R.drawable.btn_gray_not_clickable);
            sendBottomBtn.setClickable(false);
            sendBottomBtn.setBackgroundResource(R.drawable.btn_gray_not_clickable);
        } else {
            sendBtn.setClickable(true);
            sendBtn.setBackgroundResource(R.drawable.btn_red_selector);
            sendBottomBtn.setClickable(true);
            sendBottomBtn.setBackgroundResource(R.drawable.btn_red_selector);
        }
    }

    /**
     * 启用照片
     */
    public void enablePhoto(boolean enable) {
        // The subject button is re-anchored because it sits to the right of whichever of photo or
        // emoji is visible.
        photoBtn.setVisibility(enable ? VISIBLE : GONE);
        layoutSubjectButton();
    }

    /**
     * 启用话题
     */
    public void enableSubject(boolean enable) {
        subjectBtn.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    protected void initViews() {
        // The field is the display width less 24 dp, and the short width is a further 74 dp less;
        // for example, a 1080 px display where 24 dp is 72 px and 74 dp is 222 px gives 1008 and
        // 786.
        fullEditWidth = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) - DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 24f);
        shortEditWidth = fullEditWidth - DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 74f);

        leftCountView = (TextView) findViewById(R.id.tv_left_count);
        sendPostCheckBox = (AppCompatCheckBox) findViewById(R.id.cb_send_post); // 选中发布到广场
        commentEdit = (SubjectEditText) findViewById(R.id.et_write_comment);
        sendBtn = (TextView) findViewById(R.id.btn_send);
        sendBottomBtn = (TextView) findViewById(R.id.btn_send_bottom);
        // Starts invisible because the field starts empty at full width.
        sendBtn.setAlpha(0);// 隐藏
        emojiBtn = (ImageView) findViewById(R.id.iv_emoji);
        redDot = (ImageView) findViewById(R.id.iv_red_dot);
        photoBtn = (ImageView) findViewById(R.id.iv_photo);
        selectPhotoCountView = (TextView) findViewById(R.id.tv_select_photo_count);
        subjectBtn = (ImageView) findViewById(R.id.ivHotSubject);
        previewLayoutView = (LinearLayout) findViewById(R.id.preview_layout);

        // The hint starts with the full 30 remaining.
        setLeftCountUI(0);
        // Must come after the widths above, which the animator captures.
        initWidthAnimators();
    }

    @Override
    protected void onInit(final ISendPanelManager manager) {
        // The page code ties the field to this activity and matches the tag set in
        // openSubjectChooser.
        commentEdit.setPageCode(manager.getActivity().hashCode());
        // The watcher limits input to getPageSize() and calls refreshLayout after each change,
        // which drives all layout and button state in this bar.
        CommunityCutOffTextWatcher contentWatcher = new CommunityCutOffTextWatcher(commentEdit, manager.getPanel().getPageSize(), true, new CommunityCutOffTextWatcher.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshLayout();
            }
        });
        // The cut-off tip is the panel content if given; otherwise it is "评论最多N字" with N as the
        // page size, e.g. 500 gives "评论最多500字".
        if (!TextUtils.isEmpty(manager.getPanel().getContent())) {
            contentWatcher.setCutOffTip(manager.getPanel().getContent());
        } else {
            contentWatcher.setCutOffTip(String.format("评论最多%1$d字", manager.getPanel().getPageSize()));
        }
        // Subject-tag support follows isEnableImage, the same flag that enableSubject uses for the
        // subject button below.
        commentEdit.setIsSupportSubjectTag(manager.getPanel().isEnableImage());
        commentEdit.addTextChangedListener(contentWatcher);
        // Typing a subject tag opens the chooser, just as the subject button does.
        commentEdit.setTextChangedListener(manager.getPanel().getPageSize(), new SubjectEditText.OnTextChangedListener() {
            @Override
            public void onSubjectTagTyped(boolean showChoiceTips) {
                openSubjectChooser();
            }
        });
        // 选中发布到广场
        sendPostCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callback != null) {
                    callback.onSendPostChecked(isChecked);
                }
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The publish flag is true only if the checkbox is both visible, meaning 30 or
                    // more words, and checked.
                    callback.onSend(commentEdit.getText().toString(),
                            sendPostCheckBox.getVisibility() == View.VISIBLE && sendPostCheckBox.isChecked());
                }
            }
        });

        sendBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSend(commentEdit.getText().toString(),
                            sendPostCheckBox.getVisibility() == View.VISIBLE && sendPostCheckBox.isChecked());
                }

            }
        });

        // Sending starts disabled until refreshLayout sees text.
        setSendBtn(false);
        emojiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏小红点
                hideRedDot();

                final SendPanelConfig config = manager.getPanel();
                if (config.getReplyContext() == SendPanelReplyContext.TopicDetailActivity) {
                    int delayMillis = 0;
                    // 2: 表情面板状态
                    boolean hideSoftInput = manager.getState() != 2;
                    // Hides the keyboard unless already in emoji state and then delays the
                    // follow-up by 250 ms; in state 2 the follow-up is posted with 0 delay.
                    if (hideSoftInput) {
                        delayMillis = 250;
                        DeviceUtils.hideKeyboardFor(PageWatcher.getInstance().getPageTracker().getTopActivity(), commentEdit);
                    }
                    // The cast and lookup chain assume a SendPanelManager; any exception is
                    // printed and the tab switch is skipped, but the follow-up still posts.
                    try {
                        // Comment replies show emojis only; other reply types show the tabs and
                        // select the first one.
                        if (config.getReplyType() == SendPanelReplyType.ReplyComment) {
                            ((SendPanelManager) manager).getSendPanel().getEmojiPanel().getEmojiLayout().switchTabPanelViewPager(EmojiLayout.WithTabPanelUIType.OnlyEmojiUI);
                        } else {
                            ((SendPanelManager) manager).getSendPanel().getEmojiPanel().getEmojiLayout().switchTabPanelViewPager(EmojiLayout.WithTabPanelUIType.ShowTabUI);
                            ((SendPanelManager) manager).getSendPanel().getEmojiPanel().getEmojiLayout().switchTabPanelViewPagerPosition(0, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            // This branch does not change the panel state itself; it calls the
                            // manager callback's onFinish, then onEmojiToggle.
                            manager.getCallback().onFinish();
                            if (callback != null) {
                                callback.onEmojiToggle();
                            }
                        }
                    };
                    new Handler().postDelayed(action, delayMillis);
                } else if (config.getReplyContext() == SendPanelReplyContext.DetailMaskActivity
                        || config.getReplyContext() == SendPanelReplyContext.CommentDetailActivity
                        || config.getReplyContext() == SendPanelReplyContext.ProblemDetailActivity
                        || config.getReplyContext() == SendPanelReplyContext.NewsDetailMaskActivity) {
                    // These detail screens force emoji-only tabs and then toggle right away.
                    try {
                        ((SendPanelManager) manager).getSendPanel().getEmojiPanel().getEmojiLayout().switchTabPanelViewPager(EmojiLayout.WithTabPanelUIType.OnlyEmojiUI);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            // 2: 表情面板状态，1: 无面板状态
                            if (manager.getState() == 2) {
                                manager.setState(1);
                            } else {
                                if (CommunityKeyboardUtils.isKeyboardShowing()) {
                                    manager.switchPanel(2, false, true);
                                } else {
                                    manager.setState(2);
                                }
                            }

                            if (callback != null) {
                                callback.onEmojiToggle();
                            }
                        }
                    };
                    // Runs synchronously; unlike the topic branch, nothing is posted.
                    action.run();
                } else {
                    // 2: 表情面板状态，1: 无面板状态
                    if (manager.getState() == 2) {
                        // Toggle: from emoji state it returns to state 1; otherwise, with the
                        // keyboard showing, the manager switches panels, else it sets state 2
                        // directly.
                        manager.setState(1);
                    } else {
                        if (CommunityKeyboardUtils.isKeyboardShowing()) {
                            manager.switchPanel(2, false, true);
                        } else {
                            manager.setState(2);
                        }
                    }
                    if (callback != null) {
                        callback.onEmojiToggle();
                    }
                }
            }
        });
        photoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An interceptor fully replaces the photo toggle below.
                if (photoClickListener != null) {
                    photoClickListener.onClick(v);
                    return;
                }
                // 3: 照片面板状态，1: 无面板状态
                if (manager.getState() == 3) {
                    // Same toggle as the emoji button, using state 3 for photos.
                    manager.setState(1);
                } else {
                    if (CommunityKeyboardUtils.isKeyboardShowing()) {
                        manager.switchPanel(3, false, true);
                    } else {
                        manager.setState(3);
                    }

                }
            }
        });
        subjectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubjectClick(v);
            }
        });
        // The photo button needs both a shown panel and isShowLabel; update() re-evaluates this.
        enablePhoto(manager.isPanelShown() && manager.getPanel().isShowLabel());
        enableSubject(manager.getPanel().isEnableImage());
        // 表情功能禁用后
        if (!manager.getPanel().isEnableEmoji()) {
            leftCountView.setVisibility(View.GONE);
            sendPostCheckBox.setVisibility(View.GONE);
        }
        // Subject mode swaps to the bottom send button, and setEditExpanded then skips its
        // animations.
        if (manager.getPanel().isEnableSubject()) {
            sendBtn.setVisibility(View.GONE);
            sendBottomBtn.setVisibility(View.VISIBLE);
        }

        updateRedDot();
    }

    public void refreshLayout() {
        // TopicDetailActivity sets widths directly with setEditEnable; other contexts animate
        // through setEditExpanded.
        if (manager.getPanel().getReplyContext() == SendPanelReplyContext.TopicDetailActivity) {
            // For ReplyTopic, sending is enabled when the text is non-blank or getPanelHeight() is
            // positive; other reply types need non-blank text.
            String content = commentEdit.getText().toString().trim();
            // 回复话题
            if (manager.getPanel().getReplyType() == SendPanelReplyType.ReplyTopic) {
                // 当前面板高度为0 && 文字为空
                if (manager.getPanelHeight() <= 0 && TextFormatUtils.isNullOrEmpty(content)) {
                    setEditEnable(false);
                    updateLeftCount();
                    setSendBtn(false);
                } else {
                    setEditEnable(true);
                    updateLeftCount();
                    setSendBtn(true);
                }
            } else {
                if (TextFormatUtils.isNullOrEmpty(content)) {
                    setEditEnable(false);
                    updateLeftCount();
                    setSendBtn(false);
                } else {
                    setEditEnable(true);
                    updateLeftCount();
                    setSendBtn(true);
                }
            }
        } else {
            // Whitespace-only text counts as empty, so it never enables sending.
            boolean isNotEmpty = !TextUtils.isEmpty(commentEdit.getText().toString().trim());
            setEditExpanded(isNotEmpty);
            updateLeftCount();
            setSendBtn(isNotEmpty);
        }
    }

    /**
     * 重置文本内容是否改变
     */
    public void resetIsContentChange(boolean result) {
        // Passing false re-arms the single onInputChanged report.
        isContentChanged = result;
    }

    public AppCompatCheckBox getAppCompatCheckBox() {
        return this.sendPostCheckBox;
    }

    public void setPhotoIconClickInterceptListener(View.OnClickListener listener) {
        photoClickListener = listener;
    }

    @Override
    public void update() {
        super.update();
        // 2: 表情面板状态
        if (manager.getState() == 2) {
            SkinManager.getInstance().setImageDrawable(emojiBtn, R.drawable.selector_comment_btn_keyboard);
        } else {
            SkinManager.getInstance().setImageDrawable(emojiBtn, R.drawable.selector_comment_btn_emoji);
        }
        // 3: 照片面板状态
        if (manager.getState() == 3) {
            SkinManager.getInstance().setImageDrawable(photoBtn, R.drawable.selector_comment_btn_keyboard);
            selectPhotoCountView.setVisibility(GONE);
        } else {
            SkinManager.getInstance().setImageDrawable(photoBtn, manager.getPanel().isEnableTag() ? R.drawable.newbbs_icon_publish_photo : R.drawable.selector_comment_btn_photo);
            // The badge shows getPanelHeight() as text only when the panel is shown and that value
            // is positive; e.g. 2 shows "2" and 0 hides it.
            selectPhotoCountView.setVisibility(manager.isPanelShown() && manager.getPanelHeight() > 0 ? VISIBLE : GONE);
            selectPhotoCountView.setText(String.valueOf(manager.getPanelHeight()));
        }

        if (manager.getPanel().getReplyContext() == SendPanelReplyContext.TopicDetailActivity) {
            // TopicDetailActivity never shows the badge, overriding the visibility set above.
            selectPhotoCountView.setVisibility(GONE);
        }
        // Re-applied on each update because isPanelShown can change after onInit.
        enablePhoto(manager.isPanelShown() && manager.getPanel().isShowLabel());
    }

    public LinearLayout getPreview_layout() {
        return previewLayoutView;
    }

    /**
     * onInputChanged and onLimitReached fire once per reset or crossing, as tracked by
     * isContentChanged and isOverLimit.
     */
    interface Callback {
        void onInputChanged(); // 输入内容改变

        void onLimitReached(); // 达到了限制字数

        void onEmojiToggle(); // 表情切换

        void onSendPostChecked(boolean isChecked); // 选中发布到广场

        void onSend(String content, boolean is_publish_topic); // 发表
    }

    public void init(ISendPanelManager manager, Callback callback) {
        // Stored before super.init, which is final and calls onInit; listeners wired there read
        // this field when their events fire.
        this.callback = callback;
        super.init(manager);
    }

}
