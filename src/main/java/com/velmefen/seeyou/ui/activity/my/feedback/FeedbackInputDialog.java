/*
 * A bottom-anchored, full-width input dialog with an edit text, a submit button and an emoji panel
 * toggle. The constructor builds lifecycle callbacks, installs the layout, sets up the window and
 * binds the views; the callbacks are registered in onShow and unregistered in onDismiss, so while
 * the dialog shows, pausing its Activity dismisses it and destroying that Activity releases it. A
 * layout listener compares the container's screen Y between layouts to detect the keyboard hiding
 * and then dismisses, unless a touch on the emoji toggle, or on the edit text while the panel
 * shows, marked the move as a panel switch. releaseRes dismisses and drops the Activity,
 * callbacks, emoji layout and dismiss listener.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmefen.seeyou.account.R;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.framework.ui.base.VelmefenDialog;
import com.oblatia.framework.ui.widgets.emoji.EmojiLayout;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FeedbackInputDialog extends VelmefenDialog implements OnDismissListener, OnShowListener {

	/**
	 * Describes the getSystemService call that setupWindow routes through an around closure; built
	 * in initJoinPoints.
	 */
	private static JoinPoint.StaticPart getSystemServiceJoinPoint;

	private static final String TAG;

	static {
		initJoinPoints();
		TAG = FeedbackInputDialog.class.getSimpleName();
	}

	private EditText editText;

	private Button submitButton;

	private LinearLayout panelActionLayout;

	private FrameLayout panelLayout;

	private EmojiLayout emojiLayout;

	private ImageView emojiToggleImageView;

	private OnDismissListener dismissListener;

	/**
	 * Container screen Y from the previous layout; -1 means no baseline yet, and onDismiss
	 * restores -1 so each showing starts fresh.
	 */
	private int lastKeyboardY = -1;

	/**
	 * Set by touches that swap keyboard and emoji panel; the next negative offset then skips the
	 * dismiss and clears it.
	 */
	private boolean clickedEmojiButton = false;

	private Activity activity;

	private ActivityLifecycleCallbacks lifecycleCallbacks;

	/**
	 * When false, the keyboard hiding is still reported to keyboardChangeListener but no longer
	 * dismisses.
	 */
	private boolean dismissOnKeyboardHide = true;

	private View nightMaskView;

	private IKeybordChangeListener keyboardChangeListener;

	public FeedbackInputDialog(Context context) throws Throwable {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		lifecycleCallbacks = new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
				// The callbacks are registered on the Application and hear every Activity, so only
				// the dialog's own Activity is acted on.
				if (activity == FeedbackInputDialog.this.activity) {

					FeedbackInputDialog.this.dismiss();
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				if (activity == FeedbackInputDialog.this.activity) {
					FeedbackInputDialog.this.releaseRes();
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}
		};

		// Requires an Activity context; any other Context throws ClassCastException here.
		this.activity = (Activity) context;

		setContentView(R.layout.layout_feedback_edit_dialog );

		// The dialog is its own show and dismiss listener, so outside code must use
		// setDismissListener, which onDismiss forwards to.
		this.setOnDismissListener(this);
		this.setOnShowListener(this);

		// 设置 window 的样式和尺寸

		setupWindow();
		initViews();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("FeedbackInputDialog.java", FeedbackInputDialog.class);
		getSystemServiceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 126);
	}

	/**
	 * 被织入的 getSystemService 调用本体
	 */
	static final Object getSystemServiceBody(FeedbackInputDialog dialog, Context context, String name, JoinPoint point) {
		// Parameters match the state array {dialog, context, name, join point} that setupWindow
		// stores in FeedbackInputDialogClosure.
		return context.getSystemService(name);
	}

	private void initViews() {

		panelActionLayout = (LinearLayout) findViewById(R.id.common_edit_dialog_panel_action_layout );
		panelLayout = (FrameLayout) findViewById(R.id.common_edit_dialog_panel_layout );

		editText = (EditText) findViewById(R.id.common_edit_dialog_edit_text);
		submitButton = (Button) findViewById(R.id.common_edit_dialog_submit_btn );
		emojiLayout = (EmojiLayout) findViewById(R.id.common_edit_dialog_emoji_layout );
		emojiToggleImageView = (ImageView) findViewById(R.id.common_edit_dialog_emoji_toggle_imv );

		// Gives the emoji layout the edit text, the Activity and the toggle icon; animation and
		// custom expressions are turned off.
		emojiLayout.setEtContent(editText);
		emojiLayout.setActivity(activity);
		emojiLayout.setAnimation(false);
		emojiLayout.setShowCustomExpression(false);
		emojiLayout.setIbEmojiKeyboard(emojiToggleImageView);

		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtils.m(TAG, "mEditText event=" + event.getAction() + ",isEmojiViewShowing=" + emojiLayout.isEmojiViewShowing() );

				// Touching the edit text while the emoji panel shows brings the keyboard back, so
				// the flag keeps the resulting layout change from dismissing; returning false
				// leaves normal touch handling intact.
				if ((event.getAction() == MotionEvent.ACTION_DOWN) && emojiLayout.isEmojiViewShowing()) {
					clickedEmojiButton = true;
				}
				return false;
			}
		});

		emojiToggleImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtils.m(TAG, "mEmojiToggleImv...onTouch...action=" + event.getAction());
				// Marked on release of the toggle, before the panel switch changes the layout.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					clickedEmojiButton = true;
				}

				return false;
			}
		});

		nightMaskView = findViewById(R.id.common_edit_dialog_night_mask_view );

		final View containerLayout = findViewById(R.id.common_input_bar_container_layout);

		// Reused across layout callbacks instead of allocating each time.
		final int[] location = new int[2];


		containerLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

				containerLayout.getLocationOnScreen(location);
				// Example: the first layout after showing sets a baseline of 1200 and gives 0; if
				// the container then moves down to 1800, the offset is 1200 - 1800 = -600, read as
				// the keyboard hiding. Upward moves give a positive offset and are ignored.
				int offset = updateKeyboardOffset(location[1]);

				LogUtils.m(TAG, "onLayoutChange...isClickEmojiBtn=" + clickedEmojiButton + ",state=" + offset);

				if (offset < 0) {

					if ( !clickedEmojiButton ) {
						if ( dismissOnKeyboardHide ) {
							dismiss();
						}
					}

					// The flag covers one such change only, so it is reset whether or not the
					// dismiss was skipped.
					clickedEmojiButton = false;

					if (keyboardChangeListener != null) {
						keyboardChangeListener.onKeyboardChanged(false);
					}
				}
			}
		});
	}

	/**
	 * 显示前的窗口设置
	 */
	private void setupWindow() throws Throwable {
		Window window = getWindow();

		// Without a window nothing below is applied, including full width and cancel on outside
		// touch.
		if ( window == null ) {
			return;
		}

		// Asks for the keyboard to open with the dialog; showWithInputMode sets the mode again for
		// each showing.
		window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );

		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ) {
			window.setElevation(0);
		}
		// No dimming, a white background and bottom gravity make the dialog sit as a bar over the
		// page.
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		window.setGravity(Gravity.BOTTOM);

		// 发表评论弹窗直接从window取
		Context context = getContext();
		JoinPoint point = Factory.makeJP( getSystemServiceJoinPoint, this, context, Context.WINDOW_SERVICE );
		// The WindowManager is whatever the AspectjUtil advice returns for this call; only its
		// default display width is used.
		WindowManager wm = (WindowManager) AspectjUtil.aspectOf().location( new FeedbackInputDialogClosure(new Object[]{this, context, Context.WINDOW_SERVICE, point}).linkClosureAndJoinPoint( 4112 ) );
		Display display = wm.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参数值

		params.width = display.getWidth(); // 宽度设置为屏幕
		window.setAttributes(params);

		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * Returns previous minus current Y and stores the current one; a negative input gives 0, and
	 * with no baseline the input becomes the baseline and 0 is returned.
	 */
	private int updateKeyboardOffset(int keyboardY) {
		if (keyboardY < 0) {
			return 0;
		}

		if (lastKeyboardY < 0) {
			lastKeyboardY = keyboardY;
			return 0;
		}

		int offset = lastKeyboardY - keyboardY;
		lastKeyboardY = keyboardY;

		return offset;
	}

	private void unregisterLifecycle(ActivityLifecycleCallbacks callback) {
		if (callback != null) {
			try {
				// Failures, such as an application context that is not an Application, are printed
				// and ignored.
				Application application = (Application) getContext().getApplicationContext();
				application.unregisterActivityLifecycleCallbacks(callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the keyboard unless the emoji panel is already visible, in which case the panel stays
	 * and the keyboard is kept hidden.
	 */
	public void showWithHint(String hint) {
		editText.setHint(hint);
		editText.requestFocus();
		showWithInputMode(!emojiLayout.isEmojiViewShowing());
	}

	/**
	 * text must be non-null; the cursor goes to its end and the dialog is not shown.
	 */
	public void showWithCachedText(String text) {
		editText.setText(text);
		editText.setSelection(text.length());
	}

	/**
	 * 设置输入模式弹窗显示
	 *
	 * @param showSoftInput
	 *            是否显示软键盘
	 */
	private void showWithInputMode( boolean showSoftInput ) {

		Window window = getWindow();

		if ( window != null ) {
			if ( showSoftInput ) {
				window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
			} else {
				window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
			}
		}

		// The night mask follows the current night-mode setting at each showing.
		if ( UserIdentifyHelper.getInstance().getIsNightMode( getContext()) ) {
			nightMaskView.setVisibility( View.VISIBLE );
		} else {
			nightMaskView.setVisibility( View.GONE );
		}
		show();
	}

	public void setDismissOnKeyboardHide(boolean dismissOnKeyboardHide) {
		this.dismissOnKeyboardHide = dismissOnKeyboardHide;
	}

	@Override
	public void dismiss() {
		// Exceptions from the base dismiss are printed and swallowed, so calls from lifecycle
		// callbacks, back presses and releaseRes never throw.
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public EditText getEditText() {
		return editText;
	}

	public EmojiLayout getEmojiLayout() {
		return emojiLayout;
	}

	public ImageView getEmojiToggleImageView() {
		return emojiToggleImageView;
	}

	public LinearLayout getPanelActionLayout() {
		return panelActionLayout;
	}

	public FrameLayout getPanelLayout() {
		return panelLayout;
	}

	public Button getSubmitButton() {
		return submitButton;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Hides the panel so the next showing starts without it, and resets the baseline so the
		// first layout after the next show is not compared with a stale Y.
		if (emojiLayout != null) {
			emojiLayout.hideEmojiView();
		}
		lastKeyboardY = -1;

		unregisterLifecycle(lifecycleCallbacks);
		try {
			if (dismissListener != null) {
				dismissListener.onDismiss(dialog);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// lifecycleCallbacks is null only after releaseRes, so the external listener is kept
		// across ordinary dismisses.
		if (lifecycleCallbacks == null) {
			dismissListener = null;
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {
		Application app = (Application) getContext().getApplicationContext();
		// Registered on every show and unregistered on every dismiss, keeping the two paired.
		app.registerActivityLifecycleCallbacks( lifecycleCallbacks );
	}

	/**
	 * Methods that use emojiLayout, such as showWithHint and showEmojiPanel, must not be called
	 * afterwards, since it is null.
	 */
	public void releaseRes() {
		dismiss();
		unregisterLifecycle(lifecycleCallbacks);
		activity = null;
		lifecycleCallbacks = null;
		emojiLayout = null;
		dismissListener = null;
	}

	public void setDismissListener(OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setKeyboardChangeListener(IKeybordChangeListener keyboardChangeListener) {
		this.keyboardChangeListener = keyboardChangeListener;
	}

	/**
	 * Opens with the emoji panel shown and the keyboard hidden; unlike showWithHint it does not
	 * request focus.
	 */
	public void showWithHintAndEmoji(String hint) {
		editText.setHint(hint);
		emojiLayout.show();
		showWithInputMode(false);
	}

	public void showEmojiPanel(){
		emojiLayout.show();
	}

	public interface IKeybordChangeListener {
		/**
		 * 键盘变化监听
		 * @param isKeyboardShow 键盘是否显示
		 */
		void onKeyboardChanged( boolean isKeyboardShow );
	}

}
