/*
 * Manages the chat input's bottom area: the soft keyboard, the emoji picker, a lazily inflated
 * action panel and the audio-record button. The show methods hide the other panes before showing
 * their own, and three flags record what is visible so onConfigurationChanged can replay it. A
 * keyboard height shared by all instances is cached in a static field and saved through
 * UnicornPreferences. It is clamped between two static bounds computed from 200dp and 380dp when
 * the class loads. setHideActionListener must be called before the action panel is first shown,
 * because its callback is invoked without a null check.
 */
package com.qiyukf.nim.uikit.session.module.input;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.log.NimLog;
import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.nim.uikit.session.emoji.EmoticonPickerView;
import com.qiyukf.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.customization.action.BaseAction;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.RequestPermissionEventEntry;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.cache.UnicornPreferences;
import com.qiyukf.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.util.KeyboardUtils;
import com.qiyukf.unicorn.util.PermissionReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BottomLayoutHelper {
    interface CallbackToHideAction {
        void callback(boolean actionShowing);
    }

    /**
     * Upper bound in px from 380dp; clamps saved keyboard heights and the value returned by
     * getValidBottomHeight.
     */
    private static final int maxBottomHeight;
    /**
     * Lower bound in px from 200dp; it is also the default read from preferences when no height
     * has been saved.
     */
    private static final int minBottomHeight;
    /**
     * Keyboard height cache shared by every instance; 0 means not loaded yet, and
     * getKeyboardHeight then fills it from preferences.
     */
    private static int lastKeyboardHeight;
    /**
     * With UI customisation on, this refers to the caller's own list, so notifyActionListModify's
     * clear and addAll change that list too; otherwise it is a private copy.
     */
    private List<BaseAction> actions = new ArrayList<>();
    /**
     * The three flags are read by onConfigurationChanged to decide which pane to restore.
     */
    private boolean isEmojiShow = false;
    private boolean isKeyboardShow = false;
    private boolean isActionPanelShow = false;
    private Fragment fragment;
    private IEmoticonSelectedListener listener;
    /**
     * Receives true when the action panel is shown, and false only when a panel marked as shown is
     * hidden.
     */
    private CallbackToHideAction callbackToHideAction;
    private int bgColor;

    private LinearLayout messageActivityBottomLayout;
    private LinearLayout ysfFlEditAndEmojiParent;
    private View audioSwitchButton;
    private View textSwitchButton;
    private TextView audioRecordBtn;
    private MessageBottomContainer emoticonContainer;
    private EmoticonPickerView emoticonPickerView;
    /**
     * Stays null until addActionPanelLayout runs; every caller checks for null first so the panel
     * is inflated once.
     */
    private View actionPanelBottomLayout;
    private View messageInputLayout;
    private EditText messageEditText;
    /**
     * Static parts built by initJoinPoints, one for each dp2px call site; each makeJP call reads
     * one of them.
     */
    private static JoinPoint.StaticPart dp2pxEmotionOffsetJoinPoint;
    private static JoinPoint.StaticPart dp2pxMaxHeightJoinPoint;
    private static JoinPoint.StaticPart dp2pxMinHeightJoinPoint;

    // Bottom panel height limits in px, resolved through the woven dp2px advice
    static {
        try {
            // Must run first, because the makeJP calls below read the static parts it assigns.
            initJoinPoints();
            // The join point carries the boxed 380f argument; the closure's state holds that value
            // plus the join point, and the boxed int that comes back through guardScreenUtils is
            // unboxed into the field.
            JoinPoint maxJoinPoint = Factory.makeJP(dp2pxMaxHeightJoinPoint, null, null, Conversions.floatObject(380f));
            DpToPxMaxHeightClosure closure = new DpToPxMaxHeightClosure(new Object[]{Conversions.floatObject(380f), maxJoinPoint});
            maxBottomHeight = Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(closure.linkClosureAndJoinPoint(0)));

            JoinPoint minJoinPoint = Factory.makeJP(dp2pxMinHeightJoinPoint, null, null, Conversions.floatObject(200f));
            DpToPxMinHeightClosure closure2 = new DpToPxMinHeightClosure(new Object[]{Conversions.floatObject(200f), minJoinPoint});
            minBottomHeight = Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(closure2.linkClosureAndJoinPoint(0)));
        } catch (Throwable throwable) {
            // Written as a throw so the final fields count as definitely assigned on every path;
            // rethrow throws the original throwable without wrapping it.
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        // All three sites share one signature, the static int ScreenUtils.dp2px(float); they
        // differ only in the last makeSJP argument.
        Factory factory = new Factory("BottomLayoutHelper.java", BottomLayoutHelper.class);
        dp2pxEmotionOffsetJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 71);
        dp2pxMaxHeightJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 38);
        dp2pxMinHeightJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "dp2px", "com.qiyukf.basesdk.utils.system.ScreenUtils", "float", "dpValue", "", "int"), 39);
    }

    // Bodies of the dp2px calls, proceeded to by the around advice
    static final int dp2pxEmotionOffset(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2pxMaxHeight(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    static final int dp2pxMinHeight(float dpValue, JoinPoint joinPoint) {
        return ScreenUtils.dp2px(dpValue);
    }

    /**
     * Finds the child views once by id inside messageActivityBottomLayout; the action panel is not
     * created here.
     */
    public BottomLayoutHelper(Fragment fragment, LinearLayout messageActivityBottomLayout, IEmoticonSelectedListener listener, List<BaseAction> actionList, int bgColor) {
        this.fragment = fragment;
        this.listener = listener;
        if (UIConfigManager.getInstance().isOpenUICustom()) {
            actions = actionList;
        } else if (actionList != null) {
            actions.addAll(actionList);
        }
        this.bgColor = bgColor;
        this.messageActivityBottomLayout = messageActivityBottomLayout;

        emoticonContainer = (MessageBottomContainer) messageActivityBottomLayout.findViewById(R.id.nim_message_emoticon_container);
        emoticonPickerView = (EmoticonPickerView) messageActivityBottomLayout.findViewById(R.id.emoticon_picker_view);
        messageInputLayout = messageActivityBottomLayout.findViewById(R.id.textMessageLayout);
        messageEditText = (EditText) messageActivityBottomLayout.findViewById(R.id.editTextMessage);
        ysfFlEditAndEmojiParent = (LinearLayout) messageActivityBottomLayout.findViewById(R.id.ysf_fl_edit_and_emoji_parent);
        audioSwitchButton = messageActivityBottomLayout.findViewById(R.id.buttonAudioMessage);
        textSwitchButton = messageActivityBottomLayout.findViewById(R.id.buttonTextMessage);
        audioRecordBtn = (TextView) messageActivityBottomLayout.findViewById(R.id.audioRecord);
    }

    private void addActionPanelLayout() {
        // Passing messageActivityBottomLayout as root attaches the inflated panel to it, so the
        // findViewById that follows can locate actionsLayout.
        LayoutInflater.from(fragment.getContext()).inflate(R.layout.ysf_message_activity_actions_layout, messageActivityBottomLayout);
        actionPanelBottomLayout = messageActivityBottomLayout.findViewById(R.id.actionsLayout);
        actionPanelBottomLayout.setBackgroundColor(bgColor);
        ActionsPanel.init(actionPanelBottomLayout, actions);
    }

    /**
     * Reads through getKeyboardHeight, so the stored height is loaded first if needed. Keyboard height
     * minus 40dp. Example at density 3.0: 800 - 120 = 680.
     */
    public static int getEmotionPagerHeight() throws Throwable {
        JoinPoint tjp = Factory.makeJP(dp2pxEmotionOffsetJoinPoint, null,
                null, Conversions.floatObject(40f));
        DpToPxEmotionOffsetClosure closure = new DpToPxEmotionOffsetClosure(new Object[]{Conversions.floatObject(40f), tjp});
        return getKeyboardHeight() - Conversions.intValue(AspectJFix.getInstance().guardScreenUtils(closure.linkClosureAndJoinPoint(0)));
    }

    /**
     * Loads the saved height only while the cache is 0, with minBottomHeight as the default; later
     * calls return the cached value.
     */
    private static int getKeyboardHeight() {
        if (lastKeyboardHeight == 0) {
            lastKeyboardHeight = UnicornPreferences.getKeyboardHeight(minBottomHeight);
        }
        return lastKeyboardHeight;
    }

    /**
     * Clamps the keyboard height into [minBottomHeight, maxBottomHeight]. With bounds of 600 and
     * 1140 px, a saved 1300 gives 1140 and a saved 500 gives 600.
     */
    static int getValidBottomHeight() {
        int value = Math.max(minBottomHeight, getKeyboardHeight());
        value = Math.min(maxBottomHeight, value);
        NimLog.ui("getValidBottomHeight:" + value);
        return value;
    }

    private void hideActionPanelLayout(boolean showKeyboard) {
        // Returns before showKeyboard as well, so hideActionPanelLayout(true) opens no keyboard
        // until the panel has been inflated.
        if (actionPanelBottomLayout == null) {
            return;
        }
        // Notifies only when the panel was marked as shown, so repeated hides send no extra false
        // callbacks.
        if (isActionPanelShow) {
            callbackToHideAction.callback(false);
        }

        isActionPanelShow = false;
        actionPanelBottomLayout.setVisibility(View.GONE);
        if (showKeyboard) {
            showKeyboard();
        }
    }

    private void hideEmojiLayout(boolean showKeyboard) {
        // The null guard also skips showKeyboard, in the same way as hideActionPanelLayout.
        if (emoticonPickerView == null) {
            return;
        }

        isEmojiShow = false;
        emoticonPickerView.setVisibility(View.GONE);
        emoticonContainer.setVisibility(View.GONE);

        if (showKeyboard) {
            showKeyboard();
        }
    }

    private void hideKeyboard() {
        isKeyboardShow = false;
        KeyboardUtils.hideKeyboard(messageEditText);
    }

    /**
     * Clamps the input, then compares it with the saved value; the cache and preferences are
     * written only on a change, and the result tells whether a change happened. With bounds
     * 600..1140 and 800 saved, an input of 1500 becomes 1140, which is saved, and the method
     * returns true; calling again with 1140 returns false.
     */
    static boolean setKeyboardHeight(int keyboardHeight) {
        keyboardHeight = Math.min(keyboardHeight, maxBottomHeight);
        keyboardHeight = Math.max(keyboardHeight, minBottomHeight);
        int oriHeight = UnicornPreferences.getKeyboardHeight(minBottomHeight);
        if (oriHeight != keyboardHeight) {
            lastKeyboardHeight = keyboardHeight;
            UnicornPreferences.setKeyboardHeight(keyboardHeight);
        }
        return oriHeight != keyboardHeight;
    }

    private void showActionPanelLayout() {
        isActionPanelShow = true;
        // The callback fires before inflation, so callbackToHideAction must already be set.
        callbackToHideAction.callback(true);
        if (actionPanelBottomLayout == null) {
            addActionPanelLayout();
        }
        // Passing false keeps hideEmojiLayout from reopening the keyboard that the next line
        // closes.
        hideEmojiLayout(false);
        hideKeyboard();
        actionPanelBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * true swaps the text and emoji area for the record button and shows the switch back to text;
     * false does the reverse.
     */
    private void showAudioLayout(boolean show) {
        audioRecordBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        ysfFlEditAndEmojiParent.setVisibility(show ? View.GONE : View.VISIBLE);
        textSwitchButton.setVisibility(show ? View.VISIBLE : View.GONE);
        audioSwitchButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showEmojiLayout() {
        isEmojiShow = true;
        // Leaves audio mode and closes the keyboard and action panel before the picker appears;
        // show hands the picker the selection listener.
        showAudioLayout(false);
        hideKeyboard();
        hideActionPanelLayout(false);
        messageEditText.requestFocus();
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonContainer.setVisibility(View.VISIBLE);
        emoticonPickerView.show(listener);
    }

    private void showKeyboard() {
        isKeyboardShow = true;
        KeyboardUtils.showKeyboard(messageEditText);
    }

    public View getActionPanelLayout() {
        return actionPanelBottomLayout;
    }

    /**
     * Passes false to both hide calls, so none of the three steps reopens the keyboard.
     */
    public void hideAll() {
        hideKeyboard();
        hideEmojiLayout(false);
        hideActionPanelLayout(false);
    }

    /**
     * Replaces the contents of actions in place; if the panel does not exist yet, inflating it
     * also initialises it with the new list. isActionPanelShow is left unchanged.
     */
    public void notifyActionListModify(List<BaseAction> modifyActions) {
        actions.clear();
        actions.addAll(modifyActions);
        if (actionPanelBottomLayout == null) {
            addActionPanelLayout();
        } else {
            ActionsPanel.init(actionPanelBottomLayout, actions);
        }
    }

    /**
     * Restores by priority: the emoji picker, then the action panel, then the keyboard, otherwise
     * everything hidden; the show paths rerun their full hide and show sequences.
     */
    public void onConfigurationChanged() {
        if (isEmojiShow) {
            showEmojiLayout();
        } else if (isActionPanelShow) {
            showActionPanelLayout();
        } else if (isKeyboardShow) {
            hideEmojiLayout(true);
            hideActionPanelLayout(true);
        } else {
            hideEmojiLayout(false);
            hideActionPanelLayout(false);
        }
    }

    public void setHideActionListener(CallbackToHideAction hideActionListener) {
        this.callbackToHideAction = hideActionListener;
    }

    public void showAudioRecordView() {
        hideKeyboard();
        // Goes straight to the permission request when no event factory is configured or the
        // permission is already held.
        if (UnicornImpl.getOptions().sdkEvents == null || UnicornImpl.getOptions().sdkEvents.eventProcessFactory == null || PermissionReq.hasPermissions(fragment.getContext(), Manifest.permission.RECORD_AUDIO)) {
            checkPermissionAndRecord();
        } else {
            // Gives the host's event handler a chance before the system request; every outcome
            // except an intercept, including a null event, still falls through to
            // checkPermissionAndRecord.
            UnicornEventBase event = UnicornImpl.getOptions().sdkEvents.eventProcessFactory.eventOf(5);
            if (event != null) {
                List<String> permissions = Arrays.asList(Manifest.permission.RECORD_AUDIO);
                RequestPermissionEventEntry eventEntry = new RequestPermissionEventEntry();
                eventEntry.setScenesType(8);
                eventEntry.setPermissionList(permissions);
                event.onEvent(eventEntry, fragment.getContext(), new EventCallback() {
                    @Override
                    public void onProcessEventSuccess(Object o) {
                        checkPermissionAndRecord();
                    }

                    @Override
                    public void onInterceptEvent() {
                        // An intercept ends the flow with the no-permission toast and no system
                        // request.
                        ToastUtil.showToast(R.string.ysf_no_permission_send_audio);
                    }

                    @Override
                    public void onPorcessEventError() {
                        checkPermissionAndRecord();
                    }

                    @Override
                    public void onNotPorcessEvent() {
                        checkPermissionAndRecord();
                    }
                });
            } else {
                checkPermissionAndRecord();
            }
        }
    }

    /**
     * Only a grant switches to audio mode, after the emoji picker and action panel are hidden
     * without reopening the keyboard; a denial only shows a toast.
     */
    private void checkPermissionAndRecord() {
        PermissionReq.with(fragment)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .result(new PermissionReq.Result() {
                    @Override
                    public void onGranted() {
                        hideEmojiLayout(false);
                        hideActionPanelLayout(false);
                        showAudioLayout(true);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtil.showToast(R.string.ysf_no_permission_send_audio);
                    }
                })
                .request();
    }

    /**
     * Leaves audio mode and closes both panes; the showKeyboard flag decides whether the keyboard
     * opens.
     */
    public void showEditor(boolean showKeyboard) {
        showAudioLayout(false);
        hideEmojiLayout(showKeyboard);
        hideActionPanelLayout(showKeyboard);
        messageInputLayout.setVisibility(View.VISIBLE);

        if (showKeyboard) {
            showKeyboard();
        }
    }

    public void toggleActionPanelLayout() {
        // A panel that has not been inflated counts as hidden, so the first toggle inflates and
        // shows it; hiding it reopens the keyboard.
        if (actionPanelBottomLayout == null || actionPanelBottomLayout.getVisibility() == View
                .GONE) {
            showActionPanelLayout();
        } else {
            hideActionPanelLayout(true);
        }
    }

    public void toggleEmojiLayout() {
        // Same pattern as toggleActionPanelLayout: showing when hidden, otherwise hiding and
        // reopening the keyboard.
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            showEmojiLayout();
        } else {
            hideEmojiLayout(true);
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type, so a checked throwable escapes without a throws
        // clause; the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
