/*
 * A bottom dialog with a single wheel and a title bar, driven by a WheelData that holds the items,
 * the selected index, the title and the title text size. initView stores the data, and initData
 * then builds the DialogTitleBar, routes its OK and cancel clicks to onConfirm and onCancel, and
 * configures the wheel, so initView must run before initData. While the wheel moves, its change
 * listener writes each new index back into the data, and onConfirm reports that index. The scroll
 * listener instead reports the wheel's own current item once scrolling stops.
 */
package com.oblatia.framework.ui.widgets.wheel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;

public class OneWheelDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Assigned only by initView from its first argument; setupWheel, initData and onConfirm all
     * read it, so they throw NullPointerException if initView has not run.
     */
    WheelData data;
    private DialogTitleBar titleBar;
    private WheelView wheelView;

    /**
     * When true, OK and cancel dismiss the dialog before calling their listener; when false the
     * dialog stays open and the listener is still called.
     */
    private boolean autoDismiss = true;

    private WheelCallBackListener cancelListener, confirmListener;
    private WheelCallBackListener scrollListener;

    public OneWheelDialog(Activity activity, WheelData data) {
        super(activity, data);
    }

    public OneWheelDialog(Activity activity, int resId, WheelData data) {
        super(resId, activity, data);
    }

    private void setupWheel() {
        wheelView = (WheelView) findViewById(R.id.pop_wv);
        wheelView.setTextSelectorColor(SkinManager.getInstance().getColor(R.color.black_a)); //设置被选中项颜色
        wheelView.setAdapter(data.getItems());
        wheelView.setCyclic(data.isCyclic());
        wheelView.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Keeps the data's index in step with the wheel, so onConfirm can take the choice
                // from the data rather than from the view.
                data.setItemIndex(newValue);
            }
        });
        wheelView.setOnScrollListener(new WheelView.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (scrollListener != null) {
                    scrollListener.onCallBack(wheel.getCurrentItem());
                }
            }
        });
        wheelView.setCurrentItem(data.getItemIndex());
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        // Puts the same data.getTitle() text that initData already gave the title bar directly
        // onto the dialog_title view.
        titleView.setText(data.getTitle());
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setOnCancelListener(WheelCallBackListener listener) {
        this.cancelListener = listener;
    }

    /**
     * The listener is stored at once, but the button text changes only if initData has already
     * built the title bar; text passed earlier is not applied.
     */
    public void setCancelButton(String text, WheelCallBackListener listener) {
        this.cancelListener = listener;
        if (this.titleBar != null) {
            titleBar.setCancelText(text);
        }
    }

    public void setOnConfirmListener(WheelCallBackListener listener) {
        this.confirmListener = listener;
    }

    public void setConfirmButton(String text, WheelCallBackListener listener) {
        this.confirmListener = listener;
        if (this.titleBar != null) {
            titleBar.setOkText(text);
        }
    }

    public void setOnScrollListener(WheelCallBackListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Does nothing before initData has created the title bar, and the data's own title is left
     * unchanged.
     */
    public void setTitle(String title) {
        if (this.titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    protected boolean needAutoResize() {
        return true;
    }

    @Override
    public View getContentView() {
        // The title bar searches this view for its ids, so the title and button views must sit
        // inside the layout's rootView.
        return findViewById(R.id.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_wheel_1;
    }

    @Override
    public void initView(Object... args) {
        // Only the first argument is used, and it must be a WheelData or the cast throws
        // ClassCastException.
        data = (WheelData) args[0];
    }

    @Override
    public void initData(Object... args) {
        // The title bar needs the content view, so it is built here; setTitle, setCancelButton and
        // setConfirmButton called before this point change no text.
        titleBar = new DialogTitleBar(getContentView());
        titleBar.setTitle(data.getTitle());
        // A size of 0, the WheelData default, keeps the layout's own title size; any positive
        // value is applied in sp.
        if (data.getTextSize() > 0f) titleBar.setTitleSize(data.getTextSize());

        titleBar.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.OneWheelDialog$1", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.OneWheelDialog$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                onConfirm();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.OneWheelDialog$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
        titleBar.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.OneWheelDialog$2", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.OneWheelDialog$2", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                onCancel();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.OneWheelDialog$2", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
        setupWheel();
    }

    /**
     * Implements View.OnClickListener but does nothing of its own beyond the AnnaReceiver enter,
     * intercept and exit calls.
     */
    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.OneWheelDialog", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.OneWheelDialog", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.OneWheelDialog", this, "onClick",
                new Object[]{v}, "V");
    }

    private void onCancel() {
        if (autoDismiss) this.dismiss();
        if (cancelListener != null) cancelListener.onCallBack();
    }

    private void onConfirm() {
        if (autoDismiss) this.dismiss();
        // Reports the index held in the data, which the change listener keeps current; with items
        // {a, b, c} and the wheel resting on c, the listener receives 2.
        if (confirmListener != null) confirmListener.onCallBack(data.getItemIndex());
    }

    public WheelView getWheelView() {
        return wheelView;
    }
}
