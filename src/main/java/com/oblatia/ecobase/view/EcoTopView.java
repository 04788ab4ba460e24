package com.oblatia.ecobase.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The "back to top" key of mall lists: a button that shows once the list has scrolled down and
 * is idle, and tells the listener when it is clicked, so that the list scrolls to its top.
 */
public class EcoTopView {
    public interface KeyTopViewListener {
        void onTopClick();
    }

    private final Context context;
    private final ViewGroup background;
    private View contentView;
    public TextView topButton;
    private KeyTopViewListener listener;
    private boolean idle = true, scrolledDown;

    public EcoTopView(Context context, ViewGroup background, KeyTopViewListener listener) {
        this.context = context;
        this.background = background;
        this.listener = listener;
        topButton = new TextView(context);
        topButton.setText("TOP");
        topButton.setGravity(Gravity.CENTER);
        topButton.setVisibility(View.GONE);
        topButton.setOnClickListener(v -> onBackTop());
    }

    /** The view that holds the key; the button goes into it. */
    public void setContentView(View view) {
        contentView = view;
        if (view instanceof ViewGroup && topButton.getParent() == null) ((ViewGroup) view).addView(topButton);
    }

    public View getView() {
        return contentView;
    }

    /** The key's view as the page holds it (in the page's RelativeLayout root), which pages place. */
    public View getTopView() {
        return contentView;
    }

    public void setKeyTopViewListener(KeyTopViewListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (contentView != null) contentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (contentView != null) contentView.setVisibility(View.GONE);
    }

    public void showTopButton() {
        topButton.setVisibility(View.VISIBLE);
    }

    public void hideTopButton() {
        topButton.setVisibility(View.GONE);
    }

    public void showTopKey() {
        showTopButton();
    }

    public void hideTopKey() {
        hideTopButton();
    }

    public void showBackTop() {
        showTopButton();
    }

    public void hideBackTop() {
        hideTopButton();
    }

    /** The list scrolled down: the key shows when the list is idle. */
    public void onScrollDown() {
        scrolledDown = true;
        if (idle) showTopButton();
    }

    /** The list is back at its top: no key. */
    public void onScrollUp() {
        scrolledDown = false;
        hideTopButton();
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
        if (idle && scrolledDown) showTopButton();
    }

    public void setScrollIdle(boolean idle) {
        setIdle(idle);
    }

    /** The key was clicked: the listener scrolls the list up, and the key hides. */
    public void onBackTop() {
        scrolledDown = false;
        hideTopButton();
        if (listener != null) listener.onTopClick();
    }
}
