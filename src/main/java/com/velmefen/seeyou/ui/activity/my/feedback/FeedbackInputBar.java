/*
 * A bottom input bar whose tappable leave-word row opens a FeedbackInputDialog where the text is
 * actually written. init inflates the bar, creates the dialog and borrows its edit text, submit
 * button and emoji toggle, so most getters and setters here act on views inside the dialog. A text
 * watcher keeps the submit button enabled only while text is present, and the text reaches an
 * OnSubmitClickListener through SubmitClickListener. Both click handlers first ask AnnaReceiver
 * whether to intercept, and otherwise route the click through AspectJ around closures. releaseRes
 * drops the dialog, after which the null-guarded show and dismiss methods do nothing.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.account.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.emoji.EmojiLayout;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FeedbackInputBar extends LinearLayout implements OnClickListener {

	/** 左边主功能块的布局 */
	private LinearLayout leftLayout;

	/**  代表key或emoji 按钮的父容器 */
	private LinearLayout actionLayout;

	private Button submitButton;

	/** 写评论操作模块布局 */
	private LinearLayout leaveWordLayout;

	/** 顶部的分割线 */
	private View topDivider;

	/**
	 * Package-visible because SubmitClickListener reads it directly; it is the dialog's edit text,
	 * assigned in init.
	 */
	EditText commentEditText;

	private FeedbackInputDialog commentDialog;

	protected OnClickListener commentImvListener;

	private ImageView emojiToggleImageView;

	private String defaultHint = "请输入留言";
	private EmojiLayout.OnEmojiViewShowListener emojiViewShowListener;

	/**
	 * Read from the CommonInputBarFrom attribute in init; stays Constants2.UNSET (-1) when no
	 * attributes are given or the attribute is absent.
	 */
	protected int from = Constants2.UNSET;
	/**
	 * When false, onInterceptTouchEvent claims every touch, so no child receives it.
	 */
	private boolean allChildClickable = true;
	/**
	 * Notified just before the dialog opens when the leave-word row is clicked; may be null.
	 */
	private View.OnClickListener tvClickListener;

	/**
	 * Each constructor delegates to init, whose declared Throwable comes from the
	 * FeedbackInputDialog constructor.
	 */
	public FeedbackInputBar(Context context) throws Throwable {
		super(context);
		this.init(context, null );
	}
	
	public FeedbackInputBar(Context context, AttributeSet attrs) throws Throwable {
		super(context, attrs);
		init(context, attrs );
	}

	public FeedbackInputBar(Context context, AttributeSet attrs, int defStyle ) throws Throwable {
		super(context, attrs, defStyle);
		this.init(context, attrs );
	}

	/**
	 * Width and height come from the same 48 dp conversion, so the result is always square.
	 */
	public static LinearLayout.LayoutParams generateActionLayoutParams(Context context) {
		int width = DeviceUtils.dp2px(context, 48.0F);
		int height = DeviceUtils.dp2px(context, 48.0F);
		return new LinearLayout.LayoutParams(width, height);
	}

	/**
	 * Must run once before any other method, since every other view field is assigned here; a
	 * second call would inflate the layout again into this bar and create a second dialog.
	 */
	public void init(Context context, AttributeSet attrs ) throws Throwable {

		if ( attrs != null ) {
			// The TypedArray is recycled right after its single read, as the platform requires.
			TypedArray typedArray = context.obtainStyledAttributes( attrs, R.styleable.CommonInputBar );

			from = typedArray.getInt( R.styleable.CommonInputBar_CommonInputBarFrom, Constants2.UNSET );
			typedArray.recycle();
		}

		setOrientation(LinearLayout.VERTICAL);

		SkinManager.getInstance().setBackgroundSkin(this, R.drawable.apk_all_white);

		// Inflates with attachToRoot true, so the layout's views become children of this bar and
		// the findViewById calls below can find them.
		ViewFactory.from(context).getLayoutInflater().inflate( R.layout.layout_feedback_input_bar , this, true );

		leftLayout = (LinearLayout) findViewById(R.id.layout_left_content );
		actionLayout = (LinearLayout) findViewById( R.id.common_input_bar_action_layout );

		leaveWordLayout = (LinearLayout) findViewById( R.id.leave_word_ll );
		leaveWordLayout.setOnClickListener( this );

		topDivider = findViewById( R.id.common_input_bar_top_divider );

		// The dialog must exist before the following lines, which take its views; its constructor
		// casts the context to Activity, so this bar must be built with an Activity context.
		commentDialog = new FeedbackInputDialog( context );

		commentEditText = commentDialog.getEditText();
		final EmojiLayout emojiLayout = commentDialog.getEmojiLayout();
		// Only hidden: getPanelActionLayout still returns this row, so callers can fill it and
		// show it again.
		commentDialog.getPanelActionLayout().setVisibility( View.GONE );

		emojiToggleImageView = commentDialog.getEmojiToggleImageView();
		submitButton = commentDialog.getSubmitButton();

		commentEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any text of length 1 or more gives the pressed background, white text and an
				// enabled button; empty text restores the normal background, grey text and a
				// disabled button.
				if (s.length() > 0) {
					submitButton.setBackgroundResource(R.drawable.periodbase_shape_common_submit_btn_pressed);
					submitButton.setTextColor(SkinManager.getInstance().getColor(R.color.periodbase_color_ffffff));
					submitButton.setEnabled(true);
				} else {
					submitButton.setBackgroundResource(R.drawable.periodbase_shape_common_submit_btn_normal);
					submitButton.setTextColor( SkinManager.getInstance().getColor(R.color.periodbase_color_999999) );
					submitButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!StringUtils.isNull(s.toString())) {
					// At 200 or more characters a toast is shown on every further change; the
					// length itself is not limited here.
					if (s.toString().length() >= 200) {
						ToastUtils.showToast(AppContextHolder.getContext(), "输入已达上限");
					}
				}
			}
		});

		// Swaps the toggle icon to a keyboard while the emoji panel shows and back to an emoji
		// icon when it hides, then forwards each event to the optional external listener.
		emojiLayout.setOnEmojiViewShowListener( new EmojiLayout.OnEmojiViewShowListener() {
			@Override
			public void onShow() {
				SkinManager.getInstance().setImageSkin( emojiToggleImageView, R.drawable.sel_common_keyboard_btn );
				if ( emojiViewShowListener != null ) {
					emojiViewShowListener.onShow();
				}
			}

			@Override
			public void onHide() {
				SkinManager.getInstance().setImageSkin( emojiToggleImageView, R.drawable.sel_common_emoji_btn );
				if ( emojiViewShowListener != null ) {
					emojiViewShowListener.onHide();
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends every touch to this bar's own onTouchEvent, so children such as the
		// leave-word row get no clicks.
		if ( allChildClickable ) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return true;
		}
	}

	public void hideTopDivider(){
		this.topDivider.setVisibility(View.GONE);
	}

	public void setAllChildClickable(boolean allChildClickable) {
		this.allChildClickable = allChildClickable;
	}

	public LinearLayout getActionLayout() {

		return this.actionLayout;
	}

	public FeedbackInputDialog getCommentDialog() {
		return commentDialog;
	}

	/**
	 * 获取弹出面板中的'key或emoji'按钮容器
	 */
	public LinearLayout getPanelActionLayout() {

		return commentDialog.getPanelActionLayout();
	}

	public Button getSubmitButton() {
		return submitButton;
	}

	public Editable getText() {
		return commentEditText.getText();
	}

	/**
	 * Replaces any earlier click listener on the submit button; listener must be non-null, because
	 * notifySubmit calls it without a check.
	 */
	public void setOnSubmitClickListener(final OnSubmitClickListener listener) {

		submitButton.setOnClickListener(new SubmitClickListener(this, listener));
	}

	public void setOnCommentClickListener(final OnClickListener listener) {

		commentImvListener = listener;
	}

	public static interface OnSubmitClickListener {

		/**
		 * 
		 * @param text
		 *            评论内容
		 */
		public void onSubmit(Editable text);

	}

	public FrameLayout getPanelLayout() {
		return commentDialog.getPanelLayout();
	}

	public ImageView getEmojiToggleImageView() {
		return emojiToggleImageView;
	}

	public void setSubmitEnable(boolean enable) {
		submitButton.setEnabled(enable);
	}

	public void setText(String text) {
		commentEditText.setText(text);
	}

	public void setSelection(int index) {
		commentEditText.setSelection(index);
	}

	public void addTextChangedListener(TextWatcher textWatcher) {
		commentEditText.addTextChangedListener( textWatcher );
	}

	public EditText getCommentEditText() {
		return commentEditText;
	}

	public LinearLayout getLeftLayout() {
		return leftLayout;
	}

	/**
	 * Null-guarded, so after releaseRes this does nothing.
	 */
	public void showEditTextWithHint(String hint) {
		if (commentDialog != null) {
			commentDialog.showWithHint(hint);
		}
	}

	public void setWriteCommentTextViewBackground(int resId) {
		leaveWordLayout.setBackgroundResource(resId);
	}

	public void setDefaultHint(String defaultHint) {
		this.defaultHint = defaultHint;
	}

	public void showEditTextWithHintAndEmoji(String hint){
		if(commentDialog!=null){
			commentDialog.showWithHintAndEmoji(hint);
		}
	}

	/**
	 * Only sets the text and moves the cursor in the dialog; the dialog is not shown.
	 */
	public void showEditTextWithCacheWord(String word){
		if(commentDialog!=null){
			commentDialog.showWithCachedText(word);
		}
	}

	public void setOnEmojiViewShowListener(EmojiLayout.OnEmojiViewShowListener emojiViewShowListener) {
		this.emojiViewShowListener = emojiViewShowListener;
	}

	public void dismissDialog() {
		if ( commentDialog != null ) {
			commentDialog.dismiss();
		}
	}

	/**
	 * The cast requires leftLayout's params to be RelativeLayout.LayoutParams, otherwise a
	 * ClassCastException is thrown; setting the params again makes the new margin take effect.
	 */
	public void resetLeftContentLayoutMarginBottom(int leftContentLayoutMarginBottom) {
		if (leftLayout != null) {
			if (leftLayout.getLayoutParams() != null) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
				if (layoutParams != null) {
					layoutParams.bottomMargin = leftContentLayoutMarginBottom;
					leftLayout.setLayoutParams(layoutParams);
				}
			}
		}
	}

	public void setTvClickListener(View.OnClickListener tvClickListener) {
		this.tvClickListener = tvClickListener;
	}

	public void clearInputedText() {
		commentEditText.getText().clear();
	}

	public View getTopDivider() {
		return topDivider;
	}

	public static class Constants2 {
		static final int UNSET = -1;
	}

	/**
	 * Static description of onClick's execution, built once in initJoinPoints and reused for every
	 * join point made in onClick.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("FeedbackInputBar.java", FeedbackInputBar.class );
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.feedback.FeedbackInputBar", "android.view.View", "v", "", "void"), 194);
	}

	/**
	 * If AnnaReceiver.onMethodEnter returns true, the click goes to onIntercept and nothing else
	 * runs; otherwise a join point is made and a closure holding {this, v, join point} is handed
	 * to AspectJFix, and onMethodExit runs only on this normal path.
	 */
	@Override
	public void onClick( View v ) {
		try {
			if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.feedback.FeedbackInputBar", this, "onClick", new Object[]{v}, "V")) {
				AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.feedback.FeedbackInputBar", this, "onClick", new Object[]{v}, "V");
				return;
			}
			// the click body runs through the woven around advice
			JoinPoint point = Factory.makeJP( onClickJoinPoint, this, this, v );
			AspectJFix.getInstance().fixAliBcPrivacyClick( new FeedbackInputBarOnClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint( 69648 ) );
			AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.feedback.FeedbackInputBar", this, "onClick", new Object[]{v}, "V");
		} catch (Throwable throwable) {
			// Any Throwable leaves unchanged and unwrapped through rethrow, although onClick
			// declares no checked exceptions.
			throw rethrow(throwable);
		}
	}

	/**
	 * Only the leave-word row does anything: the optional tvClickListener runs first, then the
	 * dialog opens with defaultHint, which is 请输入留言 unless setDefaultHint changed it.
	 */
	static final void onClick_aroundBody0(FeedbackInputBar _this, View v, JoinPoint point) {
		if ( v == _this.leaveWordLayout ){
			if(_this.tvClickListener!=null){
				_this.tvClickListener.onClick(v);
			}

			_this.commentDialog.showWithHint(_this.defaultHint);

		}
	}

	/**
	 * After this the null-guarded methods do nothing, while methods using commentEditText or
	 * submitButton still reach the released dialog's views.
	 */
	public void releaseRes() {
		if (commentDialog != null) {
			commentDialog.releaseRes();
			commentDialog = null;
		}
	}

	/**
	 * T is inferred as RuntimeException at each call site and the cast is erased, so the original
	 * Throwable, checked or not, is thrown as is; the return type only lets callers write throw
	 * rethrow(...) so the compiler sees the method end.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Submit-button listener bound to one bar and one OnSubmitClickListener; its click handling
	 * mirrors FeedbackInputBar.onClick with its own static join point.
	 */
	static class SubmitClickListener implements OnClickListener {

		private static JoinPoint.StaticPart onClickJoinPoint;

		static {
			initJoinPoints();
		}

		final FeedbackInputBar bar;
		final FeedbackInputBar.OnSubmitClickListener listener;



		SubmitClickListener(FeedbackInputBar bar, FeedbackInputBar.OnSubmitClickListener listener) {
			this.bar = bar;
			this.listener = listener;
		}

		private static void initJoinPoints() {
			Factory factory = new Factory("FeedbackInputBar.java", SubmitClickListener.class );
			onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.feedback.FeedbackInputBar$3", "android.view.View", "v", "", "void"), 161);
		}

		@Override
		public void onClick( View v ) {
			try {
				// Same enter, intercept and exit sequence as FeedbackInputBar.onClick, reported to
				// AnnaReceiver under the name FeedbackInputBar$3.
				if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.feedback.FeedbackInputBar$3", this, "onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.feedback.FeedbackInputBar$3", this, "onClick", new Object[]{v}, "V");
					return;
				}
				// the click body runs through the woven around advice
				JoinPoint point = Factory.makeJP( onClickJoinPoint, this, this, v );
				AspectJFix.getInstance().fixAliBcPrivacyClick( new FeedbackInputBarClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint( 69648 ) );
				AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.feedback.FeedbackInputBar$3", this, "onClick", new Object[]{v}, "V");
			} catch (Throwable throwable) {
				throw rethrow(throwable);
			}
		}

		/**
		 * Reads the bar's current Editable at click time, so the listener gets whatever text is in
		 * the dialog then.
		 */
		static final void notifySubmit(SubmitClickListener _this, View v, JoinPoint point) {
				Editable editable = _this.bar.commentEditText.getText();
				_this.listener.onSubmit(editable);
		}

		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}

	}
}
