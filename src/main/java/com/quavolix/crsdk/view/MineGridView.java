/*
 * Binds one grid cell from a CRModel: the first image goes to the icon, sub_title goes to the
 * text, and the tag label is filled from the model's getTag result. A click is first offered to
 * AnnaReceiver. When its onMethodEnter returns true, onIntercept runs and the click body is
 * skipped. Otherwise the listener gets the model and the tag is cleared.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.model.CRModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;

public class MineGridView extends RelativeLayout {
    private LoaderImageView mIvIcon;
    private TextView mTvText;
    private TextView mTvTag;

    public MineGridView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_mine_grid_view, this, true);
        mIvIcon = (LoaderImageView) inflate.findViewById(R.id.icon);
        mTvText = (TextView) inflate.findViewById(R.id.text);
        mTvTag = (TextView) inflate.findViewById(R.id.tag);
    }

    public void setData(final CRModel model, final OnCRClickListener listener) {
        // With no images the icon is not touched, so a reused view keeps its earlier picture.
        if (model.images != null && !model.images.isEmpty()) {
            ImageDisplayOptions setting = new ImageDisplayOptions();
            setting.animate = true;
            ImageLoader2.getInstance().displayImage(getContext().getApplicationContext(), mIvIcon, model.images.get(0), setting, null);
        }
        mTvText.setText(model.sub_title);
        setTag(model);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.MineGridView$1", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quavolix.crsdk.view.MineGridView$1", this, "onClick",
                            new Object[]{v}, "V");
                } else {
                    if (listener != null) {
                        listener.onClick(model);
                    }
                    // Clearing tag_title changes the shared model object, so the tag stays cleared
                    // when the cell is bound again. setTag then re-reads getTag to update or hide
                    // the label.
                    model.tag_title = "";
                    setTag(model);
                    AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.MineGridView$1", this, "onClick",
                            new Object[]{v}, "V");
                }
            }
        });
    }

    /**
     * Overloads View.setTag with a CRModel parameter, so calls with a CRModel argument bind here
     * and never store a view tag. An empty tag hides the label with GONE.
     */
    private void setTag(CRModel model) {
        String tag = model.getTag();
        mTvTag.setText(tag);
        mTvTag.setVisibility(TextUtils.isEmpty(tag) ? GONE : VISIBLE);
    }
}
