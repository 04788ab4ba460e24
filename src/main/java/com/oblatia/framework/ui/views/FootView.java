/*
 * Footer row for lists that shows a progress bar and/or a status message, driven by a three-digit
 * status code. setStatus splits the code into digits: the ones digit sets footer visibility, the
 * tens digit the progress bar, and the hundreds digit picks a string from textResIds. The string
 * table is filled once in init, right after the layout is inflated.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;

public class FootView extends LinearLayout {

    /**
     * Each constant encodes its digits: 211 shows the footer, the progress bar and string 2
     * (loading more); 101 and 301 show text only, errors and done; 0 hides the whole footer.
     */
    public static final int STATUS_GONE = 0;
    public static final int STATUS_ERROR = 101;
    public static final int STATUS_LOADING = 211;
    public static final int STATUS_COMPLETE = 301;

    Context context;

    ProgressBar progressBar;
    TextView textView;

    public FootView(Context context) {
        this(context, null);
    }

    public FootView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    /**
     * Inflates list_foot directly into this LinearLayout, so the progress bar and text views are
     * its children.
     */
    private void init(Context context) {

        ViewFactory.from(context).getLayoutInflater().inflate(R.layout.list_foot, this, true);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
        textView = (TextView) findViewById(R.id.load_more);
        this.context = context;
        initTextResIds();
    }

    /**
     * Only slots 1 to 3 are filled, matching the hundreds digits of the status constants.
     */
    private void initTextResIds() {
        textResIds[1] = R.string.loading_error;
        textResIds[2] = R.string.loading_more;
        textResIds[3] = R.string.loading_complete;
    }

    public int getStatus() {
        return status;
    }

    public void setProgressBarVisible(int visibility) {
        progressBar.setVisibility(visibility);
    }

    int status;

    public void setStatus(int status) {

        // xyz 组成， 此组合中为每一位取值范围 0～n
        // 一般情况下 只有 STATUS_GONE、STATUS_ERROR、STATUS_LOADING、STATUS_COMPLETE
        // z 0 不显示整个footer
        // y 0 不显示progressbar 1 显示progressbar
        // x 0 不显示text
        // 其他分别用 对应的数据表示
        this.status = status;
        // Example for 211: x = 211 / 100 = 2, y = 11 / 10 = 1, z = 1, so the footer and progress
        // bar are visible and the text shows loading_more.
        int x = (status % 1000) / 100;
        int y = (status % 100) / 10;
        int z = status % 10;
        // With a ones digit of 0 the whole footer is GONE, whatever the other digits say.
        this.setVisibility(z > 0 ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(y > 0 ? View.VISIBLE : View.GONE);
        if (x > textResIds.length) {
            x = 1;// 若文本资源数组越界 恒为错误信息
        }
        // A hundreds digit of 0 hides the text, so code 11 shows only a spinning progress bar.
        if (x == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textResIds[x]);
        }
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setText(String str) {
        textView.setText(str);
    }

    /**
     * Declared after the methods but initialised before the constructor body runs, so init can
     * write into it safely.
     */
    private Integer[] textResIds = new Integer[16];
}
