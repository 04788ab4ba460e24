/*
 * Runs a bottom comment panel for one activity, moving its bottom bars, popup container and lazily
 * built emoji and photo panels through numbered states: 0 normal bar, 1 text input with keyboard,
 * 2 emoji, 3 photo, and -1 before the first bind. bind must run first, because it sets
 * panelConfig, which switchPanel and trySubmit read without a null check. Keyboard events from
 * KeyboardWatchLayout and touches outside the panel both end in switchPanel, which toggles module
 * visibility, relayout and the swipe-back gesture and notifies the listener and callback. Sending
 * goes through trySubmit, which waits for photo compression by re-posting a Handler message before
 * handing SendPanelData to the callback.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velmefen.seeyou.community.ui.clickguard.CommunityAccountManager;
import com.velmefen.seeyou.community.ui.model.BlockModel;
import com.velmefen.seeyou.community.ui.model.BottomPanelButtonModel;
import com.velmefen.seeyou.community.ui.model.HotSubjectModel;
import com.velmefen.seeyou.community.ui.util.PublishConstants;
import com.velmefen.seeyou.community.ui.util.ViolationRuleDialogs;
import com.velmefen.seeyou.ui.activity.community.model.TopicModel;
import com.velmefen.seeyou.ui.activity.community.util.InterceptTouchHelper;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogFactory;
import com.oblatia.framework.ui.widgets.expression.ExpressionManager;
import com.oblatia.interlocution.ui.sendpanel.PopBottomBarNew;
import com.oblatia.period.base.R;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SendPanelManager implements ISendPanelManager, View.OnClickListener {
    private static final String TAG = "SendPanelManager";

    /**
     * Number of delayed retries trySubmit makes while the photo list is shorter than the selected
     * count; once the counter reaches this value it sends whatever list it has.
     */
    private static final int MAX_COMPRESS_RETRY = 3;

    /**
     * Handler message code that makes the handler call trySubmit again with the stored callback,
     * pendingContent and isReplyFlag.
     */
    private static final int MSG_TRY_SUBMIT = 1;

    private VelmefenActivity activity;

    private SendPanel sendPanel;
    private KeyboardWatchLayout keyboardWatchLayout;
    private SendPanelConfig panelConfig;
    private PopContainer popContainer;
    private NormalBottomBar normalBottomBar;
    private PopBottomBar popBottomBar;
    private PopBottomBarNew popBottomBarNew;
    private EmojiPanel emojiPanel;
    private PhotoPanel photoPanel;
    /**
     * Set only from the return value of sendPanel.inflateLayout, so if inflation returns false,
     * lazyInflateLayout tries again on the next non-zero switch.
     */
    private boolean layoutInflated;

    /**
     * onKeyboardHidden can also write 5 here in tag plus location mode; no switch case handles 5,
     * so only this field and the flags set before the switch change.
     */
    private int state = -1; // 0: normal, 1: comment, 2: emoji, 3: photo, -1: init
    /**
     * When true, setModuleVisibility flips visibility without calling relayout; switchPanel copies
     * its argument here, and resetKeyboardState, the checkState flag or enterTextState may then
     * overwrite it.
     */
    private boolean skipRelayout; // 是否跳过本次测量、布局

    private SendPanelCallback sendCallback;
    private EditText commentEdit;
    private BlockModel blockModel;
    /**
     * True when setBlockModel finds image replies allowed with a positive limit, or when
     * setHasImageLimit sets it directly.
     */
    private boolean hasImageLimit;
    private ProgressDialog progressDialog;
    /**
     * Counts delayed submit attempts for the current send; resetSendState puts it back to 0 after
     * delivery.
     */
    private int compressRetryCount = 0;
    /**
     * Saved by trySubmit so the delayed MSG_TRY_SUBMIT retry resends the same text.
     */
    private String pendingContent;
    /**
     * Last reply flag given to trySubmit; the new-style bar's onSend passes this field back in
     * rather than a value of its own.
     */
    private boolean isReplyFlag;
    private SwipeBackLayout swipeBackLayout;
    private LinearLayout panelLayout;
    private View panelView;
    private BottomPanelButtonModel bottomButtonModel;
    private StateChangeBeforeListener stateChangeListener;
    // 当前小黑屋状态，0：正常；2：禁言；3：拉黑
    private int banState = 0;

    private Handler uiHandler;
    /**
     * onKeyboardStateChanged ignores events less than 500 ms after the last one it handled.
     */
    private long lastKeyboardChangeTime;//键盘状态改变的时间戳

    public SendPanelManager(VelmefenActivity activity, KeyboardWatchLayout keyboardWatchLayout, SendPanel sendPanel) {
        // The no-argument Handler binds to the constructing thread's Looper; dispatchMessage is
        // overridden so a MSG_TRY_SUBMIT message runs trySubmit with the fields current at
        // delivery time.
        uiHandler = new Handler() {
            @Override
            public void dispatchMessage(@NonNull Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == MSG_TRY_SUBMIT) {
                    trySubmit(sendCallback, pendingContent, isReplyFlag);
                }
            }
        };
        this.activity = activity;
        this.keyboardWatchLayout = keyboardWatchLayout;
        this.sendPanel = sendPanel;
        this.popContainer = sendPanel.getPopContainer();
        this.normalBottomBar = sendPanel.getNormalBottomBar();
        this.popBottomBar = sendPanel.getPopBottomBar();
        this.popBottomBarNew = sendPanel.getPopBottomBarNew();
        // When both bars exist, the new-style bar's edit text is read second, so it becomes
        // commentEdit.
        PopBottomBar popBottomBar = this.popBottomBar;
        if (popBottomBar != null) {
            this.commentEdit = popBottomBar.getCommentEdit();
        }
        PopBottomBarNew newPanel = this.popBottomBarNew;
        if (newPanel != null) {
            this.commentEdit = newPanel.getCommentEdit();
        }
        // switchPanel uses this layout to allow the swipe-back gesture only in state 0.
        this.swipeBackLayout = activity.getSwipeBackLayout();
        // onClick is empty, so clicks on the panel are consumed rather than passed to views behind
        // it.
        this.sendPanel.setOnClickListener(this);
    }

    public void setBanState(int banState) {
        this.banState = banState;
    }

    public BottomPanelButtonModel getBottomButtonModel() {
        return bottomButtonModel;
    }

    @Nullable
    public EmojiPanel getEmojiPanel() {
        return emojiPanel;
    }

    /**
     * Null modules are ignored, so setters work whichever bars and panels the SendPanel provides.
     */
    private void setModuleVisibility(SendPanelModule module, boolean visible) {
        if (module == null) {
            return;
        }
        module.setVisible(visible);
        if (!skipRelayout) {
            module.relayout();
        }
    }

    /**
     * Only visible modules are refreshed; hidden ones are refreshed when a later state change
     * shows them.
     */
    private void updateAllPanels() {
        if (normalBottomBar != null && normalBottomBar.isVisible()) {
            normalBottomBar.update();
        }
        if (popBottomBar != null && popBottomBar.isVisible()) {
            popBottomBar.update();
        }
        if (emojiPanel != null && emojiPanel.isVisible()) {
            emojiPanel.update();
        }
        if (photoPanel != null && photoPanel.isVisible()) {
            photoPanel.update();
        }
        if (popBottomBarNew != null && popBottomBarNew.isVisible()) {
            popBottomBarNew.update();
        }
    }

    /**
     * Acts only from state 0 and stores showTime, which the touch interceptor uses to ignore a
     * hide that comes within 500 ms of this show.
     */
    public void onInputShown() {
        if (state == 0) {
            showTime = System.currentTimeMillis();
            LogUtils.i("KeyboardDebug", "show showTime" + showTime);
            setState(1);
        }
    }

    public KeyboardWatchLayout getKeyboardWatchLayout() {
        return keyboardWatchLayout;
    }

    /**
     * switchPanel calls this when leaving state 1, after it has stored its own skipRelayout
     * argument, so this choice overrides that argument: relayout stays on in the new style and is
     * skipped in the old one.
     */
    private void resetKeyboardState() {
        DeviceUtils.hideKeyboardFor(activity, commentEdit);
        if (PublishConstants.isNewStyle()) {
            skipRelayout = false;
        } else {
            skipRelayout = true;
        }
    }


    private long showTime = 0;

    // 键盘改变，影响键盘弹出和收起
    private void onKeyboardStateChanged(SendPanelCallback callback, boolean hasShown) {
        LogUtils.i(TAG, "onKeyboardStateChanged:" + hasShown);
        com.velmefen.seeyou.community.ui.util.CommunityKeyboardUtils.setKeyboardShown(hasShown);
        if (CommunityAccountManager.getInstance().isBlocked()) {
            return;
        }
        long disTime = System.currentTimeMillis() - lastKeyboardChangeTime;

        LogUtils.i(TAG, "onKeyboardStateChanged listenKeyboardShowHideTime=" + lastKeyboardChangeTime + ",disTime=" + disTime);

        if (disTime < 500) {
            return;
        }
        if (!hasShown) {
            onKeyboardHidden();
        } else {
            onKeyboardShown();
        }
        // The timestamp is updated only for handled events, so a burst of quick events is measured
        // against the first handled one.
        lastKeyboardChangeTime = System.currentTimeMillis();
        // In tag plus location mode, hiding the keyboard also scrolls the new-style bar's photo
        // strip to the bottom.
        if (!hasShown && panelConfig.isEnableTag() && panelConfig.isEnableLocation()) {
            if (popBottomBarNew != null) {
                popBottomBarNew.scrollPhotoToBottom();
            }
        }
        if (callback != null) {
            callback.onEmojiState(hasShown);
        }
    }

    /**
     * Cancels any queued retry first so the handler can't run trySubmit after release; the
     * keyboard is hidden only if the text state is active, and the edit text is disabled so no new
     * input arrives.
     */
    private void releaseResources(Activity activity) {
        cancelPendingSend();
        /* 如果键盘是显示的，则在退出的时候，强制隐藏键盘 */
        if (state == 1) {
            DeviceUtils.hideKeyboard(activity);
        }
        commentEdit.setEnabled(false);
        if (emojiPanel != null) {
            emojiPanel.release();
        }
        if (commentEdit instanceof SubjectEditText) {
            ((SubjectEditText) commentEdit).onDestroy();
        }
    }

    /**
     * Does nothing after one successful inflation. The emoji and photo panels are fetched even
     * when inflation returns false, and emoji data is reloaded on a TaskManager background task
     * rather than the UI thread.
     */
    private void lazyInflateLayout() {
        if (layoutInflated) {
            return;
        }
        LogUtils.i("----sendpanel", "lazyInflateLayout");
        layoutInflated = sendPanel.inflateLayout();
        emojiPanel = sendPanel.getEmojiPanel();
        photoPanel = sendPanel.getPhotoPanel();
        if (emojiPanel != null) {
            emojiPanel.init(this);
            TaskManager.getInstance().submitRunnable("reloadEmoji", new Runnable() {
                @Override
                public void run() {
                    ExpressionManager.getInstance().reload(AppContextHolder.getContext());
                }
            });
        }
        if (photoPanel != null) {
            // The block model must reach the photo panel before init; a model set after inflation
            // is stored in the field only.
            photoPanel.setBlockModel(blockModel);
            photoPanel.init(this);
        }
    }

    /**
     * 切换到评论输入框并弹出键盘(state=1)
     */
    private void enterTextState() {
        if (PublishConstants.isNewStyle()) {
            skipRelayout = false;
        } else {
            skipRelayout = true;
        }
        setNormalBarVisible(false);
        setContainerVisible(true);

        if (panelConfig.isEnableLocation()) {
            setPopBarVisible(false);
            setPopBarNewVisible(true);
            commentEdit.setHint(panelConfig.getTitle());
        } else {
            setPopBarVisible(true);
            setPopBarNewVisible(false);
        }
        setEmojiVisible(false);
        setPhotoVisible(false);
        commentEdit.requestFocus();
        DeviceUtils.showKeyboard(activity, commentEdit);
    }

    /**
     * 切换到表情面板(state=2)
     */
    private void enterEmojiState() {
        setNormalBarVisible(false);
        setContainerVisible(true);
        if (panelConfig.isEnableLocation()) {
            setPopBarVisible(false);
            setPopBarNewVisible(true);
        } else {
            setPopBarVisible(true);
            setPopBarNewVisible(false);
        }
        setPhotoVisible(false);
        setEmojiVisible(true);
    }

    /**
     * Only an active text state reacts; tag plus location mode moves to the unhandled state 5
     * instead of 0, so the bars keep their current visibility.
     */
    private void onKeyboardHidden() {
        if (state == 1) {// 现在可见的是文本框，需要隐藏
            if (panelConfig.isEnableTag() && panelConfig.isEnableLocation()) {
                switchPanel(5, true, false);
            } else {
                switchPanel(0, true, false);
            }
        }
    }

    /**
     * The true skipRelayout passed here has no lasting effect, because enterTextState resets
     * skipRelayout from the style flag.
     */
    private void onKeyboardShown() {
        switchPanel(1, true, false);
    }

    /**
     * 底部点击栏：点赞，收藏，底部输入预览框
     * 此时键盘、表情、图片面板都是隐藏的
     */
    private void enterNormalState() {
        setNormalBarVisible(true);
        setContainerVisible(false);
        setPopBarVisible(false);
        setPopBarNewVisible(false);
        setEmojiVisible(false);
        setPhotoVisible(false);
        if (panelConfig.isEnableTag() && panelConfig.isEnableLocation()) {
            commentEdit.setHint(panelConfig.getAuthorName());
        }
    }

    /**
     * 点击图片按钮
     */
    private void enterPhotoPickerState() {
        setNormalBarVisible(false);
        setContainerVisible(true);
        if (panelConfig.isEnableLocation()) {
            setPopBarVisible(false);
            setPopBarNewVisible(true);
            setPhotoVisible(false);
        } else {
            setPopBarVisible(true);
            setPopBarNewVisible(false);
            if (photoPanel != null) {
                photoPanel.gotoPhotoPicker(true);
            }
            setPhotoVisible(true);
        }
        setEmojiVisible(false);
    }

    /**
     * A banned user gets an error text and the violation dialog, and the panels are hidden 200 ms
     * later; pendingContent is not stored in that case. Content and reply flag are saved before
     * the callback null check, so a later retry can reuse them.
     */
    private void trySubmit(SendPanelCallback callback, String content, boolean isReply) {
        if (isBanned()) {
            if (callback != null) {
                callback.onTextChange("用户禁言或者封号");
            }
            delayKeyboardCheck();
            return;
        }

        isReplyFlag = isReply;
        pendingContent = content;
        if (callback == null) {
            return;
        }
        List<String> photoList;
        ArrayList<HotSubjectModel> subjectModels;
        // Photos come from the new-style bar in tag plus location mode. In the topic detail
        // context, only a ReplyTopic reply reads the photo panel and other reply types send none;
        // every other context reads the photo panel.
        if (panelConfig.isEnableTag() && panelConfig.isEnableLocation()) {
            if (popBottomBarNew != null) {
                photoList = popBottomBarNew.getPhotoList();
            } else {
                photoList = new ArrayList<>();
            }
            subjectModels = new ArrayList<>();
        } else {
            if (panelConfig.getReplyContext() == SendPanelReplyContext.TopicDetailActivity) {
                if (panelConfig.getReplyType() == SendPanelReplyType.ReplyTopic) {
                    if (photoPanel != null) {
                        photoList = photoPanel.getSelectPhotos();
                    } else {
                        photoList = new ArrayList<>();
                    }
                } else {
                    photoList = new ArrayList<>();
                }
            } else {
                if (photoPanel != null) {
                    photoList = photoPanel.getSelectPhotos();
                } else {
                    photoList = new ArrayList<>();
                }
            }
            subjectModels = new ArrayList<>();
        }
        // The expected count follows the same context and reply-type rules but always reads the
        // photo panel, while the list in tag plus location mode comes from the new-style bar.
        int photoCount = 0;
        if (photoPanel != null) {
            if (panelConfig.getReplyContext() == SendPanelReplyContext.TopicDetailActivity) {
                if (panelConfig.getReplyType() == SendPanelReplyType.ReplyTopic) {
                    photoCount = photoPanel.getSelectPhotoCount();
                }
            } else {
                photoCount = photoPanel.getSelectPhotoCount();
            }
        }
        // Example: 3 selected and 1 ready shows the dialog and retries at 1 s, 2 s and 3 s; at the
        // third retry the counter equals 3, so the 1-photo list is sent and the state reset.
        if (photoCount == photoList.size()) {
            // 都不存在压缩情况,则不再做重试
            callback.onPanelEvent(new SendPanelData(content, photoList, subjectModels, isReply));
            resetSendState();
        } else {
            // 图片数量与已选数量不一致时等待压缩，最多重试3次
            if (compressRetryCount == MAX_COMPRESS_RETRY) {
                callback.onPanelEvent(new SendPanelData(content, photoList, subjectModels, isReply));
                resetSendState();
                return;
            }
            if (progressDialog == null) {
                // The dialog is created once and reused until cancelPendingSend clears it.
                progressDialog = ProgressDialogFactory.create(activity, "压缩中");
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            uiHandler.sendEmptyMessageDelayed(MSG_TRY_SUBMIT, 1000);
            compressRetryCount++;
        }
    }

    /**
     * 拦截面板外的触摸事件，用于收起面板
     */
    private void initTouchIntercept() {
        // Touches outside the views listed by sendPanel.getSubIds are intercepted only in a
        // non-normal state and then collapse the panel.
        InterceptTouchHelper interceptTouchHelper = new InterceptTouchHelper(sendPanel.getSubIds(), new InterceptTouchHelper.InterceptCallback() {
            @Override
            public boolean shouldIntercept() {
                LogUtils.i("KeyboardDebug",
                        "shouldIntercept state=" + state);
                // 只有非普通状态(state != 0)才拦截事件
                return (state != 0);
            }

            @Override
            public void onIntercepted() {
                long hideTime = System.currentTimeMillis();
                // Example: the keyboard opened at t=10000 and a touch at t=10300 give disTime 300,
                // so the touch is ignored and showTime cleared, and the next outside touch hides
                // the panel.
                long disTime = Math.abs(hideTime - showTime);

                LogUtils.m(TAG, "==---------==disTime=" + disTime);

                LogUtils.i("KeyboardDebug",
                        "hideTime=" + hideTime + ",disTime=" + disTime + ",showTime=" + showTime + ",");


                if (showTime > 0 && hideTime > 0 && disTime < 500) {
                    // 解决:触发了显示和隐藏的时间间隔极短的问题，导致软键盘一直显示隐藏，带来闪动。
                    showTime = 0;
                    LogUtils.m(TAG, "==触发了显示和隐藏的时间间隔极短的问题，导致软键盘一直显示隐藏，带来闪动==disTime=" + disTime);
                    return;
                }
                hidePanels();
            }
        });
        interceptTouchHelper.attach(activity);
    }


    @Override
    public SendPanelConfig getPanel() {
        return panelConfig;
    }

    @Override
    public EditText getEditText() {
        return commentEdit;
    }

    @Override
    public int getPanelHeight() {
        if (photoPanel != null) {
            return photoPanel.getSelectPhotoCount();
        }
        return 0;
    }

    @Override
    public boolean isPanelShown() {
        return hasImageLimit;
    }

    @Override
    public SendPanelCallback getCallback() {
        return sendCallback;
    }

    @Override
    public void switchPanel(int newState, boolean skipRelayout, boolean checkState) {
        if (newState != 0) {
            // 加载布局
            lazyInflateLayout();
        }
        if (state == newState && !checkState) {
            return;
        }
        // 在状态变化的时候
        if (stateChangeListener != null) {
            // The listener hears the change before state is written: onStateIdle for 0,
            // onStateChanging for 1 or 2, and nothing for 3 or other values.
            if (newState == 0) {// 正在收缩键盘和面板
                stateChangeListener.onStateIdle();
            } else if (newState == 2 || newState == 1) {
                stateChangeListener.onStateChanging(newState);
            }
        }
        // onHidePanel fires only on a real move into 0 from an initialized state, so the first
        // setState(0) in bind, coming from -1, does not trigger it.
        if (state != -1 && newState == 0 && state != newState && sendCallback != null) {
            sendCallback.onHidePanel();
        }
        int oldState = state;
        state = newState;
        // Any positive state, including 5, counts as input mode.
        if (panelConfig != null) panelConfig.setInputMode(newState > 0);
        this.skipRelayout = skipRelayout;
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(newState == 0);
        }
        if (oldState == 1) {
            resetKeyboardState();
        }
        // 强制切换时重置 skipRelayout
        if (checkState) {
            // A forced switch always relayouts, overriding both the argument and
            // resetKeyboardState.
            this.skipRelayout = false;
        }
        switch (newState) {
            case 0://正常状态
                enterNormalState();
                updateCommentLayout(false);
                break;
            case 1://弹出键盘状态
                enterTextState();
                updateCommentLayout(true);
                break;
            case 2://隐藏键盘状态,并显示表情面板
                // In the new style, coming from the keyboard, the emoji panel appears 100 ms
                // later, giving the keyboard time to hide; the runnable skips it if the panel was
                // never created.
                if (oldState == 1 && PublishConstants.isNewStyle()) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (emojiPanel != null) {
                                enterEmojiState();
                            }
                        }
                    }, 100);
                } else {
                    enterEmojiState();
                }
                break;
            case 3://相册状态
                // Same 100 ms delay as the emoji case, guarded by the photo panel's existence.
                if (oldState == 1 && PublishConstants.isNewStyle()) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (photoPanel != null) {
                                enterPhotoPickerState();
                            }
                        }
                    }, 100);
                } else {
                    enterPhotoPickerState();
                }
                break;
        }
        LogUtils.i(TAG, "changeState:from " + oldState + " to " + newState + ", " + this.skipRelayout);
        // Runs after the switch, so modules made visible here are refreshed, but panels shown by
        // the delayed runnables are not.
        updateAllPanels();
        if (sendCallback != null) {
            sendCallback.onStateChange(oldState, newState);
        }
        // panelConfig is read without a null check here, so switchPanel needs bind to have run
        // first.
        if (panelConfig.isEnableTag()) {
            checkContentChange();
        }
    }

    @Override
    public VelmefenActivity getActivity() {
        return activity;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int newState) {
        switchPanel(newState, false, false);
    }

    /**
     * Example: reply_image true with limit_reply_images 0 leaves hasImageLimit false. panelConfig
     * is read only when the limit is true and the old bar exists. A null model changes only the
     * field.
     */
    public void setBlockModel(BlockModel blockModel) {
        this.blockModel = blockModel;
        if (blockModel != null) {
            hasImageLimit = blockModel.reply_image && blockModel.limit_reply_images > 0;
            if (popBottomBar != null) {
                popBottomBar.enablePhoto(hasImageLimit && panelConfig.isShowLabel());
            }
        }
    }

    public void setCollected(boolean isCollected) {
        if (normalBottomBar != null) {
            normalBottomBar.setCollectState(isCollected);
        }
    }

    public void setReplyHint(String replyHint) {
        setHintText(replyHint, true);
    }

    public void setHintText(String authorName, boolean isReplyMode) {
        if (commentEdit != null) {
            commentEdit.setHint(isReplyMode ? String.format("@%s:", authorName) : authorName);
        }
        updateAllPanels();
    }

    @Override
    public void onClick(View v) {
        // 仅用于消费面板上的点击事件
    }

    public void setHasImageLimit(boolean hasImageLimit) {
        this.hasImageLimit = hasImageLimit;
        updateAllPanels();
    }

    /**
     * Collapses only the emoji or photo state and returns true so the caller knows the request was
     * consumed; keyboard and normal states return false.
     */
    public boolean dismissIfVisible() {
        if (state == 2 || state == 3) {
            setState(0);
            return true;
        }
        return false;
    }

    public void hidePanels() {
        hidePanelsWithFlag(false);
    }

    /**
     * With checkState true, the switch to 0 runs even if already normal and relayout is forced on.
     */
    public void hidePanelsWithFlag(boolean checkState) {
        switchPanel(0, false, checkState);
    }

    public void hideEmojiPanel() {
        if (emojiPanel != null && emojiPanel.isVisible()) {
            setEmojiVisible(false);
        }
    }

    /**
     * 触发输入框
     */
    public void open(final SendPanelConfig config, final SendPanelCallback callback) {
        open(config, null, callback);
    }

    public void open(final SendPanelConfig config, final BottomPanelButtonModel bottomBtnModel, final SendPanelCallback callback) {
        bind(config, bottomBtnModel, callback, true);
    }

    /**
     * 触发输入框
     *
     * @param config             预设配置
     * @param bottomBtnModel     底部按钮是否显示
     * @param callback           回调
     * @param shouldInterceptKey 是否拦截面板外的触摸事件
     */
    public void bind(final SendPanelConfig config, final BottomPanelButtonModel bottomBtnModel, final SendPanelCallback callback,
                     final boolean shouldInterceptKey) {
        bottomButtonModel = bottomBtnModel;
        if (config == null) {
            panelConfig = new SendPanelConfig();
        } else {
            panelConfig = config;
        }
        sendCallback = callback;

        // The lambda captures this call's callback argument rather than reading sendCallback
        // later.
        keyboardWatchLayout.listen(hasShown -> onKeyboardStateChanged(callback, hasShown));
        if (normalBottomBar != null) {
            NormalBottomBar.CallBack batchBottomCallBack = new NormalBottomBar.CallBack() {
                @Override
                public void onEmojiPanelOpen() {
                    if (callback != null) {
                        callback.onLayoutChange();
                    }
                }

                @Override
                public void onCommentIconClick(boolean visibility) {
                    if (callback != null) {
                        callback.onVisibilityChange(visibility);
                    }
                }

                @Override
                public void onCommentClick() {
                    if (callback != null) {
                        callback.onReset();
                    }
                }

                @Override
                public boolean onPraiseClick(boolean praise) {
                    if (callback != null) {
                        return callback.canSendContent(praise);
                    }
                    return false;
                }

                @Override
                public boolean onCollectClick(boolean collect) {
                    if (callback != null) {
                        return callback.canHandleBack(collect);
                    }
                    return false;
                }

                @Override
                public void onReplyHint() {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onCloseCommentHint() {
                    if (callback != null) {
                        callback.onShowPhoto();
                    }
                }

                @Override
                public void onCommentPanelShow() {
                    if (callback != null) {
                        callback.onFocusChange();
                    }
                }

                @Override
                public boolean isCommentEnabled() {
                    if (callback != null) {
                        return callback.canSwitchPanel();
                    }
                    return false;
                }

                @Override
                public void onHugClick(boolean hug) {
                    if (callback != null) {
                        callback.onPhotoState(hug);
                    }
                }
            };
            normalBottomBar.init(this, batchBottomCallBack, bottomBtnModel);
        }

        if (popBottomBar != null) {
            popBottomBar.init(this, new PopBottomBar.Callback() {
                @Override
                public void onEmojiToggle() {
                    if (callback != null) {
                        callback.onShowKeyboard();
                    }
                }

                @Override
                public void onSend(String content, boolean isReplyFlag) {
                    if (callback != null) {
                        callback.onShowEmoji();
                    }
                    // With no network in tag mode, a toast and error text are sent and nothing is
                    // submitted.
                    if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext()) &&
                            getPanel().isEnableTag()) {
                        ToastUtils.showToastResSafely(AppContextHolder.getContext(), R.string.not_network);
                        if (callback != null) {
                            callback.onTextChange("无网");
                        }
                        return;
                    }
                    trySubmit(callback, content, isReplyFlag);
                }

                @Override
                public void onInputChanged() {
                    if (callback != null) {
                        callback.onOpen();
                    }
                }

                @Override
                public void onSendPostChecked(boolean isChecked) {
                    if (callback != null) {
                        callback.onKeyboardState(isChecked);
                    }
                }

                @Override
                public void onLimitReached() {
                    if (callback != null) {
                        callback.onClose();
                    }
                }
            });
        }
        if (popBottomBarNew != null) {
            popBottomBarNew.init(activity, this, new PopBottomBarNew.Callback() {
                @Override
                public void onFirstEdit() {
                    if (callback != null) {
                        callback.onOpen();
                    }
                }

                @Override
                public void onSendClick() {
                    if (callback != null) {
                        callback.onShowEmoji();
                    }
                }

                @Override
                public void onSend(String content) {
                    trySubmit(callback, content, isReplyFlag);
                }

                @Override
                public void onSendError(String errMsg) {
                    if (callback != null) {
                        callback.onTextChange(errMsg);
                    }
                }
            });
        }
        if (shouldInterceptKey) {
            // Posted to the view's message queue, so the interceptor is installed after bind
            // returns.
            sendPanel.post(() -> initTouchIntercept());
        }
        setState(0);
        // These hints replace the one enterNormalState set during setState(0) above.
        if (panelConfig.isEnableTag()) {
            if (panelConfig.isEnableLocation()) {
                commentEdit.setHint(panelConfig.getTitle());
            } else {
                commentEdit.setHint(panelConfig.getAuthorName());
            }
        }
        if (panelConfig.isEnableTag() && panelConfig.isEnableLocation()) {
            if (popBottomBarNew != null) {
                // The close icon collapses the panel, forcing the switch in the new style, then
                // applies the normal-state layout again even if the switch returned early.
                popBottomBarNew.getCloseIcon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PublishConstants.isNewStyle()) {
                            hidePanelsWithFlag(true);
                        } else {
                            hidePanels();
                        }
                        enterNormalState();
                    }
                });
            }
        }
    }

    /**
     * Only the mute (2) and block (3) states count as banned.
     */
    public boolean isBanned() {
        return banState == 2 || banState == 3;
    }

    /**
     * Releases against the activity that PageWatcher currently tracks, not the stored activity, on
     * that activity's UI thread; any exception is swallowed and nothing happens if no activity is
     * tracked.
     */
    public void releaseFromActivity() {
        try {
            Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> releaseResources(activity));
            }
        } catch (Exception e) {
        }
    }

    private void setEmojiVisible(boolean visible) {
        setModuleVisibility(emojiPanel, visible);
    }

    /**
     * Only tag mode changes layout. In location mode the container set by setBottomLayout fills
     * its parent while commenting and wraps its content otherwise, aligned to the bottom.
     * panelView is hidden only for a location-mode comment state.
     */
    private void updateCommentLayout(boolean isCommentState) {
        if (!panelConfig.isEnableTag()) {
            return;
        }
        if (panelConfig.isEnableLocation() && panelLayout != null) {
            int height = isCommentState ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            panelLayout.setLayoutParams(params);
        }
        if (panelConfig != null && panelView != null) {
            if (panelConfig.isEnableLocation() && isCommentState) {
                panelView.setVisibility(View.GONE);
            } else {
                panelView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * normalBottomBar 只有在普通态中有效，其他状态应该是不可见的
     */
    private void setNormalBarVisible(boolean visible) {
        setModuleVisibility(normalBottomBar, visible);
    }

    private void setPhotoVisible(boolean visible) {
        setModuleVisibility(photoPanel, visible);
    }

    private void setPopBarNewVisible(boolean visible) {
        setModuleVisibility(popBottomBarNew, visible);
    }

    /**
     * 可编辑输入框状态下需要显示，其他项不允许显示
     */
    private void setPopBarVisible(boolean visible) {
        // Hiding the old bar also clears its content-change flag.
        setModuleVisibility(popBottomBar, visible);
        if (!visible && popBottomBar != null) {
            popBottomBar.resetIsContentChange(false);
        }
    }

    private void setContainerVisible(boolean visible) {
        setModuleVisibility(popContainer, visible);
    }


    /**
     * Clears text and photos in both panels; needHide also collapses to the normal state.
     */
    public void clearInput(boolean needHide) {
        clearText();
        if (photoPanel != null) {
            photoPanel.clearPhoto();
        }
        if (popBottomBarNew != null) {
            popBottomBarNew.clearPhoto();
        }
        if (needHide) {
            hidePanels();
        }
    }

    public void setHint(String hint) {
        if (commentEdit != null) {
            commentEdit.setHint(hint);
        }
        updateAllPanels();
    }

    /**
     * Called from switchPanel before the state field changes, so implementations can still read
     * the old state through getState.
     */
    public interface StateChangeBeforeListener {
        void onStateChanging(int newState);

        void onStateIdle();
    }

    /**
     * Value passed to the callback on send; trySubmit always builds it with an empty hot-subject
     * list.
     */
    public static class SendPanelData {
        public final String content;
        public final List<String> photoList;
        public final List<HotSubjectModel> hotSubjects;
        public final boolean isReply;

        SendPanelData(String content, List<String> photoList, List<HotSubjectModel> hotSubjects, boolean isReply) {
            this.content = content;
            this.photoList = photoList;
            this.hotSubjects = hotSubjects;
            this.isReply = isReply;
        }
    }

    /**
     * Shows the current violation dialog, then forces the panel closed after 200 ms only if the
     * account is logged in.
     */
    public void delayKeyboardCheck() {
        ViolationRuleDialogs.INSTANCE.showCurrentViolationDialog();
        sendPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommunityAccountManager.getInstance().isLoggedIn(activity)) {
                    hidePanelsWithFlag(true);
                }
            }
        }, 200);
    }

    /**
     * PopBottomBar 的勾选框，未加载时为 null
     */
    public AppCompatCheckBox getCheckBox() {
        if (popBottomBar != null) {
            return popBottomBar.getAppCompatCheckBox();
        }
        return null;
    }

    public void setTitle(String title, int type, String topicTitle) {
        if (popBottomBarNew != null) {
            popBottomBarNew.setTitle(title);
        }
    }

    public NormalBottomBar getNormalBottomBar() {
        return normalBottomBar;
    }

    public void bindCollectUI(boolean isCollected, long modelId) {
        if (normalBottomBar != null) {
            normalBottomBar.bindCollectUI(isCollected, modelId);
        }
    }

    public void setPraiseState(TopicModel topicModel, boolean isDianZan) {
        if (normalBottomBar != null) {
            normalBottomBar.setPraiseState(topicModel, isDianZan);
        }
    }

    /**
     * Trims only to test: text with only spaces, such as "   ", is cleared, while text with
     * content keeps its spaces; the change flag is reset before and after the programmatic edit.
     */
    private void checkContentChange() {
        resetContentChange(true);
        if (commentEdit != null && TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
            commentEdit.setText("");
        }
        resetContentChange(false);
    }

    /**
     * Same bracketing as checkContentChange, but it always empties the text; commentEdit is not
     * null-checked here.
     */
    public void clearText() {
        resetContentChange(true);
        commentEdit.setText("");
        resetContentChange(false);
    }

    /**
     * Tag plus location mode routes to the new-style bar when present; otherwise it falls back to
     * the old bar.
     */
    private void resetContentChange(boolean resetContentChange) {
        if (panelConfig.isEnableTag() && panelConfig.isEnableLocation()) {
            if (popBottomBarNew != null) {
                popBottomBarNew.resetIsContentChange(resetContentChange);
                return;
            }
        }
        if (popBottomBar != null) {
            popBottomBar.resetIsContentChange(resetContentChange);
        }
    }

    public PopBottomBar getPopBottomBar() {
        return popBottomBar;
    }

    @Nullable
    public PhotoPanel getPhotoPanel() {
        return photoPanel;
    }

    public PopContainer getPopContainer() {
        return popContainer;
    }

    public SendPanel getSendPanel() {
        return sendPanel;
    }

    public void setTopicModel(TopicModel topicModel) {
        if (normalBottomBar != null) {
            normalBottomBar.setTopicModel(topicModel);
        }
    }

    /**
     * These views are used only by updateCommentLayout, which skips them while they are null.
     */
    public void setBottomLayout(LinearLayout bottomLayout, View bottomView) {
        this.panelLayout = bottomLayout;
        this.panelView = bottomView;
    }

    public void setStateChangeListener(StateChangeBeforeListener listener) {
        this.stateChangeListener = listener;
    }

    /**
     * Removes any queued retry and dismisses the dialog, nulling it so trySubmit creates a new one
     * next time.
     */
    private void cancelPendingSend() {
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_TRY_SUBMIT);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Clears the saved content and the retry counter so the next send starts with three fresh
     * retries.
     */
    private void resetSendState() {
        pendingContent = "";
        compressRetryCount = 0;
        cancelPendingSend();
    }

}
