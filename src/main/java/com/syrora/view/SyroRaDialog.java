/*
 * Builds a themed Dialog in one of three layouts chosen by dialogType: a tips box with a close
 * icon, a one-button box, or, by default, a two-button box. The constructor inflates the layout,
 * binds only the views that layout has, fills in the title and message, and sizes the window.
 * Chained setters then change text, color and typeface, and do nothing for views the layout lacks.
 * A click passes through the AnnaReceiver hooks and an AspectJ join point, then dismisses the
 * dialog and notifies a listener according to the clicked view's id.
 */
package com.syrora.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.syrora.R;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SyroRaDialog extends Dialog implements View.OnClickListener {

    /**
     * These type constants are public static but not final, and getLayoutResId and initView
     * compare dialogType against their current values.
     */
    public static int TYPE_TIPS = 2;

    public static int TYPE_ONE_BTN = 1;

    public static int TYPE_TWO_BTN = 0;

    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;
    private ImageView closeView;
    private TextView leftButton;
    private TextView rightButton;

    String title;
    String message;
    /**
     * Zero matches TYPE_TWO_BTN, so the three-argument constructor builds the two-button dialog.
     */
    int dialogType = 0;

    private OnDialogClickListener clickListener;
    private OnDialogCloseClickListener closeClickListener;
    /**
     * Kept for ContextCompat.getColor in the text color setters.
     */
    private Context context;

    public SyroRaDialog(@NonNull Context context,String title,String message) {
        super(context, R.style.fh_main_Theme_Dialog);
        this.title = title;
        this.message = message;
        initView(context);
    }
    /**
     * dialogType must be assigned before initView, because both the layout choice and the view
     * binding read it.
     */
    public SyroRaDialog(@NonNull Context context,String title,String message, int dialogType) {
        super(context, R.style.fh_main_Theme_Dialog);
        this.title = title;
        this.message = message;
        this.dialogType = dialogType;
        initView(context);
    }

    /**
     * Any value other than TYPE_TIPS or TYPE_ONE_BTN falls through to the two-button layout.
     */
    private int getLayoutResId(){
        int layoutResId;
        if(dialogType == TYPE_TIPS){
            layoutResId = R.layout.fh_main_tips_dialog_layout;
        }else if(dialogType == TYPE_ONE_BTN){
            layoutResId = R.layout.fh_main_one_btn_dialog_layout;
        }else{
            layoutResId = R.layout.fh_main_two_btn_dialog_layout;
        }
        return layoutResId;
    }

    private void initView(@NonNull Context context) {
        this.context = context;
        // Inflated with a null parent, so the layout root's own layout params are not applied. The
        // window size is set separately at the end of this method.
        View contentView = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        setContentView(contentView);

        // Only the fields for the chosen layout are assigned. The rest stay null, and the setters'
        // null checks rely on that.
        if (dialogType == TYPE_TIPS) {
            // 提示弹框
            titleView = contentView.findViewById(R.id.tv_fh_main_tips_dialog_title);
            messageView = contentView.findViewById(R.id.tv_fh_main_tips_dialog_msg);
            closeView =  contentView.findViewById(R.id.iv_fh_main_close_pop);
            closeView.setOnClickListener(this);

            setTitleText(title);
            setMessage(message);
        }else if(dialogType == TYPE_ONE_BTN){
            // 单按钮弹框
            titleView = contentView.findViewById(R.id.tv_fh_main_one_btn_dialog_title);
            messageView = contentView.findViewById(R.id.tv_fh_main_one_btn_dialog_msg);
            confirmButton =  contentView.findViewById(R.id.btn_fh_main_one_btn_dialog_confirm);
            confirmButton.setOnClickListener(this);

            setTitleText(title);
            setMessage(message);
        }else {
            // 双按钮弹框(默认)
            titleView = contentView.findViewById(R.id.tv_fh_main_dialog_title);
            messageView = contentView.findViewById(R.id.tv_fh_main_dialog_msg);
            leftButton = contentView.findViewById(R.id.btn_fh_main_dialog_left);
            rightButton = contentView.findViewById(R.id.btn_fh_main_dialog_right);

            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);

            setTitleText(title);
            setMessage(message);
        }

        // The window width is forced to match the parent. Only the two button layouts then get
        // side padding on the decor view, which insets their content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置根部局两边间隔
        if(dialogType == TYPE_TWO_BTN || dialogType == TYPE_ONE_BTN){
            int margin = DensityUtil.dip2px(AppContextHolder.getContext(),53.0F);
            getWindow().getDecorView().setPadding(margin,0,margin,0);
        }
        getWindow().setAttributes(layoutParams);
    }


    /**
     * 关闭弹框
     */
    public void dismissSafely() {
        // Errors from dismiss are caught and printed, so handleClick can call this first without
        // an exception stopping the listener calls.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置确定按钮的文案
     *
     * @param text 文案
     */
    public SyroRaDialog setConfirmText(String text) {
        if (confirmButton == null) {return this;}
        String txt = text;
        // Empty text falls back to a default label. The left and right button setters follow the
        // same pattern.
        if (!EmptyCheckUtil.isNotEmpty(text)) {
            txt = "知道了";
        }
        confirmButton.setText(txt);
        return this;
    }

    /**
     * 设置消息的文案
     *
     * @param message 文案
     */
    public SyroRaDialog setMessage(String message) {
        if (messageView == null) {return this;}
        // An empty message hides the view instead of showing a blank line; setTitleText does the
        // same for the title.
        if (EmptyCheckUtil.isNotEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置左边按钮的文案
     *
     * @param text 文案
     */
    public SyroRaDialog setLeftText(String text) {
        if (leftButton == null) {return this;}
        String txt = text;
        if (!EmptyCheckUtil.isNotEmpty(text)) {
            txt = "取消";
        }
        leftButton.setText(txt);
        return this;
    }

    /**
     * 设置左边按钮的颜色
     *
     * @param color 颜色
     */
    public SyroRaDialog setLeftTextColor(int color) {
        if (leftButton == null) {return this;}
        // color is a color resource id, resolved against the context saved in initView.
        leftButton.setTextColor(ContextCompat.getColor(context,color));
        return this;
    }

    /**
     * 设置左边按钮的字体
     *
     * @param typeface 字体
     */
    public SyroRaDialog setLeftTypeface(Typeface typeface) {
        if (leftButton == null) {return this;}
        leftButton.setTypeface(typeface);
        return this;
    }

    /**
     * 设置关闭按钮的回调
     *
     * @param listener 回调
     */
    public SyroRaDialog setOnDialogCloseClickListener(OnDialogCloseClickListener listener) {
        this.closeClickListener = listener;
        return this;
    }

    /**
     * 设置点击按钮的回调
     *
     * @param listener 回调
     */
    public SyroRaDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * 设置右边按钮的文案
     *
     * @param text 文案
     */
    public SyroRaDialog setRightText(String text) {
        if (rightButton == null) {return this;}
        String txt = text;
        if (!EmptyCheckUtil.isNotEmpty(text)) {
            txt = "确定";
        }
        rightButton.setText(txt);
        return this;
    }

    /**
     * 设置右边按钮的颜色
     *
     * @param color 颜色
     */
    public SyroRaDialog setRightTextColor(int color) {
        if (rightButton == null) {return this;}
        rightButton.setTextColor(ContextCompat.getColor(context, color));
        return this;
    }

    /**
     * 设置右边按钮的字体
     *
     * @param typeface 字体
     */
    public SyroRaDialog setRightTypeface(Typeface typeface) {
        if (rightButton == null) {return this;}
        rightButton.setTypeface(typeface);
        return this;
    }

    /**
     * 设置标题的文案
     *
     * @param title 文案
     */
    public SyroRaDialog setTitleText(String title) {
        if (titleView == null) {return this;}
        if (EmptyCheckUtil.isNotEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Static description of the onClick execution. It is built once in the static initializer and
     * passed to Factory.makeJP on each click.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("SyroRaDialog.java", SyroRaDialog.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syrora.view.SyroRaDialog", "android.view.View", "v", "", "void"), 125);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View view) {
        try {
            // When onMethodEnter returns true, onIntercept runs and the click is dropped, with no
            // dismiss and no listener call.
            if (AnnaReceiver.onMethodEnter("com.syrora.view.SyroRaDialog", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.syrora.view.SyroRaDialog", this, "onClick", new Object[]{view}, "V");
                return;
            }
            // Wraps this dialog, the clicked view and a fresh join point into a closure and hands
            // it to AspectJFix.
            ProceedingJoinPoint joinPoint = new SyroRaDialogClickClosure(new Object[]{this, view, Factory.makeJP(joinPointStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648);
            AspectJFix.getInstance().fixAliBcPrivacyClick(joinPoint);
            AnnaReceiver.onMethodExit("com.syrora.view.SyroRaDialog", this, "onClick", new Object[]{view}, "V");
        } catch (Throwable thrown) {
            // Any throwable from the hooks goes out through rethrow, so onClick needs no throws
            // clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Dismisses first, then dispatches by view id. The close icon and the one-button confirm both
     * report onClose, and the two-button layout reports left or right. An id that matches none of
     * these only dismisses.
     */
    static final void handleClick(SyroRaDialog dialog, View view, JoinPoint joinPoint) {
        int id = view.getId();
        dialog.dismissSafely();
        if (id == R.id.iv_fh_main_close_pop) {
            if(dialog.closeClickListener != null){
                dialog.closeClickListener.onClose();
            }
        }else if(id == R.id.btn_fh_main_one_btn_dialog_confirm){
            if(dialog.closeClickListener != null){
                dialog.closeClickListener.onClose();
            }
        } else if (id == R.id.btn_fh_main_dialog_left) {
            if (dialog.clickListener != null) {
                dialog.clickListener.onLeftClick();
            }
        } else if (id == R.id.btn_fh_main_dialog_right) {
            if (dialog.clickListener != null) {
                dialog.clickListener.onRightClick();
            }
        }

    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the same throwable object propagates whether
        // it is checked or not. The declared RuntimeException is never actually returned.
        throw (T) thrown;
    }

    /**
     * Called for both the tips close icon and the one-button confirm.
     */
    public interface OnDialogCloseClickListener{
        void onClose();
    }

    /**
     * Used only by the two-button layout's left and right buttons.
     */
    public interface OnDialogClickListener{
        void onLeftClick();
        void onRightClick();
    }

}
