package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page's loading, no-data, no-network and retry states, drawn by LoadingViewDelegate. Statuses
 * are the delegate's codes: 111101 loading, 20200001 no data, 30300001 no network, 80400011 no
 * data with a button, 50500001 retry, 0 hidden. Subclasses may put their own text and image per
 * state into the slot arrays (slot 1 loading, 2 no data, 3 no network, 4 no data with a button,
 * 5 retry); a slot left 0 keeps the delegate's own.
 */
public class LoadingView extends LinearLayout {

    public interface OnClickLoadingViewListener {
        void onClick(View v);
    }

    public interface LoadStatusListener {
        void performShow();

        void performHide();

        default void onShow() {
            performShow();
        }

        default void onHide() {
            performHide();
        }
    }

    /** A state's text: the string itself, or else the string resource. */
    public static class ResultContent {
        public int type;
        public String content;
        public int contentResId;

        public ResultContent(int type, String content, int contentResId) {
            this.type = type;
            this.content = content;
            this.contentResId = contentResId;
        }
    }

    private static final int[] SLOT_STATUS = {0, 111101, 20200001, 30300001, 80400011, 50500001};
    protected int[] loadTextIds = new int[SLOT_STATUS.length];
    protected ResultContent[] resultContentIds = new ResultContent[SLOT_STATUS.length];
    protected int[] imageResIds = new int[SLOT_STATUS.length];
    private final ILoadingViewDelegate delegate;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new LoadingViewDelegate(this, context, attrs);
        delegate.init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        delegate.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int setStatus(int status) {
        return setContent(status, null);
    }

    public int setStatus(Context context, int status) {
        return setStatus(status);
    }

    public int setContent(Context context, int status, String content) {
        return setContent(status, content);
    }

    /** Shows the status with the given text, or the slot's text where the given one is null. */
    public int setContent(int status, String content) {
        int slot = 0;
        for (int i = 1; i < SLOT_STATUS.length; i++) {
            if (SLOT_STATUS[i] == status) {
                slot = i;
            }
        }
        if (content == null && slot > 0) {
            ResultContent result = resultContentIds[slot];
            int textId = result != null && result.contentResId != 0 ? result.contentResId : loadTextIds[slot];
            content = result != null && result.content != null ? result.content
                    : textId != 0 ? getContext().getString(textId) : null;
        }
        int shown = delegate.applyStatus(status, content);
        if (slot > 0 && imageResIds[slot] != 0 && delegate.getAnimationView() != null) {
            delegate.getAnimationView().setImageResource(imageResIds[slot]);
        }
        return shown;
    }

    public int getStatus() {
        return delegate.getStatus();
    }

    /** Shows the status with the given text, as setContent does. */
    public void setStatus(int status, String text) {
        setContent(status, text);
    }

    /** The state's image. */
    public ImageView getImageView() {
        return delegate.getAnimationView();
    }

    /** The loading text. */
    public TextView getTextView() {
        return delegate.getLoadingText();
    }

    /** The line under the image that tells the result. */
    public TextView getResultTextView() {
        return delegate.getHintText();
    }

    public TextView getNoNetButton() {
        return delegate.getNoNetButton();
    }

    public void hide() {
        delegate.hide();
    }

    public void fadeHide() {
        delegate.hideWithAnimation();
    }

    public void setBgColor(int bgColor) {
        delegate.setBgColor(bgColor);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        delegate.setOnClickListener(listener);
    }

    public void setOnClickLoadingViewListener(OnClickLoadingViewListener listener) {
        delegate.setClickListener(listener);
    }

    public void setLoadStatusListener(LoadStatusListener listener) {
        delegate.setStatusListener(listener);
    }
}
