/*
 * Shows a bottom dialog with two wheels and a title bar, built from a TwoWheelData passed through
 * the constructor. initView stores the data and initData then wires the buttons and wheels, so
 * initView has to run first. Each wheel copies its new index into the data as it changes, and
 * scrolling callbacks report both wheels' current items. Confirm reports the indices held in the
 * data. Click handlers first ask AnnaReceiver whether to intercept, and skip their body when it
 * returns true.
 */
package com.oblatia.framework.ui.widgets.wheel;

import android.content.Context;
import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;

/**
 * <b>描述：</b>双滚轮选择框<br/>
 */
public class TwoWheelDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Its left and right indices are overwritten by the wheels' change listeners, and it is the
     * source of the values given to the confirm listener.
     */
    TwoWheelData data;
    private DialogTitleBar titleBar;              //标题
    private WheelView leftWheel;
    private WheelView rightWheel;

    /**
     * Called when a wheel's scrolling finishes, with the current items of both wheels.
     */
    private WheelCallBackListener scrollListener;
    private WheelCallBackListener confirmListener;
    private WheelCallBackListener cancelListener;

    private void init() {
        // Requires data to be set already, since the title is read from it here.
        titleBar = new DialogTitleBar(getContentView());
        titleBar.setTitle(data.getTitle());

        titleBar.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hook is keyed on this anonymous listener's class name string. If
                // onMethodEnter returns true, onIntercept is reported and the confirm logic does
                // not run; otherwise onMethodExit follows the normal body.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog$1", this,
                        "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog$1", this, "onClick",
                            new Object[]{view}, "V");
                    return;
                }
                onConfirm();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog$1", this, "onClick",
                        new Object[]{view}, "V");
            }
        });
        titleBar.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same interception pattern as the OK button, keyed on the second anonymous class
                // name.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog$2", this,
                        "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog$2", this, "onClick",
                            new Object[]{view}, "V");
                    return;
                }
                onCancel();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog$2", this, "onClick",
                        new Object[]{view}, "V");
            }
        });

        setupWheels();
    }

    private void setupWheels() {
        leftWheel = (WheelView) this.findViewById(R.id.pop_wv_left);
        leftWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        // Items, starting index and cyclic flag all come from the left column of data.
        leftWheel.setAdapter(data.getLeftItems());
        leftWheel.setCurrentItem(data.getLeftIndex());
        leftWheel.setCyclic(data.isLeftCyclic());
        leftWheel.setOnScrollListener(new WheelView.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Fires only when a drag ends, since onScrollingStarted does nothing. rightWheel
                // is assigned further down in this method, before any scroll can happen.
                if (scrollListener != null) {
                    scrollListener.onSelected(wheel.getCurrentItem(), rightWheel.getCurrentItem());
                }
            }
        });
        leftWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Keeps data in step with the wheel, so onConfirm reads the selection from data
                // rather than from the views.
                data.setLeftIndex(newValue);
            }
        });

        rightWheel = (WheelView) this.findViewById(R.id.pop_wv_right);
        rightWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a));
        rightWheel.setAdapter(data.getRightItems());
        rightWheel.setCurrentItem(data.getRightIndex());
        rightWheel.setCyclic(data.isRightCyclic());
        rightWheel.setOnScrollListener(new WheelView.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (scrollListener != null) {
                    scrollListener.onSelected(leftWheel.getCurrentItem(), wheel.getCurrentItem());
                }
            }
        });
        rightWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                data.setRightIndex(newValue);
            }
        });
    }

    private void onCancel() {
        // Dismisses before notifying, so the listener sees the dialog already closed.
        this.dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    private void onConfirm() {
        this.dismiss();
        if (confirmListener != null) {
            // Reports the indices stored in data. For example, if both wheels start at 0 and the
            // user moves only the left wheel to 2, the listener gets 2 and 0.
            confirmListener.onSelected(data.getLeftIndex(), data.getRightIndex());
        }
    }

    public void setOnConfirmListener(WheelCallBackListener listener) {
        this.confirmListener = listener;
    }

    public void setOnCancelListener(WheelCallBackListener listener) {
        this.cancelListener = listener;
    }

    public void setOnScrollListener(WheelCallBackListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Has no effect before initData has created the wheels. It moves the views, and data changes
     * only if the wheels' change listeners fire.
     */
    public void setCurrentItems(int leftIndex, int rightIndex) {
        if (leftWheel != null) {
            leftWheel.setCurrentItem(leftIndex);
        }
        if (rightWheel != null) {
            rightWheel.setCurrentItem(rightIndex);
        }
    }

    @Override
    public View getContentView() {
        return this.findViewById(R.id.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_wheel_2;
    }

    @Override
    public void initView(Object... params) {
        // The first parameter must be a TwoWheelData. Another type throws ClassCastException, and an
        // empty array throws ArrayIndexOutOfBoundsException.
        this.data = (TwoWheelData) params[0];
    }

    @Override
    public void initData(Object... params) {
        //初始化顶部工具条
        init();
    }

    @Override
    public void onClick(View view) {
        // The method does nothing beyond the AnnaReceiver enter and exit reports.
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog", this, "onClick",
                new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog", this, "onClick",
                    new Object[]{view}, "V");
            return;
        }
        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.TwoWheelDialog", this, "onClick",
                new Object[]{view}, "V");
    }

    /**
     * 设置取消按钮回调
     *
     * @param cancel_text
     * @param listener
     */
    public void setCancelButton(String cancel_text, WheelCallBackListener listener) {
        // The listener is kept even when titleBar is still null, but the text is then not applied,
        // so calling this before initData drops the label.
        cancelListener = listener;
        if (titleBar != null) {
            titleBar.setCancelText(cancel_text);
        }

    }

    /**
     * 设置确定按钮回调
     *
     * @param ok_text
     * @param listener
     */
    public void setConfirmButton(String ok_text, WheelCallBackListener listener) {
        // As in setCancelButton, before initData only the listener is stored and ok_text is
        // discarded.
        confirmListener = listener;
        if (titleBar != null) {
            titleBar.setOkText(ok_text);
        }
    }

    public TwoWheelDialog(Context ctx, int themeResId, TwoWheelData data) {
        // Wraps data as the only element of the params array, matching initView's cast of
        // params[0].
        super(themeResId, ctx, new Object[]{data});

    }

    public TwoWheelDialog(Context ctx, TwoWheelData data) {
        super(ctx, data);

    }


}
