/*
 * A bottom dialog with a title bar and three wheel columns backed by a ThreeWheelData. initView
 * stores the data, and initData then builds the title bar, configures the three wheels and starts
 * tracking the shown flag, so initView must come first. When a wheel changes, its listener stores
 * the new index in the data and passes the three current labels to the data's change listener. For
 * the left and centre wheels it then reloads the columns to their right from the data, so that
 * listener can swap in dependent items. OK and cancel end in onConfirm and onCancel, which report
 * indices or label strings to whichever listeners are set.
 */
package com.oblatia.framework.ui.widgets.wheel;

import android.content.Context;
import android.content.DialogInterface;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;

public class ThreeWheelDialog extends BaseBottomDialog implements View.OnClickListener {
    private DialogTitleBar titleBar;
    private ThreeWheelData data;
    /**
     * Assigned in setupWheels and null before initData; setCurrentItems checks for null, while
     * setWheelWeights needs all three set.
     */
    private WheelView leftWheel, centerWheel, rightWheel;

    private boolean autoDismiss = true;

    private WheelCallBackListener cancelListener, confirmListener;
    /**
     * These listeners receive display strings rather than indices; an index listener and a value
     * listener may both be set, and both are called.
     */
    private WheelCallBackValueListener cancelValueListener, confirmValueListener;
    private WheelCallBackListener scrollListener;
    private WheelDialogChangedListener changedListener;
    /**
     * True once the dialog has been shown or confirmed, false only after cancel; a confirm that
     * dismisses leaves it true, so it does not track Dialog.isShowing().
     */
    private boolean shown;

    public ThreeWheelDialog(Context context, ThreeWheelData data) {
        super(context, data);
    }

    public ThreeWheelDialog(Context context, int resId, ThreeWheelData data) {
        super(resId, context, data);
    }

    private void onCancel() {
        // Cancel always dismisses, whatever autoDismiss says, and then calls the index listener
        // before the value listener, each with no arguments.
        shown = false;
        this.dismiss();
        if (cancelListener != null) cancelListener.onCallBack();
        if (cancelValueListener != null) cancelValueListener.onCallBack();
    }

    private void onConfirm() {
        try {
            // This is set even though the dialog may be dismissed just below, so isShown stays
            // true after a confirm.
            shown = true;
            if (autoDismiss) this.dismiss();
            // The index listener runs before the string lookups, so it has already been called
            // when a lookup below fails.
            if (confirmListener != null)
                confirmListener.onCallBack(data.getLeftIndex(), data.getCenterIndex(), data.getRightIndex());
            if (confirmValueListener != null) {
                // Each value is the display item at that column's current index; with left labels
                // {"A", "B"} and left index 1 the listener gets "B". A null or too-short labels
                // array throws here, and the catch below only prints the exception.
                String lValue = data.getLeftColumn().getDisplayItems()[data.getLeftIndex()];
                String cValue = data.getCenterColumn().getDisplayItems()[data.getCenterIndex()];
                String rValue = data.getRightColumn().getDisplayItems()[data.getRightIndex()];
                confirmValueListener.onCallBack(lValue, cValue, rValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupTitleBar() {
        LinearLayout ll_wheel_container = (LinearLayout) this.findViewById(R.id.ll_wheel_container);
        // The container is optional in the layout; its background changes only when it exists and
        // alternate colours are on.
        if (ll_wheel_container != null && AppPackages.useAlternateColors()) {
            ll_wheel_container.setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.picker_bg));
        }

        titleBar = new DialogTitleBar(getContentView());
        titleBar.setTitle(data.getTitle());
        titleBar.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog$2", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog$2", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                onConfirm();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog$2", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
        titleBar.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog$3", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog$3", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                onCancel();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog$3", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
    }

    private void setupWheels() {
        leftWheel = (WheelView) findViewById(R.id.pop_wv_left);
        leftWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a)); //设置被选中项颜色
        // Adapter, position and cyclic flag all come from the data. The change listener is added
        // only afterwards, so this first positioning never runs it.
        leftWheel.setAdapter(data.getLeftItems());
        leftWheel.setCurrentItem(data.getLeftIndex());
        leftWheel.setCyclic(data.isLeftCyclic());
        leftWheel.setOnScrollListener(new WheelView.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (scrollListener != null) {
                    // Runs once scrolling stops and reports this wheel's position together with
                    // the other two indices taken from the data.
                    scrollListener.onCallBack(wheel.getCurrentItem(), data.getCenterIndex(), data.getRightIndex());
                }
            }
        });
        // centerWheel and rightWheel are assigned only further down in this method; this listener
        // refers to them only on later changes, after setupWheels has returned.
        leftWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                data.setLeftIndex(newValue);
                WheelSelectedChangeListener l = data.getChangeListener();
                if (l != null) {
                    // Labels are read by index, so each labels array must cover its column's
                    // current index; otherwise an ArrayIndexOutOfBoundsException leaves the
                    // listener uncaught.
                    l.onSelectedChange(data.getLeftLabels()[newValue], data.getCenterLabels()[data.getCenterIndex()], data.getRightLabels()[data.getRightIndex()]);
                    // 刷新联动的中列和右列
                    centerWheel.setAdapter(data.getCenterItems());
                    // This runs after onSelectedChange, so any items and indices the listener
                    // wrote into the data are what the wheels show. Without a change listener, the
                    // centre and right wheels keep their old items.
                    centerWheel.setCurrentItem(data.getCenterIndex());
                    rightWheel.setAdapter(data.getRightItems());
                    rightWheel.setCurrentItem(data.getRightIndex());
                }
                if (changedListener != null) {
                    // Called after any reload, with the left wheel's new index and the centre and
                    // right indices as they now stand in the data.
                    changedListener.onChanged(newValue, data.getCenterIndex(), data.getRightIndex());
                }
            }
        });
        centerWheel = (WheelView) findViewById(R.id.pop_wv_center);
        centerWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a)); //设置被选中项颜色
        centerWheel.setAdapter(data.getCenterItems());
        centerWheel.setCurrentItem(data.getCenterIndex());
        centerWheel.setCyclic(data.isCenterCyclic());
        centerWheel.setOnScrollListener(new WheelView.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (scrollListener != null) {
                    scrollListener.onCallBack(data.getLeftIndex(), wheel.getCurrentItem(), data.getRightIndex());
                }
            }
        });
        centerWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                data.setCenterIndex(newValue);
                WheelSelectedChangeListener l = data.getChangeListener();
                if (l != null) {
                    l.onSelectedChange(data.getLeftLabels()[data.getLeftIndex()], data.getCenterLabels()[newValue], data.getRightLabels()[data.getRightIndex()]);
                    // 刷新联动的右列
                    rightWheel.setAdapter(data.getRightItems());
                    // A centre change never reloads the left column.
                    rightWheel.setCurrentItem(data.getRightIndex());
                }
                if (changedListener != null) {
                    changedListener.onChanged(data.getLeftIndex(), newValue, data.getRightIndex());
                }
            }
        });

        rightWheel = (WheelView) findViewById(R.id.pop_wv_right);
        rightWheel.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a)); //设置被选中项颜色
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
                    scrollListener.onCallBack(data.getLeftIndex(), data.getCenterIndex(), wheel.getCurrentItem());
                }
            }
        });
        rightWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The right column has no column after it, so this listener only stores and
                // reports the index and reloads nothing.
                data.setRightIndex(newValue);
                WheelSelectedChangeListener l = data.getChangeListener();
                if (l != null) {
                    l.onSelectedChange(data.getLeftLabels()[data.getLeftIndex()], data.getCenterLabels()[data.getCenterIndex()], data.getRightLabels()[newValue]);
                }
                if (changedListener != null) {
                    changedListener.onChanged(data.getLeftIndex(), data.getCenterIndex(), newValue);
                }
            }
        });
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * 设置滚轮权重
     */
    public void setWheelWeights(float leftWeight, float centerWeight, float rightWeight) {
        // Weights become width fractions of their sum: 1, 2 and 1 give a sum of 4 and widths of
        // 0.25, 0.5 and 0.25. A zero sum gives NaN or infinite fractions under float division
        // instead of throwing.
        float sum = leftWeight + centerWeight + rightWeight;

        // The wheels must already exist and their layout params must be
        // PercentRelativeLayout.LayoutParams; otherwise this line throws NullPointerException or
        // ClassCastException.
        PercentRelativeLayout.LayoutParams leftParams = (PercentRelativeLayout.LayoutParams) leftWheel.getLayoutParams();
        leftParams.getPercentLayoutInfo().widthPercent = leftWeight / sum;
        leftWheel.setLayoutParams(leftParams);

        PercentRelativeLayout.LayoutParams centerParams = (PercentRelativeLayout.LayoutParams) centerWheel.getLayoutParams();
        centerParams.getPercentLayoutInfo().widthPercent = centerWeight / sum;
        centerWheel.setLayoutParams(centerParams);

        PercentRelativeLayout.LayoutParams rightParams = (PercentRelativeLayout.LayoutParams) rightWheel.getLayoutParams();
        rightParams.getPercentLayoutInfo().widthPercent = rightWeight / sum;
        rightWheel.setLayoutParams(rightParams);

        leftWheel.requestLayout();
        centerWheel.requestLayout();
        rightWheel.requestLayout();
    }

    public void setOnCancelListener(WheelCallBackListener listener) {
        this.cancelListener = listener;
    }

    public void setOnCancelValueListener(WheelCallBackValueListener listener) {
        this.cancelValueListener = listener;
    }

    public void setCancelButton(String text, WheelCallBackListener listener) {
        // The text is applied only once the title bar exists, but the listener is stored either
        // way; the other button setters below follow the same rule.
        if (this.titleBar != null) {
            titleBar.setCancelText(text);
        }
        setOnCancelListener(listener);
    }

    public void setCancelValueButton(String text, WheelCallBackValueListener listener) {
        if (this.titleBar != null) {
            titleBar.setCancelText(text);
        }
        setOnCancelValueListener(listener);
    }

    public void setOnConfirmListener(WheelCallBackListener listener) {
        this.confirmListener = listener;
    }

    public void setOnConfirmValueListener(WheelCallBackValueListener listener) {
        this.confirmValueListener = listener;
    }

    public void setConfirmButton(String text, WheelCallBackListener listener) {
        setOnConfirmListener(listener);
        if (this.titleBar != null) {
            titleBar.setOkText(text);
        }
    }

    public void setConfirmValueButton(String text, WheelCallBackValueListener listener) {
        if (this.titleBar != null) {
            titleBar.setOkText(text);
        }
        setOnConfirmValueListener(listener);
    }

    public void setOnScrollListener(WheelCallBackListener listener) {
        this.scrollListener = listener;
    }

    public void setOnChangedListener(WheelDialogChangedListener listener) {
        this.changedListener = listener;
    }

    /**
     * Each wheel is null until initData, so a call made earlier does nothing.
     */
    public void setCurrentItems(int left, int center, int right) {
        if (leftWheel != null) leftWheel.setCurrentItem(left);
        if (centerWheel != null) centerWheel.setCurrentItem(center);
        if (rightWheel != null) rightWheel.setCurrentItem(right);
    }

    @Override
    public View getContentView() {
        return findViewById(R.id.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_wheel_3;
    }

    @Override
    public void initView(Object... args) {
        // Only the first argument is used, and it must be a ThreeWheelData.
        this.data = (ThreeWheelData) args[0];
    }

    @Override
    public void initData(Object... args) {
        // The title bar is set up before the wheels; both read the data, which initView must
        // already have stored.
        setupTitleBar();
        setupWheels();
        // The show listener, onCancel and onConfirm are the only places that change shown.
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                shown = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.ThreeWheelDialog", this, "onClick",
                new Object[]{v}, "V");
    }

    public boolean isShown() {
        return shown;
    }
}
