/*
 * Builds an alert dialog on top of XiuAlertDialog and recolors its title, message and two buttons
 * from this module's color resources as soon as the parent constructor returns. It also sets the
 * title's top padding according to whether a message is present, so a dialog without a message
 * text has no gap above the title.
 */
package com.oblatia.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 *
 * 生理期内部使用的Dialog，统一处理文本颜色
 *
 */
public class PeriodAlertDialog extends XiuAlertDialog {

    /**
     * applyTextColors reads view fields inherited from the parent, so it has to run after super.
     * Any view that is still null is skipped.
     */
    public PeriodAlertDialog(@NonNull Activity context, String title, String message) {
        super(context, title, message);
        applyTextColors();
    }

    private void applyTextColors() {
        Resources resources = getContext().getResources();
        if (resources == null) {
            return;
        }

        // Local copies of the inherited fields. The buttons are held as TextView because only
        // their text color is changed.
        TextView text_title = this.textTitle;
        TextView text_message = this.textMessage;
        TextView button_cancel = this.buttonCancel;
        TextView button_ok = this.buttonOk;
        // 文本颜色处理
        if (text_title != null) {
            text_title.setTextColor(resources.getColor(R.color.periodbase_black_m));
        }
        if (text_message != null) {
            text_message.setTextColor(resources.getColor(R.color.periodbase_black_a));
            // Title padding changes only when both the title and message views exist. With an
            // empty message, as StringUtils.isNull reports it, the top padding becomes 0;
            // otherwise it becomes 6 dp, scaled using the application context. Left, right and
            // bottom padding stay as they were.
            if (text_title != null) {
                // 如果内容为空，但是标题不为空
                if (StringUtils.isNull(message)) {
                    text_title.setPadding(text_title.getPaddingLeft(),
                            0,
                            text_title.getPaddingRight(),
                            text_title.getPaddingBottom()
                    );
                } else {
                    text_title.setPadding(text_title.getPaddingLeft(),
                            DeviceUtils.dpToPxScaled(AppContextHolder.getApplication(), 6.0F),
                            text_title.getPaddingRight(),
                            text_title.getPaddingBottom()
                    );
                }
            }
        }
        // The cancel and OK buttons get different colors, with OK using periodbase_red_a.
        if (button_cancel != null) {
            button_cancel.setTextColor(resources.getColor(R.color.periodbase_black_b));
        }
        if (button_ok != null) {
            button_ok.setTextColor(resources.getColor(R.color.periodbase_red_a));
        }
    }
}
