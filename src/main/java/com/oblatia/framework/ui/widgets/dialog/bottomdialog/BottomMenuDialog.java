/*
 * Builds a bottom menu as a column of text rows, one per PickerConfig, with an optional cancel
 * row, and reports taps through up to four listeners. initView copies the item list from its first
 * argument and initData reads the cancel-row flag from its second, the same order in which the
 * constructors pass them to the base class. initData then binds the views and rebuilds the column.
 * setTitleText, setContentText and show reveal header views and set hasTitle and hasContent, which
 * updateBackground reads to choose the backgrounds of contentLayout and of the first row.
 */
package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.attr.MutableAttr;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.listener.AnalyzeAdapter;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class BottomMenuDialog extends BaseBottomDialog {
    /**
     * The listener fields may be set directly as well as through the setters; each is null-checked
     * before use.
     */
    public OnSelectListener selectListener;
    private AnalyzeAdapter itemListener;
    public OnMenuSelectListener menuSelectListener;
    public OnAnalyzeListener analyzeListener;
    private TextView cancelButton;
    /**
     * hasTitle is set by setTitleText and recomputed by show; hasContent is only ever set to true,
     * by setContentText.
     */
    private boolean hasTitle;
    private boolean hasContent;
    private LinearLayout contentLayout;
    protected TextView titleView;
    protected TextView contentView2;
    protected View lineView;
    protected LinearLayout container;
    /**
     * The dialog's own list, which initView clears and refills from the caller's list.
     */
    protected List<PickerConfig> items = new ArrayList<>();

    /**
     * Receives the row index and that row's PickerConfig minValue; the cancel row sends -1 and -1.
     */
    public static interface OnSelectListener {
        void onSelect(int index, int value);
    }

    /**
     * Receives the row index and title; the cancel row sends -1 and an empty string.
     */
    public static interface OnMenuSelectListener {
        void onMenuSelect(int index, String value);
    }

    /**
     * Receives only the row index, and the cancel row never calls it.
     */
    public static interface OnAnalyzeListener {
        void onEvent(int index);
    }

    public BottomMenuDialog(Activity activity, List<PickerConfig> items) {
        this(activity, items, true);
    }

    /**
     * Always asks for the cancel row by passing Boolean.TRUE in the cancel-flag position.
     */
    public BottomMenuDialog(Activity activity, List<PickerConfig> items, int titleColor, int contentColor) {
        super(activity, items, Boolean.TRUE, titleColor, contentColor);
    }

    public BottomMenuDialog(Activity activity, List<PickerConfig> items, boolean withCancleTv) {
        super(activity, items, withCancleTv);
    }

    /**
     * Appends a thicker divider and then the cancel row to the bottom of container, so it must run
     * after addMenuItems, which is the order initData uses.
     */
    private void addCancelButton() {
        cancelButton = new TextView(context);
        SkinManager.getInstance().applyTextColor(cancelButton, R.color.white_anp);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText("取消");
        cancelButton.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
        cancelButton.setTextSize(17);
        int padding = DeviceUtils.dpToPxScaled(context.getApplicationContext(), 8);
        cancelButton.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.height = DeviceUtils.dpToPxScaled(getContext(), 48);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When AnnaReceiver.onMethodEnter returns true, onIntercept runs and the handler
                // returns at once. No listener is called, the dialog stays open and onMethodExit
                // is skipped.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog$2",
                        this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog$2",
                            this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // Unlike a menu row, the cancel row tells itemListener first, then
                // menuSelectListener and selectListener, and always dismisses.
                if (itemListener != null) {
                    itemListener.onStatus(-1, cancelButton.getText().toString());
                }
                OnMenuSelectListener listener = menuSelectListener;
                if (listener != null) {
                    listener.onMenuSelect(-1, "");
                }

                OnSelectListener selectListener = BottomMenuDialog.this.selectListener;
                if (selectListener != null) {
                    selectListener.onSelect(-1, -1);
                }
                dismissDialogEx();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog$2",
                        this, "onClick", new Object[]{v}, "V");
            }
        });
        // The divider above the cancel row is 8 dp when the AppPackages check passes and 10 dp
        // otherwise, against 1 pixel between menu rows.
        if (AppPackages.isSeeyou()) {
            addDivider(container, R.color.black_l, DeviceUtils.dpToPxScaled(context.getApplicationContext(), 8));
        } else {
            addDivider(container, R.color.black_l, DeviceUtils.dpToPxScaled(context.getApplicationContext(), 10));
        }
        container.addView(cancelButton, buttonParams);

        applyTransparentButtonSkin(cancelButton);
    }

    /**
     * The container parameter shadows the field, and every caller passes the field itself; height
     * is in pixels as given.
     */
    private void addDivider(LinearLayout container, int color, int height) {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        View divider = new View(context);
        SkinManager.getInstance().applyBackground(divider, color);
        container.addView(divider, params);
    }

    /**
     * Row i's click handler captures i, the title, minValue and the PickerConfig when the row is
     * built, so reassigning entries of items later does not change rows already built.
     */
    private void addMenuItems() {
        for (int i = 0; i < items.size(); i++) {
            final PickerConfig menuItem = items.get(i);
            TextView tv = new TextView(context);
            SkinManager.getInstance().applyTextColor(tv, R.color.white_anp);
            tv.setGravity(secondaryGravity);
            tv.setText(menuItem.title);
            // A non-zero maxValue is used as a color resource for the text, and zero falls back to
            // black_at. Likewise a non-zero selected is the text size, so 15 gives 15 and 0 gives
            // the default 17.
            if (menuItem.maxValue != 0) {
                tv.setTextColor(SkinManager.getInstance().getColor(menuItem.maxValue));
            } else {
                tv.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
            }
            if (menuItem.selected != 0) {
                tv.setTextSize(menuItem.selected);
            } else {
                tv.setTextSize(17);
            }
            int padding = DeviceUtils.dpToPxScaled(context.getApplicationContext(), 8);
            tv.setPadding(padding, padding, padding, padding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = DeviceUtils.dpToPxScaled(getContext(), 48);
            final int index = i;
            final String title = menuItem.title;
            final int value = menuItem.minValue;
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog$1",
                            this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog$1",
                                this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (menuSelectListener != null) {
                        menuSelectListener.onMenuSelect(index, title);
                    }

                    if (selectListener != null) {
                        selectListener.onSelect(index, value);
                    }

                    if (analyzeListener != null) {
                        analyzeListener.onEvent(index);
                    }

                    // A row dismisses the dialog only when its cyclic flag is true, and
                    // itemListener is told after that dismissal.
                    if (menuItem.cyclic) {
                        dismissDialogEx();
                    }

                    if (itemListener != null) {
                        itemListener.onStatus(index, title);
                    }
                    AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog$1",
                            this, "onClick", new Object[]{v}, "V");
                }
            });
            // Dividers go only between rows, so three items give two 1-pixel dividers, and the
            // first row stays child 0 of container.
            if (i != 0) {
                addDivider(container, R.color.black_en, 1);
            }
            container.addView(tv, params);
            applyRedButtonSkin(tv);
        }
    }

    /**
     * Registers the row's background and text color as MutableAttr entries through addRuntimeView,
     * after the colors set directly above.
     */
    private void applyRedButtonSkin(TextView tv) {
        MutableAttr titleTextColor = createMutableAttr(MutableAttr.TYPE.TEXT_COLOR.getRealName(), R.color.white_a);
        MutableAttr background = createMutableAttr(MutableAttr.TYPE.BACKGROUND.getRealName(), R.drawable.btn_red_selector);
        ArrayList<MutableAttr> titlemutableAttrs = new ArrayList<>();
        titlemutableAttrs.add(background);
        titlemutableAttrs.add(titleTextColor);
        addRuntimeView(tv, titlemutableAttrs);
    }

    private void applyTransparentButtonSkin(TextView tv) {
        MutableAttr titleTextColor = createMutableAttr(MutableAttr.TYPE.TEXT_COLOR.getRealName(), R.color.btn_red_to_white_color_selector);
        MutableAttr background = createMutableAttr(MutableAttr.TYPE.BACKGROUND.getRealName(), R.drawable.btn_transparent_reb_selector);
        ArrayList<MutableAttr> titlemutableAttrs = new ArrayList<>();
        titlemutableAttrs.add(background);
        titlemutableAttrs.add(titleTextColor);
        addRuntimeView(tv, titlemutableAttrs);
    }

    public void setItemListener(AnalyzeAdapter itemListener) {
        this.itemListener = itemListener;
    }

    public void setAnalyzeListener(OnAnalyzeListener analyzeListener) {
        this.analyzeListener = analyzeListener;
    }

    public void setMenuSelectListener(OnMenuSelectListener listener) {
        menuSelectListener = listener;
    }

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * An empty or null title leaves the title hidden and hasTitle unchanged; the background is
     * refreshed either way.
     */
    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            lineView.setVisibility(View.VISIBLE);
            hasTitle = true;
        }
        updateBackground();
    }

    /**
     * Exceptions from dismiss are printed instead of reaching the click handlers that call this.
     */
    public void dismissDialogEx() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getContentView() {
        return this.findViewById(R.id.rootView);
    }

    @Override
    public int getLayoutId() {
        return (R.layout.layout_bottom_menu_dialog_new);
    }

    @Override
    public void initView(Object... args) {
        try {
            // The unchecked cast and args[0] are inside the try, so a missing or wrong-typed first
            // argument is printed and items keeps its old contents; a null list also leaves it
            // unchanged.
            List<PickerConfig> tempItems = (List<PickerConfig>) args[0];
            if (tempItems != null) {
                if (items == null) {
                    items = new ArrayList<>();
                }
                items.clear();
                items.addAll(tempItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initData(Object... args) {
        // The layout must contain tvTitle, tv_content, lineView and linearContainer, since they
        // are used below without null checks; only ll_content may be missing.
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        if (contentLayout != null) {
            SkinManager.getInstance().applyBackground(contentLayout, R.color.white_anp);
        }
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView2 = (TextView) this.findViewById(R.id.tv_content);
        lineView = findViewById(R.id.lineView);
        titleView.setVisibility(View.GONE);
        titleView.setGravity(primaryGravity);
        int padding = DeviceUtils.dpToPxScaled(context.getApplicationContext(), 8);
        titleView.setPadding(padding, 0, padding, 0);
        contentView2.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        container = (LinearLayout) findViewById(R.id.linearContainer);
        // Clearing first means a repeated initData rebuilds the rows instead of appending a second
        // set.
        container.removeAllViews();
        if (items != null) {
            addMenuItems();
            // Only a Boolean false leaves out the cancel row; a null or non-Boolean second
            // argument still adds it. args needs at least two elements, and this access is outside
            // any try.
            if (args[1] instanceof Boolean) {
                if ((Boolean) args[1]) {
                    addCancelButton();
                }
            } else {
                addCancelButton();
            }
        }
        updateBackground();
    }

    @Override
    public void show() {
        // Recomputes hasTitle from the text actually shown, so a title set through getTitleView
        // counts, and an emptied one is hidden.
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setVisibility(View.GONE);
            hasTitle = false;
        } else {
            titleView.setVisibility(View.VISIBLE);
            hasTitle = true;
        }
        updateBackground();
        super.show();
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 更新背景
     */
    private void updateBackground() {
        try {
            // Leaves all backgrounds unchanged unless AppPackages.isSeeyou() returns true.
            if (!AppPackages.isSeeyou()) {
                return;
            }
            // With a title or content, contentLayout gets the fillet drawable and the first child
            // the plain white selector. Without them, contentLayout loses its background and the
            // first child gets the fillet selector. Child 0 is the first menu row, or, with no
            // items and a cancel row, the divider above the cancel button.
            if (hasTitle || hasContent) {
                SkinManager.getInstance().applyBackground(contentLayout, R.drawable.bg_bottom_menu_dialog_fillet);
                if (container.getChildCount() > 0) {
                    View firstChild = container.getChildAt(0);
                    if (firstChild != null) {
                        SkinManager.getInstance().applyBackground(firstChild, R.drawable.apk_all_white_selector);
                    }
                }
            } else {
                contentLayout.setBackground(null);
                if (container.getChildCount() > 0) {
                    View firstChild = container.getChildAt(0);
                    if (firstChild != null) {
                        SkinManager.getInstance().applyBackground(firstChild, R.drawable.selector_bg_bottom_menu_dialog_fillet);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty content leaves the view hidden; once content is set, hasContent is never cleared.
     */
    public void setContentText(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView2.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            contentView2.setText(content);
            hasContent = true;

        }
        updateBackground();
    }
}
