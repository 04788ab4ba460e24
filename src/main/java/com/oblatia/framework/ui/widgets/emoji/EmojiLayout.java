package com.oblatia.framework.ui.widgets.emoji;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.expression.ExpressionManager;
import com.oblatia.framework.ui.widgets.expression.model.ExpressionModel;

import java.util.List;

/**
 * The emoji panel under an input box: tapping an emoji inserts it at the cursor, the delete key
 * removes one character, and the toggle button switches between the panel and the soft keyboard.
 */
public class EmojiLayout extends LinearLayout {
    public interface OnEmojiViewShowListener {
        void onShow();

        void onHide();
    }

    /** Whether the panel shows expression tabs or emojis only (only emojis exist here). */
    public enum WithTabPanelUIType {
        OnlyEmojiUI, ShowTabUI
    }

    private final GridView grid;
    private Activity activity;
    private EditText etContent;
    private View toggle;
    private OnEmojiViewShowListener showListener;
    private boolean limitEmojiCount = true, animation = true, showCustomExpression = true;
    private int maxEmojiCount = Integer.MAX_VALUE;
    private List<ExpressionModel> emojis;

    public EmojiLayout(Context context) {
        this(context, null);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        ExpressionManager.getInstance().init(context);
        emojis = ExpressionManager.getInstance().getEmojiList(false);
        grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() { return emojis.size() + 1; }

            public Object getItem(int i) { return i; }

            public long getItemId(int i) { return i; }

            public View getView(int i, View v, ViewGroup parent) {
                TextView tv = v instanceof TextView ? (TextView) v : new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(24);
                tv.setPadding(0, 16, 0, 16);
                tv.setText(i < emojis.size() ? emojis.get(i).emojiModel.text : "⌫");
                return tv;
            }
        });
        grid.setOnItemClickListener((p, v, i, id) -> {
            if (i >= emojis.size()) deleteOne();
            else insert(emojis.get(i).emojiModel.text);
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (220 * getResources().getDisplayMetrics().density)));
    }

    private void insert(String text) {
        if (etContent == null) return;
        if (limitEmojiCount && countEmojis(etContent.getText()) >= maxEmojiCount) {
            ToastUtils.showToast(getContext(), "最多只能输入" + maxEmojiCount + "个表情");
            return;
        }
        int start = Math.max(etContent.getSelectionStart(), 0);
        etContent.getText().insert(start, text);
    }

    private int countEmojis(Editable text) {
        int n = 0;
        String s = text.toString();
        for (ExpressionModel m : emojis) for (int i = s.indexOf(m.emojiModel.text); i >= 0; i = s.indexOf(m.emojiModel.text, i + 1)) n++;
        return n;
    }

    private void deleteOne() {
        if (etContent != null) etContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    public void setActivity(Activity activity) { this.activity = activity; }

    public void setEtContent(EditText editText) { this.etContent = editText; }

    /** The button that switches between this panel and the keyboard. */
    public void setIbEmojiKeyboard(View toggle) {
        this.toggle = toggle;
        if (toggle != null) toggle.setOnClickListener(v -> {
            if (isEmojiViewShowing()) {
                hideEmojiView();
                showKeyboard();
            } else {
                show();
            }
        });
    }

    public void switchTabPanelViewPager(WithTabPanelUIType type) {
        grid.setSelection(0);
    }

    /** Shows the tab page at position (the emoji page is the only one). */
    public void switchTabPanelViewPagerPosition(int position, boolean smooth) {
        grid.setSelection(0);
    }

    public void setAnimation(boolean animation) { this.animation = animation; }

    public void setLimitEmojiCount(boolean limit) { this.limitEmojiCount = limit; }

    public void setMaxEmojiCount(int max) { this.maxEmojiCount = max; }

    /** Whether picture expressions are offered (only emoji here). */
    public void setShowCustomExpression(boolean show) { this.showCustomExpression = show; }

    public void setOnEmojiViewShowListener(OnEmojiViewShowListener l) { this.showListener = l; }

    public boolean isEmojiViewShowing() { return getVisibility() == VISIBLE; }

    /** Hides the keyboard and shows the panel. */
    public void show() {
        View focus = etContent != null ? etContent : activity != null ? activity.getCurrentFocus() : null;
        if (focus != null) ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        postDelayed(() -> {
            setVisibility(VISIBLE);
            if (showListener != null) showListener.onShow();
        }, animation ? 150 : 0);
    }

    public void hideEmojiView() {
        if (getVisibility() == GONE) return;
        setVisibility(GONE);
        if (showListener != null) showListener.onHide();
    }

    private void showKeyboard() {
        if (etContent == null) return;
        etContent.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT);
    }
}
