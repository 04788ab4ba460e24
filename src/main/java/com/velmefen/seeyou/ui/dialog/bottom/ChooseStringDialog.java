/*
 * Bottom dialog that lets the user pick one string from a list on a non-cyclic wheel. initView
 * takes the list and the starting index. initData fills the WheelView and wires the title bar's OK
 * and cancel buttons to ChooseStringConfirmListener and ChooseStringCancelListener. selectedIndex
 * is the shared state: the wheel's change listener keeps it current, and onConfirm or onCancel,
 * reached from those listeners, dismiss the dialog and report it to the matching callback.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.velmefen.seeyou.account.R;
import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.framework.ui.widgets.wheel.DialogTitleBar;
import com.oblatia.framework.ui.widgets.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @desc 滚轮选择列表中的一项字符串
 */
public class ChooseStringDialog extends BaseBottomDialog implements View.OnClickListener {

    private static JoinPoint.StaticPart clickStaticPart = null;
    protected DialogInterface.OnClickListener confirmListener;
    protected DialogInterface.OnClickListener cancelListener;
    protected DialogInterface.OnClickListener extraListener;
    /**
     * Index into items of the current wheel position; it starts from the value passed to initView.
     */
    private int selectedIndex;
    /**
     * Starts empty so toStringArray works even before initView runs. initView replaces it with
     * obj[0], which may be null.
     */
    private List<String> items = new ArrayList<String>();

    private DialogTitleBar wheelPicker;

    static {
        initStaticParts();
    }

    public ChooseStringDialog(Activity context, List<String> items, int selected) {
        super(context, items, selected);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChooceStringDialog.java", ChooseStringDialog.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.dialog.bottom.ChooceStringDialog",
                        "android.view.View", "v", "", "void"), 109);
    }

    public void dismissDialogEx() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getContentView() {
        return findViewById(R.id.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_wheel_1;
    }

    @Override
    public void initView(Object... obj) {
        // Expects obj[0] to be a List<String> and obj[1] an Integer. A null obj[1] fails on
        // unboxing, and fewer than two arguments throw ArrayIndexOutOfBoundsException.
        items = (List<String>) obj[0];
        selectedIndex = (Integer) obj[1];
    }

    @Override
    public void initData(Object... obj) {
        wheelPicker = new DialogTitleBar(getContentView());
        wheelPicker.setOkListener(new ChooseStringConfirmListener(this));
        wheelPicker.setCancelListener(new ChooseStringCancelListener(this));

        WheelView wv = (WheelView) findViewById(R.id.pop_wv);
        wv.setAdapter(toStringArray(items));
        wv.setCyclic(false);
        wv.setCurrentItem(selectedIndex);
        // Keeps selectedIndex in step with the wheel. With items A, B, C opened at 1, a move to 2
        // calls onChanged(wheel, 1, 2), so a later confirm reports 2.
        wv.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedIndex = newValue;
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            // A true result routes the click to onIntercept and returns before the closure or
            // onMethodExit can run.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.dialog.bottom.ChooceStringDialog", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.dialog.bottom.ChooceStringDialog", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.getInstance();
            Object[] state = {this, v, joinPoint};
            aspect.fixAliBcPrivacyClick(new ChooseStringClickClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.dialog.bottom.ChooceStringDialog", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public String[] toStringArray(List<String> lSt) {
        // Copies the list in order, so [x, y] becomes {x, y}. Null or empty input gives a
        // zero-length array, so the wheel gets an empty adapter and never a null one.
        if (lSt != null && lSt.size() > 0) {
            int num = lSt.size();
            String[] strings = new String[num];
            for (int ii = 0; ii < num; ii++) {
                strings[ii] = lSt.get(ii);
            }
            return strings;
        }
        return new String[0];
    }

    protected void onCancel() {
        // Dismisses before calling back, so the callback runs after the dialog has been asked to
        // close. The which argument is the selected index, not a button id.
        dismissDialogEx();
        if (cancelListener != null) {
            cancelListener.onClick(this, selectedIndex);
        }
    }

    protected void onConfirm() {
        // Same order as onCancel. With no confirm callback set, confirming only closes the dialog.
        dismissDialogEx();
        if (confirmListener != null) {
            confirmListener.onClick(this, selectedIndex);
        }
    }

    public void setCancelListener(DialogInterface.OnClickListener cancel) {
        this.cancelListener = cancel;
    }

    public void setConfirmListener(DialogInterface.OnClickListener confirm) {
        this.confirmListener = confirm;
    }

    static final void onClickAdvice(ChooseStringDialog dialog, View view, JoinPoint joinPoint) {}

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
