/*
 * Shows one CRModel as an icon with a text label and reports its SHOW and CLICK actions. setData
 * reports SHOW at most once per model, because it sets the model's isHadShow flag. It reports
 * nothing while the supplied TabVisible says the tab is hidden. Each call replaces the root click
 * listener, which reports CLICK, marks the model as clicked and then passes the model to the
 * caller's listener.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.listener.TabVisible;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;

public class AdIconView extends RelativeLayout {

    private View mViewRoot;
    private LoaderImageView mIvIcon; // icon
    private TextView mTvText; // 文字

    public AdIconView(Context context) {
        super(context);
        initView(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated and attached to this view, so mViewRoot is this view and the
        // click listener set later covers the whole item.
        mViewRoot = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_icon_view, this, true);
        mIvIcon = (LoaderImageView) mViewRoot.findViewById(R.id.icon);
        mTvText = (TextView) mViewRoot.findViewById(R.id.text);
        // The skin manager supplies the label colour, so it can follow the current skin.
        SkinManager.getInstance().setTextColor(mTvText, R.color.black_a);
    }

    /**
     * 设置数据
     *
     * @param hasVisible 返回页面是否显示
     */
    public void setData(CRDataModel model, final OnCRClickListener listener, final TabVisible hasVisible) {
        final CRModel crModel = model.getCRModel();
        // A null hasVisible counts as visible, so SHOW is reported on the first bind.
        if (!crModel.isHadShow && (hasVisible == null ? true : hasVisible.isTabVisible())) {
            CRController.getInstance().postStatics(crModel, ACTION.SHOW);
            crModel.isHadShow = true;
        }
        // With no images the loader is not called, so the icon keeps whatever it showed before.
        if (crModel.images != null && !crModel.images.isEmpty()) {
            ImageDisplayOptions option = new ImageDisplayOptions();
            option.iconMode = true;
            // The application context is passed to the loader so the request does not hold this
            // view's context.
            ImageLoader2.getInstance().displayImage(getContext().getApplicationContext(), mIvIcon, crModel.images.get(0), option, null);
        }
        mTvText.setText(crModel.content);
        mViewRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.AdIconView$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quavolix.crsdk.view.AdIconView$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                CRController.getInstance().postStatics(crModel, ACTION.CLICK);
                crModel.isClicked = true;
                // The CLICK action is reported and isClicked is set before the caller's listener
                // runs, even when no listener was given.
                if (listener != null) listener.onClick(crModel);
                AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.AdIconView$1", this, "onClick", new Object[]{v}, "V");
            }
        });

    }

}
