/*
 * A collapsible summary block whose layout holds a text view and an arrow. Clicking the main area
 * toggles the text between a 3-line and a 10-line limit, swaps the arrow icon and posts an
 * ExpandAppBarTask on the default EventBus. setArrowText sets the text and waits for the next
 * layout pass, then shows the arrow only when the text has more than three lines or its third line
 * is ellipsized. Toggling afterwards changes only the arrow's icon, never its visibility.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.ecobase.R;
import com.oblatia.ecobase.event.ExpandAppBarTask;
import com.oblatia.ecobase.utils.ViewUtils;

import de.greenrobot.event.EventBus;

/**
 * 摘要可展开控件
 */

public class SynopsisExtendTextView extends RelativeLayout implements View.OnClickListener {

    private View rootView;
    private TextView descriptionText = null;
    private ImageView arrowImage = null;
    private RelativeLayout mainLayout;
    /**
     * Starts true, and true means the 3-line limit is in force: the first click flips it to false
     * and applies 10 lines, the second flips it back and applies 3.
     */
    private boolean expanded = true;
    private final int collapsedLines = 3;
    private final int expandedLines = 10;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ViewTreeObserver viewTreeObserver;

    public SynopsisExtendTextView(Context context) {
        super(context);
        initView(context);
    }

    public SynopsisExtendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        rootView = ViewUtils.getLayoutInflater(context).inflate(R.layout.session_description_view, this);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main);
        descriptionText = (TextView) rootView.findViewById(R.id.session_des_tv);
        arrowImage = (ImageView) rootView.findViewById(R.id.session_des_arrow_iv);
        showArrowDown();
        mainLayout.setOnClickListener(this);
        expanded = true;
    }

    public void setArrowText(final String arrowText) {
        descriptionText.setText(arrowText);
        viewTreeObserver = descriptionText.getViewTreeObserver();
        // The listener removes itself on its first callback, so the check runs once against the
        // layout of the new text; later relayouts, such as those caused by toggling, leave the
        // arrow's visibility alone.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; earlier platforms only have the
                // older removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    descriptionText.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                } else {
                    descriptionText.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                }
                updateArrowVisibility();
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * color is a color resource id resolved through getResources, not an ARGB value.
     */
    public void setArrowTextColor(int color) {
        if (descriptionText != null)
            descriptionText.setTextColor(getResources().getColor(color));
    }

    /**
     * 文本被截断时显示箭头，否则隐藏
     */
    private void updateArrowVisibility() {
        Layout layout = descriptionText.getLayout();
        // getLayout returns null before the view has been laid out, and then the arrow is left as
        // it is.
        if (layout != null) {
            int line = layout.getLineCount();
            // Exactly three lines means the text either fits or was cut at the collapsed limit,
            // and the ellipsis count on the third line tells these apart; two lines hide the arrow
            // and five show it.
            if (line == 3) {
                int numEllipsis = layout.getEllipsisCount(line - 1);
                if (numEllipsis > 0) {
                    arrowImage.setVisibility(VISIBLE);
                } else {
                    arrowImage.setVisibility(GONE);
                }
            } else if (line > 3) {
                arrowImage.setVisibility(VISIBLE);
            } else {
                arrowImage.setVisibility(GONE);
            }
        }
    }

    private void showArrowDown() {
        if (arrowImage != null)
            arrowImage.setImageResource(R.drawable.apk_b2c_ic_more);
    }

    private void showArrowUp() {
        if (arrowImage != null)
            arrowImage.setImageResource(R.drawable.apk_b2c_ic_more_up);
    }

    /**
     * A limit of 3 shows the down arrow and any other value the up arrow; the event is posted on
     * every toggle and always carries true.
     */
    private void applyMaxLines(int maxLines) {
        if (maxLines == collapsedLines) {
            showArrowDown();
        } else {
            showArrowUp();
        }
        descriptionText.setMaxLines(maxLines);
        requestLayout();

        EventBus.getDefault().post(new ExpandAppBarTask(true));
    }

    @Override
    public void onClick(View v) {
        toggleExpanded();
    }

    private void toggleExpanded() {
        expanded = !expanded;
        if (expanded) {
            applyMaxLines(collapsedLines);
        } else {
            applyMaxLines(expandedLines);
        }
    }
}
