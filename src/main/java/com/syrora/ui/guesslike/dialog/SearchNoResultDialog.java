/*
 * Dialog that shows a given content and title and, from an optional SearchResultEntity, a tip,
 * button text and redirect URL. Showing it and tapping the operation button each report to
 * SearchDialogGaController with the dialog type and entity. Close and operation taps go to a
 * SearchNoResultDialogListener when one is set; otherwise they just dismiss the dialog.
 */
package com.syrora.ui.guesslike.dialog;

import android.content.Context;
import org.aspectj.lang.JoinPoint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvotix.view.dialog.QuasaliaDialog;
import com.syrora.R;
import com.syrora.entity.SearchResultEntity;
import com.syrora.ui.guesslike.ga.SearchDialogGaController;
import com.oblatia.app.common.util.StringUtils;

public class SearchNoResultDialog extends QuasaliaDialog implements View.OnClickListener {
    /**
     * Passed through unchanged to both reports and to onOperationClick; nothing here interprets
     * its value.
     */
    private int dialogType;
    /**
     * These view fields must stay without initializers: initView fills them while super(context)
     * runs, and a Java field initializer would run afterwards and overwrite them with null.
     */
    private TextView contentView;
    private TextView tipView;
    private TextView operationButton;
    private ImageView closeButton;
    private TextView titleView;
    private SearchResultEntity resultEntity;
    private String content;
    private String title;
    /**
     * Stays null when no SearchResultEntity was given, and is then passed as null to
     * onOperationClick.
     */
    private String redirectUrl;
    private SearchNoResultDialogListener listener;

    public interface SearchNoResultDialogListener {
        void onCloseClick();

        void onOperationClick(int dialogType, String redirectUrl);
    }

    public SearchNoResultDialog(Context context, int dialogType, SearchResultEntity searchResultEntity, String content, String title) {
        super(context);
        this.dialogType = dialogType;
        this.resultEntity = searchResultEntity;
        this.content = content;
        this.title = title;
        // Relies on initView having assigned the views during super(context); otherwise
        // contentView would be null here.
        bindData();
    }

    private void bindData() {
        contentView.setText(this.content);
        // An empty title leaves the title from the layout in place.
        if (!StringUtils.isEmpty(this.title)) {
            titleView.setText(this.title);
        }
        if (this.resultEntity != null) {
            tipView.setText(this.resultEntity.getDescribeText());
            operationButton.setText(this.resultEntity.getBtnText());
            this.redirectUrl = this.resultEntity.getRedirectUrl();
        }
    }

    public SearchNoResultDialog setListener(SearchNoResultDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_search_no_result_dialog;
    }

    @Override
    protected void initView() {
        super.initView();
        contentView = (TextView) findDialogViewById(R.id.tvContent);
        tipView = (TextView) findDialogViewById(R.id.tvTip);
        operationButton = (TextView) findDialogViewById(R.id.tvOperationBtn);
        closeButton = (ImageView) findDialogViewById(R.id.ivClose);
        titleView = (TextView) findDialogViewById(R.id.tvTitle);
        operationButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /** The click body that the click aspect's closure runs. */
    static void handleClick(SearchNoResultDialog target, View view, JoinPoint joinPoint) {
        // Passes the view straight to onClick on the given target.
        target.onClick(view);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClose) {
            // A set listener replaces the default dismiss, so the listener has to close the dialog
            // itself if it should go away.
            if (listener != null) {
                listener.onCloseClick();
            } else {
                dismiss();
            }
        } else if (id == R.id.tvOperationBtn) {
            // Reported before the listener runs, so the report is sent even if the listener
            // dismisses the dialog or navigates away.
            reportOperationClick();
            if (listener != null) {
                listener.onOperationClick(dialogType, redirectUrl);
            } else {
                dismiss();
            }
        }
    }

    private void reportOperationClick() {
        SearchDialogGaController.Companion.getInstanceLazy().reportSearchResult(this.dialogType, this.resultEntity);
    }

    @Override
    public void show() {
        // Reports after super.show(), and reports again on every later show() call.
        super.show();
        reportShow();
    }

    private void reportShow() {
        SearchDialogGaController.Companion.getInstanceLazy().reportUnitResult(this.dialogType, this.resultEntity);
    }
}
