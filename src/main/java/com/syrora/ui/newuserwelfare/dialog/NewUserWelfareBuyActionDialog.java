/*
 * Shows a dialog that cannot be cancelled, built from a buy-action entity: a title, a message and
 * a row of buttons that share a 280 dp width equally. The constructor inflates the layout, binds
 * the views, then calls fillData, so the views and entity are ready before any button is built.
 * Each button passes at most one click per 500 ms to onButtonClick. onButtonClick opens the
 * button's url if it has one, or otherwise may finish the host activity; it then posts a click GA
 * event, dismisses the dialog and reports the position and label. show() posts an exposure GA
 * event.
 */
package com.syrora.ui.newuserwelfare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.utils.ga.GaConstants;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.uri.GaPostUtils;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.entity.NewUserWelfareBuyActionEntity;
import com.syrora.utils.ActivityUtil;
import com.syrora.utils.StatisticsEvents;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.oblatia.dilutions.QuavolixDilutions;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description 新人福利商品购买动作弹窗
 */

public class NewUserWelfareBuyActionDialog extends Dialog {

    @BindView(R2.id.tvText)
    TextView tvText;
    @BindView(R2.id.tvMessage)
    TextView tvMessage;
    @BindView(R2.id.llButtonLayout)
    LinearLayout llButtonLayout;

    private Activity activity;
    private NewUserWelfareBuyActionEntity entity;
    /**
     * Copied from the entity in fillData; read only when a clicked button has no url.
     */
    private boolean needClose;
    /**
     * Set in fillData before any createButtonView call reads it; stays 0 when the list is empty.
     */
    private int buttonWidth;

    public NewUserWelfareBuyActionDialog(@NonNull Activity context, NewUserWelfareBuyActionEntity entity) {
        super(context, R.style.fh_main_Theme_Dialog);
        this.activity = context;
        this.entity = entity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelling off, neither the back key nor an outside touch closes the dialog, so a
        // button click is the only way this class dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View v = View.inflate(context, R.layout.fh_main_new_user_welfare_dialog_product_buy_action, null);
        setContentView(
                v);
        // Binding must come before fillData, which writes to tvText, tvMessage and llButtonLayout.
        ButterKnife.bind(this, v);
        fillData();
    }

    /**
     * 发生点击的GA统计
     */
    private void postClickGa(String uri) {

        try {

            // A click with a non-empty url is reported as a jump and any other click as a no-jump.
            int actionType = GaConstants.ACTION_CLICK_NO_JUMP;

            if (EmptyCheckUtil.isNotEmpty(uri)) {
                actionType = GaConstants.ACTION_CLICK_JUMP;
            }

            if (entity != null) {
                String route = entity.getGaRoute();
                // No event is posted when the entity is null or its route is empty.
                if (EmptyCheckUtil.isNotEmpty(route)) {


                    HomeGaModel homeGaModel = new HomeGaModel();
                    homeGaModel.setAction(actionType);

                    GaPostUtils gaPostUtils = new GaPostUtils();
                    gaPostUtils.postDataEx(route, null, null, null, homeGaModel);

                }
            }

        } catch (Exception e) {
            // Failures are only printed, so a failed post never stops the click from being
            // handled.
            e.printStackTrace();
        }

    }

    /**
     * 弹窗曝光的GA统计
     */
    private void postExposureGa() {

        try {

            int actionType = GaConstants.ACTION_EXPOSURE;

            if (entity != null) {
                String route = entity.getGaRoute();
                if (EmptyCheckUtil.isNotEmpty(route)) {


                    HomeGaModel homeGaModel = new HomeGaModel();
                    homeGaModel.setAction(actionType);

                    GaPostUtils gaPostUtils = new GaPostUtils();
                    gaPostUtils.postDataEx(route, null, null, null, homeGaModel);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private View createButtonView(NewUserWelfareBuyActionEntity.ButtonItem item, boolean lastItem) {

        View convertView = View.inflate(activity, R.layout.fh_main_new_user_welfare_dialog_buy_action_item, null);
        TextView tvAction = (TextView) convertView.findViewById(R.id.tvAction);
        View lineView = convertView.findViewById(R.id.line);

        // Hiding the divider on the last button leaves lines only between buttons.
        if (lastItem) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        String text = item.getText();
        String textColor = item.getTextColor();
        String url = item.getUrl();

        // If dip2px(280) returns 840 and there are 3 buttons, each button is 840 / 3 = 280 px
        // wide; integer division drops any remainder.
        tvAction.getLayoutParams().width = buttonWidth;
        tvAction.getLayoutParams().height = DensityUtil.dip2px(activity, 44.0f);
        tvAction.requestLayout();

        setTextOrHide(tvAction, text);

        if (EmptyCheckUtil.isNotEmpty(textColor)) {
            // The string must be in a form Color.parseColor accepts, such as "#RRGGBB".
            tvAction.setTextColor(Color.parseColor(textColor));
        }

        // throttleFirst lets the first click in each 500 ms window through and drops the rest, so
        // a quick double tap cannot open the url or dismiss twice.
        RxView.clicks(convertView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onButtonClick(url, item, aVoid));

        return convertView;

    }


    private void fillData() {

        if (entity == null) {
            return;
        }

        String text = entity.getText();
        String message = entity.getMessage();
        needClose = entity.isNeedClose();
        List<NewUserWelfareBuyActionEntity.ButtonItem> buttonItem = entity.getButtonList();

        setTextOrHide(tvText, text);
        setTextOrHide(tvMessage, message);

        int buttonSize = buttonItem.size();
        int lastItemIndex = buttonItem.size() - 1;
        // The check for an empty list avoids dividing by zero.
        buttonWidth = buttonSize > 0 ? DensityUtil.dip2px(activity, 280.0f) / buttonSize : 0;
        // Clearing first means calling fillData again replaces the buttons instead of adding to
        // them.
        llButtonLayout.removeAllViews();

        for (int i = 0; i < buttonSize; i++) {
            NewUserWelfareBuyActionEntity.ButtonItem itemDate = buttonItem.get(i);
            // Null entries are skipped, but lastItemIndex and the width share are both based on
            // the full list size.
            if (itemDate != null) {
                boolean lastItem = (i == lastItemIndex);
                View buttonView = createButtonView(itemDate, lastItem);
                llButtonLayout.addView(buttonView);
            }
        }

    }

    /**
     * 点击动作弹窗上的任意一个按钮
     */
    private void onButtonClick(String url, NewUserWelfareBuyActionEntity.ButtonItem item, Void aVoid) {

        // A url takes priority, so the host activity is finished only for a button without a url
        // when needClose is set.
        if (EmptyCheckUtil.isNotEmpty(url)) {
            QuavolixDilutions.getInstance().openPath(url);
        } else {
            if (needClose) {
                // Finishing happens only while the activity is still alive.
                if (ActivityUtil.isActivityAlive(activity)) {
                    activity.finish();
                }
            }
        }

        // The GA post comes after the navigation or finish, and the dialog is then dismissed
        // whichever branch ran.
        postClickGa(url);
        dismiss();

        //点击事件上报
        StatisticsEvents.clickPositionLabel(item.getPosition(), item.getLabel());
    }

    /**
     * A null view is ignored; empty text hides the view with GONE, so it takes no space in the
     * layout.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (textView == null) {
            return;
        }

        if (EmptyCheckUtil.isNotEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        // The exposure event is posted after super.show(), once for every call to show().
        postExposureGa();
    }
}
