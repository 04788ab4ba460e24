/*
 * Groups a VoteProgressBar with two text labels inflated from one layout. It exposes progress and
 * label setters, and forwards skin changes to the bar while recoloring both labels with black_c.
 * Each child is looked up once at construction and kept in a field.
 */
package com.oblatia.period.base.widget.vote;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.period.base.R;

public class VoteProgressBarWrap extends RelativeLayout {
    private VoteProgressBar progressBar;
    private TextView leftTextView;
    private TextView rightTextView;

    public VoteProgressBarWrap(Context context) {
        this(context, null);
    }

    public VoteProgressBarWrap(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public VoteProgressBarWrap(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoteProgressBarWrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // With this view as root, the layout's children attach directly here and the returned view
        // is this layout, so the lookups below search those children.
        View view = ViewFactory.from(context.getApplicationContext()).getLayoutInflater().inflate(R.layout.layout_vote_progress_wrap, this);
        this.progressBar = view.findViewById(R.id.pro_bar);
        this.leftTextView = view.findViewById(R.id.text_view_1);
        this.rightTextView = view.findViewById(R.id.text_view_2);
    }


    /**
     * Returns 0 when the layout has no pro_bar view, so callers read empty progress instead of
     * failing.
     */
    public int getProgress() {
        if (progressBar != null) {
            return progressBar.getProgress();
        }
        return 0;
    }

    /**
     * Rebuilds the bar's colors through its own onSkinChange and applies the current black_c to
     * each label that was found.
     */
    public void onSkinChange() {
        if (progressBar != null) {
            progressBar.onSkinChange();
        }

        if (leftTextView != null) {
            leftTextView.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
        }
        if (rightTextView != null) {
            rightTextView.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
        }
    }

    public void setLeftText(String text) {
        leftTextView.setText(text);
    }

    /**
     * Ignored when no bar was found; the bar's draw derives both percentage texts from this value.
     */
    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }
}
