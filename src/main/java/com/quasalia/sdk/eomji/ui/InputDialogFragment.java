/*
 * Runs a comment-or-reply input dialog: a text field plus a swipeable emoji panel that takes the
 * keyboard's place. setConfig supplies the host activity, reply target, action code and any saved
 * draft, and must run before the input view is built, because input setup reads those values and
 * mActivity. The overridden setTextInputLayout and setEmojiLayout build the input row and the
 * emoji pager. Each text change then passes through the TextWatcher methods, which restyle the
 * publish button, set the emoji pages' delete keys, resize the input area and report the text to
 * OnCommentDialogCallBack. Emoji taps come in through onEmojiClickEvent and are inserted at the
 * cursor, capped at MAX_LENGTH characters. Publishing trims the text and hands it to
 * IPublishCommentOrReplyContent.
 */
package com.quasalia.sdk.eomji.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.sdk.eomji.EmojiManager;
import com.quasalia.sdk.eomji.EmojiSpanUtil;
import com.quasalia.sdk.eomji.R;
import com.quasalia.sdk.eomji.base.BaseCustomInflaterDialogFragment;
import com.quasalia.sdk.eomji.widget.CirclePageIndicator;
import com.quasalia.sdk.eomji.widget.dot.DotsIndicator;
import com.talvotix.interfaces.IPublishCommentOrReplyContent;
import com.talvotix.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InputDialogFragment extends BaseCustomInflaterDialogFragment implements TextWatcher, TextView.OnEditorActionListener {

    /**
     * Set by toggleEmojiAndKeyboard and read by restoreInputState, so a resumed dialog reopens
     * whichever panel, emoji or keyboard, was last chosen.
     */
    private boolean isLastShowEmoji = false;
    private EditText etCommentAndReply;
    private ViewPager mViewPager;
    private CirclePageIndicator mCpIndicator;
    private DotsIndicator mDotsIndicator;
    private TextView tvPublish;
    private ImageView mIvClickChange;
    private IPublishCommentOrReplyContent mListener;
    private RelativeLayout rlContentLayout;
    private Handler mHandler;
    private OnCommentDialogCallBack onCommentDialogCallBack;
    /**
     * Action code that picks the hint: 2001 gives the generic comment hint, and 2002 or 2003 give
     * the reply hint; any other value sets no hint.
     */
    public int mLastAction;
    private String userNick;
    private String userNickTitle;
    /**
     * Draft text and its line count from an earlier session; when the draft is non-empty it
     * replaces the hint and sizes the input area.
     */
    private String userHistoryInput = "";
    private int historyInputLineCount = 1;
    /**
     * Upper bound on the field's string length, enforced only by setEdtContent for emoji
     * insertion.
     */
    private final int MAX_LENGTH = 200;

    private OnDismissListener dismissListener;

    /**
     * One page fragment per emoji group, appended by initViewPager and handed to the pager
     * adapter.
     */
    private List<EmojiContainerFragment> data = new ArrayList<>();
    private EmojiPagerAdapter emojiPagerAdapter;

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * init View
     */
    @Override
    protected View setTextInputLayout() {
        //可以设置emojiContainer的高度，对齐软键盘
        this.setEmojiViewHeight(dp2px(227));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fh_emoji_kb_layout_input, null);

        mIvClickChange = view.findViewById(R.id.fh_emoji_kb_click_change);
        rlContentLayout = view.findViewById(R.id.fh_emoji_kb_rlContentLayout);
        etCommentAndReply = view.findViewById(R.id.fh_emoji_kb_input);
        etCommentAndReply.requestFocus();
        tvPublish = view.findViewById(R.id.click_submit);

        // Runs after every view above is bound, because it attaches listeners to them and styles
        // tvPublish.
        disposeInputLogic();
        return view;
    }

    /**
     * setup dialog style and animation
     *
     * @return style resource id
     */
    @Override
    public int getStyleRes() {
        return R.style.fh_emoji_kb_InputDialogFragment;
    }

    /**
     * click the mask area to dismiss the dialog
     */
    @Override
    public void clickMask() {
        super.clickMask();
        // After the base handling, the dialog itself is dismissed, which leads to onDismiss below.
        getDialog().dismiss();
    }

    public boolean isShowing() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        } else {
            return false;
        }
    }

    public void setDialogResume() {
        // Waits 50 ms so the edit text has been laid out before the emoji panel or soft keyboard
        // is shown again.
        etCommentAndReply.postDelayed(this::restoreInputState, 50);
    }

    /**
     * 恢复状态
     */
    private void restoreInputState() {
        // The icon always shows the panel a tap would switch to: the keyboard icon while emoji are
        // visible, the emoji icon while typing.
        if (isLastShowEmoji) {
            getSoftInputLayout().showEmojiLayout();
            mIvClickChange.setImageResource(R.drawable.fh_emoji_kb_btn_keyboard_input);
        } else {
            mIvClickChange.setImageResource(R.drawable.fh_emoji_kb_btn_emoji_input);
            getSoftInputLayout().showSoftInput(etCommentAndReply);
        }
    }

    public interface OnCommentDialogCallBack {

        void onEmojiLayoutToggled(boolean isEmojiShow);

        void onUserInputChanged(String input, int lineCount);

        void onPublish(String input);
    }

    /**
     * 设置弹窗参数
     */
    public void setConfig(
            @NonNull Activity activity,
            String userNickEdit,
            String userNickTitleEdit,
            int lastAction,
            String userHistoryInput,
            int historyInputLineCount,
            IPublishCommentOrReplyContent listener) {

        this.mActivity = activity;
        this.userNick = userNickEdit;
        this.userNickTitle = userNickTitleEdit;
        this.mLastAction = lastAction;
        this.userHistoryInput = userHistoryInput;
        this.historyInputLineCount = historyInputLineCount;
        this.mListener = listener;
    }

    /**
     * Created lazily on the main looper, so the runnables posted from onResume run on the UI
     * thread.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    @Override
    public void onResume() {
        super.onResume();

        setDialogResume();

        mHandler = getHandler();
        // isStartToShowDialog, inherited from the base class, stays true for the first 200 ms
        // after each resume and is then cleared.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isStartToShowDialog = false;
            }
        }, 200);
    }

    @Override
    public float getDimAmount() {
        return 0.5f;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnCommentDialogCallBack(OnCommentDialogCallBack onCommentDialogCallBack) {
        this.onCommentDialogCallBack = onCommentDialogCallBack;
    }

    public void setPublishButton(boolean enable) {
        if (tvPublish != null) {
            tvPublish.setEnabled(enable);
        }
    }

    /**
     * init Listener
     */
    private void initListener() {
        etCommentAndReply.addTextChangedListener(this);

        mIvClickChange.setOnClickListener(v -> toggleEmojiAndKeyboard(v));
        // throttleFirst passes the first tap and drops any further taps within the next 500 ms, so
        // a quick double tap publishes once.
        RxView.clicks(tvPublish)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> handlePublishClick(v));
        // 点击键盘，取消emoji 切换键盘
        etCommentAndReply.setOnClickListener(v -> resetEmojiIcon(v));
    }

    private void toggleEmojiAndKeyboard(View v) {
        // The callback receives the panel state from before the toggle, so true means the emoji
        // panel is about to close.
        if (null != onCommentDialogCallBack) {
            onCommentDialogCallBack.onEmojiLayoutToggled(getSoftInputLayout().isEmojiShow());
        }

        if (getSoftInputLayout().isEmojiShow()) {
            isLastShowEmoji = false;
            getSoftInputLayout().showSoftInput(etCommentAndReply);
            mIvClickChange.setImageResource(R.drawable.fh_emoji_kb_btn_emoji_input);
        } else {
            isLastShowEmoji = true;
            mIvClickChange.setImageResource(R.drawable.fh_emoji_kb_btn_keyboard_input);
            getSoftInputLayout().showEmojiLayout();
        }
    }

    /**
     * Tapping the field only resets the icon; isLastShowEmoji keeps its value, so a later resume
     * can still reopen the emoji panel.
     */
    private void resetEmojiIcon(View v) {
        mIvClickChange.setImageResource(R.drawable.fh_emoji_kb_btn_emoji_input);
    }

    private void disposeEmojiLogic() {
        initViewPager();
    }

    private void disposeInputLogic() {
        initListener();

        if (TextUtils.isEmpty(userHistoryInput)) {

            // Hints are set only when there is no draft; a restored draft replaces the hint
            // entirely.
            switch (mLastAction) {
                case 2001: // 发起评论
                    etCommentAndReply.setHint("说两句…");
                    break;
                case 2002:
                case 2003: // 回复
                    // The reply hint is "回复 " followed by the nickname and then the optional
                    // title; if the nickname is empty, no hint is set at all.
                    if (EmptyCheckUtil.isNotEmpty(userNick)) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("回复 ");
                        if (EmptyCheckUtil.isNotEmpty(userNick)) {
                            stringBuffer.append(userNick);
                        }
                        if (EmptyCheckUtil.isNotEmpty(userNickTitle)) {
                            stringBuffer.append(userNickTitle);
                        }
                        etCommentAndReply.setHint(stringBuffer);
                    }
                    break;
            }
        } else {
            // The cursor is placed at the end of the restored draft, and the stored line count
            // sizes the field before any text change fires.
            etCommentAndReply.setText(userHistoryInput);
            etCommentAndReply.setSelection(userHistoryInput.length());
            reMeasureEditLayout(historyInputLineCount);
        }

        // Styles the publish button from the trimmed text, so a whitespace-only draft starts
        // disabled; the delete-key update inside does nothing until the emoji adapter exists.
        changePublishBgAndColor(etCommentAndReply.getText().toString().trim());
    }

    private void initViewPager() {

        int i = 0;
        // Builds one page per emoji group, and each page's delete key starts enabled only if the
        // field already holds text.
        while (i < EmojiManager.getEmojiGroups().size()) {
            EmojiContainerFragment emojiContainerFragment = EmojiContainerFragment.newInstance(EmojiManager.getEmojiGroups().get(i));
            if (etCommentAndReply != null) {
                emojiContainerFragment.setEnableDelete(etCommentAndReply.getText().toString().length() > 0);
            }
            data.add(emojiContainerFragment);
            ++i;
        }
        // Keeping every group page offscreen-alive stops the pager from destroying and rebuilding
        // pages as the user swipes.
        mViewPager.setOffscreenPageLimit(EmojiManager.getEmojiGroups().size());
        emojiPagerAdapter = new EmojiPagerAdapter(getChildFragmentManager(), data);
        mViewPager.setAdapter(emojiPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-checks the delete key on each newly selected page, since the text may have
                // changed while another page was showing.
                changeEmojiDeleteEnable(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void handlePublishClick(Void v) {
        if (null != onCommentDialogCallBack) {
            // The callback gets the raw, untrimmed text, even when publishing will be refused
            // below.
            onCommentDialogCallBack.onPublish(
                    etCommentAndReply.getText() == null ? "" : etCommentAndReply.getText().toString());
        }
        publishCommentAndReply();
    }

    private void publishCommentAndReply() {
        String content = etCommentAndReply.getText().toString().trim();

        // Text that is empty after trimming, such as three spaces, shows a toast and publishes
        // nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().showShort("请输入评论内容", Gravity.CENTER, 0);
            return;
        }

        if (null != mListener) {
            mListener.setPublishContent(content);
            // The button is disabled only when a listener took the content; it is re-enabled by
            // setPublishButton(true) or by the next text change.
            setPublishButton(false);
        }
    }

    private void dialogCallBackUserInput() {
        if (null != onCommentDialogCallBack) {
            onCommentDialogCallBack.onUserInputChanged(
                    etCommentAndReply.getText() == null ? "" : etCommentAndReply.getText().toString(),
                    etCommentAndReply.getLineCount());
        }
    }


    /**
     * 改变输入框上下左右距离
     */
    private void reMeasureEditLayout(int lineCount) {

        // Padding values: 10dp vertical and 15dp horizontal around the input area.
        int height = DensityUtil.dpToPx(mActivity, 10);
        int width = DensityUtil.dpToPx(mActivity, 15);

        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) etCommentAndReply.getLayoutParams();
        LinearLayout.LayoutParams rlContentLayoutParams = (LinearLayout.LayoutParams) rlContentLayout.getLayoutParams();
        // Up to four lines, the field grows by 20dp per line and stays vertically centred; for
        // example, 3 lines give a 60dp field inside an 80dp container.
        if (lineCount <= 4) {
            relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rlContentLayout.setPadding(width, height, width, height);

            relativeLayoutParams.height = DensityUtil.dpToPx(mActivity, 20) * lineCount;
            rlContentLayoutParams.height = relativeLayoutParams.height + DensityUtil.dpToPx(mActivity, 20);
        } else {
            // From five lines on, the sizes stop growing: a 90dp field inside a 100dp container,
            // pinned to the top with no top padding, so further lines scroll inside the field.
            relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            rlContentLayout.setPadding(width, 0, width, height);

            relativeLayoutParams.height = DensityUtil.dpToPx(mActivity, 90);
            rlContentLayoutParams.height = DensityUtil.dpToPx(mActivity, 100);
        }
        etCommentAndReply.requestLayout();
        rlContentLayout.requestLayout();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        return false;
    }

    public void onEmojiClickEvent(String value) {

        if (!EmptyCheckUtil.isNotEmpty(value)) {
            return;
        }

        int index = etCommentAndReply.getSelectionStart();

        // The delete tag sent by the emoji pages acts like the keyboard's backspace; on an empty
        // field it does nothing.
        if (EmojiManager.DELETE_TAG.equals(value)) {
            if (TextUtils.isEmpty(etCommentAndReply.getText().toString())) {
                return;
            }
            // A synthetic DEL down and up pair makes the EditText run its own backspace handling
            // at the cursor, instead of editing the string here.
            KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
            etCommentAndReply.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
            etCommentAndReply.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
        } else {
            setEdtContent(index, value);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Gets the untrimmed text, so spaces alone enable the publish button while typing;
        // publishCommentAndReply still rejects them.
        changePublishBgAndColor(s.toString());
        dialogCallBackUserInput();
    }

    /**
     * 控制发布按钮与删除键状态
     */
    private void changePublishBgAndColor(String content) {

        // Any non-empty content turns the button red and enabled and turns on the delete key;
        // empty content greys both out.
        if ((content != null && content.length() > 0)) {

            tvPublish.setBackgroundResource(R.drawable.fh_emoji_kb_bg_red_publish);
            tvPublish.setTextColor(mActivity.getResources().getColor(R.color.white));
            tvPublish.setEnabled(true);

            changeDeleteStatus(true);

        } else {

            tvPublish.setBackgroundResource(R.drawable.fh_emoji_kb_bg_red_publish_to_gray);
            tvPublish.setTextColor(mActivity.getResources().getColor(R.color.fh_emoji_kb_color_999));
            tvPublish.setEnabled(false);

            changeDeleteStatus(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Runs after every edit, so the input area resizes as soon as the line count changes.
        reMeasureEditLayout(etCommentAndReply.getLineCount());

    }

    /**
     * Stops TextWatcher callbacks; after this, typing no longer restyles the button, resizes the
     * field or reports text.
     */
    public void clear() {
        if (etCommentAndReply != null) {
            etCommentAndReply.removeTextChangedListener(this);
        }
    }

    public int dp2px(float dipValue) {
        // Rounds to the nearest pixel: 227dp at density 2.75 gives 624.25 + 0.5 = 624.75, which
        // truncates to 624.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);
        // Reports the text and line count at dismissal; setConfig accepts the same pair as
        // userHistoryInput and historyInputLineCount.
        dialogCallBackUserInput();
    }

    private void setEdtContent(int index, String content) {

        try {

            // Insertion is refused once the field already holds MAX_LENGTH characters.
            if (etCommentAndReply.length() >= MAX_LENGTH) {
                return;
            }

            StringBuilder sb = new StringBuilder(etCommentAndReply.getText().toString());
            // If the field has no cursor, getSelectionStart returns -1, so this insert throws and
            // the catch below leaves the text unchanged.
            sb.insert(index, content);

            // An emoji that would overflow the cap is dropped whole: at 198 characters, a
            // 4-character value would make 202 and is not inserted.
            if (sb.toString().length() > MAX_LENGTH) {
                return;
            }
            // The whole string is rebuilt as a spannable, so existing emoji and the new one are
            // re-rendered together.
            etCommentAndReply.setText(EmojiSpanUtil.buildSpannable(getContext(), etCommentAndReply, sb.toString()));
            // The cursor moves to just after the inserted value, so consecutive taps insert emoji
            // in order.
            etCommentAndReply.setSelection(index + content.length());

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    // 翻页时根据输入内容更新当前页删除键状态
    private void changeEmojiDeleteEnable(int position) {
        try {
            if (mViewPager == null) {
                return;
            }
            // Casting to FragmentStatePagerAdapter works only because the adapter set in
            // initViewPager is used; another adapter type throws, and the catch below absorbs it.
            EmojiContainerFragment emojiContainerFragment = (EmojiContainerFragment) ((FragmentStatePagerAdapter) mViewPager.getAdapter()).getItem(position);
            if (emojiContainerFragment == null) {
                return;
            }
            if (etCommentAndReply == null || etCommentAndReply.getText() == null) {
                return;
            }
            emojiContainerFragment.setEnableDelete(etCommentAndReply.getText().toString().length() > 0);

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * 添加emoji时候决定删除键否可点
     *
     * @param enableDelete 删除键是否可点
     */
    private void changeDeleteStatus(boolean enableDelete) {

        try {
            if (emojiPagerAdapter == null) {
                return;
            }
            if (mViewPager == null) {
                return;
            }

            // Runs once per page, but each pass looks up the page at the pager's current position.
            for (int i = 0; i < emojiPagerAdapter.getCount(); i++) {
                EmojiContainerFragment emojiContainerFragment = (EmojiContainerFragment) emojiPagerAdapter.getItem(mViewPager.getCurrentItem());
                if (emojiContainerFragment != null) {
                    emojiContainerFragment.setEnableDelete(enableDelete);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the emoji groups before any view is built, because initViewPager reads
        // EmojiManager.getEmojiGroups.
        EmojiManager.init(getContext());
    }

    @Override
    protected View setEmojiLayout() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fh_emoji_kb_emoji_view_pager, null);

        mViewPager = (ViewPager) view.findViewById(R.id.fh_emoji_kb_vp_emoji);
        mCpIndicator = (CirclePageIndicator) view.findViewById(R.id.fh_emoji_kb_cp_emoji);
        mDotsIndicator = (DotsIndicator) view.findViewById(R.id.fh_emoji_kb_dots_indicator);

        // The pager and its adapter exist only after this call, so the indicators are attached to
        // the pager afterwards.
        disposeEmojiLogic();


        mCpIndicator.setViewPager(mViewPager);
        mDotsIndicator.setViewPager(mViewPager);

        // Applies the button and delete-key state again now that the emoji adapter exists, since
        // the earlier call in disposeInputLogic could not reach the pages.
        if (etCommentAndReply != null) {
            changePublishBgAndColor(etCommentAndReply.getText().toString().trim());
        }
        return view;
    }

}
